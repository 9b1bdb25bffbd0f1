package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.QuickData;

import java.util.List;

import colors.QuickBadgeBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.adapters.FacilityBookingBindingsKt;

/**
 * Binds a QuickData to a floating badge: background and icon tints, a main icon and up to three
 * quick icons taken from the quickIcons list.
 */
public class QuickDataBindingImpl extends QuickDataBinding  {

    // Included layouts (none)
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    // Views that should not be included in binding
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // Pending dirty flags
    private long mDirtyFlags = -1L;

    // View fields
    private final ImageView fourthIconView;

    // Constructors
    public QuickDataBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // Six views are mapped from the layout; bindings[5] has no field in the base class and is
        // kept here as fourthIconView.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6,
                        sIncludes, sViewsWithIds));
    }

    private QuickDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[2],
                (ImageView) bindings[1], (ImageView) bindings[3],
                (ImageView) bindings[4]);

        // Initialize view references
        this.rootLayout.setTag(null);
        // Tags are cleared so the binding tag set by setRootTag is the only one the framework
        // sees.
        this.quickLayout.setTag(null);
        this.iconView.setTag(null);
        this.firstQuickIconView.setTag(null);
        this.secondQuickIconView.setTag(null);
        this.fourthIconView = (ImageView) bindings[5];
        this.fourthIconView.setTag(null);

        setRootTag(root);
        // Forces one full binding pass before any variable is set, which applies the null-data
        // defaults.
        invalidateAll();
    }

    // Variable setters
    @Override
    public void setQuickData(QuickData quickData) {
        // Bit 0x1 marks quickData dirty; 0x2 is the invalidate-all bit, so mask 0x3 means rebind
        // everything that depends on quickData.
        this.quickData = quickData;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    // Data binding callbacks
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // 45 is the generated id of the quickData variable; any other id is reported as not
        // handled.
        if (45 == variableId) {
            setQuickData((QuickData) variable);
        }
        else {
            handled = false;
        }
        return handled;
    }

    // Invalidation and binding
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: only the invalidate-all bit remains, and together with 0x1
            // it forms the 0x3 mask used below.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cache state and reset dirty flags
        long localDirtyFlags;
        // Flags are copied and cleared under the lock, so a set made during binding schedules a
        // new pass instead of being lost.
        synchronized (this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Extract field values
        final QuickData quickDataValue = quickData;

        // Decision booleans and view state variables
        int quickDataNotNull = 0;
        String quickBgColorValue = null;
        String iconBgColorValue = null;
        String iconUrlValue = null;
        List<String> quickIconsValue = null;
        int quickIconsNotNull = 0;
        String firstIconUrlValue = null;
        String thirdIconUrlValue = null;
        int iconFirstVisibility = 0;
        int iconSecondVisibility = 0;
        String secondIconUrlValue = null;
        int iconThirdVisibility = 0;

        // Check if quickData is not null
        if ((localDirtyFlags & 0x3L) != 0) {
            quickDataNotNull = (quickDataValue) != (null) ? 1 : 0;
            if ((localDirtyFlags & 0x3L) != 0) {
                if (quickDataNotNull != 0) {
                    // Derived bits record which branch applies: the non-null set asks for the
                    // getter values, the null set for the literal defaults below.
                    localDirtyFlags |= 0x28220L;
                } else {
                    localDirtyFlags |= 0x14110L;
                }
            }
        }

        // Extract quickBgColor from quickData
        if (((localDirtyFlags & 0x20L) != 0) && ((quickDataValue) != (null))) {
            quickBgColorValue = quickDataValue.getQuickBgColor();
        }

        // Extract iconBgColor from quickData
        if (((localDirtyFlags & 0x200L) != 0) && ((quickDataValue) != (null))) {
            iconBgColorValue = quickDataValue.getIconBgColor();
        }

        // Extract iconUrl from quickData
        if (((localDirtyFlags & 0x20000L) != 0) && ((quickDataValue) != (null))) {
            iconUrlValue = quickDataValue.getIconUrl();
        }

        // Extract quickIcons from quickData
        if ((localDirtyFlags & 0x8000L) != 0) {
            if (quickDataValue != null) {
                quickIconsValue = quickDataValue.getQuickIcons();
            }
            // A null list counts as no quick icons, the same as null quickData.
            quickIconsNotNull = (quickIconsValue) != (null) ? 1 : 0;
        }

        // Fall back to defaults when quickData is null
        if ((localDirtyFlags & 0x3L) != 0) {
            if (quickDataNotNull == 0) {
                // Defaults used when quickData is null: white badge, red icon tint, no quick
                // icons, empty main icon URL.
                quickBgColorValue = "#ffffff";
            }
            if (quickDataNotNull == 0) {
                iconBgColorValue = "#fd3753";
            }
            if (quickDataNotNull == 0) {
                quickIconsNotNull = 0;
            }
            if (quickDataNotNull == 0) {
                iconUrlValue = "";
            }

            if ((localDirtyFlags & 0x3L) != 0) {
                if (quickIconsNotNull != 0) {
                    localDirtyFlags |= 0x200808L;
                } else {
                    localDirtyFlags |= 0x100404L;
                }
            }
        }

        // Check which quick icon positions exist in the list
        if ((localDirtyFlags & 0x200808L) != 0) {
            if (quickDataValue != null) {
                quickIconsValue = quickDataValue.getQuickIcons();
            }
            int quickIconsSize = 0;
            if ((quickIconsValue) != (null)) {
                quickIconsSize = quickIconsValue.size();
            }

            if ((localDirtyFlags & 0x8L) != 0) {
                // Icon slots depend on list length: firstQuickIconView needs at least one entry,
                // secondQuickIconView two, fourthIconView three. With a list of 2, only the first
                // two are set.
                iconFirstVisibility = (quickIconsSize >= 2) ? 1 : 0;
            }
            if ((localDirtyFlags & 0x800L) != 0) {
                iconSecondVisibility = (quickIconsSize >= 1) ? 1 : 0;
            }
            if ((localDirtyFlags & 0x200000L) != 0) {
                iconThirdVisibility = (quickIconsSize >= 3) ? 1 : 0;
            }
        }

        // Clear the icon flags when quickIcons is null
        if ((localDirtyFlags & 0x3L) != 0) {
            if (quickIconsNotNull == 0) {
                iconFirstVisibility = 0;
            }
            if (quickIconsNotNull == 0) {
                iconSecondVisibility = 0;
            }
            if (quickIconsNotNull == 0) {
                iconThirdVisibility = 0;
            }

            if ((localDirtyFlags & 0x3L) != 0) {
                if (((iconFirstVisibility) != (0))) {
                    localDirtyFlags |= 0x80L;
                } else {
                    localDirtyFlags |= 0x40L;
                }
            }

            if ((localDirtyFlags & 0x3L) != 0) {
                if (((iconSecondVisibility) != (0))) {
                    localDirtyFlags |= 0x2000L;
                } else {
                    localDirtyFlags |= 0x1000L;
                }
            }

            if ((localDirtyFlags & 0x3L) != 0) {
                if (((iconThirdVisibility) != (0))) {
                    localDirtyFlags |= 0x80000L;
                } else {
                    localDirtyFlags |= 0x40000L;
                }
            }
        }

        // Extract icon URLs for views
        if ((localDirtyFlags & 0x82080L) != 0) {
            if (quickDataValue != null) {
                quickIconsValue = quickDataValue.getQuickIcons();
            }

            if (((localDirtyFlags & 0x2000L) != 0) && ((quickIconsValue) != (null))) {
                // get(0), get(1) and get(2) run only when the matching size check passed, so no
                // index can exceed the list.
                firstIconUrlValue = quickIconsValue.get(0);
            }

            if (((localDirtyFlags & 0x80000L) != 0) && ((quickIconsValue) != (null))) {
                thirdIconUrlValue = quickIconsValue.get(2);
            }

            if (((localDirtyFlags & 0x80L) != 0) && ((quickIconsValue) != (null))) {
                secondIconUrlValue = quickIconsValue.get(1);
            }
        }

        // Use an empty URL for missing icons
        if ((localDirtyFlags & 0x3L) != 0) {
            // Slots without an entry get an empty URL, so bindImage falls back to that view's
            // placeholder drawable.
            if (((iconThirdVisibility) == (0))) {
                thirdIconUrlValue = "";
            }
            if (((iconSecondVisibility) == (0))) {
                firstIconUrlValue = "";
            }
            if (((iconFirstVisibility) == (0))) {
                secondIconUrlValue = "";
            }
        }

        // Apply bindings to views
        if ((localDirtyFlags & 0x3L) != 0) {
            // The second string is the fallback tint passed to the adapter, equal to the null-data
            // default above.
            QuickBadgeBindingAdapter.setTint(this.quickLayout, quickBgColorValue, "#ffffff");
            FacilityBookingBindingsKt.bindImage(this.iconView, iconUrlValue, AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_openai_icon));
            QuickBadgeBindingAdapter.setTint(this.iconView, iconBgColorValue, "#fd3753");
            FacilityBookingBindingsKt.bindImage(this.firstQuickIconView, firstIconUrlValue, AppCompatResources.getDrawable(this.firstQuickIconView.getContext(), R.drawable.ic_chat_bot));
            FacilityBookingBindingsKt.bindImage(this.secondQuickIconView, secondIconUrlValue, AppCompatResources.getDrawable(this.secondQuickIconView.getContext(), R.drawable.ic_docs));
            FacilityBookingBindingsKt.bindImage(this.fourthIconView, thirdIconUrlValue, AppCompatResources.getDrawable(this.fourthIconView.getContext(), R.drawable.quick_plus_icon));
        }
    }

}

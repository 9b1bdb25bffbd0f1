/*
 * Binds an icon-and-label status chip inside a ConstraintLayout using dirty bits. Each setter
 * stores its value in an inherited field, sets one bit in pendingFlags under the lock and requests
 * a rebind. Later, executeBindings reads and clears those bits in one locked step and updates only
 * the views whose bits are set. invalidateAll sets the 0x20 bit, which every view update in
 * executeBindings also checks, so a full invalidate refreshes every view. The label also drives
 * the icon: a label of exactly "Close" hides it.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.fragments.AmenityBookingStatusFragmentKt;

import bindingadapters.BackgroundBindingAdapter;
import bindingadapters.ImageBindingAdapters;
import bindingadapters.TextBindingAdapter;

public class AmenityBookingStatusBinding extends IconTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout container;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-refresh bit.
     */
    private long pendingFlags = -1L;

    public AmenityBookingStatusBinding(
            @NonNull DataBindingComponent component,
            @NonNull View root) {
        // mapBindings returns three views. Index 0 is the root container, 1 the icon and 2 the
        // text, and the private constructor relies on that order.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private AmenityBookingStatusBinding(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already makes executeBindings touch
                // every view, so other pending bits would add nothing.
                pendingFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has left a bit that executeBindings has not yet
            // consumed.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a binding variable id to its setter and returns false for any other id. For
        // ids 16 and 11 the value is cast to Integer and unboxed, so passing null throws
        // NullPointerException.
        if (13 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (16 == variableId) {
            setIconTint((Integer) variable);
        }
        else if (11 == variableId) {
            setVisibilityFlag((Integer) variable);
        }
        else if (15 == variableId) {
            setLabel((String) variable);
        }
        else if (12 == variableId) {
            setBackground((Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable Drawable iconDrawable) {
        this.icon = iconDrawable;
        synchronized(this) {
            // Bit 0x1 marks the icon drawable; executeBindings redraws the icon when this bit or
            // the full-refresh bit is set.
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIconTint(int IconTint) {
        this.iconTint = IconTint;
        synchronized(this) {
            // Bit 0x2 marks the tint, which colours both the icon and the label text.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public void setVisibilityFlag(int visibilityFlag) {
        this.iconSize = visibilityFlag;
    }
    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized(this) {
            // Bit 0x8 marks the label, which also decides the icon's visibility.
            pendingFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setBackground(@Nullable Drawable background) {
        this.background = background;
        synchronized(this) {
            pendingFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field-change callbacks never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter that runs during the bind re-marks
        // its bit for the next pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0L;
        }
        Drawable iconDrawable = this.icon;
        int iconTint = this.iconTint;
        String label = this.label;
        Drawable background = this.background;
        long labelFlags = dirtyFlags & 0x28L;
        // 0 equals View.VISIBLE, so the icon is shown unless the label check below hides it.
        int iconVisibility = 0;

        if (labelFlags != 0) {
            boolean labelIsClose;
            if (label != null) {
                // The match is exact and case-sensitive: "Close" hides the icon, while "close",
                // null or any other text leaves it visible.
                labelIsClose = label.equals("Close");
            } else {
                labelIsClose = false;
            }
            if (labelFlags != 0) {
                if (labelIsClose) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // the icon is hidden while the label reads "Close"
            if (labelIsClose) {
                iconVisibility = View.GONE;
            }
        }
        long backgroundFlags = dirtyFlags & 0x30L;
        if ((dirtyFlags & 0x21L) != 0) {
            ImageBindingAdapters.setImageDrawable(this.iconView, iconDrawable);
        }
        // Visibility and text are applied together because both come from the label. For example,
        // changing the label from "Close" to "Open" makes the icon visible again.
        if ((dirtyFlags & 0x28L) != 0) {
            this.iconView.setVisibility(iconVisibility);
            TextBindingAdapter.setText(this.textView, label);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The same tint integer sets the icon tint and the label text colour, so the two
            // always match.
            AmenityBookingStatusFragmentKt.setImageTint(this.iconView, iconTint);
            this.textView.setTextColor(iconTint);
        }
        if (backgroundFlags != 0) {
            BackgroundBindingAdapter.setBackground(this.container, background);
        }
    }
}

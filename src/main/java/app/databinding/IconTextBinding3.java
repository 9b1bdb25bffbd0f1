/*
 * Binds an icon-and-text row from five inputs: icon, background, title, subtitle and a selected
 * flag. Each setter stores its input and marks its own dirty bit, and executeBindings then updates
 * only the views whose inputs changed. Bits 0x1, 0x2, 0x4, 0x8 and 0x10 belong to icon, subtitle,
 * background, title and selected; 0x20 means a full rebind, and every mask used includes it. The
 * selected flag decides whether iconView is visible.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.nobrokerhood.R;

public class IconTextBinding3 extends ItemDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The titleIcon view is found by its id into slot 5 rather than by a binding tag, and
        // unlike the other views its tag is not cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleIcon, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public IconTextBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 is the root layout, slots 1 to 4 are the tagged views and slot 5 is
        // titleIcon, looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IconTextBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // A full rebind at construction applies all inputs, so with nothing set the texts are
        // cleared, both backgrounds are removed and iconView is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so the caller knows this layout has no such variable; a value
        // of the wrong type fails the cast.
        boolean variableSet = true;
        if (18 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (57 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setBackground((android.graphics.drawable.Drawable) variable);
        }
        else if (50 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (27 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setBackground(@Nullable android.graphics.drawable.Drawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared together under the lock, so a setter that runs
            // during binding is picked up by the next pass.
            mDirtyFlags = 0;
        }
        Drawable icon = mIcon;
        String subtitle = mSubtitle;
        Drawable background = mBackground;
        String title = mTitle;
        Boolean selected = mSelected;
        long selectedDirty = dirtyFlags & 0x30L;
        int selectedViewVISIBLEViewGONE = 0;

        if (selectedDirty != 0) {
            // safeUnbox turns a null Boolean into false, so an unset selected flag hides the icon;
            // true leaves visibility at 0, which is View.VISIBLE.
            boolean selectedValue = safeUnbox(selected);
            if (selectedDirty != 0) {
                dirtyFlags |= selectedValue ? 0x80L : 0x40L;
            }
            // the icon is only shown while selected
            if (!selectedValue) {
                selectedViewVISIBLEViewGONE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Mask 0x24 means the background changed or a full rebind was requested; the
            // background drawable goes onto iconView.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.iconView, background);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.iconView.setVisibility(selectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The title string is written to subtitleText and, below, the subtitle to titleText;
            // changing one input redraws only its own view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, title);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, subtitle);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The icon drawable is applied as the background of the value view, not as its image
            // source.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.value, icon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}

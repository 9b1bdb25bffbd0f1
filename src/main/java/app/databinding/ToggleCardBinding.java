/*
 * Binds a card with an icon, two text labels and a visibility flag. Setters store a title,
 * subtitle, left icon or enabled flag, set a dirty bit and request a rebind; executeBindings later
 * pushes only the changed values into the views. The bits live in mDirtyFlags, guarded by
 * synchronized(this): 0x2 is the title, 0x4 the left icon, 0x8 the subtitle, 0x10 the enabled flag
 * and 0x20 a full invalidation. Each view update tests its own bit together with 0x20. One setter
 * therefore refreshes only its own view, while invalidateAll refreshes all of them.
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

import com.app.nobrokerhood.R;

import bindingadapters.ImageBindingAdapters;
import bindingadapters.TextBindingAdapter;

public class ToggleCardBinding extends AbstractDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_3, 4);
        sViewsWithIds.put(R.id.label_4, 5);
        sViewsWithIds.put(R.id.subtitle_1, 6);
        sViewsWithIds.put(R.id.subtitle_2, 7);
        sViewsWithIds.put(R.id.badge_1, 8);
        sViewsWithIds.put(R.id.badge_2, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x20 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;
    public ToggleCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ToggleCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the base constructor declares its views, so the indices
        // are not sequential. If the layout's ids change, both the table above and these indices
        // must be updated.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.badge.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, and every mask in executeBindings includes it, so the next
                // pass rewrites the icon, its visibility and both labels.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong type for a known id fails at its cast
        // with ClassCastException.
        if (18 == variableId) {
            setBadge((Drawable) variable);
        }
        else if (25 == variableId) {
            setLeftIcon((Drawable) variable);
        }
        else if (57 == variableId) {
            setTitle((String) variable);
        }
        else if (50 == variableId) {
            setSubtitle((String) variable);
        }
        else if (27 == variableId) {
            // A null Boolean is accepted here and is later unboxed as false.
            setEnabledFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLeftIcon(@Nullable Drawable LeftIcon) {
        this.mLeftIcon = LeftIcon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        // This only schedules binding, so several setters called in a row are applied together in
        // one executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setEnabledFlag(@Nullable Boolean EnabledFlag) {
        this.mEnabled = EnabledFlag;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    /**
     * Only stores the drawable: no dirty bit is set and nothing reads mRightIcon during binding.
     */
    public void setBadge(@Nullable Drawable Badge) {
        this.mRightIcon = Badge;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock lets a setter that runs during binding
            // queue its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.mTitle;
        Drawable leftIcon = this.mLeftIcon;
        String subtitle = this.mSubtitle;
        Boolean enabledFlag = this.mEnabled;
        int boolean1EnabledFlagViewGONEViewVISIBLE = 0;
        boolean enabledFlagboolean1 = false;

        // Mask 0x30 reads the flag when it changed or on a full invalidation. safeUnbox turns null
        // into false.
        if ((dirtyFlags & 0x30L) != 0) {
        // read enabledFlag_boolean_1
        enabledFlagboolean1 = ViewDataBinding.safeUnbox(enabledFlag);
        if((dirtyFlags & 0x30L) != 0) {
            if(enabledFlagboolean1) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        }
        // This is computed on every pass but applied only under the 0x30 mask below. A pass with
        // only a title or subtitle change therefore leaves the visibility alone, even though the
        // value here is then GONE.
        boolean1EnabledFlagViewGONEViewVISIBLE = enabledFlagboolean1 ? View.VISIBLE : View.GONE;

        if ((dirtyFlags & 0x24L) != 0) {
            // The view named badge shows leftIcon, not mRightIcon.
            ImageBindingAdapters.setImageDrawable(this.badge, leftIcon);
        }
        // Example: setEnabledFlag(true) leaves the flags at 0x10. Since 0x10 & 0x30 is nonzero,
        // badge becomes VISIBLE, while 0x10 & 0x24 is zero, so the icon is not reset. With false
        // or null, badge becomes GONE.
        if ((dirtyFlags & 0x30L) != 0) {
            this.badge.setVisibility(boolean1EnabledFlagViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextBindingAdapter.setText(this.label4, title);
        }
        // Example: setSubtitle sets 0x8, which only this 0x28 mask matches, so only label5 is
        // rewritten.
        if ((dirtyFlags & 0x28L) != 0) {
            TextBindingAdapter.setText(this.label5, subtitle);
        }
    }
}

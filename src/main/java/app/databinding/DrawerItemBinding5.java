/*
 * Keeps a single dirty bit for a layout that has no variables. invalidateAll sets the bit and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without writing
 * anything to the view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.drawer_sub_item, as the data-binding compiler writes it for a layout whose root is
 * its only bound view and which declares no variables.
 */
public class DrawerItemBinding5 extends ViewDataBinding {

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * -1L marks every bit dirty from the start; the constructor's invalidateAll then narrows it to
     * the single bit this layout uses.
     */
    private long mDirtyFlags = -1L;

    public DrawerItemBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 1 and no id table means mapBindings collects only the tagged root, into
        // bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private DrawerItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's tag removes the marker the layout compiler placed there. setRootTag
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Wraps the carousel card layout's root FrameLayout and takes the three variables by their numeric
 * ids, storing each without touching any view. The dirty flags track pending work. invalidateAll
 * marks them and asks for a rebind, executeBindings only clears them, and hasPendingBindings
 * reports whether they are nonzero. Setting a variable never schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

/**
 * Binding for R.layout.epoxy_holder_carousel3, as the data-binding compiler writes it for a layout whose root is
 * its only bound view. The layout declares the variables onItemClick (38), viewModel (63) and model (32) that its
 * Epoxy model (CarouselItemSecondaryBindingModel) sets; no view expression reads them, so they are only kept.
 */
public class CarouselCardBindingImpl extends ViewDataBinding {

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 1, and executeBindings
     * resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // A ClickHandlers.CarouselActionHandler.
    @Nullable
    private Object mOnItemClick;
    @Nullable
    private CarouselItemDetail mViewModel;
    @Nullable
    private CarouselItemDomainModel mModel;

    public CarouselCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects one bound view, the root, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private CarouselCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's own tag is cleared first, then setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized on this, like every other read and write of the flags.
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
        boolean variableSet = true;
        // Unknown ids return false so the caller learns this layout lacks that variable. The casts
        // below throw for a value of the wrong type.
        if (38 == variableId) {
            setOnItemClick(variable);
        } else if (63 == variableId) {
            setViewModel((CarouselItemDetail) variable);
        } else if (32 == variableId) {
            setModel((CarouselItemDomainModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOnItemClick(@Nullable Object OnItemClick) {
        // Only stored; no rebind is requested because no view reads it.
        this.mOnItemClick = OnItemClick;
    }

    public void setViewModel(@Nullable CarouselItemDetail ViewModel) {
        this.mViewModel = ViewModel;
    }

    public void setModel(@Nullable CarouselItemDomainModel Model) {
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
}

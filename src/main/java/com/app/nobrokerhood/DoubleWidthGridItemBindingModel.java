/*
 * Describes one grid cell for an Epoxy list, pushing a HomeGridItem, a CarouselActionHandler and a
 * GridItemPresenter into the data-binding variables of the double-width grid item layout. Callers
 * chain the setters and the layout, show, hide and id methods, each of which returns this, and
 * then add the model to an EpoxyController. Each setter calls onMutation first. At bind time the
 * three fields go into the ViewDataBinding, either all at once or only where their null-or-set
 * state differs from the previously bound model. equals and hashCode look only at whether each
 * field is set, and Epoxy's diffing relies on them.
 */
package com.app.nobrokerhood;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import app.listeners.GridItemPresenter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.HomeGridItem;

public class DoubleWidthGridItemBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {
    /**
     * Called from handlePostBind after each bind when it is non-null; reset clears it, and equals
     * and hashCode count only whether it is set.
     */
    private OnModelBoundListener<DoubleWidthGridItemBindingModel, DataBindingHolder> onModelBoundListener;
    private CarouselActionHandler onItemClick;
    /**
     * Only whether this is null matters to equals, hashCode and partial rebinding; swapping one
     * non-null item for another changes none of them.
     */
    private HomeGridItem model;
    private GridItemPresenter onLottieLoad;

    @Override
    public DoubleWidthGridItemBindingModel layout(@LayoutRes int i) {
        // Narrows the return type to this class, as the show, hide, spanSizeOverride and id
        // overrides below also do, so the calls chain with this class's setters.
        super.layout(i);
        return this;
    }

    public DoubleWidthGridItemBindingModel setModel(HomeGridItem homeGridItem) {
        // onMutation runs before the field changes so that Epoxy can flag an edit made to a model
        // already added to a controller; the other setters follow the same order.
        onMutation();
        this.model = homeGridItem;
        return this;
    }

    
    public DoubleWidthGridItemBindingModel setOnItemClick(CarouselActionHandler carouselActionHandler) {
        onMutation();
        this.onItemClick = carouselActionHandler;
        return this;
    }

    
    public DoubleWidthGridItemBindingModel setOnLottieLoad(GridItemPresenter gridItemPresenter) {
        onMutation();
        this.onLottieLoad = gridItemPresenter;
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, DataBindingHolder holder) {
        // Only forwards to the superclass; no per-pixel visibility callback is kept by this class.
        super.onVisibilityChanged(f, f2, i, i2, holder);
    }

    private OnModelVisibilityStateChangedListener<DoubleWidthGridItemBindingModel, DataBindingHolder> onVisibilityStateChangedListener;
    /**
     * Setting the listener counts as a mutation, and because its presence is part of equals and
     * hashCode, adding or removing it makes the model differ.
     */
    public DoubleWidthGridItemBindingModel setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<DoubleWidthGridItemBindingModel, DataBindingHolder> listener) {
        onMutation();
        this.onVisibilityStateChangedListener = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int i, DataBindingHolder holder) {
        // The stored listener sees the new state before the superclass handles it; when no
        // listener is set the call goes straight to super.
        if (this.onVisibilityStateChangedListener != null) {
            this.onVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, i);
        }
        super.onVisibilityStateChanged(i, holder);
    }

    @Override
    public DoubleWidthGridItemBindingModel reset() {
        // Clears every field this class adds before the superclass resets its own state, so a
        // reused instance carries no old item, handler or listener.
        this.onModelBoundListener = null;
        this.onVisibilityStateChangedListener = null;
        this.model = null;
        this.onItemClick = null;
        this.onLottieLoad = null;
        super.reset();
        return this;
    }

    @Override
    public DoubleWidthGridItemBindingModel show() {
        super.show();
        return this;
    }

    @Override
    public DoubleWidthGridItemBindingModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public DoubleWidthGridItemBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // After super.addTo places the model in the controller, this records its state at add
        // time, which the validate calls in handlePreBind and handlePostBind compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DoubleWidthGridItemBindingModel)) {
            return false;
        }
        // Ids, layout and other superclass state must match before any field of this class is
        // looked at.
        if (!super.equals(obj)) {
            return false;
        }
        DoubleWidthGridItemBindingModel doubleWidthGridItemBindingModel = (DoubleWidthGridItemBindingModel) obj;

        // Each field is compared only by being null or not, so two models with different non-null
        // items and handlers still compare equal here.
        if ((this.onModelBoundListener == null) != (doubleWidthGridItemBindingModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (doubleWidthGridItemBindingModel.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.model == null) != (doubleWidthGridItemBindingModel.model == null)) {
            return false;
        }
        if ((this.onItemClick == null) != (doubleWidthGridItemBindingModel.onItemClick == null)) {
            return false;
        }
        return (this.onLottieLoad == null) == (doubleWidthGridItemBindingModel.onLottieLoad == null);
    }

    
    @Override
    protected int getDefaultLayout() {
        // Used when layout(int) was not called; that layout must declare the model, onItemClick
        // and onLottieLoad variables or the full bind throws.
        return R.layout.epoxy_holder_double_width_grid_item;
    }

    @Override
    public int hashCode() {
        // Adds 1 or 0 per set field to the superclass hash; with a superclass hash of 0 and all
        // five fields set, the result is ((((1*961+1)*961+1)*31+1)*31+1) = 888428195, and larger
        // inputs wrap in int arithmetic.
        return (((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 961) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 961) + (this.model != null ? 1 : 0)) * 31) + (this.onItemClick != null ? 1 : 0)) * 31) + (this.onLottieLoad != null ? 1 : 0);
    }

    
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding) {
        // setVariable returns false when the layout lacks a variable with that id; the checks run
        // in the order model, onItemClick, onLottieLoad, so the first missing one throws and the
        // later ones stay unset.
        if (!binding.setVariable(BR.model, this.model)) {
            throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if (!binding.setVariable(BR.onItemClick, this.onItemClick)) {
            throw new IllegalStateException("The attribute onItemClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if (!binding.setVariable(BR.onLottieLoad, this.onLottieLoad)) {
            throw new IllegalStateException("The attribute onLottieLoad was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    
    // Rebinds only the variables whose presence changed since the previously bound model.
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding, @NonNull EpoxyModel previousModel) {
        // A previous model of another class offers nothing to compare against, so all three
        // variables are bound.
        if (!(previousModel instanceof DoubleWidthGridItemBindingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        DoubleWidthGridItemBindingModel doubleWidthGridItemBindingModel = (DoubleWidthGridItemBindingModel) previousModel;

        // Example: if the previous model had no item and this one has one, only model is set;
        // going from one non-null item to another sets nothing.
        if ((this.model == null) != (doubleWidthGridItemBindingModel.model == null)) {
            binding.setVariable(BR.model, this.model);
        }
        if ((this.onItemClick == null) != (doubleWidthGridItemBindingModel.onItemClick == null)) {
            binding.setVariable(BR.onItemClick, this.onItemClick);
        }
        if ((this.onLottieLoad == null) != (doubleWidthGridItemBindingModel.onLottieLoad == null)) {
            binding.setVariable(BR.onLottieLoad, this.onLottieLoad);
        }
    }
    
    @Override
    public void unbind(DataBindingHolder holder) {
        super.unbind(holder);
    }

    @Override
    public void handlePostBind(DataBindingHolder holder, int i) {
        // The bound listener, if any, runs first, so the following check also catches a change
        // that the listener makes to this model.
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, holder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, DataBindingHolder holder, int i) {
        // Runs before binding so an edit made between adding the model to the controller and
        // binding it is reported.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public DoubleWidthGridItemBindingModel hide() {
        super.hide();
        return this;
    }

    @Override
    public String toString() {
        // Lists only the three bound fields, leaving out both listeners, and appends the
        // superclass text after the closing brace.
        return "DoubleWidthGridItemBindingModel_{model=" + this.model + ", onItemClick=" + this.onItemClick + ", onLottieLoad=" + this.onLottieLoad + "}" + super.toString();
    }

    @Override
    public DoubleWidthGridItemBindingModel id(long j) {
        // Each id overload only delegates to the superclass and returns this for chaining.
        super.id(j);
        return this;
    }

    @Override
    public DoubleWidthGridItemBindingModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public DoubleWidthGridItemBindingModel id(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public DoubleWidthGridItemBindingModel id(@Nullable CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public DoubleWidthGridItemBindingModel id(@Nullable CharSequence charSequence, @Nullable CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public DoubleWidthGridItemBindingModel id(@Nullable Number... numberArr) {
        super.id(numberArr);
        return this;
    }
}

/*
 * Describes a placeholder cell in an Epoxy list that binds a CarouselItemDomainModel and a
 * CarouselActionHandler into the variables of the empty-state layout. Callers chain the setters
 * and inherited configuration methods, each returning this, then add the model to an
 * EpoxyController, and each setter marks a mutation first. Unlike the handler and listeners, which
 * count only by being set, the item is compared by its own equals and hashCode, so a change in its
 * value makes the model differ and causes the layout variable to be set again on rebind.
 */
package com.app.nobrokerhood;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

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
import com.app.nobrokerhood.models.CarouselItemDomainModel;

public class EmptyBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {
    /**
     * Runs in handlePostBind when non-null; equals and hashCode count it only by whether it is
     * set, and reset clears it.
     */
    private OnModelBoundListener<EmptyBindingModel, DataBindingHolder> onModelBoundListener;
    private CarouselActionHandler onItemClick;
    /**
     * Compared and hashed by value, so an item whose equals differs from the previous one is bound
     * again.
     */
    private CarouselItemDomainModel model;

    @Override
    public EmptyBindingModel layout(@LayoutRes int i) {
        // Narrows the return type so layout chains with setModel and setOnItemClick.
        super.layout(i);
        return this;
    }

    public EmptyBindingModel setModel(CarouselItemDomainModel carouselItemDomainModel) {
        // onMutation precedes the assignment so that Epoxy can detect a change to a model already
        // added to a controller.
        onMutation();
        this.model = carouselItemDomainModel;
        return this;
    }

    public EmptyBindingModel setOnItemClick(CarouselActionHandler carouselActionHandler) {
        onMutation();
        this.onItemClick = carouselActionHandler;
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, DataBindingHolder holder) {
        // Passes the visibility values straight to the superclass.
        super.onVisibilityChanged(f, f2, i, i2, holder);
    }

    private OnModelVisibilityStateChangedListener<EmptyBindingModel, DataBindingHolder> onVisibilityStateChangedListener;
    public EmptyBindingModel setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<EmptyBindingModel, DataBindingHolder> listener) {
        // Marks a mutation because the listener's presence is part of equals and hashCode.
        onMutation();
        this.onVisibilityStateChangedListener = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int i, DataBindingHolder holder) {
        // The listener is told of the new state before the superclass handles it; with none set,
        // only super runs.
        if (this.onVisibilityStateChangedListener != null) {
            this.onVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, i);
        }
        super.onVisibilityStateChanged(i, holder);
    }

    @Override
    public EmptyBindingModel reset() {
        // Clears this class's four fields before the superclass resets its own state.
        this.onModelBoundListener = null;
        this.onVisibilityStateChangedListener = null;
        this.onItemClick = null;
        this.model = null;
        super.reset();
        return this;
    }

    @Override
    public EmptyBindingModel show() {
        super.show();
        return this;
    }

    @Override
    public EmptyBindingModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public EmptyBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Once the model is in the controller, addWithDebugValidation keeps its state at that
        // point so that the validate calls in handlePreBind and handlePostBind can compare against
        // it.
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EmptyBindingModel)) {
            return false;
        }
        // Superclass state must match before fields of this class are checked.
        if (!super.equals(o)) {
            return false;
        }
        EmptyBindingModel emptyBindingModel = (EmptyBindingModel) o;

        if ((this.onModelBoundListener == null) != (emptyBindingModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (emptyBindingModel.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.onItemClick == null) != (emptyBindingModel.onItemClick == null)) {
            return false;
        }
        CarouselItemDomainModel carouselItemDomainModel = this.model;
        CarouselItemDomainModel carouselItemDomainModel2 = emptyBindingModel.model;
        // A null item equals only a null item; otherwise the decision is left to the item's own
        // equals.
        return carouselItemDomainModel != null ? carouselItemDomainModel.equals(carouselItemDomainModel2) : carouselItemDomainModel2 == null;
    }

    
    @Override
    protected int getDefaultLayout() {
        // Fallback layout when layout(int) was not called; it must declare onItemClick and model
        // as data variables.
        return R.layout.epoxy_holder_empty;
    }

    @Override
    public int hashCode() {
        // Superclass hash and the presence of the two listeners give the first part; with all of
        // them 0 this part is 0.
        int hashCode = ((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 961) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 961;
        CarouselActionHandler carouselActionHandler = this.onItemClick;
        int i = 0;
        int hashCode2 = carouselActionHandler == null ? 0 : 1;
        CarouselItemDomainModel carouselItemDomainModel = this.model;
        if (carouselItemDomainModel != null) {
            i = carouselItemDomainModel.hashCode();
        }
        // Example: partial hash 0, handler set and item hash 7 give (0 + 1) * 31 + 7 = 38; a null
        // item contributes 0.
        return ((hashCode + hashCode2) * 31) + i;
    }

    
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding) {
        // Binds onItemClick first, then model; if the layout lacks a variable, setVariable returns
        // false, and the first such failure throws, leaving any later variable unset.
        if (!binding.setVariable(BR.onItemClick, this.onItemClick)) {
          throw new IllegalStateException("The attribute onItemClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if (!binding.setVariable(BR.model, this.model)) {
          throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    
    // Rebinds only the variables that changed since the previously bound model.
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding, @NonNull EpoxyModel previousModel) {
        // A previous model of another class cannot be diffed, so both variables are bound.
        if (!(previousModel instanceof EmptyBindingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        EmptyBindingModel emptyBindingModel = (EmptyBindingModel) previousModel;

        // The handler is rebound only when it goes from null to set or back, not when one handler
        // replaces another.
        if ((this.onItemClick == null) != (emptyBindingModel.onItemClick == null)) {
            binding.setVariable(BR.onItemClick, this.onItemClick);
        }
        CarouselItemDomainModel carouselItemDomainModel = this.model;
        CarouselItemDomainModel carouselItemDomainModel2 = emptyBindingModel.model;
        // Unlike the handler, the item is rebound whenever equals reports a difference; null to
        // null sets nothing.
        if (carouselItemDomainModel != null ? !carouselItemDomainModel.equals(carouselItemDomainModel2) : carouselItemDomainModel2 != null) {
            binding.setVariable(BR.model, this.model);
        }
    }
    
    @Override
    public void unbind(DataBindingHolder holder) {
        // Only forwards to the superclass.
        super.unbind(holder);
    }

    @Override
    public void handlePostBind(DataBindingHolder holder, int i) {
        // Runs the bound listener, if present, before validation, so a change the listener makes
        // is caught by the next call.
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, holder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, DataBindingHolder holder, int i) {
        // Reports any edit to the model made after it was added to the controller and before
        // binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public EmptyBindingModel hide() {
        super.hide();
        return this;
    }

    @Override
    public String toString() {
        // Includes only the handler and the item, with the superclass string appended after them.
        return "EmptyBindingModel_{onItemClick=" + this.onItemClick + ", model=" + this.model + "}" + super.toString();
    }

    @Override
    public EmptyBindingModel id(long j) {
        // The id overloads all delegate to the superclass and return this for chaining.
        super.id(j);
        return this;
    }

    @Override
    public EmptyBindingModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public EmptyBindingModel id(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EmptyBindingModel id(@Nullable CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public EmptyBindingModel id(@Nullable CharSequence charSequence, @Nullable CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EmptyBindingModel id(@Nullable Number... numberArr) {
        super.id(numberArr);
        return this;
    }
}

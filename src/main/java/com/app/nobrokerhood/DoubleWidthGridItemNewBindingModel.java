/*
 * Binds a HomeGridItem, a CarouselActionHandler and a GridItemPresenter into the variables of the
 * newer double-width grid item layout as one cell of an Epoxy list. The setters and the inherited
 * configuration methods all return this, so a caller chains them and then adds the model to an
 * EpoxyController. Binding sets either every variable or only those whose null-or-set state
 * differs from the model last bound to the same view. Equality and hashing consider presence of
 * fields, not their contents, and each setter marks a mutation before it assigns.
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

public class DoubleWidthGridItemNewBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {
    /**
     * Invoked in handlePostBind whenever it is non-null; its presence is part of equals and
     * hashCode, and reset sets it back to null.
     */
    private OnModelBoundListener<DoubleWidthGridItemNewBindingModel, DataBindingHolder> onModelBoundListener;
    private CarouselActionHandler onItemClick;
    /**
     * Treated by equals, hashCode and partial rebinding only as present or absent, so its contents
     * do not trigger a rebind.
     */
    private HomeGridItem model;
    private GridItemPresenter onLottieLoad;

    @Override
    public DoubleWidthGridItemNewBindingModel layout(@LayoutRes int i) {
        // Returns this class instead of the superclass type so that layout can be chained with
        // setModel and the other setters.
        super.layout(i);
        return this;
    }

    public DoubleWidthGridItemNewBindingModel setModel(HomeGridItem homeGridItem) {
        // Calls onMutation ahead of the assignment so that Epoxy can catch a change to a model
        // already added to a controller.
        onMutation();
        this.model = homeGridItem;
        return this;
    }

    
    public DoubleWidthGridItemNewBindingModel setOnItemClick(CarouselActionHandler carouselActionHandler) {
        // Same order as setModel: mark the mutation, then store the handler bound as onItemClick.
        onMutation();
        this.onItemClick = carouselActionHandler;
        return this;
    }

    
    public DoubleWidthGridItemNewBindingModel setOnLottieLoad(GridItemPresenter gridItemPresenter) {
        // Same order again; the presenter is bound into the layout variable onLottieLoad.
        onMutation();
        this.onLottieLoad = gridItemPresenter;
        return this;
    }

    @Override
    public void onVisibilityChanged(float f, float f2, int i, int i2, DataBindingHolder holder) {
        // Delegates the raw visibility numbers to the superclass without any extra handling.
        super.onVisibilityChanged(f, f2, i, i2, holder);
    }

    /**
     * Called from onVisibilityStateChanged when non-null; reset clears it, and only its presence
     * is compared in equals and hashCode.
     */
    private OnModelVisibilityStateChangedListener<DoubleWidthGridItemNewBindingModel, DataBindingHolder> onVisibilityStateChangedListener;
    @Override
    public void onVisibilityStateChanged(int i, DataBindingHolder holder) {
        // Notifies the listener before the superclass, passing this model, the holder and the
        // state value unchanged.
        if (this.onVisibilityStateChangedListener != null) {
            this.onVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, i);
        }
        super.onVisibilityStateChanged(i, holder);
    }

    @Override
    public DoubleWidthGridItemNewBindingModel reset() {
        // Nulls each field of this class first and only then lets the superclass reset, so the
        // instance can be configured again from scratch.
        this.onModelBoundListener = null;
        this.onVisibilityStateChangedListener = null;
        this.model = null;
        this.onItemClick = null;
        this.onLottieLoad = null;
        super.reset();
        return this;
    }

    @Override
    public DoubleWidthGridItemNewBindingModel show() {
        super.show();
        return this;
    }

    @Override
    public DoubleWidthGridItemNewBindingModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public DoubleWidthGridItemNewBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The superclass adds the model, and addWithDebugValidation then keeps its add-time state
        // for the two validate calls during binding.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DoubleWidthGridItemNewBindingModel)) {
            return false;
        }
        // Superclass state such as id and layout must already match before the fields here are
        // compared.
        if (!super.equals(obj)) {
            return false;
        }
        DoubleWidthGridItemNewBindingModel doubleWidthGridItemNewBindingModel = (DoubleWidthGridItemNewBindingModel) obj;

        // Five presence checks follow; for example, two models both holding some non-null
        // HomeGridItem but with only one of them having onLottieLoad set are unequal because of
        // the last check.
        if ((this.onModelBoundListener == null) != (doubleWidthGridItemNewBindingModel.onModelBoundListener == null)) {
            return false;
        }
        if ((this.onVisibilityStateChangedListener == null) != (doubleWidthGridItemNewBindingModel.onVisibilityStateChangedListener == null)) {
            return false;
        }
        if ((this.model == null) != (doubleWidthGridItemNewBindingModel.model == null)) {
            return false;
        }
        if ((this.onItemClick == null) != (doubleWidthGridItemNewBindingModel.onItemClick == null)) {
            return false;
        }
        return (this.onLottieLoad == null) == (doubleWidthGridItemNewBindingModel.onLottieLoad == null);
    }

    
    @Override
    protected int getDefaultLayout() {
        // Default layout for this model; it must define model, onItemClick and onLottieLoad as
        // data variables for the full bind to succeed.
        return R.layout.epoxy_holder_double_width_grid_item_new;
    }

    @Override
    public int hashCode() {
        // Each field contributes 1 when set and 0 when null; e.g. a superclass hash of 0 with only
        // model set gives ((0*961+1)*31)*31 = 961.
        return (((((((((super.hashCode() * 31) + (this.onModelBoundListener != null ? 1 : 0)) * 961) + (this.onVisibilityStateChangedListener != null ? 1 : 0)) * 961) + (this.model != null ? 1 : 0)) * 31) + (this.onItemClick != null ? 1 : 0)) * 31) + (this.onLottieLoad != null ? 1 : 0);
    }

    
    @Override
    protected void setDataBindingVariables(@NonNull ViewDataBinding binding) {
        // A false result from setVariable means the layout has no such variable; binding stops at
        // the first missing one in the order model, onItemClick, onLottieLoad.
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
        if (!(previousModel instanceof DoubleWidthGridItemNewBindingModel)) {
            // A previous model of a different class cannot be compared field by field, so the full
            // bind runs instead.
            setDataBindingVariables(binding);
            return;
        }
        DoubleWidthGridItemNewBindingModel doubleWidthGridItemNewBindingModel = (DoubleWidthGridItemNewBindingModel) previousModel;

        // Example: previous model had onItemClick null and this one has a handler, so only
        // onItemClick is reassigned; model and onLottieLoad keep their earlier values.
        if ((this.model == null) != (doubleWidthGridItemNewBindingModel.model == null)) {
            binding.setVariable(BR.model, this.model);
        }
        if ((this.onItemClick == null) != (doubleWidthGridItemNewBindingModel.onItemClick == null)) {
            binding.setVariable(BR.onItemClick, this.onItemClick);
        }
        if ((this.onLottieLoad == null) != (doubleWidthGridItemNewBindingModel.onLottieLoad == null)) {
            binding.setVariable(BR.onLottieLoad, this.onLottieLoad);
        }
    }
    
    @Override
    public void unbind(DataBindingHolder holder) {
        // Only forwards to the superclass; this class holds nothing per view to release.
        super.unbind(holder);
    }

    @Override
    public void handlePostBind(DataBindingHolder holder, int i) {
        // The listener runs before validation, so an edit it makes to this model is reported as a
        // change during the bind call.
        if (this.onModelBoundListener != null) {
            this.onModelBoundListener.onModelBound(this, holder, i);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, DataBindingHolder holder, int i) {
        // Checks the model against the state recorded at addTo, catching edits made after adding
        // and before binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public DoubleWidthGridItemNewBindingModel hide() {
        super.hide();
        return this;
    }

    @Override
    public String toString() {
        // Prints the three bound fields, followed by the superclass string; listeners are omitted.
        return "DoubleWidthGridItemNewBindingModel_{model=" + this.model + ", onItemClick=" + this.onItemClick + ", onLottieLoad=" + this.onLottieLoad + "}" + super.toString();
    }

    @Override
    public DoubleWidthGridItemNewBindingModel id(long j) {
        // All id overloads forward to the superclass and return this class so that chaining
        // continues.
        super.id(j);
        return this;
    }

    @Override
    public DoubleWidthGridItemNewBindingModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public DoubleWidthGridItemNewBindingModel id(@Nullable CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public DoubleWidthGridItemNewBindingModel id(@Nullable CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public DoubleWidthGridItemNewBindingModel id(@Nullable CharSequence charSequence, @Nullable CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public DoubleWidthGridItemNewBindingModel id(@Nullable Number... numberArr) {
        super.id(numberArr);
        return this;
    }
}

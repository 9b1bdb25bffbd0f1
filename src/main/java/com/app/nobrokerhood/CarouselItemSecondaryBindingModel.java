/*
 * Describes a carousel item drawn through data binding with the epoxy_holder_carousel3 layout by
 * default. Its three layout values are a click handler, a detail value and an item model. Fluent
 * setters that call onMutation first store them. They are then pushed into the binding in full on
 * a fresh bind, or only where they differ from the previous model on a rebind. equals and hashCode
 * cover the same fields, and addTo records the state that the pre- and post-bind hooks check, so
 * nothing may change once the model is added to a controller.
 */
package com.app.nobrokerhood;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public class CarouselItemSecondaryBindingModel extends DataBindingEpoxyModel implements
        GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
    /**
     * Bound listener; handlePostBind calls it when present, and equals and hashCode count only its
     * presence.
     */
    private OnModelBoundListener<CarouselItemSecondaryBindingModel, DataBindingEpoxyModel.DataBindingHolder>
            onModelBoundListener_epoxyGeneratedModel;
    /**
     * Visibility state listener, stored by setOnVisibilityStateChangedListener and called from
     * onVisibilityStateChanged.
     */
    private OnModelVisibilityStateChangedListener<CarouselItemSecondaryBindingModel,
            DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Click handler sent to the layout; equality, hashing and the partial bind only test it for
     * null.
     */
    private CarouselActionHandler onItemClick;
    /**
     * Detail value sent to the layout; it is tested only for null in equality, hashing and the
     * partial bind, so any two non-null values match.
     */
    private CarouselItemDetail viewModel;
    /**
     * Item model sent to the layout, and the only field compared through its own equals and
     * hashCode.
     */
    private CarouselItemDomainModel model;

    public CarouselItemSecondaryBindingModel() {
        super();
    }

    @Override
    public CarouselItemSecondaryBindingModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * onMutation is called before the field changes so that Epoxy can refuse edits to a model
     * already added to a controller; the other setters keep the same order.
     */
    public CarouselItemSecondaryBindingModel setModel(CarouselItemDomainModel model) {
        onMutation();
        this.model = model;
        return this;
    }

    public CarouselItemSecondaryBindingModel setOnItemClick(CarouselActionHandler onItemClick) {
        onMutation();
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder viewHolder) {
        // Only passes the values on to the superclass.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewHolder);
    }

    public CarouselItemSecondaryBindingModel setOnVisibilityStateChangedListener(
            OnModelVisibilityStateChangedListener<CarouselItemSecondaryBindingModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged) {
        onMutation();
        this.onVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChanged;
        return this;
    }

    /**
     * Notifies the listener, when one is set, with this model, the holder and the new state, and
     * then lets the superclass react.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder viewHolder) {
        if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, viewHolder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, viewHolder);
    }

    /**
     * Drops both listeners and the three layout values before the superclass reset, so nothing
     * from an earlier use is bound afterwards.
     */
    @Override
    public CarouselItemSecondaryBindingModel reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onItemClick = null;
        viewModel = null;
        model = null;
        super.reset();
        return this;
    }

    @Override
    public CarouselItemSecondaryBindingModel show() {
        super.show();
        return this;
    }

    @Override
    public CarouselItemSecondaryBindingModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CarouselItemSecondaryBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Registration with the controller happens first, and addWithDebugValidation then keeps the
     * state that the bind hooks compare against.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Stops at the first difference. Only model is compared by value and the rest by presence, so
     * a model holding a different non-null handler or viewModel still counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CarouselItemSecondaryBindingModel)) return false;
        if (!super.equals(o)) return false;
        CarouselItemSecondaryBindingModel that = (CarouselItemSecondaryBindingModel) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if ((onItemClick == null) != (that.onItemClick == null)) {
            return false;
        }
        if ((viewModel == null) != (that.viewModel == null)) {
            return false;
        }
        if (model != null ? !model.equals(that.model) : that.model != null) {
            return false;
        }
        return true;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.epoxy_holder_carousel3;
    }

    /**
     * Hashes exactly what equals compares, so equal models share a hash; model contributes its own
     * hash and every other field just 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        // 961 = 31 * 31, one empty slot in between
        result = 961 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 961 * result + (onItemClick != null ? 1 : 0);
        // A set viewModel adds 1 here, and only one multiplication by 31 follows, so toggling it
        // alone moves the final hash by exactly 31.
        result = 31 * result + (viewModel != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        return result;
    }

    /**
     * Binds all three values in the order onItemClick, viewModel, model under ids 38, 63 and 32.
     * The first id the layout does not accept, signalled by setVariable returning false, throws
     * and leaves the rest unbound.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        if (!binding.setVariable(38, onItemClick)) {
            throw new IllegalStateException("The attribute onItemClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(63, viewModel)) {
            throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(32, model)) {
            throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    /**
     * Rebind against a previous model: another model type means a full bind. Otherwise each value
     * is pushed only when it differs by the test equals uses. Returned results are ignored, so
     * only the full path throws on a missing variable.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof CarouselItemSecondaryBindingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        CarouselItemSecondaryBindingModel that = (CarouselItemSecondaryBindingModel) previousModel;
        // Pushed only when the handler appears or disappears; a different non-null handler is not
        // sent to the binding here.
        if ((onItemClick == null) != (that.onItemClick == null)) {
            binding.setVariable(38, onItemClick);
        }
        if ((viewModel == null) != (that.viewModel == null)) {
            binding.setVariable(63, viewModel);
        }
        if (model != null ? !model.equals(that.model) : that.model != null) {
            binding.setVariable(32, model);
        }
    }

    @Override
    public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
    }

    /**
     * Calls the bound listener if one is set, then verifies the state has not changed since addTo,
     * so changes made during bind are reported.
     */
    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Verifies, before any binding, that the state has not changed since addTo.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public CarouselItemSecondaryBindingModel hide() {
        super.hide();
        return this;
    }

    /**
     * Prints the handler, viewModel and model under the label Carousel3BindingModel_, followed by
     * the superclass text.
     */
    @Override
    public String toString() {
        return "Carousel3BindingModel_{" +
                "onItemClick=" + onItemClick +
                ", viewModel=" + viewModel +
                ", model=" + model +
                "}" + super.toString();
    }

    /**
     * Each id overload forwards the key and returns this so calls can be chained.
     */
    @Override
    public CarouselItemSecondaryBindingModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CarouselItemSecondaryBindingModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CarouselItemSecondaryBindingModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CarouselItemSecondaryBindingModel id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public CarouselItemSecondaryBindingModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public CarouselItemSecondaryBindingModel id(Number... ids) {
        super.id(ids);
        return this;
    }

}

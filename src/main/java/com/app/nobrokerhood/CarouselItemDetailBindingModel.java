/*
 * Describes one carousel item shown through data binding with the epoxy_holder_carousel2 layout by
 * default. It holds a click handler, a detail value and an item model. The fluent setters call
 * onMutation before storing, and binding pushes the three values into the layout's binding either
 * in full or only where they differ from the previous model. equals and hashCode weigh the same
 * fields the same way, and the bind hooks check the state recorded by addTo, so the fields stay
 * fixed once the model is added to a controller.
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

public class CarouselItemDetailBindingModel extends DataBindingEpoxyModel implements
        GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
    /**
     * Bound listener run by handlePostBind; equals and hashCode see only whether it is set.
     */
    private OnModelBoundListener<CarouselItemDetailBindingModel, DataBindingEpoxyModel.DataBindingHolder>
            onModelBoundListener_epoxyGeneratedModel;
    /**
     * Visibility state listener stored by its setter and called from onVisibilityStateChanged.
     */
    private OnModelVisibilityStateChangedListener<CarouselItemDetailBindingModel,
            DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

    /**
     * Click handler for the layout; it counts only as set or null in equals, hashCode and the
     * partial bind.
     */
    private CarouselActionHandler onItemClick;
    /**
     * Detail value for the layout; reset clears it. Like the handler, it is compared only by
     * presence, so two different non-null values count as equal.
     */
    private CarouselItemDetail viewModel;
    /**
     * Item model for the layout, the one field compared by its own equals and hash.
     */
    private CarouselItemDomainModel model;

    public CarouselItemDetailBindingModel() {
        super();
    }

    @Override
    public CarouselItemDetailBindingModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * onMutation comes first so that a change to a model already added to a controller is rejected
     * before the field is touched; the other setters keep this order.
     */
    public CarouselItemDetailBindingModel setModel(CarouselItemDomainModel model) {
        onMutation();
        this.model = model;
        return this;
    }

    public CarouselItemDetailBindingModel setOnItemClick(CarouselActionHandler onItemClick) {
        onMutation();
        this.onItemClick = onItemClick;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder viewHolder) {
        // Forwards unchanged; visibility percentages have no listener here.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewHolder);
    }

    public CarouselItemDetailBindingModel setOnVisibilityStateChangedListener(
            OnModelVisibilityStateChangedListener<CarouselItemDetailBindingModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged) {
        onMutation();
        this.onVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChanged;
        return this;
    }

    /**
     * Any listener hears the new state before the superclass handles it.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder viewHolder) {
        if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, viewHolder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, viewHolder);
    }

    /**
     * Nulls both listeners and all three layout values, then lets the superclass reset, so a
     * reused instance starts with nothing bound.
     */
    @Override
    public CarouselItemDetailBindingModel reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onItemClick = null;
        viewModel = null;
        model = null;
        super.reset();
        return this;
    }

    @Override
    public CarouselItemDetailBindingModel show() {
        super.show();
        return this;
    }

    @Override
    public CarouselItemDetailBindingModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public CarouselItemDetailBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    /**
     * Adds to the controller first, then records this model's state for the later checks in
     * handlePreBind and handlePostBind.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Returns false at the first mismatch: listeners, handler and viewModel by presence only,
     * model by value. For example, two models with the same model and different non-null handlers
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CarouselItemDetailBindingModel)) return false;
        if (!super.equals(o)) return false;
        CarouselItemDetailBindingModel that = (CarouselItemDetailBindingModel) o;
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
        return R.layout.epoxy_holder_carousel2;
    }

    /**
     * Mirrors equals so equal models hash alike. Only model adds its own hash, while each other
     * field adds 1 when set and 0 when null.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        // 961 = 31 * 31, one empty slot in between
        result = 961 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // A set onItemClick adds 1 here, and the two later multiplications by 31 turn that into a
        // difference of exactly 961 in the final hash.
        result = 961 * result + (onItemClick != null ? 1 : 0);
        result = 31 * result + (viewModel != null ? 1 : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        return result;
    }

    /**
     * Full bind in the order onItemClick, viewModel, model under ids 38, 63 and 32. setVariable
     * returns false if the layout lacks that variable, and the first miss throws, leaving the
     * later ones unset.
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
     * Partial bind: a previous model of another type gets the full bind. Otherwise each value is
     * pushed only if it differs by the same test equals uses. setVariable results are not checked,
     * so a missing variable throws only on the full path.
     */
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel<?> previousModel) {
        if (!(previousModel instanceof CarouselItemDetailBindingModel)) {
            setDataBindingVariables(binding);
            return;
        }
        CarouselItemDetailBindingModel that = (CarouselItemDetailBindingModel) previousModel;
        if ((onItemClick == null) != (that.onItemClick == null)) {
            binding.setVariable(38, onItemClick);
        }
        // viewModel is pushed only on a change between null and set, so replacing one non-null
        // value with another does not reach the layout here.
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
     * The bound listener runs first, then the check confirms the state still matches the one
     * recorded at add time.
     */
    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Checks before binding that nothing changed since addTo recorded the state.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder epoxyHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public CarouselItemDetailBindingModel hide() {
        super.hide();
        return this;
    }

    /**
     * Lists the handler, viewModel and model under the label Carousel2BindingModel_, then appends
     * the superclass text.
     */
    @Override
    public String toString() {
        return "Carousel2BindingModel_{" +
                "onItemClick=" + onItemClick +
                ", viewModel=" + viewModel +
                ", model=" + model +
                "}" + super.toString();
    }

    /**
     * The id overloads pass the key to the superclass and return this for chaining.
     */
    @Override
    public CarouselItemDetailBindingModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public CarouselItemDetailBindingModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public CarouselItemDetailBindingModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public CarouselItemDetailBindingModel id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public CarouselItemDetailBindingModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public CarouselItemDetailBindingModel id(Number... ids) {
        super.id(ids);
        return this;
    }

}

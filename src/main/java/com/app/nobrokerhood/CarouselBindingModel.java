/*
 * Describes one carousel row for an Epoxy list, drawn through data binding with the
 * epoxy_holder_carousel layout by default. Fluent setters store a list of item models, a single
 * item model and a click handler, each calling onMutation first. Binding pushes the three values
 * into the layout's binding as numbered variables, either all at once or only where they differ
 * from the previous model. equals and hashCode cover the same fields, and the pre- and post-bind
 * hooks compare against the state recorded in addTo, so the fields must not change once the model
 * is added to a controller.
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
import com.app.nobrokerhood.models.CarouselItemDomainModel;

import java.util.List;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public class CarouselBindingModel extends DataBindingEpoxyModel
    implements GeneratedModel<com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder>
{

    public CarouselBindingModel()
    {
    }

    public CarouselBindingModel layout(int layoutRes)
    {
        super.layout(layoutRes);
        return this;
    }

    /**
     * onMutation runs before the assignment so Epoxy can reject the change if this model is
     * already added to a controller; every set method below keeps the same order.
     */
    public CarouselBindingModel setModel(CarouselItemDomainModel model)
    {
        onMutation();
        this.model = model;
        return this;
    }

    public CarouselBindingModel setOnItemClick(CarouselActionHandler onItemClick)
    {
        onMutation();
        this.onItemClick = onItemClick;
        return this;
    }

    /**
     * Only forwards to the superclass; no listener is kept for visibility percentages.
     */
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder viewHolder)
    {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewHolder);
    }

    public CarouselBindingModel setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<CarouselBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged)
    {
        onMutation();
        onVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChanged;
        return this;
    }

    /**
     * The registered listener, if any, is told first with this model, the holder and the state,
     * and the superclass handling runs after it.
     */
    public void onVisibilityStateChanged(int visibilityState, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder viewHolder)
    {
        if(onVisibilityStateChangedListener_epoxyGeneratedModel != null)
            onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, viewHolder, visibilityState);
        super.onVisibilityStateChanged(visibilityState, viewHolder);
    }

    /**
     * Clears both listeners and all three bound values before the superclass resets its own state,
     * so a reused model binds nulls until the setters run again.
     */
    public CarouselBindingModel reset()
    {
        onModelBoundListener_epoxyGeneratedModel = null;
        onVisibilityStateChangedListener_epoxyGeneratedModel = null;
        viewModels = null;
        model = null;
        onItemClick = null;
        super.reset();
        return this;
    }

    public CarouselBindingModel show()
    {
        super.show();
        return this;
    }

    public CarouselBindingModel show(boolean show)
    {
        super.show(show);
        return this;
    }

    public CarouselBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride)
    {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public CarouselBindingModel setViewModels(List<CarouselItemDomainModel> viewModels)
    {
        onMutation();
        this.viewModels = viewModels;
        return this;
    }

    /**
     * super.addTo adds the model to the controller; addWithDebugValidation then records its
     * current state, which handlePreBind and handlePostBind later compare against.
     */
    public void addTo(EpoxyController controller)
    {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Listeners and onItemClick are compared only by whether they are set, while viewModels and
     * model are compared with their own equals. For example, two models with different non-null
     * handlers but equal data are equal.
     */
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(!(o instanceof CarouselBindingModel))
            return false;
        if(!super.equals(o))
            return false;
        CarouselBindingModel that = (CarouselBindingModel)o;
        if((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))
            return false;
        if((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null))
            return false;
        if(viewModels != null ? !viewModels.equals(that.viewModels) : that.viewModels != null)
            return false;
        if(model != null ? !model.equals(that.model) : that.model != null)
            return false;
        return (onItemClick == null) == (that.onItemClick == null);
    }

    protected int getDefaultLayout()
    {
        return R.layout.epoxy_holder_carousel;
    }

    /**
     * Hashes the same fields the same way equals compares them, so equal models give equal hashes.
     * The last term adds 1 only when onItemClick is set, so two otherwise equal models with and
     * without a handler hash exactly 1 apart.
     */
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel == null ? 0 : 1);
        // 961 = 31 * 31, one empty slot in between
        result = 961 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 961 * result + (viewModels != null ? viewModels.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onItemClick == null ? 0 : 1);
        return result;
    }

    /**
     * Full bind: pushes viewModels, model and onItemClick in that order under ids 63, 32 and 38.
     * setVariable returns false when the layout has no variable with that id, and the first such
     * miss throws, leaving any later variables unset.
     */
    protected void setDataBindingVariables(ViewDataBinding binding)
    {
        if(!binding.setVariable(63, viewModels))
            throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        if(!binding.setVariable(32, model))
            throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        if(!binding.setVariable(38, onItemClick))
            throw new IllegalStateException("The attribute onItemClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        else
            return;
    }

    /**
     * Partial bind used when a previous model is supplied. A previous model of another type falls
     * back to the full bind; otherwise only values that differ from it are pushed. setVariable
     * results are not checked here, so a missing layout variable throws only on the full path.
     */
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel<?> previousModel)
    {
        if(!(previousModel instanceof CarouselBindingModel))
        {
            setDataBindingVariables(binding);
            return;
        }
        CarouselBindingModel that = (CarouselBindingModel)previousModel;
        if(viewModels != null ? !viewModels.equals(that.viewModels) : that.viewModels != null)
            binding.setVariable(63, viewModels);
        if(model != null ? !model.equals(that.model) : that.model != null)
            binding.setVariable(32, model);
        // The handler is pushed only when it goes from null to set or back; a swap between two
        // non-null handlers is not pushed, in line with equals.
        if((onItemClick == null) != (that.onItemClick == null))
            binding.setVariable(38, onItemClick);
    }

    public void unbind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder)
    {
        super.unbind(holder);
    }

    /**
     * The bound listener, if any, runs before the check, so the check also covers anything the
     * listener changed.
     */
    public void handlePostBind(com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position)
    {
        if(onModelBoundListener_epoxyGeneratedModel != null)
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Checks that the state recorded in addTo still matches before binding starts.
     */
    public void handlePreBind(EpoxyViewHolder epoxyHolder, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder holder, int position)
    {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public CarouselBindingModel hide()
    {
        super.hide();
        return this;
    }

    /**
     * Prints the list under the label viewModel, then the model and handler, followed by the
     * superclass text.
     */
    public String toString()
    {
        return (new StringBuilder()).append("CarouselBindingModel_{viewModel=").append(viewModels).append(", model=").append(model).append(", onItemClick=").append(onItemClick).append("}").append(super.toString()).toString();
    }

    /**
     * Each id overload hands the key to the superclass and returns this so it can sit in a setter
     * chain.
     */
    public CarouselBindingModel id(long id)
    {
        super.id(id);
        return this;
    }

    public CarouselBindingModel id(long id1, long id2)
    {
        super.id(id1, id2);
        return this;
    }

    public CarouselBindingModel id(CharSequence key)
    {
        super.id(key);
        return this;
    }

    public CarouselBindingModel id(CharSequence key1, long key2)
    {
        super.id(key1, key2);
        return this;
    }

    public CarouselBindingModel id(CharSequence key, CharSequence... otherKeys)
    {
        super.id(key, otherKeys);
        return this;
    }

    public CarouselBindingModel id(Number... ids)
    {
        super.id(ids);
        return this;
    }

    /**
     * Bound listener; only its presence counts in equals and hashCode, and handlePostBind calls it
     * when set.
     */
    private OnModelBoundListener<CarouselBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    /**
     * Visibility state listener, called from onVisibilityStateChanged; like the other listener it
     * counts only by presence.
     */
    private OnModelVisibilityStateChangedListener<CarouselBindingModel, com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * Item list pushed to the layout; compared by value in equals, hashCode and the partial bind.
     */
    private List<CarouselItemDomainModel> viewModels;
    private CarouselItemDomainModel model;
    /**
     * Click handler passed to the layout; equals, hashCode and the partial bind look only at
     * whether it is null.
     */
    private CarouselActionHandler onItemClick;
}

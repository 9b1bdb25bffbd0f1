/*
 * Describes one carousel row in an Epoxy list and pushes its data into the
 * epoxy_holder_pinless_carousel layout through Android data binding. A controller fills it with
 * the chainable setters, each of which calls onMutation before writing, then adds it with addTo,
 * which also captures its state. Epoxy compares instances with equals and hashCode to decide
 * whether a row needs rebinding, then calls one of the setDataBindingVariables methods to set
 * viewModel, model and onItemClick on the binding. handlePreBind and handlePostBind confirm the
 * state has not changed since the add, and reset clears every field declared here so the instance
 * can be reused.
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

public class PinlessCarouselEpoxyModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>  {

  /**
   * Bound to the layout, but equals, hashCode and the partial rebind test only whether it is null,
   * so one non-null value replacing another counts as no change.
   */
  private CarouselItemDetail viewModel;

  /**
   * The only bound field compared by value: its own equals and hashCode decide whether two rows
   * match and whether the partial rebind sets it again.
   */
  private CarouselItemDomainModel model;

  /**
   * Click handler passed to the layout; like viewModel, it is tracked only by nullness.
   */
  private ClickHandlers.CarouselActionHandler onItemClick;

  /**
   * Optional callback run at the start of handlePostBind; equals and hashCode see only whether it
   * is set.
   */
  private OnModelBoundListener<PinlessCarouselEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional callback told about visibility-state changes before the base class handles them.
   */
  private OnModelVisibilityStateChangedListener<PinlessCarouselEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public PinlessCarouselEpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }


  /**
   * onMutation comes before the write so Epoxy can refuse changes to a model already added to a
   * controller; every setter here keeps that order.
   */
  public PinlessCarouselEpoxyModel setModel(CarouselItemDomainModel model) {
    onMutation();
    this.model = model;
    return this;
  }

  public CarouselItemDomainModel getModel() {
    return this.model;
  }

  public PinlessCarouselEpoxyModel setOnModelBoundListener(
      OnModelBoundListener<PinlessCarouselEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public PinlessCarouselEpoxyModel setOnVisibilityStateChangedListener(
      OnModelVisibilityStateChangedListener<PinlessCarouselEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener) {
    onMutation();
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = onVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PinlessCarouselEpoxyModel reset() {
    // Nulls the listeners and all bound data before the base reset, so a reused instance keeps
    // nothing from the row it showed before.
    onModelBoundListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    viewModel = null;
    model = null;
    onItemClick = null;
    super.reset();
    return this;
  }

  @Override
  public PinlessCarouselEpoxyModel show() {
    
    super.show();
    return this;
  }

  @Override
  public PinlessCarouselEpoxyModel show(boolean show) {
    
    super.show(show);
    return this;
  }

  @Override
  public PinlessCarouselEpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The base call puts the model in the controller; addWithDebugValidation then captures the
    // state that handlePreBind and handlePostBind check against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PinlessCarouselEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PinlessCarouselEpoxyModel that = (PinlessCarouselEpoxyModel) o;
    // Listeners count only by presence: two instances holding different non-null listeners are
    // equal, so changing a listener alone does not make the row differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((viewModel == null) != (that.viewModel == null)) {
      return false;
    }
    // Null matches only null; otherwise model's own equals decides.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if ((onItemClick == null) != (that.onItemClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout() set another; it must declare all three variables set in
    // setDataBindingVariables.
    return R.layout.epoxy_holder_pinless_carousel;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: presence-only fields add 0 or 1 and model adds its own hash, so equal
    // instances hash alike. Example: base hash h, no listeners, null viewModel, non-null model m
    // and null onItemClick give h·31^7 + 31·m.hashCode(), with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // the bare multiplications are empty slots in the hash
    result = 31 * result;
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result;
    result = 31 * result + (viewModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onItemClick == null ? 0 : 1);
    return result;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout has no variable with the given id, so a layout
    // lacking any of the three fails at bind time with IllegalStateException.
    if (!binding.setVariable(63, viewModel)) {
      throw new IllegalStateException("The attribute viewModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(32, model)) {
      throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(38, onItemClick)) {
      throw new IllegalStateException("The attribute onItemClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // With no earlier instance of this class to diff against, whether previousModel is null or
    // another type, every variable is set in full.
    if (!(previousModel instanceof PinlessCarouselEpoxyModel)) {
      setDataBindingVariables(binding);
      return;
    }
    PinlessCarouselEpoxyModel that = (PinlessCarouselEpoxyModel) previousModel;
    // Only what differs is set again, using the same tests as equals; the results of setVariable
    // are not checked on this path.
    if ((viewModel == null) != (that.viewModel == null)) {
      binding.setVariable(63, viewModel);
    }
    if (model != null ? !model.equals(that.model) : that.model != null) {
      binding.setVariable(32, model);
    }
    if ((onItemClick == null) != (that.onItemClick == null)) {
      binding.setVariable(38, onItemClick);
    }
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // The listener runs before the check, so the check sees the state left after the listener
    // returns.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder object,
      final int position) {
    // Compares the current hashCode with the one captured in addTo and throws with this message if
    // they differ.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PinlessCarouselEpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public String toString() {
    return "PinlessCarouselBindingModel_{"
        + "viewModel=" + viewModel
        + ", model=" + model
        + ", onItemClick=" + onItemClick
        + "}" + super.toString();
  }

  @Override
  public PinlessCarouselEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PinlessCarouselEpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PinlessCarouselEpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PinlessCarouselEpoxyModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public PinlessCarouselEpoxyModel id(CharSequence key, CharSequence... others) {
    super.id(key, others);
    return this;
  }

  @Override
  public PinlessCarouselEpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

}

/*
 * Describes one list row that inflates the carousel image layout and hands a
 * CarouselActionHandler, a CarouselItemDetail and a CarouselItemDomainModel to its data binding,
 * using the Epoxy DataBindingEpoxyModel base. Callers chain setters, each of which calls
 * onMutation before writing, and then add the model to an EpoxyController with debug validation.
 * That validation stores a hashCode that is checked again before and after binding. Diffing relies
 * on equals, and partial binds rely on the same per-field comparisons: only model is compared by
 * value, while the handler, viewModel and listeners count only by whether they are null.
 */
package com.app.nobrokerhood;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public class CarouselImageBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {

  /**
   * When non-null, handlePostBind calls it with this model, the holder and the position after each
   * bind, ahead of the mutation check.
   */
  private OnModelBoundListener<CarouselImageBindingModel, DataBindingHolder> onBoundListener;
  private OnModelVisibilityStateChangedListener<CarouselImageBindingModel, DataBindingHolder> visibilityStateChangedListener;

  /**
   * Bound to the layout's onItemClick variable and compared only by null-ness.
   */
  private CarouselActionHandler onItemClick;
  /**
   * Bound to the layout's viewModel variable. Like the handler, it counts in equals, hashCode and
   * partial binds only by whether it is null, so one non-null detail swapped for another goes
   * unnoticed.
   */
  private CarouselItemDetail viewModel;
  /**
   * Compared by value with equals, so it is the field whose content changes trigger a rebind.
   */
  private CarouselItemDomainModel model;


  @Override
  public CarouselImageBindingModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * onMutation runs before the write so the base model can reject or stage the change, and the
   * model returns this for chaining.
   */
  public CarouselImageBindingModel setModel(CarouselItemDomainModel model) {
    onMutation();
    this.model = model;
    return this;
  }

  public CarouselImageBindingModel setOnItemClick(CarouselActionHandler onItemClick) {
    onMutation();
    this.onItemClick = onItemClick;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalHeightVisible, int totalWidthVisible, DataBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, holder);
  }

  public CarouselImageBindingModel setVisibilityStateChangedListener(
      OnModelVisibilityStateChangedListener<CarouselImageBindingModel, DataBindingHolder> visibilityStateChangedListener) {
    onMutation();
    this.visibilityStateChangedListener = visibilityStateChangedListener;
    return this;
  }

  /**
   * The listener is told first and the base class second, so the listener sees every state change
   * before the base handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingHolder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Nulls every field of this class, viewModel included, before the base reset, so a reused
   * instance starts empty.
   */
  @Override
  public CarouselImageBindingModel reset() {
    onBoundListener = null;
    visibilityStateChangedListener = null;
    onItemClick = null;
    this.viewModel = null;
    this.model = null;
    super.reset();
    return this;
  }

  @Override
  public CarouselImageBindingModel show() {
    super.show();
    return this;
  }

  @Override
  public CarouselImageBindingModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarouselImageBindingModel spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Recording the hashCode here is what lets handlePreBind and handlePostBind detect later
   * changes.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }


  /**
   * Decides during diffing whether a row must be rebound. Example: same base state and equal
   * model, but viewModel X in one and a different non-null Y in the other, gives true, so the row
   * is not rebound.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CarouselImageBindingModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CarouselImageBindingModel that = (CarouselImageBindingModel) o;
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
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
    return R.layout.epoxy_holder_carousel_image;
  }

  /**
   * Follows equals field for field: the listeners, the handler and viewModel each add 1 or 0, and
   * model adds its own hash. With base hash h and all fields null, the result is 31 * 961 * 961 *
   * 31 * 31 * h, wrapping on overflow.
   */
  @Override
  public int hashCode() {
    // 961 = 31 * 31
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 961 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 961 * result + (onItemClick != null ? 1 : 0);
    result = 31 * result + (viewModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  /**
   * Sets onItemClick, viewModel and model in that order. The first variable the layout lacks makes
   * setVariable return false and raises an IllegalStateException, so any later variable is left
   * unset.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable ids: 38 is onItemClick, 63 is viewModel, 32 is model.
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
   * Partial bind: onItemClick and viewModel are set again only when their null-ness flips, and
   * model only when it is no longer equal. Example: previous viewModel X and new viewModel Y, both
   * non-null, means the view keeps X.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to compare, so all three variables
    // are set, with the layout checks.
    if (!(previousModel instanceof CarouselImageBindingModel)) {
      setDataBindingVariables(binding);
      return;
    }
    CarouselImageBindingModel that = (CarouselImageBindingModel) previousModel;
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
  public void unbind(DataBindingHolder holder) {
    super.unbind(holder);
  }

  /**
   * The listener runs before the check, so a field it changes is still caught by the hash
   * comparison.
   */
  @Override
  public void handlePostBind(DataBindingHolder holder, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Fails if any setter changed the hashCode between addTo and this bind.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder eventHandler,
      DataBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CarouselImageBindingModel hide() {
    super.hide();
    return this;
  }

  /**
   * Shows the three bound fields, omits the listeners, then appends the base string.
   */
  @Override
  public String toString() {
    return "CarouselImageBindingModel_{"
        + "onItemClick=" + onItemClick
        + ", viewModel=" + viewModel
        + ", model=" + model
        + "}" + super.toString();
  }

  @Override
  public CarouselImageBindingModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CarouselImageBindingModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarouselImageBindingModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarouselImageBindingModel id(CharSequence key1, long id) {
    super.id(key1, id);
    return this;
  }

  @Override
  public CarouselImageBindingModel id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public CarouselImageBindingModel id(Number... ids) {
    super.id(ids);
    return this;
  }

}

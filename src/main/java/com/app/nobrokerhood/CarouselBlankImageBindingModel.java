/*
 * Describes one list row that inflates the blank-image carousel layout and hands a
 * CarouselItemDomainModel and a CarouselActionHandler to its data binding, using the Epoxy
 * DataBindingEpoxyModel base. Callers configure it with chained setters, each of which calls
 * onMutation first, and then add it to an EpoxyController. addTo turns on debug validation, so the
 * hashCode taken when the model is added is checked again before and after binding. Binding either
 * sets every variable, or, when a previous model of the same class is given, only those whose
 * comparison shows a change. equals and hashCode drive both the diffing and that check, and they
 * compare the handler and listeners only by whether they are null.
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
import com.app.nobrokerhood.models.CarouselItemDomainModel;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public class CarouselBlankImageBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {

  /**
   * When non-null, handlePostBind calls it with this model, the holder and the adapter position
   * after each bind, before the mutation check runs.
   */
  private OnModelBoundListener<CarouselBlankImageBindingModel, DataBindingHolder> onBoundListener;
  private OnModelVisibilityStateChangedListener<CarouselBlankImageBindingModel, DataBindingHolder> visibilityStateChangedListener;

  /**
   * Bound to the layout's onItemClick variable; it is compared only by null-ness, so swapping one
   * non-null handler for another does not make two models unequal.
   */
  private CarouselActionHandler onItemClick;
  /**
   * The only field of this class compared by value, so it alone decides whether diffing sees
   * changed content.
   */
  private CarouselItemDomainModel model;


  @Override
  public CarouselBlankImageBindingModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Calls onMutation before the write so the base model can reject or stage the change, then
   * returns this so calls can be chained.
   */
  public CarouselBlankImageBindingModel setModel(CarouselItemDomainModel model) {
    onMutation();
    this.model = model;
    return this;
  }

  public CarouselBlankImageBindingModel setOnItemClick(CarouselActionHandler onItemClick) {
    onMutation();
    this.onItemClick = onItemClick;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalHeightVisible, int totalWidthVisible, DataBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, holder);
  }

  public CarouselBlankImageBindingModel setVisibilityStateChangedListener(
      OnModelVisibilityStateChangedListener<CarouselBlankImageBindingModel, DataBindingHolder> visibilityStateChangedListener) {
    onMutation();
    this.visibilityStateChangedListener = visibilityStateChangedListener;
    return this;
  }

  /**
   * Forwards to the listener first and to the base class second, so the listener sees each state
   * before any base handling.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingHolder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Clears every field of this class before the base reset, so a reused instance carries no
   * handler, listener or data from its last use.
   */
  @Override
  public CarouselBlankImageBindingModel reset() {
    onBoundListener = null;
    visibilityStateChangedListener = null;
    onItemClick = null;
    this.model = null;
    super.reset();
    return this;
  }

  @Override
  public CarouselBlankImageBindingModel show() {
    super.show();
    return this;
  }

  @Override
  public CarouselBlankImageBindingModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarouselBlankImageBindingModel spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Adding with debug validation records the current hashCode, which handlePreBind and
   * handlePostBind later compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }


  /**
   * Decides during diffing whether a bound row must be rebound. Example: two models with the same
   * base state and equal model, each with a different non-null onItemClick, are equal, so no
   * rebind follows.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CarouselBlankImageBindingModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CarouselBlankImageBindingModel that = (CarouselBlankImageBindingModel) o;
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((onItemClick == null) != (that.onItemClick == null)) {
      return false;
    }
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    return true;
  }


  @Override
  protected int getDefaultLayout() {
    return R.layout.epoxy_holder_carousel_blank_image;
  }

  /**
   * Mirrors equals: each listener and the handler add only 1 or 0, and model adds its own hash.
   * With base hash h and every field null the result is 31 * 961 * 961 * 31 * h, wrapping on int
   * overflow.
   */
  @Override
  public int hashCode() {
    // 961 = 31 * 31
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 961 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 961 * result + (onItemClick != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    return result;
  }

  /**
   * Full bind: setVariable returns false when the layout declares no variable with that id, and
   * that is turned into an IllegalStateException, so a mismatch with the layout fails at the first
   * bind. The order matters: if onItemClick fails, model is never set.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable ids: 38 is onItemClick, 32 is model.
    if (!binding.setVariable(38, onItemClick)) {
      throw new IllegalStateException("The attribute onItemClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");

    }
    if (!binding.setVariable(32, model)) {
      throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");

    }
  }


  /**
   * Partial bind: onItemClick is set again only when its null-ness flips, and model only when it
   * is no longer equal. Example: the previous model holds handler A and this one holds handler B,
   * both non-null, so the view keeps A.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // A previous model of any other class gives nothing to compare against, so every variable is
    // set, with the layout checks.
    if (!(previousModel instanceof CarouselBlankImageBindingModel)) {
      setDataBindingVariables(binding);
      return;
    }
    CarouselBlankImageBindingModel that = (CarouselBlankImageBindingModel) previousModel;
    if ((onItemClick == null) != (that.onItemClick == null)) {
      binding.setVariable(38, onItemClick);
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
   * The listener runs before the check, so a field changed from within the listener still falls
   * under the check that follows.
   */
  @Override
  public void handlePostBind(DataBindingHolder holder, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Catches changes made after addTo but before binding, by comparing the current hashCode with
   * the one recorded when the model was added.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder eventHandler,
      DataBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public CarouselBlankImageBindingModel hide() {
    super.hide();
    return this;
  }

  /**
   * Leaves out both listeners, then appends the base string.
   */
  @Override
  public String toString() {
    return "CarouselBlankImageBindingModel_{"
        + "onItemClick=" + onItemClick
        + ", model=" + model
        + "}" + super.toString();
  }

  @Override
  public CarouselBlankImageBindingModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CarouselBlankImageBindingModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarouselBlankImageBindingModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarouselBlankImageBindingModel id(CharSequence key1, long id) {
    super.id(key1, id);
    return this;
  }

  @Override
  public CarouselBlankImageBindingModel id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public CarouselBlankImageBindingModel id(Number... ids) {
    super.id(ids);
    return this;
  }

}

/*
 * Describes one grid cell for a dialog, inflating its own layout and handing a HomeGridItem and an
 * OnItemClickListener to the data binding through the Epoxy DataBindingEpoxyModel base. Setters
 * call onMutation before writing. addTo records a hashCode that is checked again before and after
 * binding. Unlike the carousel models, equals, hashCode and the partial bind treat both model and
 * onItemClick only by whether they are null. As a result, diffing sees two cells with the same
 * base state and non-null items as the same, whatever the items hold.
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
import com.app.nobrokerhood.models.HomeGridItem;

import listeners.OnItemClickListener;

public class DialogGriditemBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder> {

  /**
   * When non-null, handlePostBind calls it after each bind, before the mutation check.
   */
  private OnModelBoundListener<DialogGriditemBindingModel, DataBindingHolder> onBoundListener;
  private OnModelVisibilityStateChangedListener<DialogGriditemBindingModel, DataBindingHolder> visibilityStateChangedListener;

  /**
   * Bound to the layout's model variable. It is compared, hashed and rebound only by null-ness,
   * never by content.
   */
  private HomeGridItem model;
  private OnItemClickListener onItemClick;

  @Override
  public DialogGriditemBindingModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * onMutation is called first so the base model can check that the change is allowed, and the
   * model returns this for chaining.
   */
  public DialogGriditemBindingModel setModel(HomeGridItem model) {
    onMutation();
    this.model = model;
    return this;
  }

  public DialogGriditemBindingModel setOnItemClick(OnItemClickListener onItemClick) {
    onMutation();
    this.onItemClick = onItemClick;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int totalHeightVisible, int totalWidthVisible, DataBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalHeightVisible, totalWidthVisible, holder);
  }

  /**
   * The listener runs before the base class for each visibility state change.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingHolder holder) {
    if (visibilityStateChangedListener != null) {
      visibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Clears the item, the click handler and both listeners before the base reset, so a reused cell
   * keeps nothing from its last use.
   */
  @Override
  public DialogGriditemBindingModel reset() {
    onBoundListener = null;
    visibilityStateChangedListener = null;
    this.model = null;
    onItemClick = null;
    super.reset();
    return this;
  }

  @Override
  public DialogGriditemBindingModel show() {
    super.show();
    return this;
  }

  @Override
  public DialogGriditemBindingModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DialogGriditemBindingModel spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Stores the hashCode at add time for the later pre-bind and post-bind checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }


  /**
   * Example: two cells with the same id and layout, holding different non-null HomeGridItem
   * objects and different non-null handlers, compare equal, so diffing does not rebind.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DialogGriditemBindingModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DialogGriditemBindingModel that = (DialogGriditemBindingModel) o;
    if ((onBoundListener == null) != (that.onBoundListener == null)) {
      return false;
    }
    if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null)) {
      return false;
    }
    if ((model == null) != (that.model == null)) {
      return false;
    }
    if ((onItemClick == null) != (that.onItemClick == null)) {
      return false;
    }
    return true;
  }


  @Override
  protected int getDefaultLayout() {
    return R.layout.epoxy_holder_dialog_griditem;
  }

  /**
   * Only null-ness enters: each of the four fields adds 1 or 0. With base hash h and all fields
   * set, the result is ((31h + 1) * 961 + 1) * 961 * 31 + 961 * 31 + 31 + 1... in general it is
   * fixed once the base state and which fields are non-null are fixed.
   */
  @Override
  public int hashCode() {
    // 961 = 31 * 31
    int result = super.hashCode();
    result = 31 * result + (onBoundListener != null ? 1 : 0);
    result = 961 * result + (visibilityStateChangedListener != null ? 1 : 0);
    result = 961 * result + (model != null ? 1 : 0);
    result = 31 * result + (onItemClick != null ? 1 : 0);
    return result;
  }

  /**
   * Sets model, then onItemClick. If the layout lacks either variable, setVariable returns false
   * and an IllegalStateException follows, and when model fails, onItemClick is never set.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable ids: 32 is model, 38 is onItemClick.
    if (!binding.setVariable(32, model)) {
      throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");

    }
    if (!binding.setVariable(38, onItemClick)) {
      throw new IllegalStateException("The attribute onItemClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");

    }
  }


  /**
   * Partial bind: a variable is set again only when its null-ness differs from the previous model.
   * Example: replacing one non-null HomeGridItem with another leaves the view showing the old
   * item.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Any previous model of another class means a full bind with the layout checks.
    if (!(previousModel instanceof DialogGriditemBindingModel)) {
      setDataBindingVariables(binding);
      return;
    }
    DialogGriditemBindingModel that = (DialogGriditemBindingModel) previousModel;
    if ((model == null) != (that.model == null)) {
      binding.setVariable(32, model);
    }
    if ((onItemClick == null) != (that.onItemClick == null)) {
      binding.setVariable(38, onItemClick);
    }
  }

  @Override
  public void unbind(DataBindingHolder holder) {
    super.unbind(holder);
  }

  /**
   * Because the listener runs first, a change it makes to the cell is caught by the hash
   * comparison after it.
   */
  @Override
  public void handlePostBind(DataBindingHolder holder, int position) {
    if (onBoundListener != null) {
      onBoundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Throws if the hashCode changed between addTo and this bind.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder eventHandler,
      DataBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public DialogGriditemBindingModel hide() {
    super.hide();
    return this;
  }

  /**
   * Lists the item and handler, leaves out the listeners, and appends the base string.
   */
  @Override
  public String toString() {
    return "DialogGriditemBindingModel_{"
        + "model=" + model
        + ", onItemClick=" + onItemClick
        + "}" + super.toString();
  }

  @Override
  public DialogGriditemBindingModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DialogGriditemBindingModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DialogGriditemBindingModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DialogGriditemBindingModel id(CharSequence key1, long id) {
    super.id(key1, id);
    return this;
  }

  @Override
  public DialogGriditemBindingModel id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public DialogGriditemBindingModel id(Number... ids) {
    super.id(ids);
    return this;
  }

}

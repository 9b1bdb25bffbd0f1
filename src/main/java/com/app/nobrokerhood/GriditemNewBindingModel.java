/*
 * Models one grid cell backed by the layout epoxy_holder_griditem_new, carrying a HomeGridItem, a
 * CarouselActionHandler and a GridItemPresenter into that layout's data-binding variables. Setters
 * run before the model is handed to an EpoxyController through addTo, which snapshots the state
 * for the checks done in handlePreBind and handlePostBind. Epoxy diffs models through equals and
 * hashCode. Those methods, like the partial rebind, look only at whether each field is set, so a
 * new non-null value replacing an old non-null value is not seen as a change.
 */
package com.app.nobrokerhood;

import app.listeners.GridItemPresenter;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.HomeGridItem;

public class GriditemNewBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  private OnModelVisibilityStateChangedListener<GriditemNewBindingModel, DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener_epoxyGeneratedModel;

  private OnModelBoundListener<GriditemNewBindingModel, DataBindingEpoxyModel.DataBindingHolder> boundListener_epoxyGeneratedModel;

  /**
   * The item shown in the cell, and null is accepted. Only its presence, not its content, is seen
   * by equals, hashCode and the partial rebind.
   */
  private HomeGridItem model;

  private com.app.nobrokerhood.ClickHandlers.CarouselActionHandler onItemClick;

  private GridItemPresenter onLottieLoad;

  @Override
  public GriditemNewBindingModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * onMutation runs before the field is written, so Epoxy can refuse edits to a model already
   * added to a controller. Returning this allows chained setup.
   */
  public GriditemNewBindingModel setModel(HomeGridItem model) {
    onMutation();
    this.model = model;
    return this;
  }

  public GriditemNewBindingModel setOnItemClick(com.app.nobrokerhood.ClickHandlers.CarouselActionHandler onItemClick) {
    onMutation();
    this.onItemClick = onItemClick;
    return this;
  }

  public GriditemNewBindingModel setOnLottieLoad(GridItemPresenter onLottieLoad) {
    onMutation();
    this.onLottieLoad = onLottieLoad;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Forwards to the visibility listener when one is held, then lets the base class process the
   * same state.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder object) {
    if (visibilityStateListener_epoxyGeneratedModel != null) {
      visibilityStateListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public GriditemNewBindingModel reset() {
    boundListener_epoxyGeneratedModel = null;
    visibilityStateListener_epoxyGeneratedModel = null;
    model = null;
    onItemClick = null;
    onLottieLoad = null;
    super.reset();
    return this;
  }

  @Override
  public GriditemNewBindingModel show() {
    super.show();
    return this;
  }

  @Override
  public GriditemNewBindingModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GriditemNewBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GriditemNewBindingModel)) return false;
    if (!super.equals(o)) return false;
    GriditemNewBindingModel that = (GriditemNewBindingModel) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateListener_epoxyGeneratedModel == null) != (that.visibilityStateListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((model == null) != (that.model == null)) {
      return false;
    }
    if ((onItemClick == null) != (that.onItemClick == null)) {
      return false;
    }
    if ((onLottieLoad == null) != (that.onLottieLoad == null)) {
      return false;
    }
    return true;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.epoxy_holder_griditem_new;
  }

  @Override
  public int hashCode() {
    // Folds in a 1 or 0 per field in the same order equals checks them, multiplying by 31 each
    // step. Two models with the same base hash and the same set-or-unset pattern hash the same,
    // whatever their field contents.
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    // slot that never adds to the hash
    result = 31 * result;
    result = 31 * result + (visibilityStateListener_epoxyGeneratedModel != null ? 1 : 0);
    // slot that never adds to the hash
    result = 31 * result;
    result = 31 * result + (model != null ? 1 : 0);
    result = 31 * result + (onItemClick != null ? 1 : 0);
    result = 31 * result + (onLottieLoad != null ? 1 : 0);
    return result;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding) {
    if (!dataBinding.setVariable(32, model)) {
      throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(38, onItemClick)) {
      throw new IllegalStateException("The attribute onItemClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(39, onLottieLoad)) {
      throw new IllegalStateException("The attribute onLottieLoad was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    if (!(previousModel instanceof GriditemNewBindingModel)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    GriditemNewBindingModel that = (GriditemNewBindingModel) previousModel;
    if ((model == null) != (that.model == null)) {
      dataBinding.setVariable(32, model);
    }
    if ((onItemClick == null) != (that.onItemClick == null)) {
      dataBinding.setVariable(38, onItemClick);
    }
    if ((onLottieLoad == null) != (that.onLottieLoad == null)) {
      dataBinding.setVariable(39, onLottieLoad);
    }
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int position) {
    if (boundListener_epoxyGeneratedModel != null) {
      boundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder ep, DataBindingEpoxyModel.DataBindingHolder viewDataBinding, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public GriditemNewBindingModel hide() {
    super.hide();
    return this;
  }

  @Override
  public String toString() {
    return "GriditemNewBindingModel_{model=" + model
        + ", onItemClick=" + onItemClick
        + ", onLottieLoad=" + onLottieLoad
        + "}"
        + super.toString();
  }

  @Override
  public GriditemNewBindingModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GriditemNewBindingModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GriditemNewBindingModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GriditemNewBindingModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public GriditemNewBindingModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public GriditemNewBindingModel id(Number... keys) {
    super.id(keys);
    return this;
  }
}

/*
 * Describes one grid cell for an Epoxy RecyclerView controller, holding a HomeGridItem, a
 * CarouselActionHandler and a GridItemPresenter that are pushed into the data-binding layout
 * epoxy_holder_griditem when the cell is bound. Callers fill it through the chained setters before
 * addTo. addTo records the state, and handlePreBind and handlePostBind check it against the
 * current hashCode. equals and hashCode drive Epoxy's diffing. The two-argument
 * setDataBindingVariables reuses the same null-or-not comparison to decide which layout variables
 * to push again when a view is rebound.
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

public class GriditemBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  private OnModelVisibilityStateChangedListener<GriditemBindingModel, DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener_epoxyGeneratedModel;

  private OnModelBoundListener<GriditemBindingModel, DataBindingEpoxyModel.DataBindingHolder> boundListener_epoxyGeneratedModel;

  /**
   * Passed to the layout unchanged, and may be null. Only whether it is null counts in equals,
   * hashCode and the partial rebind.
   */
  private HomeGridItem model;

  private com.app.nobrokerhood.ClickHandlers.CarouselActionHandler onItemClick;

  private GridItemPresenter onLottieLoad;

  @Override
  public GriditemBindingModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Each setter calls onMutation before writing, which lets Epoxy reject a change made after the
   * model was added to a controller. Each setter returns this so calls can be chained.
   */
  public GriditemBindingModel setModel(HomeGridItem model) {
    onMutation();
    this.model = model;
    return this;
  }

  public GriditemBindingModel setOnItemClick(com.app.nobrokerhood.ClickHandlers.CarouselActionHandler onItemClick) {
    onMutation();
    this.onItemClick = onItemClick;
    return this;
  }

  public GriditemBindingModel setOnLottieLoad(GridItemPresenter onLottieLoad) {
    onMutation();
    this.onLottieLoad = onLottieLoad;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * The listener, when present, is told first and the base class handles the state change
   * afterwards.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder object) {
    if (visibilityStateListener_epoxyGeneratedModel != null) {
      visibilityStateListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public GriditemBindingModel reset() {
    boundListener_epoxyGeneratedModel = null;
    visibilityStateListener_epoxyGeneratedModel = null;
    model = null;
    onItemClick = null;
    onLottieLoad = null;
    super.reset();
    return this;
  }

  @Override
  public GriditemBindingModel show() {
    super.show();
    return this;
  }

  @Override
  public GriditemBindingModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GriditemBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * addWithDebugValidation runs after the base add, so the hashCode it records covers the fully
   * configured model. handlePreBind and handlePostBind later compare against that value.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GriditemBindingModel)) return false;
    if (!super.equals(o)) return false;
    GriditemBindingModel that = (GriditemBindingModel) o;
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
    return R.layout.epoxy_holder_griditem;
  }

  @Override
  public int hashCode() {
    // Each field adds 1 if set and 0 if not, with a multiply by 31 per step, matching what equals
    // compares. With only model set, its term is 1, then times 31 twice more, adding 961 to the
    // base value times 31 to the seventh, with int overflow wrapping silently.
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
    if (!(previousModel instanceof GriditemBindingModel)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    GriditemBindingModel that = (GriditemBindingModel) previousModel;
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
  public GriditemBindingModel hide() {
    super.hide();
    return this;
  }

  @Override
  public String toString() {
    // Prints only the three data fields, and the base-class description follows the closing brace.
    return "GriditemBindingModel_{model=" + model
        + ", onItemClick=" + onItemClick
        + ", onLottieLoad=" + onLottieLoad
        + "}"
        + super.toString();
  }

  @Override
  public GriditemBindingModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GriditemBindingModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GriditemBindingModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GriditemBindingModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public GriditemBindingModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public GriditemBindingModel id(Number... keys) {
    super.id(keys);
    return this;
  }
}

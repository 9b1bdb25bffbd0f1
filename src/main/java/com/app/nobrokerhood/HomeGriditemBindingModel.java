/*
 * Represents one home-screen tile in an Epoxy list, pushing a HomeTileNames object, a HomeGridView
 * click target, a notice-count string and a dues-count flag into the layout
 * epoxy_holder_home_griditem. Setters are called before addTo, which snapshots the hash that
 * handlePreBind and handlePostBind later check. Unlike the object fields, noticeCount and
 * showDuesCount are compared by value. A changed count or flag therefore makes equals fail,
 * changes hashCode and gets pushed again on a partial rebind. model and onTileClick count only by
 * whether they are null.
 */
package com.app.nobrokerhood;

import home.HomeGridView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.HomeTileNames;

public class HomeGriditemBindingModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  private OnModelVisibilityStateChangedListener<HomeGriditemBindingModel, DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener_epoxyGeneratedModel;

  private OnModelBoundListener<HomeGriditemBindingModel, DataBindingEpoxyModel.DataBindingHolder> boundListener_epoxyGeneratedModel;

  /**
   * Tile data passed straight to the layout. Only its null-or-not state affects equality, hashing
   * and partial rebinds.
   */
  private HomeTileNames model;

  private HomeGridView onTileClick;

  /**
   * Compared with String.equals, so "3" and "4" make two otherwise matching models unequal. Null
   * is allowed and equals only null.
   */
  private String noticeCount;

  /**
   * A boxed Boolean, so it has three states: true, false and null. Each is passed to the layout as
   * is, and null is not treated as false by equals.
   */
  private Boolean showDuesCount;

  @Override
  public HomeGriditemBindingModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Each setter calls onMutation before writing, letting Epoxy reject edits to a model already
   * added to a controller, and returns this for chaining.
   */
  public HomeGriditemBindingModel setModel(HomeTileNames model) {
    onMutation();
    this.model = model;
    return this;
  }

  public HomeGriditemBindingModel setNoticeCount(String noticeCount) {
    onMutation();
    this.noticeCount = noticeCount;
    return this;
  }

  public HomeGriditemBindingModel setOnTileClick(HomeGridView onTileClick) {
    onMutation();
    this.onTileClick = onTileClick;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * The visibility listener, when present, hears the change before the base class handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder object) {
    if (visibilityStateListener_epoxyGeneratedModel != null) {
      visibilityStateListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public HomeGriditemBindingModel reset() {
    boundListener_epoxyGeneratedModel = null;
    visibilityStateListener_epoxyGeneratedModel = null;
    model = null;
    onTileClick = null;
    noticeCount = null;
    showDuesCount = null;
    super.reset();
    return this;
  }

  @Override
  public HomeGriditemBindingModel show() {
    super.show();
    return this;
  }

  @Override
  public HomeGriditemBindingModel show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * This setter sits apart from the other setters but follows the same onMutation-then-assign
   * pattern.
   */
  public HomeGriditemBindingModel setShowDuesCount(Boolean showDuesCount) {
    onMutation();
    this.showDuesCount = showDuesCount;
    return this;
  }

  @Override
  public HomeGriditemBindingModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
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
    if (!(o instanceof HomeGriditemBindingModel)) return false;
    if (!super.equals(o)) return false;
    HomeGriditemBindingModel that = (HomeGriditemBindingModel) o;
    if ((boundListener_epoxyGeneratedModel == null) != (that.boundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((visibilityStateListener_epoxyGeneratedModel == null) != (that.visibilityStateListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((model == null) != (that.model == null)) {
      return false;
    }
    if ((onTileClick == null) != (that.onTileClick == null)) {
      return false;
    }
    if (noticeCount != null ? !noticeCount.equals(that.noticeCount) : that.noticeCount != null) {
      return false;
    }
    if (showDuesCount != null ? !showDuesCount.equals(that.showDuesCount) : that.showDuesCount != null) {
      return false;
    }
    return true;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.epoxy_holder_home_griditem;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (boundListener_epoxyGeneratedModel != null ? 1 : 0);
    // slot that never adds to the hash
    result = 31 * result;
    result = 31 * result + (visibilityStateListener_epoxyGeneratedModel != null ? 1 : 0);
    // slot that never adds to the hash
    result = 31 * result;
    result = 31 * result + (model != null ? 1 : 0);
    result = 31 * result + (onTileClick != null ? 1 : 0);
    result = 31 * result + (noticeCount != null ? noticeCount.hashCode() : 0);
    result = 31 * result + (showDuesCount != null ? showDuesCount.hashCode() : 0);
    return result;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding) {
    if (!dataBinding.setVariable(32, model)) {
      throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(40, onTileClick)) {
      throw new IllegalStateException("The attribute onTileClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(33, noticeCount)) {
      throw new IllegalStateException("The attribute noticeCount was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.setVariable(47, showDuesCount)) {
      throw new IllegalStateException("The attribute showDuesCount was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    if (!(previousModel instanceof HomeGriditemBindingModel)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    HomeGriditemBindingModel that = (HomeGriditemBindingModel) previousModel;
    if ((model == null) != (that.model == null)) {
      dataBinding.setVariable(32, model);
    }
    if ((onTileClick == null) != (that.onTileClick == null)) {
      dataBinding.setVariable(40, onTileClick);
    }
    if (noticeCount != null ? !noticeCount.equals(that.noticeCount) : that.noticeCount != null) {
      dataBinding.setVariable(33, noticeCount);
    }
    if (showDuesCount != null ? !showDuesCount.equals(that.showDuesCount) : that.showDuesCount != null) {
      dataBinding.setVariable(47, showDuesCount);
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
  public HomeGriditemBindingModel hide() {
    super.hide();
    return this;
  }

  @Override
  public String toString() {
    return "HomeGriditemBindingModel_{model=" + model
        + ", onTileClick=" + onTileClick
        + ", noticeCount=" + noticeCount
        + ", showDuesCount=" + showDuesCount
        + "}"
        + super.toString();
  }

  @Override
  public HomeGriditemBindingModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HomeGriditemBindingModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HomeGriditemBindingModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HomeGriditemBindingModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public HomeGriditemBindingModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HomeGriditemBindingModel id(Number... keys) {
    super.id(keys);
    return this;
  }
}

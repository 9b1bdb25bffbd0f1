/*
 * Epoxy model that creates an EpoxyProfileHeader view in code and passes the stored User to it on
 * bind. Each setter calls onMutation and returns this for chaining. A one-bit BitSet records
 * whether userName was set, and addTo throws if it was not. Binding against a previous model of
 * the same class updates the view only when the user changed. equals and hashCode compare the user
 * and whether each listener is set, so Epoxy's diffing can tell models apart.
 */
package com.app.nobrokerhood.epoxy.drawer;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.User;

import java.util.BitSet;

/**
 * A Model for constructing a full layout for use in RecyclerView
 */
public class EpoxyProfileHeaderModel_ extends EpoxyModel<EpoxyProfileHeader>
    implements GeneratedModel<EpoxyProfileHeader>, EpoxyProfileHeaderModelBuilder {
  private OnModelBoundListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Bit 0 is set by userName(User) and cleared by reset; addTo reads it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  private User userName_User;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Throws when userName was never set since the model was created or last reset.
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setUserName");
    }
  }

  @Override
  public EpoxyProfileHeader buildView(ViewGroup parent) {
    // Full width and content height, because no layout resource supplies layout params.
    EpoxyProfileHeader v_epoxyGeneratedModel = new EpoxyProfileHeader(parent.getContext());
    v_epoxyGeneratedModel.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v_epoxyGeneratedModel;
  }

  @Override
  protected int getDefaultLayout() {
    // The view is built in code, so there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void handlePostBind(final EpoxyProfileHeader object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Checked after the bound listener runs, so that listener must not change the model.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final EpoxyProfileHeader object,
      final int position) {
    // Catches changes made to the model between adding it and binding it.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public EpoxyProfileHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans every column; for example, in a grid with 3 spans the header takes all 3.
    return totalSpanCount;
  }

  @Override
  @LayoutRes
  protected int getViewType() {
    return 0;
  }

  @Override
  public EpoxyProfileHeaderModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyProfileHeaderModel_ onBind(
      OnModelBoundListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> onModelBoundListener_epoxyGeneratedModel) {
    // onMutation is called before any field changes so Epoxy can reject edits to a model that is
    // already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ onUnbind(
      OnModelUnboundListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    userName_User = null;
    super.reset();
    return this;
  }

  @Override
  public void unbind(EpoxyProfileHeader object) {
    super.unbind(object);
  }

  @Override
  public EpoxyProfileHeaderModel_ userName(User userName) {
    // Null is rejected before the bit is set, so a failed call leaves the model unassigned.
    if (userName == null) {
      throw new IllegalArgumentException("userName cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.userName_User = userName;
    return this;
  }

  @Override
  public void bind(final EpoxyProfileHeader object) {
    super.bind(object);
    // A full bind always pushes the user to the view, even if it is unchanged.
    object.setUserName(userName_User);
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, int visibleHeight, int visibleWidth,
      final EpoxyProfileHeader object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final EpoxyProfileHeader object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public EpoxyProfileHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  /**
   * Only updates the user name when it differs from the previously bound model.
   */
  @Override
  public void bind(final EpoxyProfileHeader object, EpoxyModel previousModel) {
    // A previous model of another class gives nothing to compare, so a full bind runs.
    if (!(previousModel instanceof EpoxyProfileHeaderModel_)) {
      bind(object);
      return;
    }
    EpoxyProfileHeaderModel_ that = (EpoxyProfileHeaderModel_) previousModel;
    super.bind(object);
    // Null-safe comparison: both null means no update; for example, a new user where the previous
    // one was null, or users that are not equal, leads to setUserName.
    if ((userName_User != null ? !userName_User.equals(that.userName_User) : that.userName_User != null)) {
      object.setUserName(userName_User);
    }
  }

  @Override
  public EpoxyProfileHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ id(@NonNull Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyProfileHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public String toString() {
    return "EpoxyProfileHeaderModel_{"
        + "userName_User=" + userName_User
        + "}"
        + super.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof EpoxyProfileHeaderModel_)) return false;
    if (!super.equals(o)) return false;
    EpoxyProfileHeaderModel_ that = (EpoxyProfileHeaderModel_) o;
    // Listeners count only by presence, so two models with different listener instances of the
    // same kind still compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((userName_User != null ? !userName_User.equals(that.userName_User) : that.userName_User != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines each part with the usual 31 multiplier; each listener adds 1 if set and 0 if not,
    // and the user adds its own hash.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (userName_User != null ? userName_User.hashCode() : 0);
    return result;
  }

  @Nullable
  public User userName() {
    return userName_User;
  }
}

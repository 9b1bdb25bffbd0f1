/*
 * Declares the chainable setters for configuring a profile header model: ids, bind, unbind and
 * visibility listeners, the user and span size. Each returns the builder so calls can be chained,
 * and EpoxyProfileHeaderModel_ implements it.
 */
package com.app.nobrokerhood.epoxy.drawer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.User;

public interface EpoxyProfileHeaderModelBuilder {
  /**
   * The id overloads build the model's id from numbers, strings or a mix of both.
   */
  EpoxyProfileHeaderModelBuilder id(@NonNull Number... ids);

  EpoxyProfileHeaderModelBuilder id(long id);

  EpoxyProfileHeaderModelBuilder id(long id1, long id2);

  EpoxyProfileHeaderModelBuilder id(@Nullable CharSequence key);

  EpoxyProfileHeaderModelBuilder id(@Nullable CharSequence key1, long id1);

  EpoxyProfileHeaderModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  EpoxyProfileHeaderModelBuilder onBind(
      OnModelBoundListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> listener);

  EpoxyProfileHeaderModelBuilder onUnbind(
      OnModelUnboundListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> listener);

  EpoxyProfileHeaderModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> listener);

  EpoxyProfileHeaderModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EpoxyProfileHeaderModel_, EpoxyProfileHeader> listener);

  /**
   * The implementing model rejects null here, and it cannot be added to a controller until this
   * has been called.
   */
  EpoxyProfileHeaderModelBuilder userName(User userName);

  EpoxyProfileHeaderModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}

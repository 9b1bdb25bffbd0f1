/*
 * Declares the chainable setters for configuring a ProfileHeaderView_ model whose view is held by
 * ProfileHeaderView.VH: ids, a layout resource, bind, unbind and visibility listeners, the user
 * and span size. Each method returns the builder so calls can be chained.
 */
package com.app.nobrokerhood.epoxy.drawer;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.User;

public interface ProfileHeaderViewBuilder {
  /**
   * The id overloads build the model's id from numbers, strings or a mix of both.
   */
  ProfileHeaderViewBuilder id(@NonNull Number... ids);

  ProfileHeaderViewBuilder id(long id);

  ProfileHeaderViewBuilder id(long id1, long id2);

  ProfileHeaderViewBuilder id(@Nullable CharSequence key);

  ProfileHeaderViewBuilder id(@Nullable CharSequence key1, long id1);

  ProfileHeaderViewBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys);

  /**
   * Unlike EpoxyProfileHeaderModelBuilder, this builder offers a layout resource setter.
   */
  ProfileHeaderViewBuilder layout(@LayoutRes int layoutRes);

  ProfileHeaderViewBuilder onBind(
      OnModelBoundListener<ProfileHeaderView_, ProfileHeaderView.VH> listener);

  ProfileHeaderViewBuilder onUnbind(
      OnModelUnboundListener<ProfileHeaderView_, ProfileHeaderView.VH> listener);

  ProfileHeaderViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ProfileHeaderView_, ProfileHeaderView.VH> listener);

  ProfileHeaderViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ProfileHeaderView_, ProfileHeaderView.VH> listener);

  /**
   * Sets the user that the header model carries to its view.
   */
  ProfileHeaderViewBuilder user(User user);

  ProfileHeaderViewBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}

/*
 * Abstract data-binding base for the fragment_amenity_subscription layout. It exposes the layout's
 * child views as public fields and keeps the bound FacilityListingResponse.Data in mData. The
 * static inflate methods go through ViewDataBinding.inflateInternal, which returns the concrete
 * binding for the layout; that concrete class supplies setData.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.models.FacilityListingResponse;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.app.nobrokerhood.R;

public abstract class FacilityListingBinding extends ViewDataBinding {

  public final TextView countText;

  public final TextView emptyText;

  public final TextView footerText;

  public final TextView hintText;

  public final TextView labelText;

  public final TextView noteText;

  public final RecyclerView recyclerView;

  public final TextView statusText;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  public final Barrier bottomBarrier;

  public final ChipGroup chipGroup;

  public final Barrier topBarrier;

  public final ShimmerFrameLayout shimmerLayout;

  public final NestedScrollView scrollView;

  public final View divider;

  public final View separator;

  public final ImageView iconImage;

  /**
   * Nested binding for an included lottie row; its views are reached through this object rather
   * than as fields of this class.
   */
  public final LottieRowBinding toolbarBinding;

  /**
   * Protected so the concrete binding can read it during its binding pass; it holds the Java
   * default null until assigned.
   */
  protected FacilityListingResponse.Data mData;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the concrete binding will
   * register; the views arrive already looked up and are only stored here.
   */
  protected FacilityListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LottieRowBinding toolbarBinding, Barrier topBarrier, View divider,
      ChipGroup chipGroup, Barrier bottomBarrier, TextView countText, TextView emptyText,
      TextView footerText, TextView hintText, RecyclerView recyclerView, TextView labelText,
      ShimmerFrameLayout shimmerLayout, NestedScrollView scrollView, TextView noteText,
      TextView statusText, TextView subtitleText, TextView titleText, View separator,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.toolbarBinding = toolbarBinding;
    this.topBarrier = topBarrier;
    this.divider = divider;
    this.chipGroup = chipGroup;
    this.bottomBarrier = bottomBarrier;
    this.countText = countText;
    this.emptyText = emptyText;
    this.footerText = footerText;
    this.hintText = hintText;
    this.recyclerView = recyclerView;
    this.labelText = labelText;
    this.shimmerLayout = shimmerLayout;
    this.scrollView = scrollView;
    this.noteText = noteText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.separator = separator;
    this.valueText = valueText;
  }

  /**
   * Nullable, so callers may pass null to clear the bound data.
   */
  public abstract void setData(@Nullable FacilityListingResponse.Data data);

  public static FacilityListingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent from DataBindingUtil, which is null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FacilityListingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the result is typed as
    // FacilityListingBinding through the method's generic return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_amenity_subscription, root, attachToRoot, component);
  }
}

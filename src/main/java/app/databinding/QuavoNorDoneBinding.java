/*
 * Abstract data binding for the class subscription confirmation layout. It exposes each bound view
 * as a public final field, including the included booking-card binding. It also stores the
 * QuavoNorDoneViewModel that subclasses apply in setViewmodel. Both inflate overloads end in
 * inflateInternal with the same layout; the three-argument one supplies the default binding
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorDoneViewModel;
import com.app.nobrokerhood.R;

public abstract class QuavoNorDoneBinding extends ViewDataBinding {
  public final AppCompatImageView backIcon;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final ConstraintLayout cardLayout;

  public final CardView cardView;

  public final Guideline guideline;

  public final ImageView imageView;

  /**
   * Binding for an included card layout rather than a plain View; its views are reached through
   * it.
   */
  public final FacilityBookingCardBinding detailsBinding;

  public final TextView timeText;

  public final TextView dateText;

  /**
   * Returned by getViewmodel; it holds whatever a subclass stores in setViewmodel and is null
   * until then.
   */
  protected QuavoNorDoneViewModel mViewmodel;

  protected QuavoNorDoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, AppCompatTextView titleText,
      AppCompatTextView subtitleText, ConstraintLayout cardLayout,
      CardView cardView, Guideline guideline, ImageView imageView,
      FacilityBookingCardBinding detailsBinding, TextView timeText,
      TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.guideline = guideline;
    this.imageView = imageView;
    this.detailsBinding = detailsBinding;
    this.timeText = timeText;
    this.dateText = dateText;
  }

  public abstract void setViewmodel(QuavoNorDoneViewModel viewmodel);

  public QuavoNorDoneViewModel getViewmodel() {
    return mViewmodel;
  }

  public static QuavoNorDoneBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout params, and the view is attached to it only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component; the shorter overload passes the default one.
   */
  @Deprecated
  public static QuavoNorDoneBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_subscription_done, root, attachToRoot, component);
  }
}

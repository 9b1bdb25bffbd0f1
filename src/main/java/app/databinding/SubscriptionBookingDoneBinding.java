/*
 * Declares the data-binding base for the subscription booking-done screen. It exposes that
 * layout's views, including an included layout bound as SubscriptionBinding, and a view model that
 * a subclass binds through setViewModel. The static inflate methods build the
 * fragment_subscription_booking_done layout with no parent and cast the resulting binding to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.SubscriptionBookingDoneViewModel;
import com.app.nobrokerhood.R;

public abstract class SubscriptionBookingDoneBinding extends ViewDataBinding {
   /**
    * bookingStatus is the binding of an included layout rather than a single view. Its own views
    * are reached through it.
    */
   public final SubscriptionBinding bookingStatus;
   public final CardView cardView;
   public final TextView footerText;
   public final AppCompatImageView headerIcon;
   public final ImageView iconImage;
   public final AppCompatTextView messageText;
   public final ConstraintLayout rootLayout;
   public final TextView subtitleText;
   public final Guideline guideline;
   public final AppCompatTextView titleText;
   protected SubscriptionBookingDoneViewModel viewModel;

   protected SubscriptionBookingDoneBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView header, AppCompatTextView title, AppCompatTextView message, ConstraintLayout layout, CardView card, Guideline guide, ImageView icon, SubscriptionBinding status, TextView subtitle, TextView footer) {
      super(bindingComponent, root, localFieldCount);
      this.headerIcon = header;
      this.titleText = title;
      this.messageText = message;
      this.rootLayout = layout;
      this.cardView = card;
      this.guideline = guide;
      this.iconImage = icon;
      this.bookingStatus = status;
      this.subtitleText = subtitle;
      this.footerText = footer;
   }

   public static SubscriptionBookingDoneBinding inflate(LayoutInflater inflater) {
      // Delegates to the two-argument form using the default binding component from
      // DataBindingUtil.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static SubscriptionBookingDoneBinding inflate(LayoutInflater inflater, Object bindingComponent) {
      // The parent is null and attach is false, so the returned root is not placed in any
      // hierarchy. The caller must add getRoot() to a parent itself. The cast assumes the layout's
      // binding class is a subclass of this type.
      return (SubscriptionBookingDoneBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscription_booking_done, null, false, bindingComponent);
   }

   /**
    * The implementing subclass stores the view model and schedules a rebind so the layout reflects
    * it.
    */
   public abstract void setViewModel(SubscriptionBookingDoneViewModel viewModel);
}

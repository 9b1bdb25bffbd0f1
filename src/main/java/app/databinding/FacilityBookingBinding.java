/*
 * Abstract base for the facility booking row binding. A subclass supplies five views through the
 * constructor and implements the setters for the title, the booking wrapper and the adapter's
 * action listener.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.FacilityBookingWrapper;

import app.adapters.FacilityBookingAdapter;

public abstract class FacilityBookingBinding extends ViewDataBinding {
  public final TextView dateView;

  public final View divider;

  public final TextView warningView;

  public final TextView statusView;

  public final TextView subtitleView;

  protected String title;

  protected FacilityBookingWrapper booking;

  protected FacilityBookingAdapter.BookingActionListener slot;

  /**
   * The first view argument is stored in warningView, so a subclass passes that view first, then
   * the subtitle, status, date and divider.
   */
  protected FacilityBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameView, TextView subtitleView, TextView statusView, TextView dateView,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.warningView = nameView;
    this.subtitleView = subtitleView;
    this.statusView = statusView;
    this.dateView = dateView;
    this.divider = divider;
  }

  public abstract void setTitle(String title);

  public abstract void setBooking(FacilityBookingWrapper booking);

  public abstract void setSlot(FacilityBookingAdapter.BookingActionListener slot);
}

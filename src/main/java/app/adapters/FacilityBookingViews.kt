/*
 * Decides the text and visibility of a booking's cancel control. A booking whose payment status is
 * "PAYMENT_PENDING" hides it, except that bindCancelAction shows "Unsubscribe" whenever the flag
 * is null or there is no booking.
 */
package app.adapters

import android.view.View
import android.widget.TextView
import com.app.nobrokerhood.models.FacilityBookingWrapper

fun bindCancelAction(view: TextView, facilityBooking: FacilityBookingWrapper?, isCancellable: Boolean?) {
    if (isCancellable != null && facilityBooking?.booking != null) {
        // A null paymentStatus does not equal "PAYMENT_PENDING", so it counts as not pending.
        if (isCancellable && !facilityBooking.booking?.paymentStatus.equals("PAYMENT_PENDING")) {
            view.visibility = View.VISIBLE
            view.text = "Cancel"
            return
        }
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
        view.text = "Unsubscribe"
    }
}

fun bindCancelVisibility(view: TextView, facilityBooking: FacilityBookingWrapper?) {
    if (facilityBooking?.booking == null) {
        view.visibility = View.GONE
    } else {
        if (facilityBooking.booking?.paymentStatus.equals("PAYMENT_PENDING")) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}

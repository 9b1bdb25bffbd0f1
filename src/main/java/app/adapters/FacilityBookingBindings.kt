/*
 * Top-level binding functions set the visibility, text and click handling of booking list views
 * from a FacilityBookingWrapper. Most of them first compare the booking party's id with the
 * current person id from DoorUtilities, which splits the viewer's own requests from other
 * people's. After that, additionalState, shouldShowBookingStatus, isPastBooking, paymentStatus and
 * bookingStatus pick the outcome. The functions share no state, and each one writes only the view
 * it is given. Several return without touching the view on some paths, so a recycled view keeps
 * whatever it showed before there.
 */
package app.adapters

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import imaging.ImageRequestOptions
import app.status.FacilityStatusHelper
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shown when the party id is missing, when the booking is the viewer's own, or when
 * additionalState is null or exactly "PENDING". It is hidden only for another person's booking in
 * a non-pending state. For example, party "p2", viewer "p1" and state "ACCEPTED" gives GONE.
 */
fun bindPendingRequestVisibility(view: AppCompatTextView, obj: FacilityBookingWrapper?) {
    if (obj == null || obj.booking == null || obj.booking?.party == null || obj.booking?.party?.id == null || obj.booking?.party?.id == DoorUtilities.getInstance().getPersonId(DoorAppController.sharedInstance) || obj.additionalState == null || obj.additionalState == "PENDING") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * Can show only for a non-amenity booking that the viewer owns, that displays its status and that
 * is not past. Pending and partial-pending payments hide it, and so does a REJECTED booking
 * status; these matches ignore case. An empty status or any other status shows it, and every other
 * path ends GONE.
 */
fun bindPaymentStatusVisibility(
    view: TextView,
    isAmenity: Boolean,
    obj: FacilityBookingWrapper?
) {
    var str: String? = null
    if (!isAmenity) {
        if (obj != null && obj.booking != null && obj.booking?.party != null) {
            str = obj.booking?.party?.id
        }
        // Kotlin's equals on a nullable String treats a null str as equal only to a null person
        // id. So a booking with no party passes this gate only when no person id is known.
        if (str.equals(
                DoorUtilities.getInstance().getPersonId(
                    DoorAppController.sharedInstance
                )
            )
        ) {
            if (obj != null && obj.shouldShowBookingStatus) {
                if (obj.isPastBooking) {
                    view.visibility = View.GONE
                    return
                }
                if (!TextUtils.isEmpty(obj.booking?.paymentStatus) && obj.booking?.paymentStatus.equals(
                        "PAYMENT_PENDING",
                        ignoreCase = true
                    )
                ) {
                    view.visibility = View.GONE
                    return
                } else if (!TextUtils.isEmpty(obj.booking?.paymentStatus) && obj.booking?.paymentStatus.equals(
                        "PAYMENT_PARTIAL_PENDING",
                        ignoreCase = true
                    )
                ) {
                    view.visibility = View.GONE
                    return
                } else if (TextUtils.isEmpty(obj.booking?.bookingStatus)) {
                    view.visibility = View.VISIBLE
                    return
                } else if (!obj.booking?.bookingStatus.equals("REJECTED", ignoreCase = true)) {
                    view.visibility = View.VISIBLE
                    return
                } else {
                    view.visibility = View.GONE
                    return
                }
            } else {
                view.visibility = View.GONE
                return
            }
        }
    }
    view.visibility = View.GONE
}

/**
 * The gate also opens for a null item or for one that does not invoke approval, so other people's
 * bookings can reach the checks. Here the status strings are matched case-sensitively.
 */
fun bindBookingActionVisibility(
    view: TextView,
    isAmenity: Boolean,
    obj: FacilityBookingWrapper?
) {
    var str: String? = null
    if (!isAmenity) {
        if (obj != null && obj.booking != null && obj.booking?.party != null) {
            str = obj.booking?.party?.id
        }
        if (str.equals(
                DoorUtilities.getInstance().getPersonId(
                    DoorAppController.sharedInstance
                )
            ) || obj == null || !obj.shouldInvokeApproval
        ) {
            if (obj != null && obj.shouldShowBookingStatus) {
                if (obj.isPastBooking) {
                    view.visibility = View.VISIBLE
                    return
                }
                // Booking status is checked before payment status, so "CANCELLED" with
                // "PAYMENT_PENDING" ends VISIBLE.
                if (!TextUtils.isEmpty(obj.booking?.bookingStatus)) {
                    if (obj.booking?.bookingStatus.equals("REJECTED")) {
                        view.visibility = View.VISIBLE
                        return
                    } else if (obj.booking?.bookingStatus.equals("CANCELLED")) {
                        view.visibility = View.VISIBLE
                        return
                    }
                }
                if (!TextUtils.isEmpty(obj.booking?.paymentStatus)) {
                    if (obj.booking?.paymentStatus.equals("PAYMENT_PENDING")) {
                        view.visibility = View.GONE
                        return
                    } else if (obj.booking?.paymentStatus.equals("PAYMENT_PARTIAL_PENDING")) {
                        view.visibility = View.GONE
                        return
                    }
                }
                view.visibility = View.VISIBLE
                return
            } else {
                view.visibility = View.GONE
                return
            }
        }
    }
    view.visibility = View.GONE
}

/**
 * This covers the cases where the booking is not the viewer's or the party id is missing. Such a
 * booking shows when its state is null or "PENDING". The viewer's own bookings fall through to
 * GONE.
 */
fun bindOwnRequestVisibility(view: AppCompatTextView, obj: FacilityBookingWrapper?) {
    if (obj == null || obj.booking == null || obj.booking?.party == null || obj.booking?.party?.id == null || obj.booking?.party?.id != DoorUtilities.getInstance()
            .getPersonId(DoorAppController.sharedInstance)
    ) {
        if (obj == null || obj.additionalState == null || obj.additionalState == null || obj.additionalState == "PENDING") {
            view.visibility = View.VISIBLE
            return
        } else {
            view.visibility = View.GONE
            return
        }
    }
    view.visibility = View.GONE
}

fun bindTimerVisibility(view: TextView, obj: FacilityBookingWrapper?) {
    if (obj == null || obj.booking == null || obj.booking?.party == null || obj.booking?.party?.id == null || obj.booking?.party?.id != DoorUtilities.getInstance()
            .getPersonId(DoorAppController.sharedInstance)
    ) {
        if (obj == null || obj.myTimer == null || obj.additionalState == null || obj.additionalState != "PENDING") {
            view.visibility = View.GONE
            return
        } else {
            view.visibility = View.VISIBLE
            return
        }
    }
    view.visibility = View.VISIBLE
}

/**
 * Builds "from - to". A facility that is not multi-day shows only that text. A null facility or a
 * multi-day one gets the whole-day gap between date and endDate appended.
 */
fun bindTimerVisibilityText(view: TextView, obj: FacilityBookingWrapper?) {
    if (obj == null || obj.booking == null) {
        return
    }
    val sb: StringBuilder = StringBuilder()
    sb.append(obj.booking?.fromTimeString)
    sb.append(" - ")
    sb.append(obj.booking!!.toTimeString)
    val sb2 = sb.toString()
    val facility = obj.facility
    if (facility != null && !facility.isMultiDayAmenity) {
        view.text = sb2
        return
    }
    obj.booking!!.date
    obj.booking!!.endDate
    val startDate = Date(obj.booking!!.date)
    val end = Date(obj.booking!!.endDate)
    // The convert call truncates. A 36-hour gap gives 1, so the text reads "(+1 day)", and
    // 172800000 ms gives "(+2 days)".
    val diff: String =
        TimeUnit.DAYS.convert(end.time - startDate.time, TimeUnit.MILLISECONDS).toString()
    // Only a gap of exactly 1 takes the singular. A gap of 0 reads "(+0 days)".
    if (diff.toInt() == 1) {
        view.text = "$sb2 (+$diff day)"
    } else {
        view.text = "$sb2 (+$diff days)"
    }
}

/**
 * An empty URL shows the error drawable, or hides the view when there is none. In that case
 * visibility is not set, so a view hidden earlier stays hidden. The literal string "null", in any
 * case, hides the view.
 */
fun bindImage(imgView: ImageView, imageUrl: String?, error: Drawable?) {
    if (TextUtils.isEmpty(imageUrl)) {
        if (error != null) {
            imgView.setImageDrawable(error)
        } else {
            imgView.visibility = View.GONE
        }
    } else if (!imageUrl.equals("null", ignoreCase = true)) {
        imgView.visibility = View.VISIBLE
        // Glide loads the image center-cropped, with the error drawable as both the placeholder
        // and the failure image.
        Glide.with(imgView).load(imageUrl).centerCrop().apply(
            ImageRequestOptions().centerCrop().placeholder(error).error(error)
        ).into(imgView)
    } else {
        imgView.visibility = View.GONE
    }
}

/**
 * Shown only for past bookings that display their status and whose facility reports isBookable
 * true; a null facility counts as not bookable.
 */
fun bindBookableVisibility(view: TextView, item: FacilityBookingWrapper?) {
    if (item == null || !item.shouldShowBookingStatus) {
        view.visibility = View.GONE
    } else if (item.isPastBooking && item.facility?.isBookable == true) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * Formats the booking's millisecond date in English, e.g. "Jan 05, 2024". With no booking, the old
 * text stays.
 */
fun bindDateText(view: TextView, obj: FacilityBookingWrapper?) {
    val timestamp: Long? = obj?.booking?.date
    if (timestamp != null) {
        val sdf: SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
        view.text = sdf.format(Date(timestamp))
    }
}

/**
 * Writes "- <end date>" only for a multi-day facility whose endDate is positive. Every other case
 * returns without setting text or visibility.
 */
fun bindEndDateText(view: TextView, obj: FacilityBookingWrapper?) {
    var valueOf: Long = 0
    val timestamp: Long? = obj?.booking?.endDate
    if (timestamp != null && obj.booking != null && obj.booking!!.endDate > 0) {
        if (obj.facility == null || !obj.facility!!.isMultiDayAmenity) {
            return
        }
        view.visibility = View.VISIBLE
        val sdf: SimpleDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
        val sb: StringBuilder = StringBuilder()
        sb.append("- ")
        if (obj.booking != null) {
            valueOf = obj.booking!!.endDate
        }
        sb.append(Date(valueOf).let { sdf.format(it) })
        view.text = sb.toString()
    }
}

fun bindLayoutVisibility(
    cardView: ConstraintLayout,
    obj: FacilityBookingWrapper?,
    isFacility: Boolean
) {
    var bool = false
    // The order matters here. isFacility hides the view first, then a missing additionalState
    // hides it, and another person's booking shows it. The viewer's own booking shows only when
    // shouldShowBookingStatus is false.
    if (isFacility) {
        cardView.visibility = View.GONE
        return
    } else if (obj == null || obj.additionalState == null) {
        cardView.visibility = View.GONE
        return
    } else if (obj == null || obj.booking == null || obj.booking?.party == null || obj.booking?.party?.id == null || obj.booking?.party?.id != DoorUtilities.getInstance()
            .getPersonId(DoorAppController.sharedInstance)
    ) {
        cardView.visibility = View.VISIBLE
        return
    } else {
        val bk = obj.shouldShowBookingStatus
        if (!bk) {
            bool = true
        }
        if (bool) {
            cardView.visibility = View.VISIBLE
        } else {
            cardView.visibility = View.GONE
        }
        return
    }
}

fun bindApprovalStatus(view: TextView, obj: FacilityBookingWrapper?) {
    // The view is hidden unless the booking, the facility and its additional config are all
    // present.
    if (obj == null || obj.booking == null || obj.facility == null || obj.facility!!.facilityAdditionalConfig == null || obj.facility == null || obj.facility?.facilityAdditionalConfig == null) {
        view.visibility = View.GONE
        return
    }
    // For the viewer's own request the approval period is counted down. With timePeriod 3600, a
    // booking created 1000000 ms ago has 1000 s elapsed, which leaves 2600, so the view shows
    // "Approval Pending". At zero or below it shows the APPROVED text and colour.
    if (obj.booking!!.party?.id == DoorUtilities.getInstance()
            .getPersonId(DoorAppController.sharedInstance) && obj.facility?.facilityAdditionalConfig != null
    ) {
        // Seconds left of the approval period since the booking was created
        if ((obj.facility!!.facilityAdditionalConfig!!.timePeriod - (System.currentTimeMillis() - obj.booking!!.createdOn.toLong()) / 1000).toInt() <= 0) {
            view.text = FacilityStatusHelper.statusText("APPROVED")
            view.setTextColor(FacilityStatusHelper.statusColor("APPROVED"))
            return
        } else {
            view.text = "Approval Pending"
            view.setTextColor(FacilityStatusHelper.statusColor("PENDING_APPROVAL"))
            return
        }
    }
    // For other people's requests, a null additionalState leaves the text and colour unchanged.
    if (obj.additionalState != null && obj.booking != null) {
        if (obj.additionalState == "PENDING") {
            // The PENDING branch sets the text from R.string.payment_req with the party name, and
            // it does not set a colour, so the earlier colour remains.
            view.text =
                DoorAppController.sharedInstance.applicationContext.getString(R.string.payment_req, obj.booking!!.party?.name)
            return
        } else {
            view.text = FacilityStatusHelper.statusText(obj.additionalState)
            view.setTextColor(FacilityStatusHelper.statusColor(obj.additionalState))
        }
    }
}

/**
 * A null state reads "to respond". The viewer's own request, or one with no party id, then depends
 * on the approval countdown, the same one bindApprovalStatus uses. Without the config, that branch
 * leaves the text unchanged.
 */
fun bindResponseText(view: TextView, obj: FacilityBookingWrapper?) {
    if (obj == null || obj.additionalState == null) {
        view.text = "to respond"
    } else if (obj == null || obj.booking == null || obj.booking?.party == null || obj.booking?.party?.id == null || obj.booking?.party?.id == DoorUtilities.getInstance()
            .getPersonId(DoorAppController.sharedInstance)
    ) {
        if (obj != null && obj.facility?.facilityAdditionalConfig != null && obj.booking != null) {
            if ((obj.facility!!.facilityAdditionalConfig!!.timePeriod - (System.currentTimeMillis() - obj.booking!!.createdOn.toLong()) / 1000).toInt() <= 0) {
                // Once the period has run out, the text comes from statusTextOr for "APPROVED",
                // with "Request Rejected" as the alternative text.
                view.text = FacilityStatusHelper.statusTextOr("APPROVED", "Request Rejected")
            } else {
                view.text = "to respond"
            }
        }
    } else if (obj.additionalState != null && obj.additionalState == "PENDING") {
        view.text = "to respond"
    } else {
        view.text =
            FacilityStatusHelper.statusTextOr(obj.additionalState, "Request Rejected")
    }
}

fun bindClickListener(
    view: TextView,
    clickListener: FacilityBookingAdapter.BookingActionListener?,
    item: FacilityBookingWrapper?,
    openTransactionAdditionalState: String?,
    openTransactionPartyName: String?,
    onClickEventData: Int?
) {
    // With a null listener, no click handler is set and any earlier one stays on the view. The
    // item, the state and the party name are captured when the view is bound, not when it is
    // clicked.
    if (clickListener != null) {
        view.setOnClickListener {
            onItemClick(
                onClickEventData,
                clickListener,
                item,
                openTransactionAdditionalState,
                openTransactionPartyName,
                it
            )
        }
    }
}

private fun onItemClick(
    onClickEventData: Int?,
    clickListener: FacilityBookingAdapter.BookingActionListener,
    item: FacilityBookingWrapper?,
    openTransactionAdditionalState: String?,
    openTransactionPartyName: String?,
    view: View
) {
    // A click is forwarded to onInvoiceAction only when an event code was given; otherwise it does
    // nothing.
    if (onClickEventData != null) {
        clickListener.onInvoiceAction(
            item,
            openTransactionAdditionalState,
            openTransactionPartyName,
            onClickEventData
        )
    }
}

/** The booked slot, "fromTime - toTime" as the server words them; left unchanged when either is missing. */
fun bindBookingTimeText(view: TextView, obj: FacilityBookingWrapper?) {
    val from = obj?.booking?.fromTimeString
    val to = obj?.booking?.toTimeString
    if (!from.isNullOrEmpty() && !to.isNullOrEmpty()) {
        view.text = "$from - $to"
    }
}

/** The booking's day and slot for the approval card, e.g. "Jan 05, 2024, 10:00 AM - 11:00 AM". */
fun bindBookingInfo(view: TextView, obj: FacilityBookingWrapper?) {
    val booking = obj?.booking ?: return
    val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
    val date = sdf.format(Date(booking.date))
    val from = booking.fromTimeString
    val to = booking.toTimeString
    // When either time is empty, only the date is shown.
    view.text = if (!from.isNullOrEmpty() && !to.isNullOrEmpty()) "$date, $from - $to" else date
}

/** Who asked for the booking and for how many, for the approval card. */
fun bindBookingDetails(view: TextView, obj: FacilityBookingWrapper?) {
    val booking = obj?.booking ?: return
    val name = booking.party?.name
    val members = booking.bookingMembersLabel
    // Empty or missing parts are dropped before the join. A name with a members label gives
    // "Booked by X, 3 members", a label alone gives "3 members", and neither gives an empty text.
    view.text = listOfNotNull(
        name?.takeIf { it.isNotEmpty() }?.let { "Booked by $it" },
        members?.takeIf { it.isNotEmpty() }
    ).joinToString(", ")
}

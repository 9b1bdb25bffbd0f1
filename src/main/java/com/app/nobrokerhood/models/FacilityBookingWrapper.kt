package com.app.nobrokerhood.models

import android.os.Parcelable
import com.app.nobrokerhood.models.Class
import androidx.lifecycle.LiveData
import app.util.CountdownViewModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A booking as the booking lists show it: the booking, its facility, unit or class, and the
 * approval state. myTimer belongs to the screen (a running approval countdown): it is neither
 * parcelled nor read from JSON.
 */
@Parcelize
data class FacilityBookingWrapper(
    var booking: FacilityBooking? = null,
    var facility: Facility? = null,
    var unitDetails: UnitDetail? = null,
    var classs: Class? = null,
    var operationSchedules: List<FacilityOpsSchedule>? = null,
    var additionalState: String? = null,
    var shouldInvokeApproval: Boolean = false,
    var shouldShowBookingStatus: Boolean = false,
    var isPastBooking: Boolean = false,
) : Parcelable, FacilityBookingView {

    @IgnoredOnParcel
    @Transient
    var myTimer: BookingTimer? = null

    /** The approval countdown of one booking row; its text reads "m:ss" and ends at "00:00". */
    class BookingTimer {
        private val countdown = CountdownViewModel()

        val timeLiveData: LiveData<String>
            get() = countdown.text

        fun start(seconds: Int, autoStart: Boolean) {
            if (autoStart) countdown.startCountdown(seconds, false)
        }

        fun stop() = countdown.stopCountdown()

        fun stopCountdown() = countdown.stopCountdown()
    }

    companion object {
        /**
         * The class booking as a booking row: its booking and class; null when there is no class
         * booking.
         */
        @JvmStatic
        fun transform(model: ClassBookingWrapper?): FacilityBookingWrapper? {
            model ?: return null
            return FacilityBookingWrapper(booking = model.booking, classs = model.classDetails)
        }
    }
}

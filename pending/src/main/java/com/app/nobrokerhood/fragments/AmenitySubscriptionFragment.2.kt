package com.app.nobrokerhood.fragments

import android.view.View
import android.widget.TextView
import com.app.nobrokerhood.models.Facility
import com.app.nobrokerhood.models.FacilityListingResponse

fun setMaxCapacity(view: TextView, facility: Facility?) {
    if (facility == null) return
    if (facility.additionalUsersAllowed || facility.isSingleBookingAmenity) {
        if (facility.additionalUsersAllowed) {
            // Additional users are counted on top of the booker, so a limit of 3 additional users
            // shows 4 per slot; a null limit throws here.
            view.text = "${facility.maxNumberOfAdditionalUsers!! + 1} person per slot"
        } else {
            view.text = "${facility.maxCapacity} person per slot"
        }
    } else {
        // Without additional users or single booking, only multi-day amenities have a capacity of
        // their own; anything else shows one person.
        if (facility.isMultiDayAmenity) {
            view.text = "${facility.multiDayAmenityCapacity} person per slot"
        } else {
            view.text = "1 person per slot"
        }

    }
}

fun setTimings(view: TextView, data: FacilityListingResponse.Data?) {
    if (data == null || data.facility == null) {
        view.visibility = View.GONE
        return
    }
    // Only the first operation schedule is shown, so an empty schedule list throws instead of
    // hiding the view.
    if (data.facility!!.isMultiDayAmenity) {
        view.text =
            "${data.operationSchedules[0].openTimeString} - ${data.operationSchedules[0].closeTimeString} (Next day)"
    } else {
        view.text =
            "${data.operationSchedules[0].openTimeString} - ${data.operationSchedules[0].closeTimeString}"
    }

}

/*
 * TextView extensions that show parts of a ClassDetails or hide the view with GONE when the needed
 * value is null.
 */
package com.app.nobrokerhood.fragments

import android.widget.TextView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.ClassDetails

fun TextView.setClassTimings(details: ClassDetails?) {
  // This is -1 when any step of the chain is null, so a missing schedule hides the view. Only the
  // first schedule of the first time schedule is shown.
  val scheduleLength = details?.timeSchedules?.firstOrNull()?.schedules?.size ?: -1
  if (scheduleLength > 0) {
    visibility = TextView.VISIBLE
    text = "${details!!.timeSchedules[0].schedules[0].openTime} - ${details.timeSchedules[0].schedules[0].closeTime}"
  } else {
    visibility = TextView.GONE
  }
}

fun TextView.setPerSlotLimit(details: ClassDetails?) {
  if (details?.classData?.classAdditionalConfig?.maxBookingPerSlot != null) {
    visibility = TextView.VISIBLE
    text = DoorAppController.getSharedInstance()
      .getString(
        R.string.max_bookings_per_slot,
        details!!.classData?.classAdditionalConfig?.maxBookingPerSlot
      )
  } else {
    visibility = TextView.GONE
  }
}

fun TextView.setSlotOpensText(details: ClassDetails?) {
  if (details?.classData?.classAdditionalConfig?.futureBookingLimit != null) {
    visibility = TextView.VISIBLE
    // For example, a futureBookingLimit of 7 shows "7 Days".
    text = "${details?.classData?.classAdditionalConfig?.futureBookingLimit} Days"
  } else {
    visibility = TextView.GONE
  }
}

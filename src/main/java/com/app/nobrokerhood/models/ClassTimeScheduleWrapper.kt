package com.app.nobrokerhood.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One day of a class's timetable and the time slots held that day. */
@Parcelize
data class ClassTimeScheduleWrapper(
    val day: String? = null,
    val schedules: List<ClassTime> = emptyList(),
) : Parcelable {

    @Parcelize
    data class ClassTime(
        val openTime: String? = null,
        val closeTime: String? = null,
    ) : Parcelable
}

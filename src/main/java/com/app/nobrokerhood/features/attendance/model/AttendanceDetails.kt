package com.app.nobrokerhood.features.attendance.model

import androidx.annotation.Keep

/** One entry of a staff member's day at the gate: when they came in and went out, and where. */
@Keep
data class AttendanceDetails(
    val inTime: Long? = null,
    val outTime: Long? = null,
    val gateName: String? = null,
    val status: String? = null
)

/** The entries of one day. */
@Keep
data class AttendanceHistoryData(
    val attendanceDetailsList: ArrayList<AttendanceDetails>? = null
)

/** The answer of the day-history request. */
@Keep
data class AttendanceHistoryResponse(
    val sts: Int = 0,
    val msg: String? = null,
    val data: AttendanceHistoryData? = null
)

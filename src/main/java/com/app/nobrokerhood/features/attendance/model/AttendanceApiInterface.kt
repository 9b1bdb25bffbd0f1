package com.app.nobrokerhood.features.attendance.model

import retrofit2.http.GET
import retrofit2.http.Query

/** The attendance endpoints of a staff member (daily help): a month's day statuses and one day's entries. */
interface AttendanceApiInterface {

    @GET("api/v1/secured/attendance/monthly")
    suspend fun getAttendanceStatus(
        @Query("personId") personId: String,
        @Query("month") month: Int,
        @Query("year") year: Int,
        @Query("societyId") societyId: String,
        @Query("apartmentId") apartmentId: String
    ): AttendanceResponse

    /** date: unpadded day/month/year with a midnight time, e.g. "5/3/2024 00:00". */
    @GET("api/v1/secured/attendance/history")
    suspend fun getAttendanceHistory(
        @Query("visitorId") visitorId: String,
        @Query("societyId") societyId: String,
        @Query("date") date: String
    ): AttendanceHistoryResponse
}

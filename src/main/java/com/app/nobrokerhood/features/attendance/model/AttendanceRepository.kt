package com.app.nobrokerhood.features.attendance.model

import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** A staff member's attendance: the status of each day of a month and the entries of one day. */
class AttendanceRepository(private val attendanceApi: AttendanceApiInterface) {

    /** Loading first, then the month's statuses; a failed request ends the flow with its error. */
    fun getAttendanceStatus(
        personId: String,
        month: Int,
        year: Int,
        societyId: String,
        apartmentId: String
    ): Flow<Resource<AttendanceResponse>> = flow {
        emit(Resource.loading(null))
        emit(Resource.success(attendanceApi.getAttendanceStatus(personId, month, year, societyId, apartmentId)))
    }.flowOn(Dispatchers.IO)

    /** Throws when the request fails. */
    suspend fun getAttendanceHistory(visitorId: String, societyId: String, date: String): AttendanceHistoryResponse =
        attendanceApi.getAttendanceHistory(visitorId, societyId, date)
}

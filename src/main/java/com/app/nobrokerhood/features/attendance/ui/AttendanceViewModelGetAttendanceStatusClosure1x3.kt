/*
 * Forwards each attendance status resource emitted by the flow into the same view model holder
 * that the error handler writes.
 */
package com.app.nobrokerhood.features.attendance.ui

import com.app.nobrokerhood.features.attendance.model.AttendanceResponse
import common.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class AttendanceViewModelGetAttendanceStatusClosure1x3(
    private val viewModel: AttendanceViewModel,
) : FlowCollector<Resource<AttendanceResponse>> {

    override suspend fun emit(value: Resource<AttendanceResponse>) {
        // Each value replaces the previous one unchanged.
        viewModel._attendanceStatusLiveData.value = value
    }
}

/*
 * Turns a throwable from the attendance status flow into an error update written straight onto the
 * view model's status holder.
 */
package com.app.nobrokerhood.features.attendance.ui

import com.app.nobrokerhood.features.attendance.model.AttendanceResponse
import common.Resource
import kotlinx.coroutines.flow.FlowCollector

// Reports a failed attendance status fetch as an error resource.
internal class AttendanceViewModelGetAttendanceStatusClosure1x2(
    private val viewModel: AttendanceViewModel,
) : suspend (FlowCollector<Resource<AttendanceResponse>>, Throwable) -> Unit {

    /**
     * The collector is ignored, so nothing is emitted downstream after the failure.
     */
    override suspend fun invoke(flow: FlowCollector<Resource<AttendanceResponse>>, throwable: Throwable) {
        // A null message falls back to fixed text, and the error carries no data.
        viewModel._attendanceStatusLiveData.value =
            Resource.error(null, throwable.message ?: "Something went wrong")
    }
}

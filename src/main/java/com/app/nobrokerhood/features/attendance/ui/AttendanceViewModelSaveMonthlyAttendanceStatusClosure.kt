package com.app.nobrokerhood.features.attendance.ui

import kotlinx.coroutines.CoroutineScope
import java.util.Date

// Copies the non-null entries of the given map into the view model's monthly status map.
internal class AttendanceViewModelSaveMonthlyAttendanceStatusClosure(
    private val typeMap: MutableMap<Date, Int?>,
    private val viewModel: AttendanceViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // A new map is built so entries with a null type are dropped rather than stored.
        val monthStatusMap = hashMapOf<Date, Int>()

        for (date in typeMap.keys) {
            val type = typeMap[date]
            if (type != null)
                monthStatusMap[date] = type
        }

        // Replaces the whole previous map, so dates absent from this input are lost; an empty
        // input leaves an empty map.
        viewModel.monthlyStatusMap = monthStatusMap

    }
}

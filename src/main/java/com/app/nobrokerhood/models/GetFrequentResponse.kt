/*
 * Holds one visit entry for a visitor with its time window, days, visit counts and approval state.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming fields; the two approval fields default to null.
 */
@Keep
data class GetFrequentResponse(
    var visitor: Visitor?,
    var timeSlot:String?,
    var startDate: Long?,
    var endDate: Long?,
    var days: String?,
    var id: String?,
    var status: Boolean?,
    var frequentVisit: Boolean?,
    var privateVisit: Boolean?,
    var startTime:Long?,
    var endTime:Long?,
    var totalVisitsLeft:Int?,
    var totalAllowedVisits:Float?,
    val approvalStatus: String? = null,
    val approvalRequired: Boolean? = null
)

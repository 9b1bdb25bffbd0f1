/*
 * One default snooze option: time unit, amount and a settable title.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import androidx.annotation.Keep

@Keep
data class DefaultSnoozeDetails(
    val timeUnit: String?,
    val timeValue: Int?,
    var title: String? = null
)

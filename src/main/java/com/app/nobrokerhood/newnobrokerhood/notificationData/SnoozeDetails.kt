/*
 * Carries a snooze deadline, changeable after creation, and whether snoozing is allowed; defaults
 * are null and false.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import androidx.annotation.Keep

@Keep
data class SnoozeDetails(
    var snoozedTill: String? = null,
    val snoozable:Boolean = false
)

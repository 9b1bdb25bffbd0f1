/*
 * Wraps a nullable list of default snooze options in one field.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import androidx.annotation.Keep

@Keep
data class DefaultSnoozeDetailsList(
    val defaultSnoozeDetailsList: List<DefaultSnoozeDetails>?
)

/*
 * Wraps settings data with a message, a non-null status code and a time zone string.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import androidx.annotation.Keep

@Keep
data class NotificationSettingsDataWrapper(
    val data: NotificationSettingsData?,
    val msg: String?,
    val sts: Int,
    val timeZone: String?
)

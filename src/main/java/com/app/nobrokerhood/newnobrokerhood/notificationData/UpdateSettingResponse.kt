/*
 * Models an update reply: status code, optional message and optional NotificationSettingsData.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import androidx.annotation.Keep

@Keep
data class UpdateSettingResponse(
    val sts: Int,
    val msg: String?,
    val data: NotificationSettingsData?,
)

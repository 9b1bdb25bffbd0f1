/*
 * Pairs settings data with a message, numeric status and time zone.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model

data class NotificationSettingsWrapper(
    val data: NotificationSettings,
    val msg: String,
    val sts: Int,
    val timeZone: String
)

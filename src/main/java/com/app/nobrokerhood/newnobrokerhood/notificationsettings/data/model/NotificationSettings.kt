/*
 * Holds one settings record: an id, a status flag and a map of untyped values.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model

import java.util.HashMap

data class NotificationSettings(
    val id: String,
    val status: Boolean,
    val notificationSettings: HashMap<String, Any>
)

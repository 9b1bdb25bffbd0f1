/*
 * Wraps a mutable map from string keys to notification channel settings.
 */
package com.app.nobrokerhood.models

data class NotificationChannelMap(
    var notificationChannelMap: HashMap<String, NotificationChannelConfig>
)

/*
 * Holds the settings for one notification channel; only the group id is read-only.
 */
package com.app.nobrokerhood.models

data class NotificationChannelConfig(
    var channelName: String,
    var channelDescription: String,
    val channelGroupId: Int,
    var channelImageUrl: String
)

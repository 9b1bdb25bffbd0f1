/*
 * One notification setting: labels, mutable on/off state and subtitle, update key, icons and
 * optional snooze details.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import androidx.annotation.Keep
import app.util.ActionKind

@Keep
data class NotificationSettingModel(
    val title: String?,
    var subtitle: String?,
    var enabled: Boolean?,
    val updateKey: String?,
    private val viewType: Int?,
    private val onClickAction: ActionKind?,
    val toggleIcon: Int?,
    val icon: Int?,
    val iconVisible: Boolean = false,
    val snoozeDetails: SnoozeDetails? = null
) {
    /**
     * A null action falls back to CALL_API.
     */
    fun getOnClickAction(): ActionKind = onClickAction ?: ActionKind.CALL_API
    /**
     * A null view type reads as 0.
     */
    fun getViewType() = viewType ?: 0
}

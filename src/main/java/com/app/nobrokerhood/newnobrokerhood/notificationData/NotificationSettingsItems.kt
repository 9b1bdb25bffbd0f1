/*
 * Holds one settings group with its title, subtitle, icons and list of NotificationSettingModel
 * entries, and gives non-null defaults for two private nullable fields.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import androidx.annotation.Keep
import app.util.DataSource

@Keep
data class NotificationSettingsItems(
    val title: String?,
    val subtitle: String?,
    val iconLink: String?,
    val headingIcon: Int?,
    val notificationSettingDTOList: MutableList<NotificationSettingModel>?,
    private val refreshVisibility: Boolean?,
    private val type: DataSource?,
) {
    /**
     * A missing refresh flag counts as false.
     */
    fun getRefreshVisibility(): Boolean = refreshVisibility ?: false
    /**
     * A missing type falls back to DataSource.API.
     */
    fun getType(): DataSource = type ?: DataSource.API
}

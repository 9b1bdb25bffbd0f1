/*
 * Bundles setting items, person, society and default snooze options; all are nullable, and the
 * items list is mutable.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import androidx.annotation.Keep
import com.app.nobrokerhood.models.Person
import com.app.nobrokerhood.models.Society

@Keep
data class NotificationSettingsData(
    val notificationSettings: MutableList<NotificationSettingsItems>?,
    val person: Person?,
    val society: Society?,
    val snoozeData: DefaultSnoozeDetailsList?
)

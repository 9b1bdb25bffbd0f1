/*
 * Handles a profile item tap: it shares the item's content when the item is flagged for sharing,
 * otherwise passes the item to the activity, then posts a click insight.
 */
package com.app.nobrokerhood.features.profile

import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem

import kotlinx.coroutines.CoroutineScope

import app.util.DoorUtilities

import java.util.HashMap

class ProfileItemClickHandler(
    private val item: ProfileClickedItem?,
    private val activity: ProfileComposeActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null item, a shareAddress that is not true, or null or empty content all go to the
        // activity, even when the item is null.
        if (item?.shareAddress == true && !item.content.isNullOrEmpty()) {
            DoorUtilities.getInstance2().shareText(
                item.content, activity
            )
        } else {
            activity.handleProfileItemClick(item)
        }

        // A null item or a missing event name logs an empty event name.
        val event = item?.eventName ?: ""
        val sectionDetails = HashMap<String, String?>()
        DoorUtilities.getInstance2().postEventToInsights(
            "PROFILE_PAGE_NEW", "", "click", event, "", sectionDetails
        )
    }
}

/*
 * Suspend action that either shares a clicked item's text or hands the item back to the profile
 * screen for handling.
 */
package com.app.nobrokerhood.features.profile

import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import kotlinx.coroutines.CoroutineScope
import app.util.DoorUtilities

internal class ProfileItemShareAction(
    private val item: ProfileClickedItem?,
    private val profile: ProfileDetailNew,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Sharing needs shareAddress true and non-empty content. A null item goes to
        // handleClickedItem. When sharing applies but the profile has no context, nothing happens.
        if (item?.shareAddress == true && !item.content.isNullOrEmpty()) {
            profile.context?.let { context ->
                DoorUtilities.getInstance2().shareText(item.content, context)
            }
        } else {
            profile.handleClickedItem(item)
        }
    }
}

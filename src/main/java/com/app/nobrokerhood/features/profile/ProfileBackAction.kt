/*
 * Handles back on the profile screen. Unless a refresh is pending, it saves the discover-hint flag
 * on an IO coroutine without waiting for it. It then finishes the activity when it has a person id
 * or opened profile detail directly, and otherwise pops one navigation destination.
 */
package com.app.nobrokerhood.features.profile

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.AppLogger

class ProfileBackAction(
    private val activity: ProfileComposeActivity,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        if (!activity.pendingRefresh) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                markDiscoverHintShown(activity)
            }
        }

        AppLogger.log("Activity_OnBack2", "Activity_OnBack2")

        if (activity.hasPersonId || activity.openProfileDetail) {
            activity.finish()
        } else {
            navController.navigateUp()
        }
    }
}

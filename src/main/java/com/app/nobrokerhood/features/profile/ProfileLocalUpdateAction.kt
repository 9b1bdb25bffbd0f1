/*
 * Suspend action that saves user data locally through DoorUtilities and logs once the save
 * callback runs. It does nothing when the profile has no context.
 */
package com.app.nobrokerhood.features.profile

import kotlinx.coroutines.CoroutineScope
import util.AppLogger
import app.util.DoorUtilities

internal class ProfileLocalUpdateAction(
    private val profile: ProfileDetailNew,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        profile.context?.let {
            DoorUtilities.getInstance2().saveUserData(it) {
                AppLogger.log("ProfileComposeActivity", "codeToExecute: UPDATED LOCALLY ALSO")
            }
        }
    }
}

package com.app.nobrokerhood.features.profile

import kotlinx.coroutines.CoroutineScope as L_2
import util.AppLogger
import app.util.DoorUtilities

internal class ProfileLocalUpdateAction(
    private val profile: ProfileDetailNew,
) : suspend (L_2) -> Unit {

    /**
     * Nothing is saved when the profile has no context.
     */
    override suspend fun invoke(scope: L_2) {
        profile.context?.let {
            DoorUtilities.getInstance2().saveUserData(it) {
                AppLogger.log("ProfileComposeActivity", "codeToExecute: UPDATED LOCALLY ALSO")
            }
        }
    }
}

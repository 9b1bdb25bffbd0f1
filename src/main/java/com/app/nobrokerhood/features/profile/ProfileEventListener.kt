/*
 * Forwards every ProfileEvent unchanged to the activity view model's handleAction, for use as a
 * function-typed event callback.
 */
package com.app.nobrokerhood.features.profile

import app.profile.event.ProfileEvent

class ProfileEventListener(
    private val activity: ProfileComposeActivity
) : (ProfileEvent) -> Unit {

    override fun invoke(event: ProfileEvent) {
        onAction(event)
    }

    private fun onAction(event: ProfileEvent) {
        activity.viewModel.handleAction(event)
    }
}

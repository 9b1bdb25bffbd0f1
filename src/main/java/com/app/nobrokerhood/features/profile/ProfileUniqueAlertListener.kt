/*
 * Shows each message it receives as a unique alert, using the activity's application context
 * rather than the activity itself.
 */
package com.app.nobrokerhood.features.profile

import util.AppHelper

class ProfileUniqueAlertListener(
    private val activity: ProfileComposeActivity
) : (String) -> Unit {

    override fun invoke(message: String) {
        AppHelper.getInstance2().showUniqueAlert(message, activity.applicationContext)
    }
}

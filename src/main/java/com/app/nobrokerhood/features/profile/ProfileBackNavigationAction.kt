/*
 * Ends the profile activity with RESULT_OK, returning the activity's shouldRefresh value under the
 * "society_changed" extra for the caller to read.
 */
package com.app.nobrokerhood.features.profile

import android.app.Activity
import android.content.Intent
import util.AppLogger

class ProfileBackNavigationAction(
    private val activity: ProfileComposeActivity
) : () -> Unit {

    override fun invoke() {
        AppLogger.log("Activity_OnBack1", "Activity_OnBack1")
        val intent = Intent()
        intent.putExtra("society_changed", activity.shouldRefresh)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}

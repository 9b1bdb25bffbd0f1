package com.app.nobrokerhood.features.visit_pass.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/**
 * Screen opening for the visit pass permission dialogs (not util.ApiConfig, which holds server addresses).
 */
internal object ApiConfig {

    /**
     * Opens this app's page in the system settings through [launcher], whose result tells the screen that the user
     * is back (DraneRenActivity then reads the permission again).
     */
    fun openScreen(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}

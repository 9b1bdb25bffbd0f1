/*
 * When the flag is true, launches the launcher again with the activity's full permission list. A
 * false flag does nothing.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.activity.result.ActivityResultLauncher

internal class PermissionResultHandler(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val activity: DraneRenActivity
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) launcher.launch(activity.permissions)
    }
}

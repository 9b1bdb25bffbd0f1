/*
 * Handles a permission result map. Each activity permission is recorded in the view model, and
 * contacts load only when every permission passes checkSelfPermission.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import android.content.pm.PackageManager

internal class PermissionsGrantedHandler(private val activity: DraneRenActivity) :
    (Map<String, Boolean>) -> Unit {

    override fun invoke(perms: Map<String, Boolean>) {
        var isGranted = true

        activity.permissions.forEach { permission ->
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                isGranted = false

            // The flag is true only for an explicit false entry. A permission missing from the map
            // records false.
            activity.viewModel.addPermission(permission, perms[permission] == false)
        }
        if (isGranted) activity.loadContacts()
    }
}

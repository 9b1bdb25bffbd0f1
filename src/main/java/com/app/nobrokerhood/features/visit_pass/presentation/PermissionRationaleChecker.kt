/*
 * Reports whether the activity should show a rationale before requesting the given permission, as
 * the platform API decides.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

internal class PermissionRationaleChecker(private val activity: DraneRenActivity) :
    (String) -> Boolean {
    override fun invoke(permission: String): Boolean {
        return activity.shouldShowRequestPermissionRationale(permission)
    }
}

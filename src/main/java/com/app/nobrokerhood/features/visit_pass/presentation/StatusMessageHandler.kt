/*
 * Shows a status message according to its type: green uses a unique toast and red a unique alert,
 * both on the application context. Any other type shows nothing.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import util.AppHelper

internal class StatusMessageHandler(private val activity: DraneRenActivity) :
    (ToastItem) -> Unit {
    override fun invoke(item: ToastItem) {
        when (item.type) {
            ToastType.GREEN ->
                AppHelper.getInstance2().showUniqueToast(item.message, activity.applicationContext)

            ToastType.RED -> AppHelper.getInstance2().showUniqueAlert(item.message, activity.applicationContext)
            else -> {}
        }
    }
}

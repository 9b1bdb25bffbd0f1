/*
 * Wraps an alert message as a suspending block over a CoroutineScope, so a coroutine builder can
 * run it later.
 */
package com.app.nobrokerhood.newnobrokerhood.notificationData

import com.app.nobrokerhood.app.DoorAppController
import kotlinx.coroutines.CoroutineScope
import util.AppHelper

internal class FetchSettingsCoroutine(private val message:String) : suspend (CoroutineScope) -> Unit {
     override suspend fun invoke(scope: CoroutineScope) {
        // Passes the stored message and the app controller instance to showUniqueAlert.
        AppHelper.getInstance2().showUniqueAlert(message, DoorAppController.getInstance())
    }
}

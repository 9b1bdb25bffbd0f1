/*
 * Shows the given message as an alert when invoked as a suspend (CoroutineScope) -> Unit block.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor

import com.app.nobrokerhood.app.DoorAppController
import kotlinx.coroutines.CoroutineScope
import util.AppHelper

class SendRequestCoroutine(private val message: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused, and the alert gets the DoorAppController singleton rather
        // than anything from the caller.
        AppHelper.getInstance().showUniqueAlert(message, DoorAppController.getInstance())
    }

}

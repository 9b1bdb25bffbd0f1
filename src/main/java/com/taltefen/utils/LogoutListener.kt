/*
 * Callback for a BeldeTro logout. On success it also logs the user out of the chat SDK through
 * NbChatUtility, using the application context from DoorAppController, and then logs. On error it
 * only logs the exception message.
 */
package com.taltefen.utils

import com.app.nobrokerhood.app.DoorAppController
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.selrezo.chatSdk.util.NbChatUtility
import util.AppLogger

class LogoutListener internal constructor() : BeldeTro.CallbackListener<String>() {
    override fun onSuccess(p0: String?) {
        val context = DoorAppController.getInstance().applicationContext
        NbChatUtility.logout(context)
        AppLogger.logInfo("beldetro", "User logged out from cometchatsdk")
    }

    override fun onError(p0: BeldeTroException) {
        AppLogger.logInfo(
            "beldetro",
            "Error while User logged out from cometchatsdk " + p0.message
        )
    }
}

/*
 * Callback for ending a call from a push notification; once the end succeeds it disconnects
 * BeldeTro and logs, while a failure only logs.
 */
package com.taltefen.utils

import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import util.AppLogger

class PushEndCallListener internal constructor() : BeldeTro.CallbackListener<Call>() {
    override fun onSuccess(p0: Call?) {
        BeldeTro.disconnect()
        AppLogger.logInfo("showNotification", "endcall from pushnotification")
    }

    override fun onError(p0: BeldeTroException) {
        AppLogger.logInfo("showNotification", "endcall from pushnotification failed")

    }
}

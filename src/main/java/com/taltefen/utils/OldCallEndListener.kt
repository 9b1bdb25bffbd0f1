/*
 * Callback for ending an earlier call that only logs: the ended Call on success, or the exception
 * message on error, with nothing retried.
 */
package com.taltefen.utils

import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import util.AppLogger

class OldCallEndListener internal constructor() : BeldeTro.CallbackListener<Call>() {
    override fun onSuccess(call: Call) {
        AppLogger.logInfo("checkIfActiveHoodCall", "old call ended with " + call)
    }

    override fun onError(e: BeldeTroException) {
        AppLogger.logInfo("checkIfActiveHoodCall", "error while ending old call " + e.message)
    }
}

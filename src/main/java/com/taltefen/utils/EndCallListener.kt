/*
 * Callback for a BeldeTro end-call request that only logs: the error with its message, or a
 * success line stating no service was running.
 */
package com.taltefen.utils

import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import util.AppLogger

class EndCallListener internal constructor() : BeldeTro.CallbackListener<Call>() {
    override fun onError(p0: BeldeTroException?) {
        AppLogger.logInfo("DoorAppController", "ERROR: Call ending." + p0?.message)
    }

    override fun onSuccess(p0: Call?) {
        AppLogger.logInfo(
            "DoorAppController",
            "SUCCESS: Call ended due to no service running."
        )
    }
}

/*
 * Callback for a BeldeTro push token update that only logs success or failure under the
 * messaging-service tag; the returned string and the exception are both ignored.
 */
package com.taltefen.utils

import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import util.AppLogger

class PushTokenListener internal constructor() : BeldeTro.CallbackListener<String>() {
    override fun onSuccess(p0: String?) {
        AppLogger.logInfo(
            "DoorFirebaseMessagingService",
            "pushtoken update success for beldetro"
        )
    }

    override fun onError(p0: BeldeTroException) {
        AppLogger.logInfo(
            "DoorFirebaseMessagingService",
            "pushtoken update failed for beldetro"
        )
    }
}

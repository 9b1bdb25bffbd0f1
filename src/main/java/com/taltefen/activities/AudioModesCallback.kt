/*
 * Receives the audio modes through a callback and logs each one with its selection flag. If
 * BLUETOOTH is listed, it switches the call to it. Errors are only logged.
 */
package com.taltefen.activities

import com.beldetro.pro.core.CallManager
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.AudioMode
import util.AppLogger

class AudioModesCallback(private val callManager: CallManager) : BeldeTro.CallbackListener<List<AudioMode?>?>() {
    override fun onSuccess(list: List<AudioMode?>?) {
        // A null list does nothing.
        list?.forEach {
            AppLogger.log("Tagg", "mode -> ${it?.mode}")
            AppLogger.log("Tagg", "isSelected -> ${it?.isSelected}")
            // This matches on the mode string alone, even when BLUETOOTH is already selected, and
            // null entries never match.
            if (it?.mode == "BLUETOOTH") {
                callManager.setAudioMode("BLUETOOTH")
            }
        }
    }

    override fun onError(e: BeldeTroException) {
        AppLogger.log("Tagg", "Audio modes e-> ${e.message}")
    }
}

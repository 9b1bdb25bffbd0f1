/*
 * Passes the result code of an SMS-sent broadcast to one listener held in the companion object.
 * The listener must be registered first. A broadcast that arrives while none is set is dropped,
 * because each branch uses a safe call.
 */
package com.app.nobrokerhood.features.sendsms

import sim.SmsSentListener

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager

class SentSmsBroadcastReceiver : BroadcastReceiver() {
    companion object{
        /**
         * Shared by all receiver instances. A later registration replaces the earlier one.
         */
        private var listener: SmsSentListener? = null

        fun registerListener(listener: SmsSentListener) {
            this.listener = listener
        }


    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Unknown result codes are reported as a generic failure
        when (resultCode) {
            // Success and every error go through the same callback, so the listener tells them
            // apart only by the code passed.
            Activity.RESULT_OK -> listener?.onSmsSentSucess(Activity.RESULT_OK)
            SmsManager.RESULT_ERROR_GENERIC_FAILURE -> listener?.onSmsSentSucess(SmsManager.RESULT_ERROR_GENERIC_FAILURE)
            SmsManager.RESULT_ERROR_NO_SERVICE -> listener?.onSmsSentSucess(SmsManager.RESULT_ERROR_NO_SERVICE)
            SmsManager.RESULT_ERROR_NULL_PDU -> listener?.onSmsSentSucess(SmsManager.RESULT_ERROR_NULL_PDU)
            SmsManager.RESULT_ERROR_RADIO_OFF -> listener?.onSmsSentSucess(SmsManager.RESULT_ERROR_RADIO_OFF)
            else -> listener?.onSmsSentSucess(SmsManager.RESULT_ERROR_GENERIC_FAILURE)
        }
    }
}

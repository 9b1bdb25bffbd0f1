package com.taltefen.utils

import app.util.ApiRequest
import app.util.ApiUrls
import com.android.volley.VolleyError
import com.google.gson.Gson
import feedback.FeedbackRequest
import network.ResponseListener
import org.json.JSONObject
import util.AppLogger

/**
 * Call helpers of the audio-call screens: the caller's rating of a call and the reasons picked go
 * to the server's feedback endpoint.
 */
object VoipUtil {

    /** Posts the call feedback as JSON; nothing is sent for null, failures are only logged. */
    @JvmStatic
    fun writeFeedbackToApi(feedback: FeedbackRequest?) {
        feedback ?: return
        try {
            val listener = object : ResponseListener<String> {
                override fun onSuccess(response: String?) {}

                override fun onError(error: VolleyError?) {
                    AppLogger.e(error)
                }
            }
            ApiRequest(ApiUrls.SUBMIT_FEEDBACK, null, 1 /* POST */, listener, String::class.java)
                .executeJson(JSONObject(Gson().toJson(feedback)))
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }
}

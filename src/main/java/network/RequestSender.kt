package network

import app.util.ApiRequest
import com.android.volley.VolleyError

/** Sends a request whose answer the caller does not need (fire and forget); failures go to the log only. */
object RequestSender {
    @JvmStatic
    fun <T> sendRequest(url: String, jsonRequest: Map<String, String>, requestType: Int, classOfT: Class<T>) {
        ApiRequest(url, jsonRequest, requestType, object : ResponseListener<T> {
            override fun onSuccess(response: T) {}

            override fun onError(error: VolleyError?) {
                android.util.Log.w("RequestSender", "request to $url failed: ${error?.message}")
            }
        }, classOfT).execute()
    }
}

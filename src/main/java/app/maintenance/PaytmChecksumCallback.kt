/*
 * Bridges a ResponseListener to an RxJava SingleEmitter, forwarding errors and casting successful
 * responses unchecked to T.
 */
package app.maintenance

import io.reactivex.SingleEmitter
import network.ResponseListener

import com.android.volley.VolleyError

class PaytmChecksumCallback<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
    override fun onError(volleyError: VolleyError?) {
        if (volleyError != null && !emitter.isDisposed) emitter.onError(volleyError)
    }

    override fun onSuccess(response: Any?) {
        // A null response is reported as an error.
        if (response != null) {
            @Suppress("UNCHECKED_CAST")
            if (!emitter.isDisposed) emitter.onSuccess((response as T)!!)
        } else if (!emitter.isDisposed) {
            // Unlike the BillPaymentApi callbacks, a null success here fails the Single instead of
            // being dropped.
            emitter.onError(NullPointerException("Empty checksum response"))
        }
    }
}

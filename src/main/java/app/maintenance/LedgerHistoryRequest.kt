/*
 * Fetches one page of an apartment's ledger history as an RxJava Single. It encodes the filters
 * into a GET URL and connects ApiRequest's callbacks to the Single's emitter. Unlike the generic
 * listeners in RequestFactory, a null response here fails the Single rather than leaving it
 * waiting.
 */
package app.maintenance

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import network.ResponseListener
import app.util.ApiRequest
import app.util.ApiUrls
import util.AppHelper
import com.android.volley.VolleyError
import com.app.nobrokerhood.models.ErpLedgerResponse

/**
 * Request class for fetching the ERP ledger history
 */
class LedgerHistoryRequest : RequestFactory() {
    
    /**
     * Fetch ledger history for an apartment
     */
    fun getLedgerHistory(
        apartmentId: String,
        startDate: String,
        endDate: String,
        page: Int,
        pageSize: Int
    ): Single<ErpLedgerResponse> {
        // Every value is stored as a string for the query, so page = 2 and pageSize = 20 become
        // page=2 and size=20; note that the key is size, not pageSize.
        val params = mutableMapOf<String, String>()
        params["apartmentId"] = apartmentId
        params["startDate"] = startDate
        params["endDate"] = endDate
        params["page"] = page.toString()
        params["size"] = pageSize.toString()
        
        val url: String = ApiUrls.URL_LEDGER_HISTORY
        // If buildUrl returns null, the !! throws synchronously from getLedgerHistory before any
        // Single exists, so subscribers' error handlers never see it. The subscriber below gets
        // null params because the filters are already in the URL.
        val fullUrl = AppHelper.buildUrl(url, params)!!
        return Single.create(LedgerSubscriber(fullUrl, null, RequestType.GetMethod))
    }
    
    /**
     * Subscriber for ledger API calls
     */
    private class LedgerSubscriber(
        private val url: String,
        private val params: Map<String, String>?,
        private val method: RequestType
    ) : SingleOnSubscribe<ErpLedgerResponse> {
        override fun subscribe(emitter: SingleEmitter<ErpLedgerResponse>) {
            // A new ApiRequest is built on every subscription, so resubscribing or retrying
            // repeats the network call, each time with ErpLedgerResponse as the expected class.
            ApiRequest(url, params, method.code, LedgerListener(emitter), ErpLedgerResponse::class.java).execute()
        }
        
        private class LedgerListener(private val emitter: SingleEmitter<ErpLedgerResponse>) : ResponseListener<Any?> {
            override fun onSuccess(response: Any?) {
                // A null response is reported as an error; a disposed emitter means nothing is
                // emitted.
                if (response == null) {
                    if (!emitter.isDisposed) {
                        emitter.onError(NullPointerException("Empty ledger response"))
                    }
                    return
                }
                response?.let {
                    if (!emitter.isDisposed) {
                        @Suppress("UNCHECKED_CAST")
                        emitter.onSuccess(it as ErpLedgerResponse)
                    }
                }
            }
            
            /**
             * A null error is ignored, so this callback leaves the Single waiting.
             */
            override fun onError(error: VolleyError?) {
                error?.let {
                    if (!emitter.isDisposed) {
                        emitter.onError(it)
                    }
                }
            }
        }
    }
}

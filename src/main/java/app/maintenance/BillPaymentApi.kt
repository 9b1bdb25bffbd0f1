/*
 * Builds RxJava Single requests for bill, code-verification and payment endpoints. Each public
 * method puts its arguments into an insertion-ordered map or a formatted URL and returns
 * Single.create around a subscriber, so nothing is sent until someone subscribes. On subscription,
 * the nested subscribers build an ApiRequest with a fixed response class and a callback holding
 * the emitter, then execute it. The callback later forwards the VolleyError or the cast response
 * to that emitter, unless it has been disposed. BillPaymentApi declares no fields, and every call
 * builds its own map and Single.
 */
package app.maintenance

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import network.ResponseListener

import android.net.Uri

import app.util.ApiRequest
import app.util.ApiUrls
import app.util.DoorUtilities

import com.android.volley.VolleyError
import com.app.nobrokerhood.models.CheckAbConfigResponse
import com.app.nobrokerhood.models.ChecksumResponse
import com.app.nobrokerhood.models.GenerateBillResponse
import com.app.nobrokerhood.models.PaymentGatewayListResponse
import com.app.nobrokerhood.models.PaytmPaymentStatusUpdateResponse
import com.app.nobrokerhood.models.PrepaidBillsResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.TransactionDetailsResponse
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse
import com.app.nobrokerhood.models.VerifyLatestAbCodeResponse
import com.app.nobrokerhood.models.VerifyOldAbCodeResponse

/**
 * Declares no fields of its own, so each method's map, URL and Single are created fresh on every
 * call.
 */
class BillPaymentApi : RequestFactory() {

    /**
     * Nullable dgAbCode and mciId are sent as empty strings rather than left out, so all seven
     * keys are always present; unlike the other methods, the returned Single has a non-null
     * response type.
     */
    fun verifyOldAbCodeWithMci(
        apartmentId: String,
        societyId: String,
        abCode: String,
        dgAbCode: String?,
        billType: String,
        comKey: String,
        mciId: String?
    ): Single<VerifyOldAbCodeResponse> {
        // LinkedHashMap keeps insertion order, so parameters reach ApiRequest in exactly the order
        // they are put here; the other methods rely on the same property.
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["nb_society_id"] = societyId
        headerParams["apartmentId"] = apartmentId
        headerParams["abc_code"] = abCode
        headerParams["dg_abc_code"] = dgAbCode.orEmpty()
        headerParams["bill_type"] = billType
        headerParams["com_key"] = comKey
        headerParams["mci_id"] = mciId.orEmpty()

        // Single.create defers the work: no request runs until subscription, and each further
        // subscriber to the same Single triggers another request.
        return Single.create<VerifyOldAbCodeResponse>(
            VerifyOldAbCodeWithMciSubscriber(
                ApiUrls.URL_VERIFY_AB_CODE_PAYMENT,
                headerParams,
                RequestType.PostMethod
            )
        )
    }

    /**
     * T only types the emitter, while the class given to ApiRequest is fixed to
     * VerifyOldAbCodeResponse, so T has to match that class for the emitted value to be usable as
     * T downstream; the Any bound keeps T non-nullable.
     */
    class VerifyOldAbCodeWithMciSubscriber<T : Any>(
        private val url: String,
        private val params: Map<String, String>,
        private val requestType: RequestType
    ) : SingleOnSubscribe<T> {

        /**
         * Runs once per subscription on the subscribing thread and returns at once; the Single
         * completes only when the callback later calls the emitter.
         */
        override fun subscribe(it: SingleEmitter<T>) {
            val request = ApiRequest(
                url,
                params,
                requestType.code,
                VerifyOldAbCodeWithMciCallback(it),
                VerifyOldAbCodeResponse::class.java
            )
            // Disposing the Single does not stop this request; it only makes the callback skip the
            // emitter when the result arrives.
            request.execute()
        }

        /**
         * Adapts the listener's two outcomes to the emitter: an error passes through unchanged as
         * a VolleyError, and a success is cast to T.
         */
        class VerifyOldAbCodeWithMciCallback<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {

            override fun onError(volleyError: VolleyError?) {
                // A null error is ignored, and nothing is forwarded after disposal, because
                // onError on a disposed emitter would otherwise reach RxJava's global error
                // handler.
                if (volleyError != null && !emitter.isDisposed) emitter.onError(volleyError)
            }

            override fun onSuccess(response: Any?) {
                // A null response, or one arriving after disposal, is dropped, so nothing is
                // emitted for it.
                if (response != null && !emitter.isDisposed) {
                    // T is erased at runtime, so this cast never throws here; a response of an
                    // unexpected type would fail only where downstream code uses it as T.
                    @Suppress("UNCHECKED_CAST")
                    emitter.onSuccess((response as T)!!)
                }
            }
        }
    }

    /**
     * Sends four non-null values; unlike the code-verification calls, it carries bill_cnfg_id and
     * no code or com_key entries.
     */
    fun checkAbConfig(
        apartmentId: String,
        societyId: String,
        billConfigId: String,
        billType: String
    ): Single<CheckAbConfigResponse?> {
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["nb_society_id"] = societyId
        headerParams["apartmentId"] = apartmentId
        headerParams["bill_cnfg_id"] = billConfigId
        headerParams["bill_type"] = billType
        // Declared with a nullable response type, though the callback never emits null, since it
        // drops null responses.
        return Single.create<CheckAbConfigResponse?>(
            CheckAbConfigSubscriber(
                ApiUrls.URL_CHECK_AB_CONFIG,
                headerParams,
                RequestType.PostMethod
            )
        )
    }

    /**
     * Same flow as VerifyOldAbCodeWithMciSubscriber, but T has no bound and ApiRequest is told to
     * produce CheckAbConfigResponse.
     */
    class CheckAbConfigSubscriber<T>(
        private val url: String,
        private val params: Map<String, String>,
        private val requestType: RequestType
    ) : SingleOnSubscribe<T> {
        override fun subscribe(it: SingleEmitter<T>) {
            val request = ApiRequest(
                url,
                params,
                requestType.code,
                CheckAbConfigCallback<T>(it),
                CheckAbConfigResponse::class.java
            )
            // The emitter completes only through CheckAbConfigCallback; disposal just stops that
            // callback from forwarding.
            request.execute()
        }

        class CheckAbConfigCallback<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onError(volleyError: VolleyError?) {
                if (volleyError != null && !emitter.isDisposed) emitter.onError(volleyError)
            }

            override fun onSuccess(response: Any?) {
                // Null or post-disposal responses are dropped, leaving the Single without a value
                // for that request.
                if (response != null && !emitter.isDisposed) {
                    @Suppress("UNCHECKED_CAST")
                    emitter.onSuccess((response as T)!!)
                }
            }
        }
    }

    /**
     * Posts both the current and the old code pairs, with every nullable code sent as an empty
     * string, plus a flag derived from oldAbCode.
     */
    fun generateBill(
        apartmentId: String,
        societyId: String,
        abCode: String,
        dgAbCode: String?,
        oldAbCode: String?,
        oldDgAbCode: String?,
        billType: String,
        comKey: String
    ): Single<GenerateBillResponse?> {
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["nb_society_id"] = societyId
        headerParams["apartmentId"] = apartmentId
        headerParams["abc_code"] = abCode
        headerParams["dg_abc_code"] = dgAbCode.orEmpty()
        headerParams["old_abc_code"] = oldAbCode.orEmpty()
        headerParams["old_dg_abc_code"] = oldDgAbCode.orEmpty()
        // Example: an oldAbCode of null or "" gives old_abc_check "0" with old_abc_code "", while
        // "A1" gives "1"; oldDgAbCode never affects the flag.
        headerParams["old_abc_check"] = if (!oldAbCode.isNullOrEmpty()) "1" else "0"
        headerParams["bill_type"] = billType
        headerParams["com_key"] = comKey
        return Single.create<GenerateBillResponse?>(
            GenerateBillSubscriber(
                ApiUrls.URL_GENERATE_BILL,
                headerParams,
                RequestType.PostMethod
            )
        )
    }

    /**
     * Same flow as the other subscribers, with ApiRequest fixed to GenerateBillResponse regardless
     * of T.
     */
    class GenerateBillSubscriber<T>(
        private val url: String,
        private val params: Map<String, String>,
        private val requestType: RequestType
    ) : SingleOnSubscribe<T> {
        override fun subscribe(it: SingleEmitter<T>) {
            val request = ApiRequest(
                url,
                params,
                requestType.code,
                GenerateBillCallback<T>(it),
                GenerateBillResponse::class.java
            )
            request.execute()
        }

        class GenerateBillCallback<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onError(volleyError: VolleyError?) {
                if (volleyError != null && !emitter.isDisposed) emitter.onError(volleyError)
            }

            override fun onSuccess(response: Any?) {
                // As in the other callbacks, a null or late response is dropped and the cast to T
                // is unchecked.
                if (response != null && !emitter.isDisposed) {
                    @Suppress("UNCHECKED_CAST")
                    emitter.onSuccess((response as T)!!)
                }
            }
        }
    }

    /**
     * Sends only two keys, spelled society_id and apartment_id, unlike the nb_society_id and
     * apartmentId pair used by the bill and code calls.
     */
    fun getPrepaidBills(
        apartmentId: String,
        societyId: String
    ): Single<PrepaidBillsResponse?> {
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["society_id"] = societyId
        headerParams["apartment_id"] = apartmentId
        return Single.create<PrepaidBillsResponse?>(
            PrepaidBillsSubscriber(
                ApiUrls.URL_PREPAID_BILLS,
                headerParams,
                RequestType.PostMethod
            )
        )
    }

    /**
     * Fixes the response class to PrepaidBillsResponse; like the others, it builds and executes a
     * new ApiRequest per subscription.
     */
    class PrepaidBillsSubscriber<T>(
        private val url: String,
        private val params: Map<String, String>,
        private val requestType: RequestType
    ) : SingleOnSubscribe<T> {
        override fun subscribe(it: SingleEmitter<T>) {
            val request = ApiRequest(
                url,
                params,
                requestType.code,
                PrepaidBillsCallback<T>(it),
                PrepaidBillsResponse::class.java
            )
            request.execute()
        }

        class PrepaidBillsCallback<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onError(volleyError: VolleyError?) {
                if (volleyError != null && !emitter.isDisposed) emitter.onError(volleyError)
            }

            override fun onSuccess(response: Any?) {
                if (response != null && !emitter.isDisposed) {
                    @Suppress("UNCHECKED_CAST")
                    emitter.onSuccess((response as T)!!)
                }
            }
        }
    }

    /**
     * A GET request whose ids travel inside the URL, so the request params are null.
     */
    fun getPaytmPaymentStatus(orderId: String, societyId: String): Single<PaytmPaymentStatusUpdateResponse?> {
        // String.format fills the placeholders in argument order, societyId before orderId, so
        // swapping the arguments puts each id in the other's position.
        val url = String.format(ApiUrls.HDFC_PAYMENT_STATUS, societyId, orderId)
        // The !! throws NullPointerException from this method itself if buildUrl returns null,
        // before any Single exists, so the caller gets a thrown exception, not an onError.
        return Single.create(
            PaytmPaymentStatusSubscriber(
                DoorUtilities.buildUrl(url, LinkedHashMap())!!, null, RequestType.GetMethod
            )
        )
    }

    /**
     * params is nullable because the GET calls in this class pass null and carry their data in the
     * URL.
     */
    class PaytmPaymentStatusSubscriber<T>(
        private val url: String,
        private val params: Map<String, String>?,
        private val requestType: RequestType
    ) : SingleOnSubscribe<T> {

        override fun subscribe(it: SingleEmitter<T>) {
            val request = ApiRequest(
                url,
                params,
                requestType.code,
                PaytmPaymentStatusCallback<T>(it),
                PaytmPaymentStatusUpdateResponse::class.java
            )
            request.execute()
        }

        class PaytmPaymentStatusCallback<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onError(volleyError: VolleyError?) {
                if (volleyError != null && !emitter.isDisposed) emitter.onError(volleyError)
            }

            override fun onSuccess(response: Any?) {
                // The disposal check sits inside the null check, but the outcome matches the other
                // callbacks: null or late responses are dropped.
                if (response != null) {
                    @Suppress("UNCHECKED_CAST")
                    if (!emitter.isDisposed) emitter.onSuccess((response as T)!!)
                }
            }
        }
    }


    fun getTransactionDetails(
        transactionId: String?,
        societyId: String?
    ): Single<TransactionDetailsResponse?> {
        // Both ids are nullable, and String.format renders a null argument as the text "null", so
        // a URL is still produced.
        val url = String.format(ApiUrls.MAINTENANCE_TRANSACTION_DETAILS, societyId, transactionId)
        // As in getPaytmPaymentStatus, a null from buildUrl throws here rather than through the
        // Single.
        return Single.create(
            TransactionDetailsSubscriber(
                DoorUtilities.buildUrl(url, LinkedHashMap())!!, null, RequestType.GetMethod
            )
        )
    }

    class TransactionDetailsSubscriber<T>(
        private val url: String,
        private val params: Map<String, String>?,
        private val requestType: RequestType
    ) : SingleOnSubscribe<T> {

        override fun subscribe(it: SingleEmitter<T>) {
            val request = ApiRequest(
                url,
                params,
                requestType.code,
                TransactionDetailsCallback<T>(it),
                TransactionDetailsResponse::class.java
            )
            request.execute()
        }

        class TransactionDetailsCallback<T>(private val emitter: SingleEmitter<T>) : ResponseListener<Any?> {
            override fun onError(volleyError: VolleyError?) {
                if (volleyError != null && !emitter.isDisposed) emitter.onError(volleyError)
            }

            override fun onSuccess(response: Any?) {
                // A non-null response is cast unchecked to T and emitted only while the subscriber
                // is still attached.
                if (response != null) {
                    @Suppress("UNCHECKED_CAST")
                    if (!emitter.isDisposed) emitter.onSuccess((response as T)!!)
                }
            }
        }
    }

    fun getPaytmChecksum(
        apartmentId: String,
        societyId: String,
        identifier: String,
        rechargeAmount: String,
        utilityServiceProvider: String,
        billHeadType: String?,
        mciId: String?
    ): Single<ChecksumResponse?> {
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["apartmentId"] = apartmentId
        headerParams["societyId"] = societyId
        headerParams["identifier"] = identifier
        headerParams["rechargeAmount"] = rechargeAmount
        // rechargeType and utilityType are fixed constants, not caller input, so every request
        // from this method sends PREPAID and ELECTRICITY_METER.
        headerParams["rechargeType"] = "PREPAID"
        headerParams["utilityServiceProvider"] = utilityServiceProvider
        headerParams["utilityType"] = "ELECTRICITY_METER"
        headerParams["mci_id"] = mciId.orEmpty()
        // A null mciId is still sent, as an empty value, whereas a null billHeadType leaves its
        // key out, giving eight or nine entries.
        if (billHeadType != null) {
            headerParams["billHeadType"] = billHeadType
        }
        // Sent as a GET: the whole map goes to DoorUtilities.buildUrl rather than to the request,
        // whose params are null; a null result from buildUrl throws here.
        return Single.create(
            PaytmChecksumSubscriber(
                DoorUtilities.buildUrl(ApiUrls.URL_PAY_TM_CHECKSUM, headerParams)!!, null, RequestType.GetMethod
            )
        )
    }

    /**
     * Builds the same eight or nine key map as getPaytmChecksum, but posts it as request params to
     * a fixed URL instead of folding it into a GET URL.
     */
    fun initiateUpiPayment(
        apartmentId: String,
        societyId: String,
        identifier: String,
        rechargeAmount: String,
        utilityServiceProvider: String,
        billHeadType: String?,
        mciId: String?
    ): Single<UpiPaymentInitiateResponse?> {
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["apartmentId"] = apartmentId
        headerParams["societyId"] = societyId
        headerParams["identifier"] = identifier
        headerParams["rechargeAmount"] = rechargeAmount
        headerParams["rechargeType"] = "PREPAID"
        headerParams["utilityServiceProvider"] = utilityServiceProvider
        headerParams["utilityType"] = "ELECTRICITY_METER"
        headerParams["mci_id"] = mciId.orEmpty()
        if (billHeadType != null) {
            headerParams["billHeadType"] = billHeadType
        }
        return Single.create<UpiPaymentInitiateResponse?>(
                UpiPaymentInitiateSubscriber(
                        ApiUrls.URL_UPI_PAYMENT_INITIATE,
                        headerParams,
                        RequestType.PostMethod
                )
        )
    }

    fun getPaymentGatewayList(
        societyId: String,
        identifier: String,
        transactionAmount: String
    ): Single<PaymentGatewayListResponse?> {
        // Uri.Builder encodes each part: for societyId "S1", identifier "I1" and transactionAmount
        // "250.00", it appends /S1 and then
        // ?identifier=I1&isAppSupportNBPay=true&transactionAmount=250.00.
        val urlBuilder: Uri.Builder = Uri.parse(ApiUrls.URL_PAYMENT_GATEWAY_LIST).buildUpon()
        urlBuilder.appendPath(societyId)
        urlBuilder.appendQueryParameter("identifier", identifier)
        urlBuilder.appendQueryParameter("isAppSupportNBPay", "true")
        urlBuilder.appendQueryParameter("transactionAmount", transactionAmount)
        val url: String = urlBuilder.toString()
        // An empty map is passed to buildUrl, so the query built above is the only one added here;
        // a null result throws before the Single is created.
        return Single.create(
            PaymentGatewayListSubscriber(
                DoorUtilities.buildUrl(url, LinkedHashMap())!!, null, RequestType.GetMethod
            )
        )
    }


    fun initiateRazorPayPayment(
        apartmentId: String,
        societyId: String,
        identifier: String,
        rechargeAmount: String,
        utilityServiceProvider: String,
        initiateApi: String,
        isMaintenance: Boolean,
        billHeadType: String?,
        mciId: String?
    ): Single<RazorPayInitiateResponse?> {
        // A non-blank initiate path from the server takes precedence over the fixed endpoints
        val url = if (initiateApi.isNotBlank() && initiateApi.isNotEmpty()) {
            // Example: an initiateApi of "pay/start" yields BASE_URL + "pay/start" with no
            // separator added, so the path must fit how BASE_URL ends; isMaintenance is then
            // ignored.
            ApiUrls.BASE_URL + initiateApi
        } else {
            // With an initiateApi of "" or "   ", the flag picks the endpoint: true gives
            // RAZORPAY_INITIATE_URL, and false gives RAZORPAY_INITIATE_DEFAULT_URL.
            if (isMaintenance) ApiUrls.RAZORPAY_INITIATE_URL else ApiUrls.RAZORPAY_INITIATE_DEFAULT_URL
        }
        // Same body as initiateUpiPayment and getPaytmChecksum, so the three payment calls differ
        // only in URL and HTTP method.
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["apartmentId"] = apartmentId
        headerParams["societyId"] = societyId
        headerParams["identifier"] = identifier
        headerParams["rechargeAmount"] = rechargeAmount
        headerParams["rechargeType"] = "PREPAID"
        headerParams["utilityServiceProvider"] = utilityServiceProvider
        headerParams["utilityType"] = "ELECTRICITY_METER"
        headerParams["mci_id"] = mciId.orEmpty()
        if (billHeadType != null) {
            headerParams["billHeadType"] = billHeadType
        }
        return Single.create<RazorPayInitiateResponse?>(
                RazorPayInitiateSubscriber(
                        url!!,
                        headerParams,
                        RequestType.PostMethod
                )
        )
    }

    /**
     * Each argument may be null and is then sent as an empty string, so all four keys are always
     * present; the Status key is capitalised and sent exactly as written.
     */
    fun updateUpiPaymentStatus(
            txnId: String?,
            txnRef: String?,
            status: String?,
            responseCode: String?
    ): Single<PaytmPaymentStatusUpdateResponse?> {
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["txnId"] = txnId.orEmpty()
        headerParams["txnRef"] = txnRef.orEmpty()
        headerParams["Status"] = status.orEmpty()
        headerParams["responseCode"] = responseCode.orEmpty()
        return Single.create<PaytmPaymentStatusUpdateResponse?>(
                UpiPaymentStatusSubscriber(
                        ApiUrls.UPI_PAYMENT_STATUS,
                        headerParams,
                        RequestType.PostMethod
                )
        )
    }

    /**
     * Posts the same keys as generateBill except old_abc_check, so the old codes are sent without
     * the derived flag.
     */
    fun verifyLatestAbCode(
        apartmentId: String,
        societyId: String,
        abCode: String,
        dgAbCode: String?,
        oldAbCode: String?,
        oldDgAbCode: String?,
        billType: String,
        comKey: String
    ): Single<VerifyLatestAbCodeResponse?> {
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["nb_society_id"] = societyId
        headerParams["apartmentId"] = apartmentId
        headerParams["abc_code"] = abCode
        headerParams["dg_abc_code"] = dgAbCode.orEmpty()
        headerParams["old_abc_code"] = oldAbCode.orEmpty()
        headerParams["old_dg_abc_code"] = oldDgAbCode.orEmpty()
        headerParams["bill_type"] = billType
        headerParams["com_key"] = comKey
        return Single.create<VerifyLatestAbCodeResponse?>(
                VerifyLatestAbCodeSubscriber(
                        ApiUrls.URL_VERIFY_LATEST_AB_CODE,
                        headerParams,
                        RequestType.PostMethod
                )
        )
    }

    /**
     * Like verifyOldAbCodeWithMci without the mci_id key, posted to URL_VERIFY_OLD_AB_CODE, and
     * typed with a nullable response.
     */
    fun verifyOldAbCode(
        apartmentId: String,
        societyId: String,
        abCode: String,
        dgAbCode: String?,
        billType: String,
        comKey: String
    ): Single<VerifyOldAbCodeResponse?> {
        val headerParams: MutableMap<String, String> = LinkedHashMap()
        headerParams["nb_society_id"] = societyId
        headerParams["apartmentId"] = apartmentId
        headerParams["abc_code"] = abCode
        headerParams["dg_abc_code"] = dgAbCode.orEmpty()
        headerParams["bill_type"] = billType
        headerParams["com_key"] = comKey
        return Single.create<VerifyOldAbCodeResponse?>(
                VerifyOldAbCodeSubscriber(
                        ApiUrls.URL_VERIFY_OLD_AB_CODE,
                        headerParams,
                        RequestType.PostMethod
                )
        )
    }

}

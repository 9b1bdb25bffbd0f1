/*
 * Wraps each bill payment request as an RxJava SingleOnSubscribe, so nothing is sent until a
 * Single built from it is subscribed, and each new subscription sends the request again. The
 * abstract base holds the address, parameters, request type and response class; the seven
 * subclasses differ only in the response class they pass up. T is the type the Single emits and is
 * left to the caller.
 */
package app.maintenance

import app.util.ApiRequest
import com.app.nobrokerhood.models.ChecksumResponse
import com.app.nobrokerhood.models.PaymentGatewayListResponse
import com.app.nobrokerhood.models.PaytmPaymentStatusUpdateResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse
import com.app.nobrokerhood.models.VerifyLatestAbCodeResponse
import com.app.nobrokerhood.models.VerifyOldAbCodeResponse
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The payment subscribers of BillPaymentApi: each sends one request per subscribe, parses the
 * body as its response type and hands the result to the emitter through PaytmChecksumCallback.
 * A null params map sends no body parameters (the GET calls carry them in the URL).
 */
abstract class BillPaymentSubscriber<T, R>(
    private val url: String,
    private val params: Map<String, String>?,
    private val requestType: RequestFactory.RequestType,
    private val responseType: Class<R>
) : SingleOnSubscribe<T> {
    /**
     * Runs once per subscription. The request type goes to ApiRequest as its code value, and the
     * emitter is wrapped so the callback can complete the Single.
     */
    override fun subscribe(emitter: SingleEmitter<T>) {
        // execute() starts the request here, inside subscribe.
        ApiRequest(url, params, requestType.code, PaytmChecksumCallback(emitter), responseType).execute()
    }
}

/**
 * Only the parsed response class is fixed here, as ChecksumResponse; the address, parameters and
 * request type still come from the caller.
 */
class PaytmChecksumSubscriber<T>(url: String, params: Map<String, String>?, requestType: RequestFactory.RequestType) :
    BillPaymentSubscriber<T, ChecksumResponse>(url, params, requestType, ChecksumResponse::class.java)

class UpiPaymentInitiateSubscriber<T>(url: String, params: Map<String, String>?, requestType: RequestFactory.RequestType) :
    BillPaymentSubscriber<T, UpiPaymentInitiateResponse>(url, params, requestType, UpiPaymentInitiateResponse::class.java)

class PaymentGatewayListSubscriber<T>(url: String, params: Map<String, String>?, requestType: RequestFactory.RequestType) :
    BillPaymentSubscriber<T, PaymentGatewayListResponse>(url, params, requestType, PaymentGatewayListResponse::class.java)

class RazorPayInitiateSubscriber<T>(url: String, params: Map<String, String>?, requestType: RequestFactory.RequestType) :
    BillPaymentSubscriber<T, RazorPayInitiateResponse>(url, params, requestType, RazorPayInitiateResponse::class.java)

/**
 * The status answer is parsed as PaytmPaymentStatusUpdateResponse.
 */
class UpiPaymentStatusSubscriber<T>(url: String, params: Map<String, String>?, requestType: RequestFactory.RequestType) :
    BillPaymentSubscriber<T, PaytmPaymentStatusUpdateResponse>(url, params, requestType, PaytmPaymentStatusUpdateResponse::class.java)

/**
 * The latest-code check and the old-code check below differ only in the response class they parse
 * into.
 */
class VerifyLatestAbCodeSubscriber<T>(url: String, params: Map<String, String>?, requestType: RequestFactory.RequestType) :
    BillPaymentSubscriber<T, VerifyLatestAbCodeResponse>(url, params, requestType, VerifyLatestAbCodeResponse::class.java)

class VerifyOldAbCodeSubscriber<T>(url: String, params: Map<String, String>?, requestType: RequestFactory.RequestType) :
    BillPaymentSubscriber<T, VerifyOldAbCodeResponse>(url, params, requestType, VerifyOldAbCodeResponse::class.java)

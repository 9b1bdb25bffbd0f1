/*
 * Sends the payment network calls for one PaymentGatewayView and turns each reply into one
 * callback on it. Each fetch builds a string map of parameters and hands it to ApiRequest with a
 * listener and a response class. The listener checks for null and for the sts field before passing
 * data on. Bill types and gateways are GET requests whose map also goes into the URL, while
 * initiation is a POST whose body is the map written as JSON. Errors and non-success statuses go
 * to showSuccess for bill types and to showFailure for the other calls, with a null message when
 * there is none.
 */
package app.payment

import android.text.TextUtils
import network.ResponseListener
import app.payment.view.PaymentGatewayView
import app.util.ApiRequest
import app.util.ApiUrls
import app.util.DoorUtilities
import com.android.volley.VolleyError
import com.app.nobrokerhood.models.AdvancePayGatewaysRes
import com.app.nobrokerhood.models.BillTypeRes
import com.app.nobrokerhood.models.ChecksumResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale
import kotlin.reflect.KClass

class PaymentApi(val presenter: PaymentGatewayView) {

    fun fetchBillTypes(societyId: String, apartmentId: String) {
        val listener = object : ResponseListener<BillTypeRes> {
            override fun onError(error: VolleyError) {
                // A network error passes a null message, which the presenter handles as a reset
                // without a toast.
                presenter.showSuccess(null)
            }

            override fun onSuccess(t: BillTypeRes?) {
                if (t == null) {
                    presenter.showSuccess(null)
                    return
                }
                // A non-success status shows the message and stops, so the bill list
                // is not shown.
                if (t.sts != 1) {
                    presenter.showSuccess(t.msg)
                    return
                }
                presenter.showBills(t.data)
            }
        }
        val params = HashMap<String, String>()
        params["societyId"] = societyId
        params["apartmentId"] = apartmentId
        // The same map is both encoded into the URL by buildUrl and passed to ApiRequest as its
        // params.
        val url = DoorUtilities.buildUrl(ApiUrls.BILL_TYPE_URL, params)
        ApiRequest(
            url,
            params,
            0 /* GET */,
            listener,
            BillTypeRes::class.java
        ).execute()
    }

    fun fetchPaymentGateways(societyId: String, transactionAmount: String) {
        val listener = object : ResponseListener<AdvancePayGatewaysRes> {
            override fun onError(error: VolleyError) {
                presenter.showFailure(null)
            }

            override fun onSuccess(t: AdvancePayGatewaysRes?) {
                // A reply without a data block fails with no message, before sts is checked.
                if (t == null || t.data == null) {
                    presenter.showFailure(null)
                    return
                }
                // Same as the bill fetch: the message shows and the gateway list
                // is not shown.
                if (t.sts != 1) {
                    presenter.showFailure(t.msg)
                    return
                }
                presenter.showPaymentModes(t.data.paymentGateways)
            }
        }
        val params = HashMap<String, String>()
        params["identifier"] = "advance_payment"
        params["isAppSupportNBPay"] = "true"
        params["transactionAmount"] = transactionAmount
        // The society id is appended straight onto the end of the gateways URL rather than sent as
        // a parameter.
        val url = DoorUtilities.buildUrl(ApiUrls.ADVANCE_PAY_GATEWAYS_URL + societyId, params)
        ApiRequest(url, params, 0 /* GET */, listener, AdvancePayGatewaysRes::class.java).execute()

    }

    /**
     * ApiRequest parses the reply into clazz, but the listener casts it by paymentMode, so the two
     * must agree, or the cast throws ClassCastException. For example, "paytm" needs
     * ChecksumResponse and any unlisted mode needs RazorPayInitiateResponse.
     */
    fun <T : Any> initiatePayment(
        societyId: String, apartmentId: String, amount: String, billType: String,
        cnfgId: String, configKey: String, paymentMode: String, initiateApi: String,
        clazz: KClass<T>
    ) {
        val listener = object : ResponseListener<T> {
            override fun onError(error: VolleyError) {
                presenter.showFailure(null)
            }

            override fun onSuccess(t: T?) {
                if (t == null) {
                    presenter.showFailure(null)
                    return
                }
                // Uppercasing with Locale.ROOT lets "upi" and "Upi" both match "UPI"; any mode not
                // listed is sent to the RazorPay callback with the flag set to true.
                when (paymentMode.uppercase(Locale.ROOT)) {
                    "RAZORPAY" -> presenter.onRazorPayInitiated(t as RazorPayInitiateResponse, false)
                    "PAYTM" -> presenter.onChecksumReceived(t as ChecksumResponse)
                    "UPI" -> presenter.onUpiInitiated(t as UpiPaymentInitiateResponse)
                    else -> presenter.onRazorPayInitiated(t as RazorPayInitiateResponse, true)
                }
            }
        }

        val params = HashMap<String, String>()
        params["societyId"] = societyId
        params["apartmentId"] = apartmentId
        params["billType"] = billType
        params["cnfg_id"] = cnfgId
        params["amount"] = amount
        params["config_key"] = configKey
        // TextUtils.isEmpty is true for null or "", so only a non-empty initiateApi is used, as a
        // path appended to BASE_URL.
        val url = if (!TextUtils.isEmpty(initiateApi)) ApiUrls.BASE_URL + initiateApi else ApiUrls.PAYMENT_INITIATE_URL
        // The params argument is null here, so the map reaches the server only as the JSON body.
        ApiRequest(
            url, null, 1 /* POST */,
            listener, clazz.java
        ).executeJson(JSONObject(GsonBuilder().serializeNulls().create().toJson(params)))
    }
}

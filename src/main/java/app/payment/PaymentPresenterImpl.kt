/*
 * Holds the state of one bill-payment screen and drives it through PaymentApi, which reports back
 * into this class as its PaymentGatewayView. Society and apartment ids arrive through
 * showPaymentResult, and amount and bill type arrive through setAmount and showBillType; these
 * fields feed every request. onPayClicked fetches bill types, clearBills fetches gateways for the
 * current amount, and showRedirect starts initiation for the chosen mode. The matching callback
 * then hides progress and hands the response to the router. The view is optional: refresh detaches
 * it and every view call is null-safe.
 */
package app.payment

import app.payment.view.BillPaymentView
import app.payment.view.PaymentGatewayView
import app.payment.view.PaymentModeView
import app.payment.view.PaymentRouter
import com.app.nobrokerhood.models.BillType
import com.app.nobrokerhood.models.ChecksumResponse
import com.app.nobrokerhood.models.PaymentGatewayListResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse
import java.util.Locale
import kotlin.reflect.KClass

class PaymentPresenterImpl(private val router: PaymentRouter, private var view: PaymentModeView?) :
    BillPaymentView, PaymentGatewayView {

    private val api = PaymentApi(this)

    private var societyId: String? = null
    private var apartmentId: String? = null

    private var amount = 0.0
    private var billType: BillType? = null

    /**
     * A null or empty message resets the view, and any other message shows as a toast; onRetry
     * follows in both cases.
     */
    private fun showPaymentError(msg: String?) {
        if (msg.isNullOrEmpty()) {
            view?.resetState()
        } else {
            view?.showToast(msg)
        }
        view?.onRetry()
    }

    private fun updatePayButton() {
        // Enabled only with a bill type and an amount of at least 1: 0.5 gives false and 1.0 gives
        // true.
        view?.setRefreshing(billType != null && amount >= 1)
    }

    override fun showPaymentModes(paymentGateways: List<PaymentGatewayListResponse.PaymentMode>) {
        view?.hideProgress()
        view?.showGatewayList(paymentGateways)
    }

    override fun clearBills() {
        view?.showProgress()
        // The gateway request goes out only once societyId is known; the amount is sent as a
        // Double string, so 250 becomes "250.0".
        societyId?.let {
            api.fetchPaymentGateways(societyId!!, amount.toString())
        }
    }

    override fun refresh() {
        // With the view cleared, later callbacks still reach the router but their view calls do
        // nothing.
        this.view = null
    }

    override fun setAmount(amount: Double) {
        this.amount = amount
        updatePayButton()
    }

    override fun showBillType(billType: BillType) {
        this.billType = billType
        updatePayButton()
    }

    override fun attachPaymentModeView(view: PaymentModeView) {
        this.view = view
    }

    override fun showBills(bills: List<BillType>) {
        view?.hideProgress()
        view?.showBillList(bills)
    }

    override fun onUpiInitiated(upiPaymentInitiateResponse: UpiPaymentInitiateResponse) {
        view?.hideProgress()
        // The router gets the amount in the same Double string form, such as "250.0".
        router.launchUpi(upiPaymentInitiateResponse, amount.toString())
    }

    override fun showPaymentResult(societyId: String, apartmentId: String) {
        this.societyId = societyId
        this.apartmentId = apartmentId
    }

    override fun getAmount(): Double = amount


    override fun showFailure(msg: String?) {
        view?.hideProgress()
        showPaymentError(msg)
    }

    /**
     * Success and failure from PaymentApi take the same path: hide progress, then the message or
     * reset, then retry.
     */
    override fun showSuccess(msg: String?) {
        view?.hideProgress()
        showPaymentError(msg)
    }

    override fun onPayClicked() {
        view?.showProgress()
        // Bill types are fetched only when both ids have been set through showPaymentResult.
        if (societyId != null && apartmentId != null) {
            api.fetchBillTypes(societyId!!, apartmentId!!)
        }
    }

    override fun onRazorPayInitiated(razorPayInitiateResponse: RazorPayInitiateResponse, sbi: Boolean) {
        view?.hideProgress()
        router.launchRazorPay(razorPayInitiateResponse, sbi)
    }

    /**
     * Requires societyId, apartmentId and billType to be set first; otherwise the !! throws
     * NullPointerException.
     */
    private fun <T : Any> requestInitiate(paymentMode: String, initiateApi: String, clazz: KClass<T>) {
        api.initiatePayment(
            societyId!!,
            apartmentId!!,
            amount.toString(),
            billType!!.billType,
            billType!!.cnfg_id,
            billType!!.config_key,
            paymentMode,
            initiateApi,
            clazz
        )
    }

    override fun showRedirect(paymentMode: String, initiateApi: String) {
        view?.showProgress()
        // Each mode picks the response class that PaymentApi's cast expects, and unlisted modes
        // use RazorPayInitiateResponse to match its else branch.
        when (paymentMode.uppercase(Locale.ROOT)) {
            "PAYTM" -> requestInitiate(paymentMode, initiateApi, ChecksumResponse::class)
            "RAZORPAY" -> requestInitiate(paymentMode, initiateApi, RazorPayInitiateResponse::class)
            "UPI" -> requestInitiate(paymentMode, initiateApi, UpiPaymentInitiateResponse::class)
            else -> requestInitiate(paymentMode, initiateApi, RazorPayInitiateResponse::class)
        }
    }

    override fun onChecksumReceived(checksumResponse: ChecksumResponse) {
        view?.hideProgress()
        router.launchPaytm(checksumResponse)
    }
}

/*
 * Runs a utility-recharge payment flow and pushes each result to a ReceiptView2 attached through
 * attachRechargeView. The flow checks the typed amount against optional limits, optionally
 * verifies a code, fetches the payment gateway list, starts a payment, and later looks up the
 * payment status or transaction details. Every repository call runs on the io scheduler, delivers
 * on the ui scheduler and is added to one CompositeDisposable, which reset clears. State is shared
 * between calls: fetchPaymentGateways sets gateway and webviewFlow, showRechargeReceipt reads
 * gateway, and pendingAmount is stored by showPaymentSummary and shown by the three status
 * methods. Until attachRechargeView is called, view is null, so every view call is skipped while
 * the requests still run.
 */
package app.payment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import app.documents.SchedulerProvider
import app.gateway.PaymentGateway
import app.maintenance.BillPaymentApi
import app.payment.view.ReceiptView2
import app.payment.view.RechargeView
import analytics.AnalyticsTracker
import app.util.ContextHolder
import com.app.nobrokerhood.models.ChecksumResponse
import com.app.nobrokerhood.models.PaymentGatewayListResponse
import com.app.nobrokerhood.models.PaytmPaymentStatusUpdateResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.TransactionDetailsResponse
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse
import com.app.nobrokerhood.models.VerifyOldAbCodeResponse

class RechargePaymentPresenter(
    private val payTmPayment: ContextHolder,
    private val trackingEvents: AnalyticsTracker
) : RechargeView {
    /**
     * The repository, the scheduler provider and the disposables are created here rather than
     * passed in, so each presenter owns its own instances.
     */
    private val rechargeRepository = BillPaymentApi()
    private val schedulerProvider = SchedulerProvider()
    private val disposables = CompositeDisposable()
    /**
     * Nullable so that reset can detach the screen; every use goes through a safe call, so
     * callbacks that arrive with no view attached update nothing.
     */
    private var view: ReceiptView2? = null
    /**
     * Holds the amount string exactly as typed once it has passed validation, and stays empty
     * until then.
     */
    private var pendingAmount = ""
    /**
     * Starts as PAY_TM and changes only when a gateway list response contains one of the three
     * recognised names.
     */
    private var gateway: PaymentGateway = PaymentGateway.PAY_TM

    /**
     * Set to true in fetchPaymentGateways when the chosen gateway's flow mode is "webview",
     * ignoring case; nothing in this class sets it back to false.
     */
    private var webviewFlow = false
    /**
     * Detaches the view and then clears the subscriptions. In RxJava, clear disposes the current
     * subscriptions but leaves the composite usable, so the presenter can take new requests after
     * a later attachRechargeView.
     */
    override fun reset() {
        view = null
        disposables.clear()
    }

    /**
     * Starts a UPI payment for the given account and amount. When the response status is 1, it
     * passes the amount, the server transaction id and the UPI id to the view.
     */
    override fun onRechargeSuccess(
        apartmentId: String,
        societyId: String,
        identifier: String,
        rechargeAmount: String,
        utilityServiceProvider: String,
        customerName: String?,
        customerPhoneNumber: String?
    ) {
        view?.showProgress()

        val onSuccess = Consumer { response: UpiPaymentInitiateResponse ->
            view?.hideProgress()
            when (response.sts) {
                1 -> view?.showPaymentDetails(
                    rechargeAmount,
                    response.data.transaction.id,
                    response.data.upiId
                )
                else -> {
                    // For any status other than 1, the server message is shown if there is one;
                    // otherwise the dialog is dismissed. The other response handlers in this class
                    // follow the same pattern.
                    val msg = response.msg
                    if (msg != null) {
                        view?.showMessage(msg)
                    } else {
                        view?.dismissDialog()
                    }
                }
            }
        }

        // The throwable is ignored; any failure only hides progress and dismisses the dialog.
        val onError = Consumer { _: Throwable ->
            view?.hideProgress()
            view?.dismissDialog()
        }

        val disposable = rechargeRepository.initiateUpiPayment(
            apartmentId,
            societyId,
            identifier,
            rechargeAmount,
            utilityServiceProvider,
            customerName,
            customerPhoneNumber
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        disposables.add(disposable)
    }

    /**
     * Checks the amount in this order: empty, zero, below the minimum, not a multiple, above the
     * maximum. The first check that fails shows its message and returns.
     */
    override fun showPaymentSummary(
        amount: String,
        amountMultipleOf: String?,
        maxAmount: String?,
        minAmount: String?,
        verifyAbCode: Boolean,
        societyId: String,
        identifier: String?,
        configKey: String?,
        serviceNumber: String?,
        customerId: String?,
        comKey: String?,
        billType: String?
    ) {
        if (amount.isEmpty()) {
            view?.showMessage("Please enter an amount")
            return
        }
        // Text that is not an integer becomes 0. For the amount, 0 is rejected below. For each
        // limit, 0 turns that check off, so a missing or non-numeric limit means no limit.
        val billAmount = amount.toIntOrNull() ?: 0
        val amountMultipleOfInt = amountMultipleOf?.toIntOrNull() ?: 0
        val maxAmountInt = maxAmount?.toIntOrNull() ?: 0
        val minAmountInt = minAmount?.toIntOrNull() ?: 0
        if (billAmount == 0) {
            view?.showMessage("Please enter valid amount")
            return
        }
        if (minAmountInt != 0 && billAmount < minAmountInt) {
            view?.showMessage("Amount should be greater than $minAmountInt rupees")
            return
        }
        // Worked example: amount "250" with amountMultipleOf "100" gives 250 rem 100 = 50, which
        // is not 0, so the "multiple of 100" message is shown and nothing is stored.
        if (amountMultipleOfInt != 0 && billAmount.rem(amountMultipleOfInt) != 0) {
            view?.showMessage("Amount needs to be a multiple of $amountMultipleOfInt")
            return
        }
        if (maxAmountInt != 0 && billAmount > maxAmountInt) {
            view?.showMessage("Amount cannot be greater than $maxAmountInt rupees")
            return
        }
        if (maxAmountInt != 0 && billAmount > maxAmountInt) {
            view?.showMessage("Amount cannot be greater than $maxAmountInt rupees")
            return
        }
        // Stores the raw string, not the parsed number. For input "0250", pendingAmount keeps
        // "0250", while the gateway fetch below receives "250" from billAmount.toString().
        pendingAmount = amount



        // When verification is needed, this step only shows the receipt form; submitRecharge later
        // verifies the code and then continues to fetchPaymentGateways.
        if (verifyAbCode) {
            trackingEvents.trackEvent("RechargeVerifyABcode")
            view?.showReceipt(
                identifier,
                configKey,
                serviceNumber,
                customerId,
                amount,
                comKey,
                billType
            )
        } else {
            // A null configKey is passed on as an empty string, because fetchPaymentGateways and
            // showPaymentBreakdown take a non-null configKey.
            fetchPaymentGateways(
                societyId,
                billAmount.toString(),
                identifier,
                configKey ?: "",
                customerId,
                comKey,
                billType
            )
        }
    }

    /**
     * Requests the gateways for the "meter_recharge" type and the given amount, picks the first
     * entry whose name matches one of three known names, and passes the whole list to the view for
     * the breakdown.
     */
    private fun fetchPaymentGateways(
        societyId: String,
        amount: String,
        identifier: String?,
        configKey: String,
        customerId: String?,
        comKey: String?,
        billType: String?
    ) {
        val onSuccess = Consumer { response: PaymentGatewayListResponse ->
            view?.hideProgress()
            when (response.sts) {
                1 -> {
                    // If a success response has no data, the consumer returns early; progress is
                    // already hidden and nothing else is shown.
                    val paymentGatewayResponse = response.data ?: return@Consumer
                    // The loop stops at the first recognised name and skips other names. If no
                    // entry matches, gateway keeps its previous value: PAY_TM, or whatever an
                    // earlier call chose.
                    for (paymentMode in paymentGatewayResponse.paymentGateways) {
                        if (paymentMode.name.equals("RAZORPAY", ignoreCase = true)) {
                            gateway = PaymentGateway.RAZOR_PAY
                            if (paymentMode.paymentFlowMode.equals("webview", true)) {
                                webviewFlow = true
                            }
                            break
                        } else if (paymentMode.name.equals("PAYTM", ignoreCase = true)) {
                            gateway = PaymentGateway.PAY_TM
                            if (paymentMode.paymentFlowMode.equals("webview", true)) {
                                webviewFlow = true
                            }
                            break
                        } else if (paymentMode.name.equals("RAZORPAY_HDFC", ignoreCase = true)) {
                            gateway = PaymentGateway.RAZOR_PAY_HDFC
                            if (paymentMode.paymentFlowMode.equals("webview", true)) {
                                webviewFlow = true
                            }
                            break
                        }
                    }
                    // Both razor variants count as RAZOR_PAY here; only showRechargeReceipt tells
                    // RAZOR_PAY_HDFC apart.
                    val isRazorPay = gateway === PaymentGateway.RAZOR_PAY || gateway === PaymentGateway.RAZOR_PAY_HDFC
                    // amount.toFloat() does not fail for either caller: showPaymentSummary passes
                    // a formatted Int, and submitRecharge calls this only after toIntOrNull
                    // succeeds. The second argument is fixed at 0f.
                    view?.showPaymentBreakdown(
                        amount.toFloat(),
                        0f,
                        isRazorPay,
                        paymentGatewayResponse.paymentGateways.size,
                        paymentGatewayResponse.paymentGateways,
                        identifier,
                        configKey,
                        customerId,
                        comKey,
                        billType
                    )
                }
                else -> {
                    val msg = response.msg
                    if (msg != null) {
                        view?.showMessage(msg)
                    } else {
                        view?.dismissDialog()
                    }
                }
            }
        }

        val onError = Consumer { _: Throwable ->
            view?.hideProgress()
            view?.dismissDialog()
        }

        // Progress is shown just before the request is built. When submitRecharge calls this
        // method, its own progress has already been hidden by that point.
        view?.showProgress()
        val request = rechargeRepository.getPaymentGatewayList(
            societyId,
            "meter_recharge",
            amount,
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        disposables.add(request)
    }

    override fun attachRechargeView(view: ReceiptView2) {
        this.view = view
    }

    /**
     * Opens checkout from a successful initiate response, using the webview flag that
     * showRechargeReceipt received rather than the webviewFlow field.
     */
    private fun showRazorPayCheckout(
        razorPayInitiateResponse: RazorPayInitiateResponse?,
        webviewFlow: Boolean
    ) {

        if (razorPayInitiateResponse == null) {
            view?.dismissDialog()
            return
        }
        val razorpayData = razorPayInitiateResponse.data
        // && binds tighter than ||, so this returns when data is null, or when razorPayOrder and
        // orderId are both null. It returns without any view call, and the caller has already
        // hidden progress.
        if (razorpayData == null || razorpayData.razorPayOrder == null && razorpayData.orderId == null) {
            return
        }
        view?.showRazorPayCheckout(
            razorpayData,
            razorpayData.extraFields,
            webviewFlow,
            razorpayData.orderId
        )
    }

    /**
     * Runs only when rechargeAmount parses as an Int; otherwise the method does nothing and shows
     * no message. On a status of 1, it hides the receipt and continues to the gateway list with
     * the same raw amount string.
     */
    override fun submitRecharge(
        rechargeAmount: String,
        apartmentId: String,
        societyId: String,
        abCode: String,
        serviceNumber: String?,
        billType: String,
        comKey: String,
        identifier: String?,
        configKey: String?,
        customerId: String?,
    ) {
        if (rechargeAmount.toIntOrNull() != null) {
            view?.showProgress()
            val onSuccess = Consumer { response: VerifyOldAbCodeResponse ->
                view?.hideProgress()
                when (response.sts) {
                    1 -> {
                        view?.hideReceipt()
                        fetchPaymentGateways(
                            societyId,
                            rechargeAmount,
                            identifier,
                            configKey ?: "",
                            customerId,
                            comKey,
                            billType
                        )
                    }
                    else -> {
                        val msg = response.msg
                        if (msg != null) {
                            view?.showMessage(msg)
                        } else {
                            view?.dismissDialog()
                        }
                    }
                }
            }

            val onError = Consumer { _: Throwable ->
                view?.hideProgress()
                view?.dismissDialog()
            }

            // Sends the code together with the service number, bill type, comKey and customerId to
            // be verified.
            val disposable =
                rechargeRepository.verifyOldAbCodeWithMci(apartmentId, societyId, abCode, serviceNumber, billType, comKey, customerId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(onSuccess, onError)
            disposables.add(disposable)
        }
    }

    /**
     * Requests a checksum for the recharge. A status of 1 only hides progress and passes nothing
     * on to the view.
     */
    override fun showRechargeStatus(
        apartmentId: String,
        societyId: String,
        identifier: String,
        rechargeAmount: String,
        utilityServiceProvider: String,
        customerName: String?,
        customerPhoneNumber: String?,
    ) {
        view?.showProgress()

        val onSuccess = Consumer { response: ChecksumResponse ->
            view?.hideProgress()
            when (response.sts) {
                1 -> {} // No action needed for success.
                else -> {
                    // This response carries its text in message rather than msg, unlike the other
                    // responses handled here.
                    val message = response.message
                    if (message != null) {
                        view?.showMessage(message)
                    } else {
                        view?.dismissDialog()
                    }
                }
            }
        }

        val onError = Consumer { _: Throwable ->
            view?.hideProgress()
            view?.dismissDialog()
        }
        val disposable = rechargeRepository.getPaytmChecksum(
            apartmentId,
            societyId,
            identifier,
            rechargeAmount,
            utilityServiceProvider,
            customerName,
            customerPhoneNumber
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        disposables.add(disposable)
    }


    /**
     * Starts a payment and, on a status of 1, hands the response to showRazorPayCheckout. The HDFC
     * flag comes from gateway, so it depends on an earlier fetchPaymentGateways in this presenter
     * having set RAZOR_PAY_HDFC.
     */
    override fun showRechargeReceipt(
        apartmentId: String,
        societyId: String,
        identifier: String,
        rechargeAmount: String,
        utilityServiceProvider: String,
        initiateApi: String,
        useWebview: Boolean,
        phone: String?,
        email: String?
    ) {
        view?.showProgress()
        val onSuccess = Consumer { response: RazorPayInitiateResponse ->
            view?.hideProgress()
            when (response.sts) {
                1 -> showRazorPayCheckout(response, useWebview)
                else -> {
                    val msg = response.msg
                    if (msg != null) {
                        view?.showMessage(msg)
                    } else {
                        view?.dismissDialog()
                    }

                }
            }
        }

        val onError = Consumer { _: Throwable ->
            view?.hideProgress()
            view?.dismissDialog()
        }

        val request = rechargeRepository.initiateRazorPayPayment(
            apartmentId,
            societyId,
            identifier,
            rechargeAmount,
            utilityServiceProvider,
            initiateApi,
            gateway === PaymentGateway.RAZOR_PAY_HDFC,
            phone,
            email
        ).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        disposables.add(request)
    }

    /**
     * Sends the UPI payment status update for the given identifier, sid, amount and phone. On a
     * status of 1, it passes the returned transaction, recharge and receipt to
     * showTransactionDetails.
     */
    override fun showRechargeConfirm(
        identifier: String?,
        sid: String?,
        amount: String?,
        phone: String?,
    ) {
        // Every response, whatever its status, first calls showPaymentSuccess; the error callback
        // below does the same before dismissing.
        val onSuccess = Consumer { response: PaytmPaymentStatusUpdateResponse ->
            view?.showPaymentSuccess()
            when (response.sts) {
                1 -> {
                    view?.showPaymentFailure()
                    view?.showTransactionDetails(
                        response.data.transaction,
                        response.data.recharge,
                        response.data.receipt
                    )
                }
                else -> {
                    val msg = response.msg
                    if (msg != null) {
                        view?.showMessage(msg)
                    } else {
                        view?.dismissDialog()
                    }
                }

            }
        }

        val onError = Consumer { _: Throwable ->
            view?.showPaymentSuccess()
            view?.dismissDialog()
        }
        // Shows the stored amount before the request starts. It is an empty string if
        // showPaymentSummary never passed validation on this presenter.
        view?.showPendingAmount(pendingAmount)
        val disposable = rechargeRepository.updateUpiPaymentStatus(
            identifier,
            sid,
            amount,
            phone
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        disposables.add(disposable)
    }

    /**
     * Looks up payment status by order id and society id, then handles the result the same way as
     * showRechargeConfirm.
     */
    override fun showRechargeOptions(orderId: String, societyId: String) {
        val onSuccess = Consumer { response: PaytmPaymentStatusUpdateResponse ->
            view?.showPaymentSuccess()
            when (response.sts) {
                1 -> {
                    view?.showPaymentFailure()
                    view?.showTransactionDetails(
                        response.data.transaction,
                        response.data.recharge,
                        response.data.receipt
                    )
                }
                else -> {
                    val msg = response.msg
                    if (msg != null) {
                        view?.showMessage(msg)
                    } else {
                        view?.dismissDialog()
                    }
                }
            }
        }

        val onError = Consumer { _: Throwable ->
            view?.showPaymentSuccess()
            view?.dismissDialog()
        }
        // Uses the same pendingAmount as showRechargeConfirm, so both methods show whatever amount
        // the last successful showPaymentSummary stored.
        view?.showPendingAmount(pendingAmount)
        val disposable = rechargeRepository.getPaytmPaymentStatus(orderId, societyId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        disposables.add(disposable)
    }

    /**
     * Fetches transaction details by identifier and sid, with the same callback shape; here the
     * response type is TransactionDetailsResponse.
     */
    override fun showRechargeError(identifier: String?, sid: String?) {
        val onSuccess = Consumer { response: TransactionDetailsResponse ->
            view?.showPaymentSuccess()
            when (response.sts) {
                1 -> {
                    view?.showPaymentFailure()
                    view?.showTransactionDetails(
                        response.data.transaction,
                        response.data.recharge,
                        response.data.receipt
                    )
                }
                else -> {
                    val msg = response.msg
                    if (msg != null) {
                        view?.showMessage(msg)
                    } else {
                        view?.dismissDialog()
                    }
                }

            }
        }

        val onError = Consumer { _: Throwable ->
            view?.showPaymentSuccess()
            view?.dismissDialog()
        }
        view?.showPendingAmount(pendingAmount)
        // This request is also added to disposables, so reset cancels it together with the others.
        val disposable = rechargeRepository.getTransactionDetails(identifier, sid)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(onSuccess, onError)
        disposables.add(disposable)
    }

}

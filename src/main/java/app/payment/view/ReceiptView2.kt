/*
 * Callbacks a receipt screen implements: payment details and breakdown, success and failure
 * states, transaction details, a recharge-style receipt and a RazorPay checkout launch. It repeats
 * the progress, message and dismiss methods of the dialog view but does not extend ProgressView.
 */
package app.payment.view

import com.app.nobrokerhood.models.PaymentGatewayListResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.Receipt
import com.app.nobrokerhood.models.RechargeDetails
import com.app.nobrokerhood.models.Transaction

interface ReceiptView2 {
    fun showPaymentDetails(amount: String?, date: String?, status: String?)
    /**
     * subtotal and tax arrive as Float while total is an Int. The gateway list is typed as a
     * MutableList.
     */
    fun showPaymentBreakdown(
        subtotal: Float,
        tax: Float,
        isSuccess: Boolean,
        total: Int,
        gateway: MutableList<PaymentGatewayListResponse.PaymentMode>,
        balance: String?,
        txnId: String?,
        method: String?,
        message: String?,
        transactionId: String?
    )

    fun showPaymentFailure()
    fun showPaymentSuccess()
    fun hideReceipt()
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
    fun showPendingAmount(amount: String)
    fun showTransactionDetails(
        transactionAmount: Transaction?,
        fee: RechargeDetails?,
        tax: Receipt?
    )
    fun showReceipt(
        amount: String?,
        date: String?,
        status: String?,
        state: String?,
        operator: String?,
        txnId: String?,
        offerApplied: String?
    )
    /**
     * Both RazorPay payload parts, as well as methods, are nullable, so the checkout receives them
     * possibly absent.
     */
    fun showRazorPayCheckout(
        razorPay: RazorPayInitiateResponse.RazorPayInitiateResponseData?,
        extraFields: RazorPayInitiateResponse.ExtraFields?,
        isSave: Boolean,
        methods: String?
    )
    fun dismissDialog()
}

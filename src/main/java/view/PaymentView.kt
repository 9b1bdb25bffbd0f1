/*
 * Members with an empty default body are optional for an implementing screen. The loading-style
 * defaults route to showProgress and hideProgress, and showPaymentMessage routes to showError. An
 * implementer therefore supplies those targets once and every alias follows. Members without a
 * body must be implemented by every screen.
 */
package view

import com.app.nobrokerhood.models.Invoice
import com.app.nobrokerhood.models.Offer
import com.app.nobrokerhood.models.PaymentGatewayListResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.TransactionDetails
import listitems.MaintenanceItem

/**
 * The maintenance payment screen as its presenter drives it: dues and invoices, the payment
 * options and gateways, the UPI and Razorpay hand-offs and the payment's outcome.
 */
interface PaymentView {
    /**
     * With an empty default, a screen that has no UI for this call can ignore it, and the
     * presenter's call then does nothing.
     */
    fun showPaymentModes(paymentModes: List<*>?) {}
    fun showPaymentSummary(totalAmount: Float, convenienceFee: Float, orderId: String?, paymentItemList: List<*>?) {}
    /**
     * showPaymentLoading and showProcessing both end in showProgress, and hidePaymentLoading ends
     * in hideProgress, so one progress indicator serves all three names.
     */
    fun showPaymentLoading() {
        showProgress()
    }
    fun hidePaymentLoading() {
        hideProgress()
    }
    fun showInvoiceDetails(invoice: Invoice?, totalSummaryAmount: Float) {}
    fun showTransactions(transactionList: List<*>?, showRemainingPayment: Boolean) {}
    fun showEmptyState() {}
    fun loadBankOffers() {}
    fun showInvoices(invoiceList: List<*>?) {}
    /**
     * The message, which may be null, is passed to showError unchanged.
     */
    fun showPaymentMessage(message: String?) {
        showError(message)
    }
    fun showPaymentStatus(transactionDetails: TransactionDetails?)
    fun showGenericError()
    fun showPaymentOptions(totalAmount: Float, convenienceFee: Float, orderId: String?, totalDues: Int, paymentItemList: List<*>?) {}
    fun loadPaymentStatus() {}
    fun showError(errorMessage: String?)
    fun showRetryPayment() {}
    fun showProcessing() {
        showProgress()
    }
    fun showUpiAppUnavailable() {}
    fun loadPaymentData() {}
    fun loadPaymentModes() {}
    /**
     * The UPI and Razorpay hand-offs have no default, so each implementer must start the external
     * payment itself.
     */
    fun startUpiPayment(orderId: String?, amount: String?, note: String?)
    fun showPaymentFailure(transactionDetails: TransactionDetails?)
    fun startRazorPayPayment(
        responseData: RazorPayInitiateResponse.RazorPayInitiateResponseData?,
        extraFields: RazorPayInitiateResponse.ExtraFields?,
        useSdk: Boolean,
        newOrderId: String?
    )
    fun loadPaymentGateways() {}
    fun setDueAmount(dueAmount: String?)
    fun showOffers(response: MutableList<Offer>?)
    /**
     * This takes the same amounts and gateway modes as showPaymentOptionsList, which additionally
     * receives the invoice count.
     */
    fun onPaymentRequested(currentAmount: Float, originalDue: Float, advAmnt: String?, paymentModes: MutableList<PaymentGatewayListResponse.PaymentMode>?)
    fun hideBottomBar()
    fun showBottomBar()
    fun openInvoiceDetail(invoice: Invoice?, amount: Float)
    fun setInvoices(list: MutableList<MaintenanceItem>?, isLineItemMode: Boolean)
    fun hideFooter()
    fun enablePayOnline()
    fun openPayAllScreen(list: MutableList<Invoice>?)
    fun setPayText(text: String?)
    fun showPaymentOptionsList(currentAmount: Float, originalDue: Float, advAmnt: String?, invoiceCount: Int, paymentModes: MutableList<PaymentGatewayListResponse.PaymentMode>?)
    fun hideAdvancePayment()
    fun showInvoiceList()
    fun hideInvoiceList()
    fun hideProgress()
    fun showFooter()
    fun disablePayButton()
    /**
     * showLoading and hideLoading are separate abstract members, not routed through the
     * showProgress defaults.
     */
    fun showLoading()
    fun disableIHavePaid()
    fun hideLoading()
    fun showMessageDialog(title: String?)
    fun enablePayButton()
    fun showProgress()

    /** Called when the payment screen is set up and before it is replaced by the status screens. */
    fun prepareFragmentSwitch() {}
}

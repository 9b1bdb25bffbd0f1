/*
 * Presenter contract for payments. It reports to a ProgressDialogView supplied through attachView.
 * It starts standard, RazorPay and recharge payments, and it selects a gateway by a code that may
 * be null.
 */
package app.payment.view

interface PaymentPresenter {
    fun attachView(view: ProgressDialogView)
    fun initiatePayment(
        orderId: String,
        orderPreviousId: String,
        isWallet: String,
        isSave: String,
        name: String,
        email: String,
        phone: String,
        source: String
    )

    fun initiateRazorPay(
        orderId: String,
        billPreviousId: String,
        token: Boolean,
        name: String,
        email: String,
        phone: String,
        isRetry: String,
        card: String
    )

    fun reset()
    fun showError(msg: String)
    fun submitRecharge(
        token: String,
        mobile: String,
        circle: Boolean,
        provider: String,
        userId: String,
        name: String,
        email: String,
        amount: String,
        rechargeId: String,
        type: String
    )

    fun selectGateway(
        code: String?,
    )

    /**
     * Unlike initiatePayment, this method takes isWallet as a Boolean rather than a String, and
     * email and phone may be null.
     */
    fun submitPayment(
        orderId: String,
        orderPreviousId: String,
        isWallet: Boolean,
        isSave: String,
        name: String,
        email: String?,
        phone: String?
    )
}

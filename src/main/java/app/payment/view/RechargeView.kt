/*
 * Mixes screen callbacks with actions. The callbacks cover confirming a recharge and showing its
 * options, summary, receipt, status and errors. The actions submit a recharge and report its
 * success. attachRechargeView takes a ReceiptView2, tying recharge handling to the receipt
 * callbacks.
 */
package app.payment.view

interface RechargeView {
    fun showRechargeConfirm(
        operator: String?,
        circle: String?,
        planName: String?,
        amount: String?
    )

    /**
     * Only txnId and description may be null here; every other receipt field must be supplied.
     */
    fun showRechargeReceipt(
        tid: String,
        mobileNumber: String,
        date: String,
        network: String,
        status: String,
        rechargeMessage: String,
        isAdaSdkRecharge: Boolean,
        txnId: String?,
        description: String?
    )

    fun reset()

    /**
     * Both the status code and the failure reason may be null.
     */
    fun showRechargeError(statusCode: String?, failureReason: String?)

    fun showRechargeStatus(
        successMessage: String,
        amount: String,
        dateTime: String,
        tid: String,
        operator: String,
        operatorType: String?,
        rechargeMessage: String?
    )

    fun showRechargeOptions(
        circle: String,
        operator: String
    )
    fun showPaymentSummary(
        rechargeAmt: String,
        processingFee: String?,
        serviceTax: String?,
        totalAmount: String?,
        postpaid: Boolean,
        circle: String,
        operator: String?,
        msisdn: String?,
        referenceId: String?,
        status: String?,
        message: String?,
        remarks: String?
    )

    fun submitRecharge(
        circle: String,
        planId: String,
        amount: String,
        mobile: String,
        operator: String?,
        rewardPoint: String,
        token: String,
        userId: String?,
        type: String?,

        offerName: String?,
    )

    fun attachRechargeView(view: ReceiptView2)

    /**
     * qrId and idempotencyKey are the only nullable parameters. The amount, ids, token and
     * mpinEnable all arrive as strings.
     */
    fun onRechargeSuccess(
        amount: String,
        tid: String,
        token: String,
        mpinEnable: String,
        transactionNumber: String,
        qrId: String?,
        idempotencyKey: String?
    )
}

/*
 * Declares the callbacks a bill payment screen implements, from showing a bill type and amount to
 * results and redirects. attachPaymentModeView links it to a PaymentModeView.
 */
package app.payment.view

import com.app.nobrokerhood.models.BillType

interface BillPaymentView {
    fun showBillType(billType: BillType)
    fun clearBills()
    fun setAmount(billType: Double)
    fun getAmount() : Double
    fun showPaymentResult(status: String, data: String)
    fun showRedirect(message: String,type: String)
    fun refresh()
    fun onPayClicked()
    fun attachPaymentModeView(view: PaymentModeView)
}

/*
 * Callbacks for the gateway step. The view receives the available payment modes and bills, plus
 * success or failure messages that may be null. It also receives the UPI, RazorPay and checksum
 * responses.
 */
package app.payment.view

import com.app.nobrokerhood.models.BillType
import com.app.nobrokerhood.models.ChecksumResponse
import com.app.nobrokerhood.models.PaymentGatewayListResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse

interface PaymentGatewayView {
    fun showPaymentModes(modes: List<PaymentGatewayListResponse.PaymentMode>)
    fun showBills(bills: List<BillType>)
    fun showFailure(message: String?)
    fun showSuccess(message: String?)
    fun onUpiInitiated(response: UpiPaymentInitiateResponse)
    /**
     * The isSave flag is passed along with the RazorPay response.
     */
    fun onRazorPayInitiated(response: RazorPayInitiateResponse, isSave: Boolean)
    fun onChecksumReceived(response: ChecksumResponse)
}

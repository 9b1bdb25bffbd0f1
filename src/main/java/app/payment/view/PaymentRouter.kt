package app.payment.view

import com.app.nobrokerhood.models.ChecksumResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse

/**
 * Opens the payment gateway that an initiated payment goes to (UPI app, Razorpay checkout or
 * Paytm), once the server has answered the initiate call.
 */
interface PaymentRouter {
    fun launchUpi(response: UpiPaymentInitiateResponse, amount: String)
    fun launchRazorPay(response: RazorPayInitiateResponse, isSave: Boolean)
    fun launchPaytm(response: ChecksumResponse)
}

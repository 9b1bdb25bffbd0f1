/*
 * Takes an advance amount from the resident and pays it. payAdvance checks the amount and asks
 * MaintenanceApiClient to initiate a Razorpay payment. On a good answer, openCheckout launches
 * RazorPaySdkActivity with the returned order. Every message goes through showMessage, which shows
 * nothing once the fragment is detached. A successful payment only clears the input.
 */
package com.app.nobrokerhood.maintenance.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.maintenance.MaintenanceApiClient
import app.util.ApiUrls
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.utilities.RazorPaySdkActivity
import com.razorpay.PaymentData

/**
 * The advance payment tab: the resident pays an amount ahead of any invoice. The amount goes to
 * the server as an advance deposit (no invoice ids), and the order it answers with is paid in the
 * Razorpay checkout.
 */
class MaintenanceAdvancePaymentFragment : Fragment() {

    /**
     * Set in onViewCreated; payAdvance and the checkout success callback read it, so they rely on
     * the view having been created first.
     */
    private lateinit var amountInput: EditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_maintenance_advance_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amountInput = view.findViewById<EditText>(R.id.advance_amount_input)!!
        view.findViewById<Button>(R.id.advance_pay_button)!!.setOnClickListener { payAdvance() }
    }

    private fun payAdvance() {
        val amount = amountInput.text?.toString()?.trim().orEmpty()
        // Empty, non-numeric, zero and negative inputs all count as 0 or less and are refused,
        // e.g. "abc" or "-5". "0.5" passes.
        if ((amount.toFloatOrNull() ?: 0f) <= 0f) {
            showMessage(getString(R.string.enter_advance_amount))
            return
        }
        // The amount is sent as the trimmed text the resident typed, not as the parsed number.
        MaintenanceApiClient().initiateRazorPayPayment(
            "", amount, true, false, null, ApiUrls.RAZORPAY_INITIATE_DEFAULT_URL,
            object : MaintenanceApiClient.Callback2<RazorPayInitiateResponse> {
                override fun onSuccess(response: RazorPayInitiateResponse?) {
                    val data = response?.data
                    // Only sts 1 together with data goes on to checkout. Otherwise the server's
                    // msg is shown, or the generic error when msg is null.
                    if (response?.sts != 1 || data == null) {
                        if (isAdded) showMessage(response?.msg ?: getString(R.string.something_went_wrong))
                        return
                    }
                    openCheckout(data)
                }

                override fun onFailure() {
                    if (isAdded) showMessage(getString(R.string.something_went_wrong))
                }
            })
    }

    private fun openCheckout(data: RazorPayInitiateResponse.RazorPayInitiateResponseData) {
        RazorPaySdkActivity.launch(
            activity, data.orderId, data.razorPayOrder,
            object : RazorPaySdkActivity.PaymentCallback {
                override fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?) {
                    showMessage(description ?: getString(R.string.advance_payment_not_completed))
                }

                override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
                    // Clearing the field is the only reaction to success in this fragment; no
                    // confirmation is shown here.
                    amountInput.setText("")
                }
            })
    }

    private fun showMessage(message: String) {
        if (isAdded) DoorUtilities.getInstance2().showUniqueAlert(message, activity)
    }
}

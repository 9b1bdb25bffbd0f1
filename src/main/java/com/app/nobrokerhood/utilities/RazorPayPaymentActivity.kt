package com.app.nobrokerhood.utilities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import org.json.JSONObject
import util.AppLogger

/**
 * Opens the Razorpay checkout for the order the caller passes ("extra.razorpayorder") and answers
 * the caller's onActivityResult: RESULT_OK with the payment id on success, RESULT_CANCELED with
 * the reason otherwise. The caller checks the payment with the server either way.
 */
class RazorPayPaymentActivity : AppCompatActivity(), PaymentResultWithDataListener {

    private var crossButtonHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val options = JSONObject()
        try {
            val order = intent.getSerializableExtra("extra.razorpayorder") as? RazorPayInitiateResponse.RazorPayOrder
            if (order != null) {
                options.put("order_id", order.id)
                options.put("amount", order.amount)
                options.put("currency", order.currency)
            }
            val extraFields = intent.getStringExtra("extra.extra_fields")
                ?: intent.getStringExtra("line_item_payment_extra_fields")
            if (extraFields != null) options.put("notes", extraFields)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        val checkout = Checkout()
        (intent.getSerializableExtra("extra.razorpayorder") as? RazorPayInitiateResponse.RazorPayOrder)
            ?.paymentKeyId?.let { checkout.setKeyID(it) }
        checkout.open(this, options)
    }

    /** The hybrid payment page hides this screen's close button while it shows its own. */
    fun hideCrossButton() {
        crossButtonHidden = true
    }

    override fun onPaymentSuccess(paymentId: String?, data: PaymentData?) {
        setResult(Activity.RESULT_OK, Intent().putExtra("paymentId", paymentId))
        finish()
    }

    override fun onPaymentError(code: Int, description: String?, data: PaymentData?) {
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("error", description))
        finish()
    }
}

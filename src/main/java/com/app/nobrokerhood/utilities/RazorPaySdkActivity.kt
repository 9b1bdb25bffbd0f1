/*
 * Opens the Razorpay checkout for one order and passes its outcome back through a callback held in
 * the companion object. launch stores the callback and starts this activity with the order id and
 * order; onCreate builds the checkout options; the SDK's success or error call is forwarded, the
 * callback cleared and the activity closed. A second launch before the first result replaces the
 * stored callback.
 */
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
 * Runs the Razorpay SDK checkout for one order and hands its result to the callback the caller
 * gave to launch(); the caller verifies the order with the server either way.
 */
class RazorPaySdkActivity : AppCompatActivity(), PaymentResultWithDataListener {

    interface PaymentCallback {
        fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?)
        fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?)
    }

    /** The same callback under the name the maintenance payment screens use. */
    interface PaymentResultListener : PaymentCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the checkout isn't opened a second time.
        if (savedInstanceState != null) return
        val options = JSONObject()
        val order = intent.getSerializableExtra(EXTRA_ORDER) as? RazorPayInitiateResponse.RazorPayOrder
        try {
            // An explicit order id wins over the order's own id.
            options.put("order_id", intent.getStringExtra(EXTRA_ORDER_ID) ?: order?.id)
            if (order != null) {
                options.put("amount", order.amount)
                options.put("currency", order.currency)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        val checkout = Checkout()
        order?.paymentKeyId?.let { checkout.setKeyID(it) }
        checkout.open(this, options)
    }

    override fun onPaymentSuccess(paymentId: String?, data: PaymentData?) {
        callback?.onPaymentSuccess(paymentId, data)
        // Cleared so the static field holds no caller after the result.
        callback = null
        finish()
    }

    override fun onPaymentError(code: Int, description: String?, data: PaymentData?) {
        callback?.onPaymentError(code, description, data)
        callback = null
        finish()
    }

    companion object {
        private const val EXTRA_ORDER = "extra.razorpayorder"
        private const val EXTRA_ORDER_ID = "extra.razorpay_order_id"
        /**
         * Static, so it outlives the activity instance that launch starts.
         */
        private var callback: PaymentCallback? = null

        @JvmStatic
        fun launch(
            activity: Activity?,
            orderId: String?,
            order: RazorPayInitiateResponse.RazorPayOrder?,
            paymentCallback: PaymentCallback
        ) {
            // A null activity returns before the callback is stored, so that callback never hears
            // back.
            activity ?: return
            callback = paymentCallback
            val intent = Intent(activity, RazorPaySdkActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            if (order != null) intent.putExtra(EXTRA_ORDER, order)
            activity.startActivity(intent)
        }
    }
}

package adapters

import com.app.nobrokerhood.models.PaymentGatewayListResponse

/** Told which payment mode the user picked in the gateway list. */
interface ModeSelectionListener {
    fun onModeSelected(paymentMode: PaymentGatewayListResponse.PaymentMode)
}

/*
 * Extends ProgressView, so an implementer must also supply showProgress and hideProgress alongside
 * the toast, list, retry and refresh callbacks.
 */
package app.payment.view

import com.app.nobrokerhood.models.BillType
import com.app.nobrokerhood.models.PaymentGatewayListResponse

interface PaymentModeView : ProgressView {
    fun showToast(message: String)
    fun showBillList(bills: List<BillType>)
    fun showGatewayList(gateways: List<PaymentGatewayListResponse.PaymentMode>)
    fun onRetry()
    fun resetState()
    fun setRefreshing(refresh: Boolean)
}

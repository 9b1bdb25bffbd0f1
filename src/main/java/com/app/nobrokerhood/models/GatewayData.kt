/*
 * Payment modes list plus three Int counts, stored as given and not computed from the list.
 */
package com.app.nobrokerhood.models

data class GatewayData(
    val paymentGateways: List<PaymentGatewayListResponse.PaymentMode>,
    val sdkEnableCount: Int,
    val totalCount: Int,
    val webViewEnableCount: Int
)

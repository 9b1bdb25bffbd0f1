/*
 * List row for one payment mode, with its display text and a selection flag.
 */
package com.app.nobrokerhood.models

class PaymentModeItem(
    var iconUrl: String,
    var title: String,
    var message: String,
    var isSelected: Boolean,
    var paymentMode: PaymentGatewayListResponse.PaymentMode
)

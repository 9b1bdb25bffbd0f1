package com.app.nobrokerhood.maintenance.ui

/**
 * What the recharge screen knew when it opened the gateway sheet: the amount, whether the
 * convenience-fee relaxation applied, and the meter codes the payment goes on with.
 */
class PaymentGatewayStateHandler(
    val wasRelaxationApplied: Boolean,
    val fragment: RechargeFragment,
    val accountType: String?,
    val amount: Float,
    val billDate: String?,
    val category: String?,
    val operatorId: String?
) : PaymentGatewaySheet.PaymentGatewayCallback

/*
 * Pairs invoice and line-item ids with an amount and an editedAmount, both of which can be
 * reassigned.
 */
package com.app.nobrokerhood.features.maintenance.models.api

import androidx.annotation.Keep

@Keep
data class Payment(
    var amount: Double,
    val invoiceId: String,
    val lineItemId: String,
    var editedAmount: Double
)

/*
 * Holds a list of Payment entries together with a total amount and an apartment id.
 */
package com.app.nobrokerhood.features.maintenance.models.api

import androidx.annotation.Keep

@Keep
data class DuesPaymentRequestModel(
    val paymentList: List<Payment>,
    val totalAmount: Double,
    val apartmentId: String
)

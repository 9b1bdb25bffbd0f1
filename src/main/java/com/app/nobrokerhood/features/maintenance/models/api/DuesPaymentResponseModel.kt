/*
 * Wraps a status code, a message and optional DuesPaymentResponseData, all nullable.
 */
package com.app.nobrokerhood.features.maintenance.models.api

import androidx.annotation.Keep

@Keep
data class DuesPaymentResponseModel(
    val sts: Int?,
    val msg: String?,
    val data: DuesPaymentResponseData?
)

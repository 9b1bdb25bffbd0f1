/*
 * Status update reply: status code, optional message and a data field declared non-null.
 */
package com.app.nobrokerhood.models

data class PaytmPaymentStatusUpdateResponse(val sts: Int, val msg: String?, val data: PaytmPaymentStatusUpdateData)

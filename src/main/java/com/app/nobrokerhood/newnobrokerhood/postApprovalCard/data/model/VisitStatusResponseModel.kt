/*
 * Wraps one VisitStatusResponse with an sts code, msg and timeZone. Every field defaults to null,
 * so any of them may be absent.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

import androidx.annotation.Keep

@Keep
data class VisitStatusResponseModel(
    val sts: Int? = null,
    val msg: String? = null,
    val data: VisitStatusResponse? = null,
    val timeZone: String? = null
)

/*
 * Holds a status code and message; both default to null, unlike ResponseApprovalPending.
 */
package com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model

import androidx.annotation.Keep

@Keep
data class ValroRixResponseModel(
    var sts: Int? = null,
    var msg: String? = null
)

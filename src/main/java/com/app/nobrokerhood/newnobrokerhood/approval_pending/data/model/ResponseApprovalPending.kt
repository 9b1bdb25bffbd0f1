/*
 * Mutable holder for a visitor with status, message, position and visit id; all fields accept
 * null.
 */
package com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model

import androidx.annotation.Keep
import com.app.nobrokerhood.models.Visitor

@Keep
class ResponseApprovalPending {
    var visitor: Visitor? = null
    var sts: Int? = 0
    var msg: String? = ""
    var position: Int? = 0
    var visitId: String? = ""
}

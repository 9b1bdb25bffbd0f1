/*
 * Carries request parameters as nullable strings, all defaulting to null, so callers set only what
 * they need.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

import androidx.annotation.Keep

/**
 * Keeps this class and its field names intact when code shrinking runs.
 */
@Keep
data class  PostApprovalCardRequestModel(

    var userId: String?=null,
    var societyId: String?=null,
    var city : String?=null,
    var pageNo: String?=null,
    var size : String?=null,
    var enableBtnText: String?=null,
    var visitJson: String?=null

)

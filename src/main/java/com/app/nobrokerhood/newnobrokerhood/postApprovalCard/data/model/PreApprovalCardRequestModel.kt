/*
 * Mutable request holder for pre-approval card queries. Every field, even pageNo and size, is a
 * nullable String defaulting to null, so callers set only the fields they need.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

import androidx.annotation.Keep

@Keep
data class PreApprovalCardRequestModel(
    var userId: String?=null,
    var societyId: String?=null,
    var city: String?=null,
    var pageNo: String?=null,
    var size: String?=null,
    var enableBtnText: String?=null,
    var country: String?=null,
    var pageSource: String?=null,
    var visitorType: String?=null,
    var subCompany: String?=null,
    var company: String?=null,
)

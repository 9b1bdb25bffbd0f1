/*
 * Immutable snapshot of one visit's visitor, society, company and approval details. Every field is
 * nullable, but only manageCourier has a default (false), so the other arguments must be passed,
 * even as null.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

import androidx.annotation.Keep

@Keep
data class VisitStatusResponse(
    val visitId: String?,
    val societyName: String?,
    val societyID: String?,
    val apartmentName: String?,
    val visitorName: String?,
    val visitorImage: String?,
    val visitorPhone: String?,
    val companyName: String?,
    val companyLogo: String?,
    val approvalType: String?,
    val approval: String?,
    val visitorType: String?,
    val manageCourier: Boolean? = false,
    val approvedBy: String?,
    val cardIdList: List<String>?
)

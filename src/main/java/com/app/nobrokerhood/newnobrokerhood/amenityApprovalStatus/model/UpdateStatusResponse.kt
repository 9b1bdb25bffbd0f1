/*
 * Result of a status update; the view model treats sts 1 as success.
 */
package com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model

data class UpdateStatusResponse(
    val msg: String,
    val sts: Int,
    val timeZone: String
)

/*
 * Wraps a list of suggested users with status, message and time zone.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model

data class SuggestedUsersResponse(
    val data: List<SuggestedUser>,
    val msg: String,
    val sts: Int,
    val timeZone: String
)

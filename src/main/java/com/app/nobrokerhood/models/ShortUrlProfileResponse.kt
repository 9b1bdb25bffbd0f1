/*
 * Carries a nullable status, profile data, message and time zone, without extending Response.
 */
package com.app.nobrokerhood.models

data class ShortUrlProfileResponse(
    val sts: Int?,
    val data: ShortUrlProfileData?,
    val msg: String?,
    val timeZone: String?
)

/*
 * Holds the fields of a notice, each nullable, so absent values arrive as null.
 */
package com.app.nobrokerhood.models

data class ShortUrlNoticeData(
    val noticeId: String?,
    val societyId: String?,
    val apartmentId: String?,
    val societyName: String?,
    val title: String?,
    val type: String?
)

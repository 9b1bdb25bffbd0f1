/*
 * Extends Response with a reassignable, non-null notice payload and a nullable time zone.
 */
package com.app.nobrokerhood.models

data class ShortUrlNoticeResponse(

    var data: ShortUrlNoticeData,
    val timeZone: String?
) : Response()

/*
 * Wraps the fetched NPS payload with status fields, and is delivered through npsResult.
 */
package com.app.nobrokerhood.newnobrokerhood.nps.data.model

data class NPSResponse(
    val data: NPS,
    val msg: String,
    val sts: Int,
    val status: String,
    val timeZone: String,
)

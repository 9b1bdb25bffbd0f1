/*
 * Holds a response with an integer status code, a nullable message and nullable meter data.
 */
package com.app.nobrokerhood.models

data class PrepaidBillsResponse(
    val sts: Int,
    val msg: String?,
    val data: MeterDataWrapper?
)

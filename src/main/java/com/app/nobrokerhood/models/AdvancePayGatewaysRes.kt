/*
 * Holds a response with a message, a status code, optional gateway data and a time zone.
 */
package com.app.nobrokerhood.models

data class AdvancePayGatewaysRes(
    val msg: String,
    val sts: Int,
    val data: GatewayData?,
    val timeZone: String
)

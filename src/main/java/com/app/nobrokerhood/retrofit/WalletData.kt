/*
 * Describes the response envelope for wallet data, holding a status, a message, a time zone and an
 * optional payload.
 */
package com.app.nobrokerhood.retrofit

data class WalletData(
    val msg: String,
    val sts: Int,
    val data: WalletDataResponse?,
    val timeZone: String
)

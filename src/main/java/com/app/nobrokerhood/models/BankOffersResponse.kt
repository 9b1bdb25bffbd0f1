/*
 * Holds a response with a status code, an optional message and an optional list of offers.
 */
package com.app.nobrokerhood.models

data class BankOffersResponse(
    val sts: Int,
    val msg: String?,
    val data: List<Offer>?
)

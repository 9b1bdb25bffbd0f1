/*
 * Wraps the subscription list with a status code and message.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

data class MySubscriptionsResponseModel(
    val sts: Int,
    val msg: String,
    val data: MySubscriptionsResponse
)

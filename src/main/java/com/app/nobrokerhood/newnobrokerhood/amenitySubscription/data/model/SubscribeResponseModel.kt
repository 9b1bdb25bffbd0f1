/*
 * Wraps a subscription reply: message, status code, time zone and an optional subscription
 * payload.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

data class SubscribeResponseModel(

    val msg: String,
    val sts: Int,
    val data: MySubscriptionModel?,
    val timeZone: String

)

/*
 * Wraps a nullable FacilitySubscriptionData list alongside the msg, sts and timeZone fields.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

data class FacilitySubscriptionModel(
    val data: List<FacilitySubscriptionData>?,
    val msg: String,
    val sts: Int,
    val timeZone: String
)

/*
 * Holds the possibly null list of subscription entries from a response.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

data class MySubscriptionsResponse(val subscriptions: List<MySubscriptionModel>?)

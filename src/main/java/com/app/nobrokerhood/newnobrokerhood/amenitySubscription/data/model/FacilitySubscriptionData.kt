/*
 * Groups a nullable subscription list with a unit Int, a nullable gst Float and nullable unit
 * details.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

import com.app.nobrokerhood.models.UnitDetail

data class FacilitySubscriptionData(
    val subscription: List<SubscriptionModel>?,
    val unit: Int,
    val gst: Float?,
    val unitDetails: UnitDetail?
)

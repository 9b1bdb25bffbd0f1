/*
 * Holds the body of an amenity subscription request: the chosen plan, amount, facility, time
 * window and start date, the unit and society identifiers, and any extra users taken from the
 * suggested-user list.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

data class SubscribeRequestModel(
    val additionalUserList:List<SuggestedUser>,
    val amenitySubscriptionId: String,
    val amount: Double,
    val apartmentId: String,
    val facilityId: String,
    val fromTime: String,
    val personId: String,
    val societyId: String,
    val startDate: String,
    val toTime: String,
    val unitId: String,
    val unitNumber: Int,

)

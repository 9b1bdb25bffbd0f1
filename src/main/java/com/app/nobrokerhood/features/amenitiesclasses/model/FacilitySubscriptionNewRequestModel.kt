/*
 * Carries one facility subscription or booking request: the booking person, apartment and unit,
 * the booked entity, a date range, slots or a single time window, extra users and an amount.
 */
package com.app.nobrokerhood.features.amenitiesclasses.model

import androidx.annotation.Keep
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

/**
 * Every field defaults to null, so callers set only the values that apply.
 */
@Keep
data class FacilitySubscriptionNewRequestModel(
    val additionalUsers: List<SuggestedUser>? = null,
    val amount: Double? = null,
    val apartmentId: String? = null,
    val bookedEntityId: String? = null,
    val date: String? = null,
    val endDate: String? = null,
    val entityType: String? = null,
    val personId: String? = null,
    val slotList: List<Slot>? = null,
    val societyId: String? = null,
    val unit: Int? = null,
    val unitId: String? = null,
    val fromTime: String? = null,
    val toTime: String? = null
)

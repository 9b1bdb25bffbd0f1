/*
 * Groups the fields sent to subscribe to a class: society, apartment, class and instructor ids, a
 * start and end date, an amount and any additional users.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import androidx.annotation.Keep
import com.app.nobrokerhood.features.amenitiesclasses.model.Slot
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser

/**
 * personId and slotList default to null, so callers may leave them out; every other field must be
 * given.
 */
@Keep
data class SubscribeClassRequestModel(
    val additionalUserList: List<SuggestedUser>,
    val amount: Float,
    val apartmentId: String,
    val classId: String,
    val endDate: String,
    val instructorId: String,
    val personId: String? = null,
    val societyId: String,
    val startDate: String,
    val slotList: List<Slot>? = null
)

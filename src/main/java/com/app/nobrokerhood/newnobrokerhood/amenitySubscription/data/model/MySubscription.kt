package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

import android.os.Parcelable
import com.app.nobrokerhood.models.Apartment
import com.app.nobrokerhood.models.Invoice
import kotlinx.parcelize.Parcelize

// Parcel layout: nullable primitives and Party are written as a 0/1 presence flag followed by the value
@Parcelize
data class MySubscription(
    val amenitySubscriptionId: String?,
    val amenityUnitId: String?,
    val amount: Double?,
    val apartment: Apartment?,
    val billId: String?,
    val createdOn: Long?,
    val endDate: Long?,
    val facilityId: String?,
    val fromTime: String?,
    val id: String?,
    val party: Party?,
    val societyId: String?,
    val startDate: Long?,
    val status: Boolean?,
    val subscriptionStatus: String?,
    val paymentStatus: String?,
    val payWithinWarning: String?,
    val toTime: String?,
    val totalUserCount: Int?,
    val rejectNote: String?,
    val invoice: Invoice?,
    val fromTimeString:String?,
    val toTimeString:String?,
    val subscriptionMembersLabel:String?
) : Parcelable

/*
 * Describes one subscription plan with its pricing, terms and tag styling, and is parcelable so it
 * can be passed between Android components.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only selected is mutable and starts as false; every field except days and selected may be null.
 */
@Parcelize
data class SubscriptionModel(
    val id:String?,
    val dayStr:String?,
    val days:Int,
    val name:String?,
    val price:Double?,
    val tnc:String?,
    val tag:String?,
    val totalPrice:Double?,
    var selected:Boolean = false,
    val tagColor:String?
):Parcelable

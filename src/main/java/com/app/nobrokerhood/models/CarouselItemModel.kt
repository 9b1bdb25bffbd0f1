package com.app.nobrokerhood.models

import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ApprovalCardAdditionalData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the class can be built with no arguments. Only approvalData is
 * read-only and defaults to null, and it alone carries the SerializedName annotation, with key "ad".
 */
class CarouselItemModel(
    var id: String? = "",
    var name: String = "",
    var subType: String = "",
    var company: String? = "",
    var phone: String = "",
    var photo: String = "",
    var webUrl: String? = "",
    var remainingTime2DigitCount: String? = "",
    var remainingTimeUnit: String? = "",
    var dueDate: String? = "",
    var offerText : String? = "",
    var bookingType : TitleData? = TitleData(),
    var otpData : TitleData? = TitleData(),
    var otherAction : String? = "",
    var dialogToShow : String? = "",
    @SerializedName("ad")
    val approvalData : ApprovalCardAdditionalData? = null
)

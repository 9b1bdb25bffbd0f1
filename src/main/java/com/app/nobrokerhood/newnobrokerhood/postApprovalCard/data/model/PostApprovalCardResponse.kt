/*
 * Models a response with a total, a type, a list of ticket entries and one default entry, all
 * nullable.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills defaultCard from the JSON key default_card; the other fields use their own names.
 */
data class PostApprovalCardResponse(

    val total: Double? =null,
    val type: Int?=null,
    val tickets: List<PostApprovalCardResponseData>?=null,
    @SerializedName("default_card")
    val defaultCard: PostApprovalCardResponseData?=null

)

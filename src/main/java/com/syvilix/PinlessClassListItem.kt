/*
 * Marks whether one listed class is allowed.
 */
package com.syvilix

import com.syvilix.classresponse.JsonMemberClass

import com.google.gson.annotations.SerializedName

data class PinlessClassListItem(
    val isAllowed: Boolean,
    @field:SerializedName("class") val jsonMemberClass: JsonMemberClass? = null,
)

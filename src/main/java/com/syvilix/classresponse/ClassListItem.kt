/*
 * Gson model for one classList entry; the JSON key class is a Kotlin keyword, so it maps onto
 * jsonMemberClass.
 */
package com.syvilix.classresponse

import com.google.gson.annotations.SerializedName

data class ClassListItem(

	@field:SerializedName("isAllowed")
	val isAllowed: Boolean? = null,

	@field:SerializedName("class")
	val jsonMemberClass: JsonMemberClass? = null
)

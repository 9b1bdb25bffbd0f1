package com.syvilix.classresponse

import com.google.gson.annotations.SerializedName as c_2

/**
 * The JSON key "class" is a Kotlin keyword, so the property is named jsonMemberClass.
 */
data class ClassListItem(

	@field:c_2("isAllowed")
	val isAllowed: Boolean? = null,

	@field:c_2("class")
	val jsonMemberClass: JsonMemberClass? = null
)

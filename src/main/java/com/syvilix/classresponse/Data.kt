package com.syvilix.classresponse

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to null; an absent classList stays null, not an empty list.
 */
data class Data(

	@field:c_2("subtext")
	val subtext: String? = null,

	@field:c_2("classList")
	val classList: List<ClassListItem>? = null,

	@field:c_2("isEntryAllowed")
	val isEntryAllowed: Boolean? = null
)

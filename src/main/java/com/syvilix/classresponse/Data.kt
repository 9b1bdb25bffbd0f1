/*
 * Gson model for a payload of subtext, an entry-allowed flag and a list of ClassListItem entries,
 * all of them nullable.
 */
package com.syvilix.classresponse

import com.google.gson.annotations.SerializedName

data class Data(

	@field:SerializedName("subtext")
	val subtext: String? = null,

	@field:SerializedName("classList")
	val classList: List<ClassListItem>? = null,

	@field:SerializedName("isEntryAllowed")
	val isEntryAllowed: Boolean? = null
)

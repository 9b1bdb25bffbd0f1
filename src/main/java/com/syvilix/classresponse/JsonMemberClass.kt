package com.syvilix.classresponse

/**
 * The "class" object of a class-list item: one class held at an amenity. Gson fills the fields by
 * their JSON names (those of the app's Class model).
 */
data class JsonMemberClass(
	val id: String? = null,
	val status: Boolean? = null,
	val createdOn: Long? = null,
	val lastUpdatedOn: Long? = null,
	val name: String? = null,
	val info: String? = null,
	val rules: String? = null,
	val photo: String? = null,
	val daysList: String? = null,
	val startDate: Long? = null,
	val endDate: Long? = null,
	val unitName: String? = null
)

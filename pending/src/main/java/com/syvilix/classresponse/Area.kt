package com.syvilix.classresponse

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable with a null default, so a missing JSON key leaves null rather than
 * failing; callers must null-check status and securityCheckpoint.
 */
data class Area(

	@field:c_2("id")
	val id: String? = null,

	@field:c_2("status")
	val status: Boolean? = null,

	@field:c_2("createdOn")
	val createdOn: Long? = null,

	@field:c_2("name")
	val name: String? = null,

	@field:c_2("phone")
	val phone: String? = null,

	@field:c_2("type")
	val type: String? = null,

	@field:c_2("securityCheckpoint")
	val securityCheckpoint: Boolean? = null,

	@field:c_2("cluster")
	val cluster: String? = null,

	@field:c_2("entityId")
	val entityId: String? = null
)

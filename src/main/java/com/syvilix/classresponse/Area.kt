/*
 * Gson model that maps an area's JSON keys onto nullable properties through @SerializedName.
 */
package com.syvilix.classresponse

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves that property null and
 * callers must check it.
 */
data class Area(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("status")
	val status: Boolean? = null,

	@field:SerializedName("createdOn")
	val createdOn: Long? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("phone")
	val phone: String? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("securityCheckpoint")
	val securityCheckpoint: Boolean? = null,

	@field:SerializedName("cluster")
	val cluster: String? = null,

	@field:SerializedName("entityId")
	val entityId: String? = null
)

/*
 * Gson-mapped update-check payload carried in UpdateCheckResponse.data, with all fields nullable.
 */
package com.app.nobrokerhood.models

import kotlin.jvm.JvmField

import com.google.gson.annotations.SerializedName

data class UpdateModelData(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("status")
    val status: Boolean?=null,

    @SerializedName("createdOn")
    val createdOn: Long? = null,

    @SerializedName("lastUpdatedOn")
    val lastUpdatedOn: Long? = null,

    @SerializedName("personId")
    val personId: String? = null,

    @SerializedName("deviceId")
    val deviceId: String? = null,
    @JvmField
    @SerializedName("isUpdateRequired")
    val isUpdateRequired: Boolean? = null

)

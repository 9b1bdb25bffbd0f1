/*
 * Gson-mapped update-check reply; every field defaults to null, so missing JSON keys read as null.
 */
package com.app.nobrokerhood.models

import com.google.gson.annotations.SerializedName

data class UpdateCheckResponse(
    @SerializedName("sts")
    val sts: Int? = null,

    @SerializedName("msg")
    val msg: String? = null,

    @SerializedName("data")
    val data: UpdateModelData? = null,

    @SerializedName("timeZone")
    val timeZone: String? = null
)

package com.syvilix

/**
 * The amenities that open without a PIN near the user, in the app's sts/msg/data envelope.
 */
data class PinlessAmenityListResponseModel(
    val sts: Int,
    val msg: String?,
    val data: List<PinlessAmenityModel>?
)

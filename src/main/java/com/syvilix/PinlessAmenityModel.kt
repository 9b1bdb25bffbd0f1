/*
 * Describes one amenity by its ids, short codes, name, icon and device details; passcode and the
 * v2 flag are optional.
 */
package com.syvilix

data class PinlessAmenityModel(
    val amenityId: String,
    val amenityIdShortCode: String,
    val societyIdShortCode: String,
    var amenityName: String,
    val hasClasses: Boolean,
    var amenityIcon: String,
    val macId: String,
    val deviceInfo: String,
    var passcode: String? = "",
    var isPinlessV2: Boolean? = false
)

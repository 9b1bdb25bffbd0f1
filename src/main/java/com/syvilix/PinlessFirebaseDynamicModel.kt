/*
 * A JSON-mapped holder of optional text and numeric values, filled by Gson through the
 * @SerializedName keys. UtilityMethods.getPinlessFirebaseDynamics builds it from JSON stored in
 * preferences, or from a bundled default file when nothing is stored.
 */
package com.syvilix

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON stays null.
 * Because all parameters have defaults, Kotlin also generates a no-argument constructor that Gson
 * can use.
 */
data class PinlessFirebaseDynamicModel(
    @SerializedName("radarTopText")
    val radarTopText: String? = null,
    @SerializedName("scanningTimeOut")
    val scanningTimeOut: Long? = null,
    @SerializedName("showSuccessScreenTime")
    val showSuccessScreenTime: Long? = null,
    @SerializedName("validatingTimeOut")
    val validatingTimeOut: Long? = null,
    @SerializedName("classListTopText")
    val classListTopText: String? = null,
    @SerializedName("btnText")
    val btnText: String? = null,
    @SerializedName("validationText")
    val validationText: String? = null,
    @SerializedName("guardFailedText")
    val guardFailedText: String? = null,
    @SerializedName("guardGrantedText")
    val guardGrantedText: String? = null,
    @SerializedName("boxFailedText")
    val boxFailedText: String? = null,
    @SerializedName("boxGrantedText")
    val boxGrantedText: String? = null,
    @SerializedName("validationTextForGuard")
    val validationTextForGuard: String? = null,
    @SerializedName("notFoundText")
    val notFoundText: String? = null)

package com.app.nobrokerhood.features.polls.model

import com.google.gson.annotations.SerializedName

/**
 * A new poll as posted to the server. Flags go as 0/1 except nonAnonymousPoll; expireDate is in
 * epoch seconds; optionData is the options list already turned into JSON text.
 */
data class CreatePollRequest(
    @SerializedName("apartment_id") val apartmentId: String?,
    @SerializedName("applicable_to") val applicableTo: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("expire_date") val expireDate: Long,
    @SerializedName("max_option") val maxOption: Int,
    @SerializedName("min_option") val minOption: Int,
    @SerializedName("multiple_vote") val multipleVote: Int,
    @SerializedName("society_id") val societyId: String?,
    @SerializedName("option_data") val optionData: String?,
    @SerializedName("show_results") val showResults: Int,
    @SerializedName("q_title") val title: String?,
    @SerializedName("non_anonymous_poll") val nonAnonymousPoll: Boolean,
    @SerializedName("show_results_creator_only") val showResultsCreatorOnly: Int,
    @SerializedName("media_urls") val mediaUrls: List<String?>?,
)

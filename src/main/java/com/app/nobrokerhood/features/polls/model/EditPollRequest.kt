package com.app.nobrokerhood.features.polls.model

import com.google.gson.annotations.SerializedName

/** Changes to an existing poll (q_id), in the same field names as a new poll. */
data class EditPollRequest(
    @SerializedName("applicable_to") val applicableTo: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("expire_date") val expireDate: String?,
    @SerializedName("multiple_vote") val multipleVote: Int,
    @SerializedName("society_id") val societyId: String,
    @SerializedName("option_data") val optionData: String?,
    @SerializedName("show_results") val showResults: Int,
    @SerializedName("q_title") val title: String?,
    @SerializedName("q_id") val questionId: String?,
    @SerializedName("show_results_creator_only") val showResultsCreatorOnly: Int,
    @SerializedName("media_urls") val mediaUrls: List<String?>?,
)

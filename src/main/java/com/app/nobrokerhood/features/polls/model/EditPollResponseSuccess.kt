package com.app.nobrokerhood.features.polls.model

/** Answer to a poll edit: sts 1 on success, msg to show otherwise. */
data class EditPollResponseSuccess(
    val sts: Int? = null,
    val msg: String? = null,
)

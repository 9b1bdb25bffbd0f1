package com.app.nobrokerhood.models

/** A reason a user can pick when telling what went wrong: key is sent back, value is shown. */
data class FeedbackCategory(
    val key: String,
    val value: String,
)

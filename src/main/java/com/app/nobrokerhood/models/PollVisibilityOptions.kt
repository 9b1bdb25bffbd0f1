package com.app.nobrokerhood.models

/** Who may see a poll: key is what the server stores (applicable_to), value what the picker shows. */
data class PollVisibilityOptions(
    val key: String? = null,
    val value: String? = null,
)

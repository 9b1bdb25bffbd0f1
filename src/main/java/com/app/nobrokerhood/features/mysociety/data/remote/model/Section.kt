/*
 * One section with items, tags, footer text, event and action, each nullable with a default.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

/**
 * Keep stops shrinking from removing or renaming this class and its fields.
 */
@Keep
data class Section(
    val items: List<Item>? = emptyList(),
    val order: Int? = 0,
    val subtitle: String? = "",
    val tags: List<Body>? = emptyList(),
    val footerText: List<Body>? = emptyList(),
    val title: String? = "",
    val type: String? = "",
    val event: Event? = Event(),
    val count: Int? = 0,
    val action: Action? = Action(),
)

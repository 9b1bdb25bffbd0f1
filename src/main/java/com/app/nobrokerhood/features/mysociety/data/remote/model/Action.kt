/*
 * Describes a button action as optional fields defaulting to null; @Keep keeps code shrinking from
 * removing or renaming the class.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Action(
    val target: String? = null,
    val type: String? = null,
    val text: String? = null,
    val tab: String? = null,
    val color: String? = null,
    val event: Event? = null
)

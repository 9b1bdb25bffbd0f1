/*
 * Describes a button's name, its colors and the Action it triggers, each nullable with a null
 * default.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Button(
    val name: String? = null,
    val color: String? = null,
    val borderColor: String? = null,
    val action: Action? = null
)

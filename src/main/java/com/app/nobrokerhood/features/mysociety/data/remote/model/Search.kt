/*
 * Pairs a showSearch flag with an Action; defaults are false and Action().
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Search(
    val showSearch: Boolean? = false,
    val action: Action? = Action(),
)

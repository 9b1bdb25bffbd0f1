/*
 * Holds a title and a type, which default to empty strings rather than null.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Body(
    val title: String? = "",
    val type: String? = ""
)

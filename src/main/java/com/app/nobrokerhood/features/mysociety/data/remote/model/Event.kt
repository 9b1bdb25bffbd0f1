/*
 * Names an event and its category; both default to null.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Event(
    val eventName: String? = null,
    val eventCategory: String? = null
)

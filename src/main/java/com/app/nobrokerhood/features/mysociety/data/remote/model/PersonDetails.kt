/*
 * Person record whose four nullable string fields all default to null.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class PersonDetails(
    val id: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val userId: String? = null
)

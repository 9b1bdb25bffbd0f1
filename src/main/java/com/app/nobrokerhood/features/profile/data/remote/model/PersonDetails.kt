/*
 * A person's email, name, phone, photo and editable flag, with every property defaulting to null.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class PersonDetails(
    val email: String? = null,
    val id: String? = null,
    val name: String? = null,
    val phone: String? = null,
    val photo: String? = null,
    val editable: Boolean? = null,
)

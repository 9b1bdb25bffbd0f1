/*
 * One apartment entry: name plus apartment, society and person ids, all nullable.
 */
package com.app.nobrokerhood.features.visit_pass.data.remote.models

import androidx.annotation.Keep

@Keep
data class RequesteeDetail(
    val name: String? = null,
    val apartmentId: String? = null,
    val societyId: String? = null,
    val personId: String? = null
)

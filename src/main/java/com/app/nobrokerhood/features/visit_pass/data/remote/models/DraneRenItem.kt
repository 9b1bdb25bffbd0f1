/*
 * Carries one visit-pass record from a remote payload; every property is nullable and defaults to
 * null, so an instance can be built from any subset of fields.
 */
package com.app.nobrokerhood.features.visit_pass.data.remote.models

import androidx.annotation.Keep

/**
 * Stops code shrinking from renaming or stripping these properties.
 */
@Keep
data class DraneRenItem(
    val active: Boolean? = null,
    val apartmentName: String ? = null,
    val approvalStatus: String ? = null,
    val approvedOn: Long ? = null,
    val createdOn: Long ? = null,
    val expectedInTime: Long ? = null,
    val expectedOutTime: Long ? = null,
    val id: String ? = null,
    val passCode: String ? = null,
    val personName: String ? = null,
    val personPhone: String ? = null,
    val societyName: String? = null,
    val personImage: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val approvalActionString: String? = null
)

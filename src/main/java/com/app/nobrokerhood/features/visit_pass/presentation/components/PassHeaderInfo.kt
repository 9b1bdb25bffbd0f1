/*
 * Groups optional header details of a pass; every field defaults to null, so callers can fill any
 * subset.
 */
package com.app.nobrokerhood.features.visit_pass.presentation.components

import androidx.annotation.Keep

@Keep
data class PassHeaderInfo(
    val name: String? = null,
    val approvalStatus: String? = null,
    val personPhone: String? = null,
    val personImage: String? = null,
    val createdAt: Long? = null,
    val passCode: String? = null,
    val location: String? = null,
    val address: String? = null,
)

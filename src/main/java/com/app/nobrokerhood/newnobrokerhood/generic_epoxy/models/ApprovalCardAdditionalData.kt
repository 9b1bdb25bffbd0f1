/*
 * Carries a visitor's person id, phone and company; every field is nullable and none has a
 * default.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

@Keep
data class ApprovalCardAdditionalData(
    val visitorPersonId: String?,
    val phone: String?,
    val company: String?
)

/*
 * Pairs an apartment id with a person id; both default to null.
 */
package com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model

import androidx.annotation.Keep

@Keep
data class ValroRixRequestModel(
    var apartmentId: String? = null,
    var personId: String? = null
)

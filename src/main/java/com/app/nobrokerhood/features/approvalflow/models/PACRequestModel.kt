/*
 * Holds card ids plus person and society ids, all optional and null by default.
 */
package com.app.nobrokerhood.features.approvalflow.models

import androidx.annotation.Keep

@Keep
data class PACRequestModel(
    val cardIds:List<String>? = null,
    var personId: String? = null,
    var societyId: String? = null
)

/*
 * Top-level reply: Data plus msg, sts and timeZone, each nullable with non-null defaults.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class MySocietyResponse(
    val data: Data? = Data(),
    val msg: String? = "",
    val sts: Int? = 0,
    val timeZone: String? = ""
)

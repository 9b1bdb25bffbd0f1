/*
 * Wraps a SubscribeClassResponse with sts and msg; both msg and data may be null.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import androidx.annotation.Keep

@Keep
data class SubscribeClassResponseWrapper(
    val sts: Int,
    val msg: String?,
    val data: SubscribeClassResponse?
)

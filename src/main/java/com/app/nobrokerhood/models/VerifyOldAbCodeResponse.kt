/*
 * Holds a response's integer status and a message that may be null.
 */
package com.app.nobrokerhood.models

data class VerifyOldAbCodeResponse(
    val sts: Int,
    val msg: String?
)

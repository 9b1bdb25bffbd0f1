/*
 * Reply carrying a required status code and an optional message.
 */
package com.app.nobrokerhood.models

data class VerifyLatestAbCodeResponse(
    val sts: Int,

    val msg: String?,

)

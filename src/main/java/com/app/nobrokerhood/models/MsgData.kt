/*
 * Pairs a status with its message text; both are non-null Strings.
 */
package com.app.nobrokerhood.models

data class MsgData(
        val status: String,
        val status_msg: String
)

/*
 * Carries the nullable fields sts, msg, timeZone and data, where data holds the move-in
 * configuration flag object.
 */
package com.app.nobrokerhood.newnobrokerhood.selectlocality.models

import androidx.annotation.Keep

@Keep
data class MoveInConfigurationResponseModel(
    val sts: Int?,
    val msg: String?,
    val data: MoveInConfigurationResponseData?,
    val timeZone: String?
)

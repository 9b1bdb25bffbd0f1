/*
 * Holds the msg, sts and timeZone fields of a cancel response.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import androidx.annotation.Keep

@Keep
data class CancelQuavoNorModel(
    val msg:String,
    val sts:Int,
    val timeZone:String
)

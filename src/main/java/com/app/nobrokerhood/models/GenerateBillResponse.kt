/*
 * Non-null Int sts alongside a nullable msg and a nullable GenerateBillData payload.
 */
package com.app.nobrokerhood.models

data class GenerateBillResponse(
    val sts:Int,
    val msg:String?,
    val data:GenerateBillData?
)

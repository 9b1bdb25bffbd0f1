/*
 * Wraps a status code, an optional message and a non-null list of BillType entries.
 */
package com.app.nobrokerhood.models

data class BillTypeRes(
    val sts: Int,
    val msg: String?,
    val data: List<BillType>
)

/*
 * Wraps ledger data with an integer status and an optional message; data itself is non-null.
 */
package com.app.nobrokerhood.models

data class ErpLedgerResponse (
    val sts: Int,
    val msg: String?,
    val data: ErpLedgerData
)

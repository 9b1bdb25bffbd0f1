/*
 * Holds one bill's id, approval flag, approval time, message and an optional URL, all as strings.
 */
package com.app.nobrokerhood.models

data class BillDetails(
    val bill_id: String,
    val is_approved: String,
    val approved_on: String,
    val msg: String,
    val url: String?
)

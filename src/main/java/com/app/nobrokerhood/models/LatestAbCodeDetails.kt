/*
 * Two nullable record names plus the non-null strings abc_date and dg_abc_date.
 */
package com.app.nobrokerhood.models

data class LatestAbCodeDetails(
    val record_name: String?,
    val record_name1: String?,
    val abc_date: String,
    val dg_abc_date: String
)

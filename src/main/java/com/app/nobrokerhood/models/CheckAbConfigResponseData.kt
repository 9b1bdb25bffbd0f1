/*
 * Carries latest and old code details, each with two messages, plus bill details; every field may
 * be null.
 */
package com.app.nobrokerhood.models

data class CheckAbConfigResponseData(
    val latestAbCodeDetails: LatestAbCodeDetails?,
    val latestAbCodeMsg: String?,
    val latestDgAbCodeMsg: String?,
    val oldAbCodeDetails: OldAbCodeDetails?,
    val oldAbCodeMsg: String?,
    val oldDgAbCodeMsg: String?,
    val billDetails: BillDetails?
)

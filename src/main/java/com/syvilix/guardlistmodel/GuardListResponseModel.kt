package com.syvilix.guardlistmodel

/** The society's guard beacons, in the app's sts/msg/data envelope. */
data class GuardListResponseModel(
    val sts: Int,
    val msg: String?,
    val data: List<GuardListModel>?
)

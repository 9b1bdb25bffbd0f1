package com.syvilix.guardlistmodel

/** The society's guard posts, for matching beacons found nearby. */
data class GuardListResponseModel(
	val sts: Int? = null,
	val msg: String? = null,
	val data: List<GuardListModel>? = null,
)

package com.syvilix.guardlistmodel

/** A guard post of the society: the passcode its beacon broadcasts and the area it guards. */
data class GuardListModel(
	val passcode: String = "",
	val areaName: String? = null,
)

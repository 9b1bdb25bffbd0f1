package com.syvilix.guardlistmodel

/** A guard beacon: its passcode and the area it stands in. */
data class GuardListModel(
    val passcode: String,
    val areaName: String?
)

package com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model

import com.google.gson.annotations.SerializedName

/**
 * A page of the notice board: the notices, how many are unread, and whether one of them is a
 * system notice (which moves the board above the home screen's discover row).
 */
data class NoticeBoardList(
    @SerializedName("noticeBoardList")
    val noticeBoardList1: List<Notice>? = null,
    val totalUnreadNoticesCount: Int = 0,
    val hasSystemNotice: Boolean = false,
)

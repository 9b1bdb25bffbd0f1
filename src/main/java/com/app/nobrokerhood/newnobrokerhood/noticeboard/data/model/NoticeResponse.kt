package com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model

/** Answer to a notice-board page request. */
data class NoticeResponse(
    val sts: Int? = null,
    val msg: String? = null,
    val data: NoticeBoardList,
)

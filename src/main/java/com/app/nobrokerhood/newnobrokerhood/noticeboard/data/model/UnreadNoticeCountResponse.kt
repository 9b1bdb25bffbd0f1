package com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model

/** How many notices the user has not read yet (data). */
data class UnreadNoticeCountResponse(
    val sts: Int? = null,
    val msg: String? = null,
    val data: Int? = null,
)

package com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model

import com.app.nobrokerhood.models.NoticeType

/** The notice types a resident can filter the notice board by. */
data class NoticeFilterResponse(
    val sts: Int? = null,
    val msg: String? = null,
    val data: List<NoticeType>,
)

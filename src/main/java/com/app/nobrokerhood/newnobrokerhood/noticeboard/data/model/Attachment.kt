package com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A file attached to a notice: its address, name and kind. */
@Parcelize
data class Attachment(
    val url: String? = null,
    val name: String? = null,
    val type: String? = null,
) : Parcelable

package com.app.nobrokerhood.newnobrokerhood.promotions.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a tap on a promotion leads: a deeplink (rurl) or else a screen by activity name. */
@Parcelize
data class RedirectionDetails(
    val rurl: String? = null,
    val activityName: String? = null,
) : Parcelable

package com.app.nobrokerhood.newnobrokerhood.promotions.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a promotion is laid out: height and width as fractions of the screen (hfact, wfact) or a
 * height in dp, corner radius, how often its animation plays, and which buttons it has.
 * Absent values leave each screen's own default.
 */
@Parcelize
data class VisualDetails(
    val hfact: Float? = null,
    val wfact: Float? = null,
    val heightInDp: Int? = null,
    val cRadius: Float? = null,
    val lottiePlayCnt: Int? = null,
    val hasClsBtn: Boolean? = null,
    val hasReplayBtn: Boolean? = null,
    val shouldAutoClose: Boolean? = null,
    val isOuterClkEnabled: Boolean? = null,
) : Parcelable

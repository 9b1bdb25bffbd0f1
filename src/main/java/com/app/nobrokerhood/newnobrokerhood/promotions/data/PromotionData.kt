package com.app.nobrokerhood.newnobrokerhood.promotions.data

import android.os.Parcelable
import com.app.nobrokerhood.features.generic_jacket.models.GenericContent
import kotlinx.parcelize.Parcelize

/**
 * One promotion ("jacket") the server picked for a screen. jid identifies it in audits, jtype says
 * how it is shown (DIALOG, PIP, BOTTOM_NUDGE), mtype and murl give the media, ga prefixes the
 * analytics events, rediDetails says where a tap leads.
 */
@Parcelize
data class PromotionData(
    val jid: String? = null,
    val jtype: String? = null,
    val mtype: String? = null,
    val murl: String? = null,
    val ga: String? = null,
    val genericContent: GenericContent? = null,
    val visDetails: VisualDetails? = null,
    val rediDetails: RedirectionDetails? = null,
    // A third-party URL that counts a view of this promotion (called on VIEW).
    val tpViewUrl: String? = null,
) : Parcelable

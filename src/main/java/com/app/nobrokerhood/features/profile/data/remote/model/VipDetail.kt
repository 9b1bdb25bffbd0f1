/*
 * Carries VIP display data: title, background, left and right images or texts, right-text colours
 * for VIP and non-VIP, and redirect targets.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

/**
 * isVip defaults to false rather than null, and refreshPage has no default, so every construction
 * must pass it.
 */
@Keep
data class VipDetail( val titleImage: String?=null,
                      val title: String?=null,
                      val rightText: String?=null,
                      val bgImage: String?=null,
                      val leftImage: String?=null,
                      val leftText: String?=null,
                      val redirectType: String?=null,
                      val webUrl: String?=null,
                      val isVip: Boolean?=false,
                      val rightTextVipColor: String?=null,
                      val rightTextNonVipColor: String?=null,
                      val activityToLaunch: String?=null,
                      val refreshPage:Boolean?
)

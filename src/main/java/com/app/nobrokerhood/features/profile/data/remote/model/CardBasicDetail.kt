/*
 * Describes one card as optional text, image and link fields, plus an optional VipDetail.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

/**
 * refreshPage has no default, so every constructor call must pass it, though null is allowed.
 */
@Keep
data class CardBasicDetail(
    val activityToLaunch: String? = null,
    val redirectType: String? = null,
    val cardSubType: String? = null,
    val chipText: String? = null,
    val eventName: String? = null,
    val iOSController: String? = null,
    val id: String? = null,
    val societyId: String? = null,
    val shareAddress: String? = null,
    val subTitle: String? = null,
    val subTitleImage: String? = null,
    val title: String? = null,
    val titleImage: String? = null,
    val webUrl: String? = null,
    val vipDetails: VipDetail? = null,
    val refreshPage: Boolean?
)

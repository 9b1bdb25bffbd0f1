/*
 * Immutable record of a tapped profile entry: strings naming an activity, fragment, dialog, web
 * URL or event, JSON bundle text, and flags for sharing, refreshing and hybrid opening.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

/**
 * Every property has a default, so any subset can be set; switchAdminButtonClicked is the only
 * nullable flag, so it stays null when absent.
 */
@Keep
data class ProfileClickedItem(
    val id: String? = null,
    val societyId: String? = null,
    val shareAddress: Boolean = false,
    val shareProfileDetails: Boolean = false,
    val content: String? = null,
    val activityToLaunch: String? = null,
    val eventName: String? = null,
    val webUrl: String? = null,
    val dialogToShow: String? = null,
    val redirectType: String? = null,
    val featName: String? = null,
    val jacketPopup: Boolean = false,
    val bundleJson: String? = null,
    val fragmentToStart: String? = null,
    val fragmentCount: String? = null,
    val cardSubType: String? = null,
    val refreshPage: Boolean = false,
    val switchAdminButtonClicked: Boolean? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val openInHybrid: Boolean = false,

    )

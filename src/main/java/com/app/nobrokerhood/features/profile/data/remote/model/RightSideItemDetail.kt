/*
 * Describes one right-side item: title, subtitle, images, an event name, and targets named by
 * activity, iOS controller, web URL or redirect type.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

/**
 * Only refreshPage lacks a default, so every construction must pass it, even as null.
 */
@Keep
data class RightSideItemDetail( val activityToLaunch: String?=null,
                                val cardSubType: String?=null,
                                val eventName: String?=null,
                                val iOSController: String?=null,
                                val title: String?=null,
                                val titleImage: String?=null,
                                val subTitle:String?=null,
                                val webUrl: String?=null,
                                val redirectType: String?=null,
                                val refreshPage: Boolean?,)

/*
 * Describes one bottom-navigation entry, with remote icon URLs and optional local drawable
 * resource IDs.
 */
package com.app.nobrokerhood.models

import androidx.annotation.DrawableRes

/**
 * All properties default to null, so an empty instance is valid and every field needs a null
 * check.
 */
data class BottomNavConfigItem(
    var defaultFeatureValue: String?=null,
    var featureType: String?=null,
    var iconUrl: String?=null,
    var selectedIconUrl: String?=null,
    var featureDisabled: String?=null,
    var title: String?=null,
    var webUrl: String?=null,
    var enum: String?=null,
    var eventName:String?=null,
    var action:String?=null,
    var shouldMerge:String? = null,
    @DrawableRes
    var localUnselectedDrawable: Int? =null,
    @DrawableRes
    var localSelectedDrawable: Int? =null,
    var position:Int? =null
)

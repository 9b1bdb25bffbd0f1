/*
 * Holds the display, styling and launch settings of one drawer entry as mutable fields, most
 * defaulting to empty strings or null, with a helper that turns the nullable admin flag into true
 * or false.
 */
package com.app.nobrokerhood.epoxy.drawer

/**
 * modelId takes the next globalId.getAndIncrement() value only when none is passed, and copy()
 * keeps the current one. As a constructor property it counts in equals, so otherwise identical
 * entries differ.
 */
data class GroupModel(
    var id: String? = "",
    var modelId: Int = globalId.getAndIncrement(),
    var title: String="",
    var subTitle : String? = "",
    var iconUrl: String?="",
    var viewType: String? = "",
    var background : String? = null,
    var titleColor : String? = null ,
    var iconTint:String?="",
    var activityToLaunch: String?="",
    var featureName: String? = "",
    var bundleJson: String? = null,
    var fragmentToStart:String?="",
    var fragmentCount:String?="",
    var webUrl:String? = "",
    var dialogToShow: String? = "",
    var isAdminRequired:Boolean? = null,
    var hint: String = "",
    var hintBackgroundColor: String = "#DF423C",
    var featureType: String = "",
    var groupIsExpanded:Boolean?=false,
    var disableFeature: Boolean? = null,
    var isExpanded:Boolean? = false,
    var disableForIHood: Boolean? = null,
    var disableForClub: Boolean? = null,
    var disableForCommercial: Boolean? = null,
    var defaultFeatureValue: String = "true"
) {
    // True only when the flag has been set to true
    fun getIsAdminRequired(): Boolean? = isAdminRequired == true
}

/*
 * Holds one drawer item's display and launch settings; every property has a default, so it can be
 * built with no arguments, and all but two properties are mutable.
 */
package com.app.nobrokerhood.epoxy.drawer

/**
 * The Boolean flags default to null, not false, so callers must handle an unset value;
 * defaultFeatureValue is a non-null string holding "true".
 */
data class GroupItemsModel(
    var id: String? = "",
    var background: String? = "",
    var activityToLaunch: String? = "",
    var fragmentCount: String? = "",
    var hint: String? = "",
    var disableFeature: Boolean? = null,
    var hintBackgroundColor: String? = "#DF423C",
    var iconUrl: String? = "",
    var title: String? = "",
    var titleColor: String? = null,
    var featureName: String? = "",
    var featureType: String? = "",
    var webUrl: String? = "",
    var bundleJson: String? = null,
    var isAdminRequired: Boolean? = null,
    var disableForIHood: Boolean? = null,
    var disableForClub: Boolean? = null,
    var defaultFeatureValue: String = "true",
    val fragmentToStart: String? = null,
    val hideFlatNotVerifiedAlert: Boolean? = null
)

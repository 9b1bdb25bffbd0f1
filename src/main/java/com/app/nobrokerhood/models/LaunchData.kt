/*
 * Holds five string fields that describe a launch target, each defaulting to an empty string.
 */
package com.app.nobrokerhood.models

class LaunchData() {
    var featureName: String = ""
    var activityName: String = ""
    var fragmentName: String = ""
    var bundle: String = ""
    var screenCount: String = ""

    /**
     * Assigns all five fields after the no-argument constructor has set the empty defaults.
     */
    constructor(
        featureName: String,
        activityName: String,
        fragmentName: String,
        bundle: String,
        screenCount: String
    ) : this() {
        this.featureName = featureName
        this.activityName = activityName
        this.fragmentName = fragmentName
        this.bundle = bundle
        this.screenCount = screenCount
    }
}

/*
 * Posts a SHARE_PROFILE click event under PROFILE_PAGE_NEW to insights, with two empty strings and
 * an empty parameter map.
 */
package com.app.nobrokerhood.features.profile

import util.AppHelper

suspend fun trackShareProfile() {
    val params = hashMapOf<String, Any?>()
    AppHelper.getInstance2().postEventToInsights(
        "PROFILE_PAGE_NEW",
        "",
        "click",
        "SHARE_PROFILE",
        "",
        params
    )
}

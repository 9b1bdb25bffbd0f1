/*
 * Saves a true flag under the discover-profile-hint key through PrefsManager, using the
 * application context.
 */
package com.app.nobrokerhood.features.profile

import prefs.PrefsManager

suspend fun markDiscoverHintShown(activity: ProfileComposeActivity) {
    PrefsManager.getInstance().save(
        activity.applicationContext,
        "discover_profile_hint_box_already_showed",
        true
    )
}

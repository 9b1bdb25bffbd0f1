/*
 * Forwards each search query unchanged to the activity's onSearchTextChanged.
 */
package com.app.nobrokerhood.features.profile

class ProfileSearchTextListener(
    private val activity: ProfileComposeActivity
): (String) -> Unit{

    override fun invoke(query: String) {
        activity.onSearchTextChanged(query)
    }
}

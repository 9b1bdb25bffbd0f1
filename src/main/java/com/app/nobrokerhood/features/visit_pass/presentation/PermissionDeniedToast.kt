/*
 * When the flag is true, shares the no-guest-access description text through the helper. A false
 * flag does nothing.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import com.app.nobrokerhood.R
import util.AppHelper

internal class PermissionDeniedToast(
    private val activity: DraneRenActivity
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1)
            AppHelper.getInstance2().shareText(
                activity.getString(R.string.no_guest_access_desc),
                activity
            )
    }
}

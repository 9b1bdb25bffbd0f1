/*
 * Opens the invite-guest screen from the activity with an explicit intent. The Boolean argument is
 * not read, so true and false start the same screen.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import android.content.Intent
import com.app.nobrokerhood.activities.InviteGuestActivity

internal class InviteGuestNavigator(private val activity: DraneRenActivity) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val intent = Intent(activity, InviteGuestActivity::class.java)
        activity.startActivity(intent)
    }
}

/*
 * Decides whether this screen's nudges come from the promotions API or the app nudge path, and
 * logs which branch ran.
 */
package com.app.nobrokerhood.newnobrokerhood.parent

import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import kotlinx.coroutines.CoroutineScope
import prefs.PrefsManager

internal class JacketNudgeCheck(
    private val called: Boolean,
    private val nudgeName: String,
    private val model: ParentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val nudges = PrefsManager.getInstance().getString(
            DoorAppController.getContext(),
            "nudgesScreenList",
            ""
        )

        // The feature flag wins: when it is off, the stored list is ignored and the app nudge path
        // runs.
        if (!DoorUtilities.isFeatureEnabled("JACKET_FRAMEWORK", true)) {
            model.getAppNudges()
            DoorUtilities.getInstance2().logEventName("jacket_not_called_feature_disabled")
            return
        }

        // The match is a case-insensitive substring test, so nudgeName "home" matches a stored
        // list "HOME,RENTAL".
        if (called && nudges.contains(nudgeName, ignoreCase = true)) {
            DoorUtilities.getInstance2().logEventName("jacket_api_called")
            model.getPromotions(model.getPromotionsRequest(nudgeName))

        } else {
            model.getAppNudges()
            // For example, called false with a listed name logs jacket_not_called_false_list_true.
            DoorUtilities.getInstance2()
                .logEventName("jacket_not_called_${called}_list_${nudges.contains(nudgeName, ignoreCase = true)}")
        }
    }
}

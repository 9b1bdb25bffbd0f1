/*
 * Walks the configured nudge types and sets the view model's show flag for each matching check.
 * Types after the one that ends the loop are not evaluated, so their flags are not updated on this
 * run.
 */
package com.app.nobrokerhood.newnobrokerhood.parent

import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import kotlinx.coroutines.CoroutineScope

internal class NudgeStatusCollector(
    private val nudges: HashMap<Int, String>,
    private val model: ParentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stops at the first nudge that has to be shown
        for ((_, value) in nudges) {
            if (value.equals("APP_UPDATE", ignoreCase = true)) {
                val has = model.isAppUpdateNeeded()
                model._shouldShowAppUpdateNudge.value = has
                if (has) return
            }

            if (value.equals("NOTIFICATION_DISABLED", ignoreCase = true)) {
                val has = DoorUtilities.getInstance2()
                    .isNotificationsDisabled(DoorAppController.getContext())
                model._shouldShowNudge.value = has
                if (has) return
            }

            if (value.equals("BATTERY_OPTIMIZATION", ignoreCase = true)) {
                val has = model.isBatteryOptimizationNeeded()
                model._shouldShowBatteryNudge.value = has
                if (has) return
            }

            if (value.equals("WHATSAPP_ALERT", ignoreCase = true)) {
                val has = model.shouldShowWhatsAppAlert()
                model._shouldShowWatchNudge.value = has
                if (has) return
            }

            // The watch nudge only starts the node client and never ends the loop.
            if (value.equals("WATCH_NUDGE", ignoreCase = true)) {
                model.initNodeClient()
            }
        }
    }
}

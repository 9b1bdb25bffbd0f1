/*
 * Collapses the dialog banner after the delay its state asks for, then records the auto-close as
 * an insights event.
 */
package com.app.nobrokerhood.newnobrokerhood.parent

import app.util.DoorUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class IslandBannerAutoClose(
    private val model: ParentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val currentState = model.dialogBannerStateFlow.value ?: return
        // Without a banner state or a closeAfter value nothing is scheduled, so the banner stays
        // as it is.
        val delayTime = currentState.closeAfter ?: return
        // closeAfter is taken as milliseconds, so 3000 suspends for three seconds.
        delay(delayTime.toLong())

        val updated = model.dialogBannerStateFlow.value!!.copy(isExpanded = false, shouldAutoClose = false)
        model.dialogBannerStateFlow.value = updated

        // An empty or absent list gives an empty campaign name.
        val event = model.dialogBannerStateFlow.value?.list?.firstOrNull()?.eventName ?: ""

        DoorUtilities.getInstance2().postEventToInsights(
            "APP_BAR_BANNER",
            "",
            "SYSTEM",
            "island_auto_close",
            "",
            hashMapOf(
                "campaign" to event,
                "screen_name" to "HOMEPAGE"
            )
        )
    }
}

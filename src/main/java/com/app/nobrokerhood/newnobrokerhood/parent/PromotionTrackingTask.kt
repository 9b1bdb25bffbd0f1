/*
 * Reports one promotion interaction to analytics: a view also pings the promotion's third-party
 * view URL, and every action is logged by name and posted to insights.
 */
package com.app.nobrokerhood.newnobrokerhood.parent

import app.util.DoorUtilities
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import kotlinx.coroutines.CoroutineScope

internal class PromotionTrackingTask(
    private val action: String,
    private val data: PromotionData?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (action == "VIEW") {
            if (!data?.tpViewUrl.isNullOrEmpty()) {
                DoorUtilities.getInstance2().sendBrandUrlEvent("${data?.tpViewUrl}")
            }

        }
        // The event name joins ga and action, so ga promo1 with CLICK gives promo1_CLICK.
        DoorUtilities.getInstance2()
            .logEventName("${data?.ga}_$action")
        DoorUtilities.getInstance2()
            .postEventToInsights(
                data?.jtype,
                data?.jid,
                action,
                data?.ga,
                null,
                hashMapOf()
            )
    }
}

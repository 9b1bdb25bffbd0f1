/*
 * Suspend function object posting a GENERIC_CAROUSEL CLICK insights event. For example, ga "view"
 * at card position 4 gives "view_position_4", and a null action gives "null_position_4".
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import kotlinx.coroutines.CoroutineScope
import util.AppHelper

internal class TitleActionClickLogger(val data: TitleData, val card: MainCardNewEpoxyCard) :
    suspend (CoroutineScope) -> Unit {
    override suspend  fun invoke(scope: CoroutineScope) {
        AppHelper.getInstance2().postEventToInsights(
            "GENERIC_CAROUSEL",
            "",
            "CLICK",
            "${data.action?.ga}_position_${card.cardPosition}",
            "",
            HashMap()
        )
    }
}

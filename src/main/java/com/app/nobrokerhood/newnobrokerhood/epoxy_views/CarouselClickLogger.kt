/*
 * Suspend function object that posts a GENERIC_CAROUSEL CLICK insights event labelled
 * "<label>_position_<position>"; label "offers" at position 2 gives "offers_position_2".
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import kotlinx.coroutines.CoroutineScope
import util.AppHelper

internal class CarouselClickLogger(val label: String, val position: Int) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        AppHelper.getInstance2().postEventToInsights(
            "GENERIC_CAROUSEL",
            "",
            "CLICK",
            "${label}_position_$position",
            "",
         HashMap()
        )
    }
}

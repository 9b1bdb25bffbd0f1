/*
 * Suspend function object that, when launched, passes the captured NewTabCardState to the card's
 * updateCardState and ignores the scope.
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import kotlinx.coroutines.CoroutineScope
import guards.viewstate.NewTabCardState

internal class CardUpdateCoroutine(val card: MainCardNewEpoxyCard, val state: NewTabCardState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        card.updateCardState(state)
    }
}

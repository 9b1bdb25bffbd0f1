/*
 * Refresh step that asks the view model to load the connected nodes.
 */
package com.app.nobrokerhood.newnobrokerhood.parent

import kotlinx.coroutines.CoroutineScope

internal class ParentRefreshStepTwo(
    private val model: ParentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getConnectedNodes()
    }
}

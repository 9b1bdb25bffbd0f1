/*
 * Refresh step that asks the view model to load its capability data.
 */
package com.app.nobrokerhood.newnobrokerhood.parent

import kotlinx.coroutines.CoroutineScope

internal class ParentRefreshStepOne(
    private val model: ParentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getCapability()
    }
}

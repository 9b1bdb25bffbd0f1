/*
 * Collects showOnLockScreen from the view model. It hands the collector this coroutine's scope so
 * the collector can start the delayed keyguard task.
 */
package com.app.nobrokerhood.features.approvalflow

import kotlinx.coroutines.CoroutineScope

internal class ShowOverLockCollection(
    private val activity: ApprovalActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel
            .showOnLockScreen
            .collect(ShowOverLockCollector(activity, scope))
    }
}

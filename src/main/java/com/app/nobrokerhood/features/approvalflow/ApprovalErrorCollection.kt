/*
 * Collects the view model's showError flow into an ApprovalErrorCollector, suspending the caller
 * for as long as collection runs.
 */
package com.app.nobrokerhood.features.approvalflow

import kotlinx.coroutines.CoroutineScope

internal class ApprovalErrorCollection(
    private val activity: ApprovalActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel
            .showError
            .collect(ApprovalErrorCollector(activity))
    }
}

/*
 * Turns showError emissions into alerts: true shows a generic retry message through AppHelper, and
 * false does nothing.
 */
package com.app.nobrokerhood.features.approvalflow

import kotlinx.coroutines.flow.FlowCollector
import util.AppHelper

internal class ApprovalErrorCollector(
    private val activity: ApprovalActivity
) : FlowCollector<Boolean> {
    suspend fun showErrorIfFailed(error: Boolean) {
        if (error) {
            AppHelper.getInstance().showUniqueAlert(
                "Something went wrong. Please try again.",
                activity
            )
        }
    }

    /**
     * Every emission is handled, including repeated true values.
     */
    override suspend fun emit(value: Boolean) {
        showErrorIfFailed(value)
    }

}

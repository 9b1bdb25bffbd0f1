/*
 * Sets a visit status on the view model at once, then confirms it through a delayed update that
 * has a time limit. Observers see the new status straight away. On timeout the status falls back
 * to NONE and a reset starts. On any other failure the earlier status is put back.
 */
package com.app.nobrokerhood.features.approvalflow

import androidx.lifecycle.viewModelScope
import app.approvalflow.VisitStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import util.AppLogger

/**
 * Update Approval status
 */
internal class ApprovalStatusUpdate(
    private val status: VisitStatus,
    private val model: ApprovalViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This is captured before any change so that a failure other than a timeout can roll the
        // state back.
        val previousStatus = model.notificationStatusState.value
        try {
            when (status) {
                VisitStatus.APPROVED -> {
                    model.notificationStatusState.value = VisitStatus.APPROVED
                }
                VisitStatus.DENIED -> {
                    model.notificationStatusState.value = VisitStatus.DENIED
                }
                VisitStatus.COLLECT_PARCEL -> {
                    model.notificationStatusState.value = VisitStatus.COLLECT_PARCEL
                }
                VisitStatus.NONE -> {
                    model.notificationStatusState.value = VisitStatus.NONE
                }
                else -> {}
            }

            // The limit is 5000 ms. If updateStatusDelayed is still running then, withTimeout
            // throws TimeoutCancellationException into the catch below.
            withTimeout(5000) {
                model.updateStatusDelayed(status)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
            // The timeout check has to come first because TimeoutCancellationException is itself a
            // CancellationException. If the branches were swapped, timeouts would be rethrown
            // instead of reset.
            if (e is TimeoutCancellationException) {
                model.notificationStatusState.value = VisitStatus.NONE
                model.viewModelScope.launch {
                    model.resetApprovalStatus()
                }
            } else {
                model.notificationStatusState.value = previousStatus
                if (e is CancellationException) throw e
            }

        }
    }
}

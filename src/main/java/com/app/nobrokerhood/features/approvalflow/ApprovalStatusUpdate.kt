package com.app.nobrokerhood.features.approvalflow

import androidx.lifecycle.viewModelScope
import app.approvalflow.VisitStatus as ApiConfig
import app.approvalflow.VisitStatus as NotificationStatus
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
    private val status: ApiConfig,
    private val model: ApprovalViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Sets the displayed notification state from the status first, so it changes before the
     * delayed update runs; unmatched statuses leave it unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val previousStatus = model.notificationStatusState.value
        try {
            when (status) {
                ApiConfig.APPROVED -> {
                    model.notificationStatusState.value = NotificationStatus.APPROVED
                }
                ApiConfig.DENIED -> {
                    model.notificationStatusState.value = NotificationStatus.DENIED
                }
                ApiConfig.COLLECT_PARCEL -> {
                    model.notificationStatusState.value = NotificationStatus.COLLECT_PARCEL
                }
                ApiConfig.NONE -> {
                    model.notificationStatusState.value = NotificationStatus.NONE
                }
                else -> {}
            }

            // The delayed update is capped at 5000 ms; on expiry the state falls back to NONE and
            // the approval status is reset.
            withTimeout(5000) {
                model.updateStatusDelayed(status)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
            if (e is TimeoutCancellationException) {
                model.notificationStatusState.value = NotificationStatus.NONE
                // The reset runs in the view model's own scope, not the caller's, so it still
                // starts after this block ends on timeout.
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

package com.app.nobrokerhood.features.approvalflow

import com.app.nobrokerhood.features.approvalflow.models.ApprovalDataModel
import kotlinx.coroutines.CoroutineScope

/**
 * Makes the approval data read from the intent the screen's data; a new visit starts with no decision on its way.
 */
internal class ApprovalDataSaveTask(
    private val approvalDataModel: ApprovalDataModel,
    private val model: ApprovalViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.approvalData.value = approvalDataModel
        model.resetApprovalStatus()
    }
}

/*
 * Passes a removal request to the view model with the attachment id and the canAddMore flag read
 * when invoked.
 */
package com.app.nobrokerhood.features.polls.ui

import androidx.compose.runtime.State

internal class AttachmentScreenAttachmentFeatureScreenClosure2x1x1(
    private val viewModel: PollsViewModel,
    private val uiState: State<AttachmentsUiState>
) : (String) -> Unit {
    override fun invoke(attachmentId: String) {
        viewModel.onRemoveAttachment(attachmentId, uiState.value.canAddMore)
    }
}

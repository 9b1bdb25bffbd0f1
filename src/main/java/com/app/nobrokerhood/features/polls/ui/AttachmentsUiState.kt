package com.app.nobrokerhood.features.polls.ui

import com.app.nobrokerhood.features.polls.model.Attachment

/**
 * UI state for the attachment screen.
 */
data class AttachmentsUiState(
    val attachments: List<Attachment> = emptyList(),
    val error: String? = null,
    val errorAttachmentId: String? = null,
    val totalFileSize: Long = 0L,
    val canAddMore: Boolean = true
)

/*
 * Adapts a remove callback into a no-argument action that reports this attachment's id.
 */
package com.app.nobrokerhood.features.polls.ui

internal class AttachmentRemoveClick(
    private val onRemoveClick: (String) -> Unit,
    private val attachment: com.app.nobrokerhood.features.polls.model.Attachment
) : () -> Unit {
    override fun invoke() {
        onRemoveClick(attachment.id)
    }
}

/*
 * Renders one attachment row of a lazy itemsIndexed list, skipping it when Compose reports the
 * scope and index unchanged. It looks up the attachment by index and wraps the remove callback so
 * the row reports its own id.
 */
package com.app.nobrokerhood.features.polls.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class AttachmentScreenAttachmentsListViewInvokeInlinedItemsIndexedDefaultClosure1x1x1x3(
    private val items: List<com.app.nobrokerhood.features.polls.model.Attachment>,
    private val onRemoveClick: (String) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        itemsIndexedScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var bitField = changed
        // When the caller's bits say nothing about the scope, the composer is asked: 0x4 marks it
        // changed, 0x2 unchanged.
        if (changed and 0x6 == 0) {
            bitField = changed or
                if (composer.changed(itemsIndexedScope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            bitField = bitField or
                if (composer.changed(index)) 0x20 else 0x10
        }
        // Example: unchanged scope (0x2) and index (0x10), with 0x80 set and 0x1 clear in changed,
        // give 0x92, so the row is skipped.
        if (bitField and 0x93 == 0x92 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    bitField,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                )
            }
            val attachment = items[index]
            AttachmentItem(attachment, AttachmentRemoveClick(onRemoveClick, attachment), composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/*
 * Supplies lazy-list item keys by looking up the attachment at an index and passing both to the
 * key function.
 */
package com.app.nobrokerhood.features.polls.ui

class AttachmentScreenAttachmentsListViewInvokeInlinedItemsIndexedDefaultClosure1x1x1x1(
    private val key: (Int, com.app.nobrokerhood.features.polls.model.Attachment) -> Any,
    private val items: List<com.app.nobrokerhood.features.polls.model.Attachment>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}

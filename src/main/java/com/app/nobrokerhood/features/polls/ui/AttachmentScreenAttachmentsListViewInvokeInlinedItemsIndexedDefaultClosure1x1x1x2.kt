package com.app.nobrokerhood.features.polls.ui

class AttachmentScreenAttachmentsListViewInvokeInlinedItemsIndexedDefaultClosure1x1x1x2(
    private val items: List<com.app.nobrokerhood.features.polls.model.Attachment>
) : (Int) -> Any? {
    // Default content type: the item is read but no type is given
    override fun invoke(index: Int): Any? {
        // The read keeps the bounds check; returning null gives every row the same content type.
        items[index]
        return null
    }
}

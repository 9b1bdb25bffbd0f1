/*
 * Puts a message item's divider text into the row, showing null as empty so a reused row drops its
 * old date.
 */
package divider

import chat.ui.BaseMessageViewHolder
import chat.ui.MessageViewData
import zg.MessageDividerItemBinding

/** The date row between two days' messages. */
class MessageDividerViewHolder(private val binding: MessageDividerItemBinding) : BaseMessageViewHolder(binding) {
    override fun bindItem(messageItem: MessageViewData) {
        binding.dividerText.text = messageItem.dividerText.orEmpty()
    }
}

/*
 * Binds one MessageViewData into a row that holds both a self and a non-self message layout. It
 * shows one layout and sets the other to GONE, chosen by isSelfMessage. Text, display date and
 * notch are set the same way on either side. Only the self side shows a delivery icon, and only
 * the other side can show a sender name.
 */
package chat.ui

import android.view.View
import com.selrezo.chatSdk.R
import enums.ConversationType
import enums.DeliveryStatus
import zg.ChatDetailItemBinding

/**
 * A text message row: the user's own messages on one side with their delivery ticks, others' on the other side with
 * the sender's name in group chats. The notch shows on the first message of each sender's run.
 */
class ChatMessageViewHolder(
    private val binding: ChatDetailItemBinding,
    private val conversationType: ConversationType
) : BaseMessageViewHolder(binding) {

    override fun bindItem(messageItem: MessageViewData) {
        // INVISIBLE rather than GONE keeps the notch's space, so bubbles with and without a notch
        // stay aligned.
        val notch = if (messageItem.shouldShowNotch) View.VISIBLE else View.INVISIBLE
        if (messageItem.isSelfMessage) {
            binding.selfMessage.root.visibility = View.VISIBLE
            binding.nonSelfMessage.root.visibility = View.GONE
            with(binding.selfMessage) {
                messageText.text = messageItem.model.messageData
                displayTime.text = messageItem.displayDate.orEmpty()
                this.notch.visibility = notch
                messageStatus.setImageResource(
                    when (messageItem.model.deliveryStatus) {
                        DeliveryStatus.WAITING -> R.drawable.ic_sending
                        DeliveryStatus.SENT -> R.drawable.ic_sent
                        DeliveryStatus.DELIVERED, DeliveryStatus.RECEIVED -> R.drawable.ic_delivered
                        DeliveryStatus.SEEN -> R.drawable.ic_seen
                    }
                )
            }
        } else {
            binding.selfMessage.root.visibility = View.GONE
            binding.nonSelfMessage.root.visibility = View.VISIBLE
            with(binding.nonSelfMessage) {
                messageText.text = messageItem.model.messageData
                displayTime.text = messageItem.displayDate.orEmpty()
                this.notch.visibility = notch
                // The name shows only in a group conversation with a sender name present. Its text
                // is still set, as empty for null, so a recycled row never carries an earlier
                // sender's name.
                val showName = conversationType == ConversationType.GROUP && messageItem.userName != null
                userName.visibility = if (showName) View.VISIBLE else View.GONE
                userName.text = messageItem.userName.orEmpty()
            }
        }
    }
}

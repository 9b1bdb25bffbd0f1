/*
 * Shows a chat as a diffed list of MessageViewData rows. getItemViewType returns a layout resource
 * id, and onCreateViewHolder switches on that same id to inflate the matching binding and holder.
 * onBindViewHolder then hands the item to that holder's bindItem. The adapter's conversationType
 * is passed only to text-style rows.
 */
package chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.selrezo.chatSdk.R
import zg.ChatDetailItemBinding
import zg.ChatImageItemBinding
import zg.MessageDividerItemBinding
import divider.MessageDividerViewHolder
import enums.ConversationType
import enums.MessageType

class MessageAdapter(private val conversationType: ConversationType): ListAdapter<MessageViewData, BaseMessageViewHolder>(DIFF_CALLBACK) {

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageViewData>() {
            // Rows are matched by messageId, so a changed id is treated as a removal plus an
            // insertion.
            override fun areItemsTheSame(oldItem: MessageViewData, newItem: MessageViewData): Boolean {
                return oldItem.model.messageId == newItem.model.messageId
            }

            // Only the sync flag and delivery status are compared, so an item with the same id
            // whose other fields change is not rebound.
            override fun areContentsTheSame(oldItem: MessageViewData, newItem: MessageViewData): Boolean {
                return oldItem.model.isSync == newItem.model.isSync &&
                        oldItem.model.deliveryStatus == newItem.model.deliveryStatus
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // VIDEO and IMAGE share the image layout, and DIVIDER gets its own. FILE, AUDIO, GIF and
        // every other type use the text row.
        return when (getItem(position).messageType) {
            MessageType.VIDEO -> R.layout.chat_image_item
            MessageType.IMAGE -> R.layout.chat_image_item
            MessageType.FILE -> R.layout.chat_detail_item
            MessageType.AUDIO -> R.layout.chat_detail_item
            MessageType.GIF -> R.layout.chat_detail_item
            MessageType.DIVIDER -> R.layout.message_divider_item
            else -> R.layout.chat_detail_item
        }
    }

    override fun onBindViewHolder(holder: BaseMessageViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bindItem(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder {
        return when (viewType) {
            R.layout.chat_image_item -> {
                val binding =
                    ChatImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ImageMessageViewHolder(binding)
            }
            R.layout.message_divider_item -> {
                val binding =
                    MessageDividerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MessageDividerViewHolder(binding)
            }
            else -> {
                val binding =
                    ChatDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChatMessageViewHolder(binding, conversationType)
            }
        }
    }
}

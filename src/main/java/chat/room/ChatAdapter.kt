/*
 * Shows a paged list of chat rooms in a RecyclerView and reports taps to a callback given at
 * construction. PagingDataAdapter fetches each row with getItem and uses DIFF_CALLBACK to match
 * old and new rooms. onCreateViewHolder inflates a row and passes the callback into
 * ChatViewHolder. bind fills every view from one room: the name, the last message or a
 * placeholder, the time, the unread badge, a delivery icon and the avatar.
 */
package chat.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.mapper.ImageLoader
import app.chat.mapper.SessionManager
import app.chat2.ChatRoomsWithUsersAndLastMessage
import com.selrezo.chatSdk.R
import enums.DeliveryStatus
import enums.ConversationType
import zg.ChatRoomItemBinding
import androidx.paging.PagingDataAdapter
import util.TimeFormatter

internal class ChatAdapter(
    private val onItemClick: (roomId: String, userOrGroupId: String, title: String, type: ConversationType) -> Unit
) : PagingDataAdapter<ChatRoomsWithUsersAndLastMessage, ChatAdapter.ChatViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val binding = ChatRoomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChatViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        // getItem returns null for a position that is not loaded yet; bind is then skipped and the
        // holder is left as it was.
        getItem(position)?.let { holder.bind(it) }
    }

    class ChatViewHolder(
        private val binding: ChatRoomItemBinding,
        private val onItemClick: (roomId: String, userOrGroupId: String, title: String, type: ConversationType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatRoomsWithUsersAndLastMessage) {
            // A direct chat shows userName; a group room falls back to groupName.
            binding.roomName.text = item.userName ?: item.groupName

            binding.messageStatus.isVisible = !item.messageData.isNullOrEmpty()

            // A null or empty messageData shows the waiting label instead.
            binding.lastMessage.text = if (!item.messageData.isNullOrEmpty())
                item.messageData
            else
                binding.lastMessage.context.getString(R.string.waiting_message_label)

            binding.lastMessageTime.text = TimeFormatter.formatTimestamp(binding.root.context, item.sentTimestamp)

            // A zero or negative count hides the badge, but its text is still set.
            binding.unreadCount.isVisible = item.unreadCount > 0
            binding.unreadCount.text = item.unreadCount.toString()

            if (SessionManager.currentUser().userId == item.senderId) {
                binding.messageStatus.visibility = View.VISIBLE
                binding.messageStatus.setImageResource(
                    when (item.deliveryStatus) {
                        DeliveryStatus.WAITING -> R.drawable.ic_sending
                        DeliveryStatus.SENT -> R.drawable.ic_sent
                        DeliveryStatus.DELIVERED -> R.drawable.ic_delivered
                        DeliveryStatus.RECEIVED -> R.drawable.ic_delivered
                        DeliveryStatus.SEEN -> R.drawable.ic_seen
                    }
                )
            } else {
                binding.messageStatus.visibility = View.GONE
            }

            // The avatar source is profilePic, then groupIcon, with ic_person passed as the
            // default drawable.
            ImageLoader.loadImage(
                binding.root.context,
                item.profilePic ?: item.groupIcon,
                binding.profileImage,
                R.drawable.ic_person
            )

            // The listener is replaced on every bind, so a recycled row reports the item it shows
            // now.
            binding.root.setOnClickListener {
                onItemClick(
                    item.localRoomId,
                    item.userId ?: item.groupId!!,
                    item.userName ?: item.groupName ?: "",
                    item.type
                )
            }
        }
    }

    companion object {
        /**
         * Rows match by localRoomId, and their contents are compared with equals. For example, a
         * new last message in the same room counts as the same item with changed contents, so that
         * row is rebound in place.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatRoomsWithUsersAndLastMessage>() {
            override fun areItemsTheSame(oldItem: ChatRoomsWithUsersAndLastMessage, newItem: ChatRoomsWithUsersAndLastMessage): Boolean {
                return oldItem.localRoomId == newItem.localRoomId
            }

            override fun areContentsTheSame(oldItem: ChatRoomsWithUsersAndLastMessage, newItem: ChatRoomsWithUsersAndLastMessage): Boolean {
                return oldItem == newItem
            }
        }
    }
}

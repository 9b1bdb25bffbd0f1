package app.chat.threads

import androidx.recyclerview.widget.DiffUtil
import com.app.nobrokerhood.models.ThreadDetails

/** Threads are the same item when their Firebase keys match; a changed last message, update or join state rebinds the row. */
class ThreadDiffCallback : DiffUtil.ItemCallback<ThreadDetails>() {
    override fun areItemsTheSame(oldItem: ThreadDetails, newItem: ThreadDetails): Boolean =
        oldItem.firebaseKey == newItem.firebaseKey

    override fun areContentsTheSame(oldItem: ThreadDetails, newItem: ThreadDetails): Boolean =
        oldItem.firebaseKey == newItem.firebaseKey &&
            oldItem.lastMessage?.date == newItem.lastMessage?.date &&
            oldItem.updated?.details == newItem.updated?.details &&
            oldItem.isUserJoined == newItem.isUserJoined &&
            oldItem.isRefreshDefaultGroupItem == newItem.isRefreshDefaultGroupItem
}

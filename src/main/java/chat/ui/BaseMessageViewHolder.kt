/*
 * Base row holder that wraps a binding's root and fills itself from one MessageViewData.
 */
package chat.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseMessageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bindItem(messageItem: MessageViewData)
}

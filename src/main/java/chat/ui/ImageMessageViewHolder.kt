/*
 * Shows an image message by passing the message's messageData to loadImage on one of two image
 * views, with ic_person as the drawable argument.
 */
package chat.ui

import android.view.View
import com.selrezo.chatSdk.R
import zg.ChatImageItemBinding
import utils.loadImage

class ImageMessageViewHolder(private val binding: ChatImageItemBinding) : BaseMessageViewHolder(binding) {

    override fun bindItem(messageItem: MessageViewData) {

        // Both containers' visibility is set on every bind because a recycled holder keeps the
        // state of its previous message.
        if(!messageItem.isSelfMessage)
        {
            binding.myMessage.visibility = View.VISIBLE
            binding.hisMessage.visibility = View.GONE
            binding.myImage.loadImage(messageItem.model.messageData,R.drawable.ic_person)
        }
        else{
            binding.myMessage.visibility = View.GONE
            binding.hisMessage.visibility = View.VISIBLE
            binding.hisImage.loadImage(messageItem.model.messageData,R.drawable.ic_person)
        }
    }
}

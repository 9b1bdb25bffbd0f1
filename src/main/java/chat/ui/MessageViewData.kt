/*
 * Pairs one Message2 with display fields; messageType picks the adapter layout, and isSelfMessage
 * picks which image bubble shows.
 */
package chat.ui

import app.message.Message2
import enums.MessageType

data class MessageViewData(
    val model: Message2,
    val messageType: MessageType = MessageType.UNKNOWN,
    val userName: String? = null,
    val displayDate: String? = null,
    val isSelfMessage: Boolean = false,
    val dividerText: String? = null,
    val shouldShowNotch: Boolean = false,
)

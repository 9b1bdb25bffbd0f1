/*
 * Converts a stored Message2 into an outgoing SDK message, either text or media; both methods pick
 * the receiver type the same way, copy the row's sentTimestamp and put its localId in metadata
 * under local_id.
 */
package app.chat.messagelist

import enums.ConversationType
import enums.MessageType
import app.message.Message2
import com.beldetro.pro.constants.BeldeTroConstants
import com.beldetro.pro.models.MediaMessage
import com.beldetro.pro.models.TextMessage
import java.io.File
import org.json.JSONObject

/**
 * Turns one stored Message2 row into an outgoing BeldeTro message that carries the row's own
 * timestamp.
 */
class OutgoingMessageBuilder(
    private val messageTable: Message2
) {

    fun createTextMessage(): TextMessage {

        // Only ConversationType.INDIVIDUAL maps to a user receiver; any other value, null
        // included, is sent as a group.
        val receiverType =
            if (messageTable.conversationType == ConversationType.INDIVIDUAL)
                BeldeTroConstants.RECEIVER_TYPE_USER
            else
                BeldeTroConstants.RECEIVER_TYPE_GROUP

        // A null receiverId or messageData is replaced by an empty string.
        val textMessage = TextMessage(
            messageTable.receiverId ?: "",
            messageTable.messageData ?: "",
            receiverType
        )

        textMessage.sentAt = messageTable.sentTimestamp

        val metadata = JSONObject().apply {
            put("local_id", messageTable.localId)
        }

        textMessage.metadata = metadata

        return textMessage
    }

    fun createMediaMessage(): MediaMessage {

        val receiverType =
            if (messageTable.conversationType == ConversationType.INDIVIDUAL)
                BeldeTroConstants.RECEIVER_TYPE_USER
            else
                BeldeTroConstants.RECEIVER_TYPE_GROUP

        // The non-null assertion throws when mediaRemoteUrl is null, and its string is used as a
        // File path; receiverId is passed as is, with no empty-string default.
        val mediaMessage = MediaMessage(
            messageTable.receiverId,
            File(messageTable.mediaRemoteUrl!!),
            when (messageTable.messageType) {
                // AUDIO, VIDEO and FILE map directly; every other type, TEXT and UNKNOWN included,
                // is sent as an image.
                MessageType.AUDIO -> BeldeTroConstants.MESSAGE_TYPE_AUDIO
                MessageType.VIDEO -> BeldeTroConstants.MESSAGE_TYPE_VIDEO
                MessageType.FILE -> BeldeTroConstants.MESSAGE_TYPE_FILE
                else -> BeldeTroConstants.MESSAGE_TYPE_IMAGE
            },
            receiverType
        )

        mediaMessage.sentAt = messageTable.sentTimestamp

        mediaMessage.metadata = JSONObject().apply {
            put("local_id", messageTable.localId)
        }

        return mediaMessage
    }
}

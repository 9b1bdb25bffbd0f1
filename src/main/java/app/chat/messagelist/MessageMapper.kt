/*
 * Converts one SDK message into the app's Message2 model: toChatMessage fills each field from the
 * SDK object, delegating the room id to MessageMapper.resolveConversationTarget and the content,
 * type and status to the private helpers below.
 */
package app.chat.messagelist

import enums.DeliveryStatus
import enums.MessageType
import app.chat.mapper.MessageMapper
import app.chat.mapper.SessionManager
import app.message.Message2
import com.beldetro.pro.constants.BeldeTroConstants
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.MediaMessage
import com.beldetro.pro.models.TextMessage

/**
 * Maps one message from the BeldeTro SDK into a Message2 row, which is marked as synced because
 * it comes from the SDK.
 */
class MessageMapper2(
    private val message: BaseMessage
) {

    fun toChatMessage(): Message2 {

        return Message2(
            messageId = message.id,

            localRoomId = MessageMapper.resolveConversationTarget(
                message
            ),

            senderId = message.sender.uid,

            receiverId = message.receiverUid,

            messageData = extractContent(),

            messageType = mapMessageType(
                message.type
            ),

            sentTimestamp = message.sentAt,

            deliveredTimestamp =
                message.deliveredAt,

            deliveryStatus =
                resolveStatus(message),

            isSync = true
        )
    }

    /**
     * Text messages yield their text and media messages their attachment URL; a null value or any
     * other message class gives an empty string.
     */
    private fun extractContent(): String {

        return when (message) {

            is TextMessage ->

                message.text ?: ""

            is MediaMessage ->

                message.attachment?.fileUrl ?: ""

            else -> ""
        }
    }

    /**
     * A null or unrecognised type string falls through to MessageType.UNKNOWN.
     */
    private fun mapMessageType(
        type: String?
    ) = when (type) {

        BeldeTroConstants.MESSAGE_TYPE_TEXT ->
            MessageType.TEXT

        BeldeTroConstants.MESSAGE_TYPE_IMAGE ->
            MessageType.IMAGE

        BeldeTroConstants.MESSAGE_TYPE_AUDIO ->
            MessageType.AUDIO

        BeldeTroConstants.MESSAGE_TYPE_VIDEO ->
            MessageType.VIDEO

        BeldeTroConstants.MESSAGE_TYPE_FILE ->
            MessageType.FILE

        else ->
            MessageType.UNKNOWN
    }

    /**
     * A zero timestamp means that step has not happened, and the checks run in order, so the first
     * missing step wins; e.g. sentAt 5000 with deliveredAt 0 gives SENT for the signed-in user's
     * own message and RECEIVED for anyone else's.
     */
    private fun resolveStatus(message: BaseMessage): DeliveryStatus {

        return when {

            // Not sent yet
            message.sentAt == 0L -> DeliveryStatus.WAITING

            // Sent but not delivered yet
            message.deliveredAt == 0L -> {

                // The non-null assertion throws when no user is signed in, and it is reached only
                // for sent but undelivered messages.
                if (message.sender.uid.equals(
                        SessionManager.currentUser!!.uid,
                        ignoreCase = true
                    )
                ) {
                    DeliveryStatus.SENT
                } else {
                    DeliveryStatus.RECEIVED
                }
            }

            // Delivered but not read
            message.readAt == 0L -> DeliveryStatus.DELIVERED

            // Fully read
            else -> DeliveryStatus.SEEN
        }
    }
}

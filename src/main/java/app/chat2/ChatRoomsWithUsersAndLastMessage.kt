/*
 * Flattens one room, its last message and its user or group details into a single row for paged
 * room lists; user, group, sender and message data fields are nullable, while the other fields are
 * not.
 */
package app.chat2

import enums.ConversationType
import enums.DeliveryStatus
import enums.MessageType

data class ChatRoomsWithUsersAndLastMessage(
    val localRoomId: String,
    val userOrGroupId: String,
    val lastMessageId: Int,
    val type: ConversationType,
    val updatedTimestamp: Long,
    val senderId: String?,
    val messageData: String?,
    val messageType: MessageType,
    val deliveryStatus: DeliveryStatus,
    val sentTimestamp: Long,
    val userId: String?,
    val userName: String?,
    val profilePic: String?,
    val groupId: String?,
    val groupName: String?,
    val groupIcon: String?,
    val status: Boolean,
    val unreadCount: Int
)

/*
 * One room row: peer or group id, last message, type, update time.
 */
package app.chat2

import enums.ConversationType

data class ChatRoomsTable(
    val roomId: String,
    val userOrGroupId: String,
    val lastMessageId: Int,
    val type: ConversationType,
    val updatedTimestamp: Long
)

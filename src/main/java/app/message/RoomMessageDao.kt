/*
 * Implements MessageDao by delegating queries to the database's groupDao(); after a sync it also
 * updates chatRoomDao().
 */
package app.message

import com.selrezo.chatSdk.data.local.AppDatabase

class RoomMessageDao(private val database: AppDatabase) : MessageDao {
  
  /**
   * Returns 0 both when no row matches and when the row's messageId is null, so the result is
   * never null.
   */
  override suspend fun findMessageId(messageId: String): Int? {
    val message = database.groupDao().getMessageById(messageId)
    return message?.messageId ?: 0
  }
  
  override suspend fun findMessage(messageId: String): Message2? {
    return database.groupDao().getMessageById(messageId)
  }
  
  override suspend fun countUnsynced(roomId: String): Int {
    return database.groupDao().countUnsynced(roomId)
  }
  
  /**
   * The list must be non-empty or last() throws, and the last element alone drives the chat-room
   * update, so its messageId must be non-null.
   */
  override suspend fun syncMessages(messages: List<Message2>) {
    // Insert new messages
    database.groupDao().insertMessages(messages)
    
    // Update chat room with last message info
    val lastRow = messages.last()
    database.chatRoomDao().updateUnreadCount(
      lastRow.localRoomId,
      lastRow.messageId!!
    )
  }
}

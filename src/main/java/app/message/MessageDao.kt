/*
 * Suspending message lookups, unsynced counting and bulk sync, implemented by RoomMessageDao.
 */
package app.message

interface MessageDao {
  suspend fun findMessageId(messageId: String): Int?
  suspend fun findMessage(messageId: String): Message2?
  suspend fun countUnsynced(roomId: String): Int
  suspend fun syncMessages(messages: List<Message2>)
}

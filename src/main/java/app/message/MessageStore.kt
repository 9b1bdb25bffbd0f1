/*
 * Room DAO for the messages table, covering inserts, observers that return rows ordered by
 * sentTimestamp ascending, and status updates keyed by messageId, localId or a sender/receiver
 * pair. It also counts unsynced rows and can clear the table. Room re-emits the LiveData and Flow
 * results whenever the table changes.
 */
package app.message

import enums.DeliveryStatus
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

  @Dao
interface MessageStore {

  /**
   * A row whose primary key already exists is replaced; rows carrying the default localId of 0 get
   * new keys and are always added.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertMessages(messages: List<Message2>)
  /**
   * Updates the row when its localId exists, otherwise inserts it.
   */
  @Upsert
  suspend fun insertMessage(message: Message2)
  
  /**
   * Matches only one direction, senderId to receiverId; replies in the other direction need a
   * second call with the ids swapped.
   */
  @Query("SELECT * FROM messages WHERE senderId = :senderId AND receiverId = :receiverId AND deliveryStatus = :status ORDER BY sentTimestamp ASC")
  fun observeMessages(senderId: String, receiverId: String, status: DeliveryStatus): LiveData<List<Message2>>

  @Query("SELECT * FROM messages WHERE localRoomId = :roomId AND deliveryStatus = :status ORDER BY sentTimestamp ASC")
  fun observeMessagesByStatus(roomId: String, status: DeliveryStatus): LiveData<List<Message2>>

  /**
   * Keyed on the server messageId rather than localId, so every row sharing that messageId
   * changes.
   */
  @Query("UPDATE messages SET deliveryStatus = :status WHERE messageId = :messageId")
  fun updateStatus(messageId: Int, status: DeliveryStatus)

  @Query("UPDATE messages SET deliveredTimestamp = :time, deliveryStatus = :status WHERE messageId = :messageId")
  fun updateStatusAndTime(messageId: Int, status: DeliveryStatus, time: String)

  @Query("SELECT * FROM messages WHERE messageId = :messageId")
  fun getMessageById(messageId: String): Message2?

  @Query("SELECT * FROM messages ORDER BY sentTimestamp ASC")
  fun observeAllMessages(): androidx.lifecycle.LiveData<List<Message2>>
  @Query("SELECT * FROM messages WHERE localRoomId = :roomId ORDER BY sentTimestamp ASC")
  fun observeRoomMessages(roomId: String): Flow<List<Message2>>

  /**
   * Works on local keys; an empty ids list updates nothing.
   */
  @Query("UPDATE messages SET deliveryStatus = :status WHERE localId IN (:ids)")
  fun updateStatusForIds(ids: List<Long>, status: DeliveryStatus)
  
  @Query("UPDATE messages SET deliveryStatus = :status WHERE messageId = :messageId AND sentTimestamp = :timestamp")
  suspend fun updateStatusForTimestamp(messageId: Long, status: DeliveryStatus, timestamp: Int)
  
  /**
   * Only rows still in oldStatus with sentTimestamp at or below the cutoff move. For example, with
   * a timestamp of 1000, rows sent at 999 and 1000 change but a row sent at 1001 does not.
   */
  @Query("UPDATE messages SET deliveryStatus = :newStatus WHERE senderId = :senderId AND receiverId = :receiverId AND deliveryStatus = :oldStatus AND sentTimestamp <= :timestamp")
  fun updateStatusBulk(oldStatus: DeliveryStatus, newStatus: DeliveryStatus, senderId: String, receiverId: String, timestamp: Long)
  
  @Query("UPDATE messages SET deliveryStatus = :newStatus WHERE senderId = :senderId AND receiverId = :receiverId AND deliveryStatus = :oldStatus")
  fun updateStatusBetween(oldStatus: DeliveryStatus, newStatus: DeliveryStatus, senderId: String, receiverId: String)

  /**
   * isSync is stored as 0 or 1, so this counts the room's rows not yet synced.
   */
  @Query("SELECT COUNT(*) FROM messages WHERE localRoomId = :roomId AND isSync = 0")
  fun countUnsynced(roomId: String): Int

  @Query("DELETE FROM messages")
  fun clearMessages()
}

/*
 * Declares room operations keyed by roomId: inserting and reading rooms, plus updating or reading
 * a room's status, unread count and type.
 */
package app.chat2

import enums.ConversationType

interface ChatRoomsDao {
    suspend fun insertRoom(room: ChatRoomsTable): Long

    fun getRooms(): List<ChatRoomsTable>

    suspend fun getRoom(roomId: String): ChatRoomsTable

    suspend fun updateRoomStatus(roomId: String, status: String)

    suspend fun updateUnreadCount(roomId: String, unreadCount: Int)

    fun getUnreadCount(roomId: String): Int

    fun getRoomType(roomId: String): ConversationType
}

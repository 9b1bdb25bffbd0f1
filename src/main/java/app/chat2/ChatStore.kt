/*
 * Declares suspend storage calls for messages, users, delivery status and rooms, plus a
 * non-suspend paged room source.
 */
package app.chat2

import groups.GroupMemberRecord
import androidx.paging.PagingSource
import userinfo.ChatUserInfo
import users.ChatUser

interface ChatStore {
    suspend fun insertMessage(entity: ChatUserInfo): Long
    suspend fun insertUser(entity: ChatUser): Long
    suspend fun saveDeliveryStatus(message: GroupMemberRecord)
    /**
     * The result is nullable, so callers must handle a missing room.
     */
    suspend fun getRoom(roomId: String): ChatRoomsTable?
    suspend fun insertRoomEntity(room: ChatRoomsTable): Long
    suspend fun getRooms(): List<ChatRoomsTable>
    fun getChatRoomsPager(): PagingSource<Int, ChatRoomsWithUsersAndLastMessage>
}

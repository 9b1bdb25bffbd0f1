/*
 * Implements ChatStore by forwarding each call to a DAO taken from the injected AppDatabase, with
 * no caching or logic of its own. Writes return the Long the DAO returns, and the room pager is
 * built per call for whichever user is logged in at that moment.
 */
package app.chat2

import com.beldetro.pro.core.BeldeTro
import com.selrezo.chatSdk.data.local.AppDatabase
import groups.GroupMemberRecord
import androidx.paging.PagingSource
import userinfo.ChatUserInfo
import users.ChatUser

class AppChatStore(
    private val appDatabase: AppDatabase
) : ChatStore {
    override suspend fun insertMessage(entity: ChatUserInfo): Long {
        return appDatabase.userDao().insert(entity)
    }

    override suspend fun insertUser(entity: ChatUser): Long {
        return appDatabase.groupMemberDao().insert(entity)
    }

    override suspend fun saveDeliveryStatus(message: GroupMemberRecord) {
        appDatabase.groupMemberDao().save(message)
    }

    override suspend fun getRoom(roomId: String): ChatRoomsTable? {
        return appDatabase.chatRoomDao().getRoom(roomId);
    }

    override suspend fun insertRoomEntity(room: ChatRoomsTable): Long {
        return appDatabase.chatRoomDao().insertRoom(room)
    }

    override suspend fun getRooms(): List<ChatRoomsTable> {
        return appDatabase.chatRoomDao().getRooms();
    }

    /**
     * The logged-in user's uid is read when this is called, so each returned PagingSource keeps
     * the user it was created for.
     */
    override fun getChatRoomsPager(): PagingSource<Int, ChatRoomsWithUsersAndLastMessage> {
        return appDatabase.messageDao().getRoomsByUser(BeldeTro.getLoggedInUser().uid)
    }
}

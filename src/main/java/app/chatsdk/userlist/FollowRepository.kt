package app.chatsdk.userlist

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.chat2.ChatRoomsTable
import app.chat2.ChatStore
import userinfo.ChatUserInfo
import com.beldetro.pro.models.User

class FollowRepository(
    private val userListPagingDataSource: () -> UserListPagingSource,
    private val pagingConfig: PagingConfig,
    private val localDbManger: ChatStore,
    ) {


    suspend fun fetchTagData(tagId: String): ChatRoomsTable? {
        return localDbManger.getRoom(tagId)
    }


    /**
     * The tag argument is not used; each load, and each reload after a source is invalidated, gets
     * a new source from the factory, since a paging source cannot be reused.
     */
    fun getFollows(tag: String): Pager<Int, User> {
        return Pager(pagingConfig) {
            println("FollowRepository.getFollows $userListPagingDataSource")
            userListPagingDataSource()
        }
    }

    suspend fun saveUser(tagDetails: ChatUserInfo): Long {
        return localDbManger.insertMessage(tagDetails)
    }

    suspend fun saveTag(tagData: ChatRoomsTable): Long {
        return localDbManger.insertRoomEntity(room=tagData)
    }

}

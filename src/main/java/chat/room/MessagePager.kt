/*
 * Exposes the chat-room list as a Flow of PagingData with pages of 20. Each call builds a new
 * Pager whose factory asks ChatStore for a fresh paging source for every generation.
 */
package chat.room

import app.chat2.ChatRoomsWithUsersAndLastMessage
import app.chat2.ChatStore
import kotlinx.coroutines.flow.Flow
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

class MessagePager(
    private val localDbManger: ChatStore
) {
    fun pagedMessages(): Flow<PagingData<ChatRoomsWithUsersAndLastMessage>> {
        return Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = { localDbManger.getChatRoomsPager() }
        ).flow
    }
}

package chat.room

import app.chat2.ChatRoomsWithUsersAndLastMessage
import app.chat2.ChatStore
import kotlinx.coroutines.flow.Flow
import androidx.paging.Pager as K_2
import androidx.paging.PagingConfig as L_2
import androidx.paging.PagingData as M_2

/**
 * Wraps the store's room query in a pager so rooms load in pages of 20 instead of all at once.
 */
class MessagePager(
    private val localDbManger: ChatStore
) {
    fun pagedMessages(): Flow<M_2<ChatRoomsWithUsersAndLastMessage>> {
        return K_2(
            config = L_2(pageSize = 20),
            pagingSourceFactory = { localDbManger.getChatRoomsPager() }
        ).flow
    }
}

package chat.room

import app.chat2.ChatRoomsWithUsersAndLastMessage
import app.chat2.ChatStore
import jj.f_2
import m3.K_2
import m3.L_2
import m3.M_2

/**
 * Wraps the store's room query in a pager so rooms load in pages of 20 instead of all at once.
 */
internal class MessagePager(
    private val localDbManger: ChatStore
) {
    fun pagedMessages(): f_2<M_2<ChatRoomsWithUsersAndLastMessage>> {
        return K_2(
            config = L_2(pageSize = 20),
            pagingSourceFactory = { localDbManger.chatRoomsPager }
        ).a()
    }
}

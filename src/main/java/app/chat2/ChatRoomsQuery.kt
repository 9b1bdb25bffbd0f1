package app.chat2

import androidx.paging.PagingSource as S_2

interface ChatRoomsQuery {
    /**
     * The pager pages by Int keys over the rooms of the given user.
     */
    fun getRoomsByUser(userId: String): S_2<Int, ChatRoomsWithUsersAndLastMessage>

}

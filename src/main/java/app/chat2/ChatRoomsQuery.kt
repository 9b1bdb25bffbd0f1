/*
 * Declares a paged, Int-keyed query of rooms for one user id.
 */
package app.chat2

import androidx.paging.PagingSource

interface ChatRoomsQuery {
    fun getRoomsByUser(userId: String): PagingSource<Int, ChatRoomsWithUsersAndLastMessage>

}

/*
 * Pages a user list forward by turning a callback-based user request into a suspending paging
 * load. Each load waits for one callback and turns it into either a page or an error result.
 */
package app.chatsdk.userlist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.UsersRequest
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserListPagingSource(private val pageSize: Int, private val userRequest: UsersRequest) :
    PagingSource<Int, User>() {

    /**
     * Keys start at 0 when none is given, and prevKey is always null, so only forward pages load.
     * A list of exactly pageSize items gets a next key: with pageSize 20, 20 users on page 0 give
     * nextKey 1, while 13 users end paging.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, User> = suspendCoroutine { callback ->
        val page = params.key ?: 0
        userRequest.fetchNext(object : BeldeTro.CallbackListener<List<User>>() {
            override fun onSuccess(user: List<User>?) {
                // A null list resumes as an empty last page, so this load never stays suspended.
                (user ?: emptyList()).let {
                    callback.resume(
                        LoadResult.Page(
                            data = it,
                            prevKey = null,
                            nextKey = if (it.size == pageSize) page + 1 else null
                        )
                    )
                }
            }

            // A null exception still gives an error result, using fixed message text.
            override fun onError(e: BeldeTroException?) {
                callback.resume(LoadResult.Error(Throwable(e?.message ?: "Comet chat exception occurred")))
            }
        })
    }

    override fun getRefreshKey(state: PagingState<Int, User>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.nextKey?.plus(1) ?: page.prevKey?.minus(1)
            }
        }
    }
}

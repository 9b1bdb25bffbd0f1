package app.chat.sync

import app.chat.mapper.GroupMemberMapper
import app.chat2.ChatStore
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.GroupMembersRequest
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.GroupMember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Pages group members from the BeldeTro request API into the local store, one group at a time.
 */
class GroupMemberSyncer(
    private val chatRoomDbHelper: ChatStore
) {

    /**
     * Groups are handled in order on the IO dispatcher; a null list yields success with nothing
     * fetched.
     */
    suspend fun syncGroups(groups: List<String>?): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching<Unit> {
            groups?.forEach { guid ->
                val request = GroupMembersRequest
                    .GroupMembersRequestBuilder(guid)
                    .setLimit(50)
                    .build()
                // getOrThrow turns a failed group into an exception, so runCatching stops at the
                // first failing group and returns that failure, while groups stored earlier stay
                // stored.
                loadMembers(guid, request).getOrThrow()
            }
        }
    }

    /**
     * Bridges the callback API into a suspend call; every path below resumes cont exactly once.
     */
    private suspend fun loadMembers(guid: String, request: GroupMembersRequest): Result<Unit> = suspendCoroutine<Result<Unit>> { cont ->
        request.fetchNext(object : BeldeTro.CallbackListener<List<GroupMember>>() {

            override fun onSuccess(list: List<GroupMember>?) {
                saveBatch(list)
            }

            // The error is printed, then handed back as the failure result rather than thrown.
            override fun onError(error: BeldeTroException) {
                error.printStackTrace()
                cont.resume(Result.failure(error))
            }

            // Storage runs in a new IO scope, off the callback thread; a null or empty page ends
            // the paging with success.
            private fun saveBatch(list: List<GroupMember>?) = CoroutineScope(Dispatchers.IO).launch {
                if (list.isNullOrEmpty()) {
                    cont.resume(Result.success(Unit))
                    return@launch
                }
                val members = GroupMemberMapper.toGroupMemberModels(list, guid)
                members.forEach { member ->
                    chatRoomDbHelper.insertMessage(member.user())
                    chatRoomDbHelper.saveDeliveryStatus(member.record())
                }
                // A full page means more members may follow; fetch the next page with the same request.
                if (list.size == 50) {
                    // Resumes with the recursive call's result, so a failure on a later page
                    // propagates; if pages come as 50, 50 and 20, the 20-member page ends the
                    // chain.
                    cont.resume(loadMembers(guid, request))
                    return@launch
                }
                // A page under 50 is taken as the last one.
                cont.resume(Result.success(Unit))
            }
        })
    }

}

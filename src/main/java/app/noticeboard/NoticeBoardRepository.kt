/*
 * Turns notice board API calls into results for callers, mostly by returning the response's data
 * field. The detailed list comes as a Flow that first emits a copy cached as JSON in preferences,
 * then fetches from the network, and stores and emits the fresh list only when it differs from the
 * cache. The other methods pass straight through to NoticeBoardApi.
 */
package app.noticeboard

import prefs.PrefsManager
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeBoardList
import com.app.nobrokerhood.models.NoticeType
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.UnreadNoticeCountResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NoticeBoardRepository(
    private val noticeBoardApi: NoticeBoardApi
) {

    /**
     * Both Boolean filters are non-null here, so they are always sent to the server, even when
     * false.
     */
    suspend fun fetchNotices(
        societyId: String?,
        page: Int,
        size: String?,
        apartmentId: String?,
        search: String?,
        isUnreadNotices: Boolean,
        isSavedNotices: Boolean,
        noticeType: String?
    ): NoticeBoardList {

        val response = noticeBoardApi.getNotices(
            societyId = societyId,
            page = page,
            size = size,
            apartmentId = apartmentId,
            search = search,
            isUnreadNotices = isUnreadNotices,
            isSavedNotices = isSavedNotices,
            noticeType = noticeType
        )

        return response.data
    }


    /**
     * Collectors receive at most two lists: the cached list, then a fresh list if it differs from
     * the cache. When the fresh data equals the cache, only the cached list arrives.
     */
    fun getNoticeBoardFlow(
        userId: String,
        societyId: String,
        apartmentId: String,
        pageNum: Int,
        size: String
    ) = flow<NoticeBoardList> {

        // The trailing flowOn(Dispatchers.IO) runs this block on the IO dispatcher, including the
        // preference reads, Gson work and the network call, while the collector keeps its own
        // context.
        val context = DoorAppController.getInstance().applicationContext
        val cacheKey = "notice_board_cache_v2_${userId}_${societyId}_${apartmentId}"

        // 1. Read from cache and push
        val cachedJson = PrefsManager.getInstance().getString(context, cacheKey, null)
        var cachedData: NoticeBoardList? = null
        if (cachedJson != null) {
            try {
                val gson = Gson()
                cachedData = gson.fromJson(cachedJson, NoticeBoardList::class.java)
            } catch (e: Exception) {
                // When Gson cannot parse the stored string, it is deleted and cachedData stays
                // null. Nothing is then emitted from cache, and the network result will be written
                // and emitted.
                PrefsManager.getInstance().remove(context, cacheKey)
            }
            cachedData?.let { emit(it) }
        }

        // 2. Fetch from network
        var networkError: Exception? = null
        var freshToEmit: NoticeBoardList? = null
        try {
            val response = noticeBoardApi.getNoticeDetails(
                userId = userId,
                societyId = societyId,
                apartmentId = apartmentId,
                pageNum = pageNum,
                pageSize = size
            )
            // This list is compared with the cached list using equals. When they match,
            // preferences are not rewritten and no second item is emitted.
            val freshData = response.data

            // Compare if it differs from the cache
            if (cachedData == null || freshData != cachedData) {
                // Save to cache
                val gson = Gson()
                val jsonString = gson.toJson(freshData)
                PrefsManager.getInstance().putString(context, cacheKey, jsonString)

                // Hold fresh data for emission after the network step
                freshToEmit = freshData

            }
        } catch (e: Exception) {
            networkError = e
        }
        // Emitting outside the try block keeps an exception thrown by the downstream collector
        // from being caught as a network error.
        freshToEmit?.let { emit(it) }

        // If network failed and we had no cache, throw the error
        if (cachedData == null && networkError != null) {
            // When a cached list was already emitted, a network failure ends the flow normally;
            // the error reaches the collector only when there was no usable cache.
            throw networkError
        } else if (cachedData != null && cachedJson == null && networkError != null) {
            emit(cachedData)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the data field of the filter response as the notice type list.
     */
    suspend fun fetchNoticeTypes(): List<NoticeType> {
        val response = noticeBoardApi.getNoticeFilters()

        return response.data
    }

    suspend fun fetchUnreadCount(
        userId: String?,
        societyId: String?,
        apartmentId: String?
    ): UnreadNoticeCountResponse {

        return noticeBoardApi.getUnreadNoticeCount(
            userId = userId,
            societyId = societyId,
            apartmentId = apartmentId
        )
    }

    suspend fun markNoticeRead(
        noticeId: String?
    ): Response {
        return noticeBoardApi.markNoticeRead(
            noticeId = noticeId
        )
    }

    suspend fun saveNotice(
        noticeId: String?,
        isSave: Boolean
    ): Response {
        return noticeBoardApi.saveNotice(
            noticeId = noticeId,
            isSave = isSave
        )
    }


}

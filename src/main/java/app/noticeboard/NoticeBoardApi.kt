/*
 * Declares the Retrofit endpoints for the notice board: paged listing, paged details, filter
 * enums, unread count, marking a notice read and saving a notice. Each method is a suspend call
 * that returns the parsed response body, and NoticeBoardRepository wraps each of them.
 */
package app.noticeboard

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeFilterResponse
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeResponse
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.UnreadNoticeCountResponse

interface NoticeBoardApi {

    // --- Listing API ---
    @GET("api/v1/notice-board/secured/v3/get")
    suspend fun getNotices(
        @Query("societyId") societyId: String?,
        @Query("page") page: Int,
        @Query("size") size: String?,
        @Query("apartmentId") apartmentId: String?,
        @Query("search") search: String?,
        @Query("isUnreadNotices") isUnreadNotices: Boolean?,
        @Query("isSavedNotices") isSavedNotices: Boolean?,
        @Query("noticeType") noticeType: String?
    ): NoticeResponse

    // --- Details API ---
    @GET("api/v1/notice-board/secured/details/get")
    suspend fun getNoticeDetails(
        @Query("userId") userId: String,
        @Query("societyId") societyId: String,
        @Query("apartmentId") apartmentId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: String
    ): NoticeResponse

    /**
     * Takes no parameters; the data in its response becomes the notice type list that the
     * repository returns.
     */
    @GET("api/v1/notice-board/secured/v2/notice/enums")
    suspend fun getNoticeFilters(): NoticeFilterResponse

    /**
     * This is the only call here under POST; the rest use GET.
     */
    @POST("api/v1/notice-board/secured/mark/read")
    suspend fun markNoticeRead(
        @Query("noticeId") noticeId: String?
    ): Response

    /**
     * Returns the whole response object, which the repository passes on without unwrapping it.
     */
    @GET("api/v1/notice-board/secured/get/unread-notices/count")
    suspend fun getUnreadNoticeCount(
        @Query("userId") userId: String?,
        @Query("societyId") societyId: String?,
        @Query("apartmentId") apartmentId: String?
    ): UnreadNoticeCountResponse

    @GET("/api/v1/notice-board/secured/save/notice")
    suspend fun saveNotice(
        @Query("noticeId") noticeId: String?,
        @Query("isSave") isSave: Boolean?
    ): Response
}

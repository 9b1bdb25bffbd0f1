package app.noticeboard

import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2
import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeFilterResponse
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeResponse
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.UnreadNoticeCountResponse

/**
 * Query-parameter API for the notice board; nullable parameters may be passed as null.
 */
interface NoticeBoardApi {

    // --- Listing API ---
    @f_2("api/v1/notice-board/secured/v3/get")
    suspend fun getNotices(
        @t_2("societyId") societyId: String?,
        @t_2("page") page: Int,
        @t_2("size") size: String?,
        @t_2("apartmentId") apartmentId: String?,
        @t_2("search") search: String?,
        @t_2("isUnreadNotices") isUnreadNotices: Boolean?,
        @t_2("isSavedNotices") isSavedNotices: Boolean?,
        @t_2("noticeType") noticeType: String?
    ): NoticeResponse

    // --- Details API ---
    @f_2("api/v1/notice-board/secured/details/get")
    suspend fun getNoticeDetails(
        @t_2("userId") userId: String,
        @t_2("societyId") societyId: String,
        @t_2("apartmentId") apartmentId: String,
        @t_2("pageNum") pageNum: Int,
        @t_2("pageSize") pageSize: String
    ): NoticeResponse

    /**
     * Returns the notice types used as filter options on the listing.
     */
    @f_2("api/v1/notice-board/secured/v2/notice/enums")
    suspend fun getNoticeFilters(): NoticeFilterResponse

    /**
     * This is the only call here under o_2; the rest use f_2.
     */
    @o_2("api/v1/notice-board/secured/mark/read")
    suspend fun markNoticeRead(
        @t_2("noticeId") noticeId: String?
    ): Response

    /**
     * The counts depend on the same user, society and apartment scope that the details call uses.
     */
    @f_2("api/v1/notice-board/secured/get/unread-notices/count")
    suspend fun getUnreadNoticeCount(
        @t_2("userId") userId: String?,
        @t_2("societyId") societyId: String?,
        @t_2("apartmentId") apartmentId: String?
    ): UnreadNoticeCountResponse

    /**
     * This path starts with a slash, unlike the others, so it may resolve from the host root and
     * not from the base URL path.
     */
    @f_2("/api/v1/notice-board/secured/save/notice")
    suspend fun saveNotice(
        @t_2("noticeId") noticeId: String?,
        @t_2("isSave") isSave: Boolean?
    ): Response
}

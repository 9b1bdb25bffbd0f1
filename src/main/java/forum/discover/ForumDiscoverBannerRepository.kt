package forum.discover

import retrofit2.Response
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverResponse
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import app.util.ApiUrls

class ForumDiscoverBannerRepository(
    private val forumDiscoverBannerApi: ForumDiscoverBannerApi
) {

    suspend fun fetchDiscoverBanners(
        url: String?,
        userId: String?,
        societyId: String?,
        pageNo: Int,
        size: Int,
        mode: String?
    ): Response<DiscoverResponse> {
        // Passes every argument through unchanged, nulls included, with no range check on pageNo
        // or size and no error handling; the Response result reaches the caller as is.
        return forumDiscoverBannerApi.fetchDiscoverBanners(
            url = url,
            userId = userId,
            societyId = societyId,
            pageNo = pageNo,
            size = size,
            mode = mode
        )
    }

    /**
     * The banner tickets of a page (bannerKey, e.g. FORUM_PAGE_BANNER): the first page of the
     * discover cards in that mode; null when the request does not succeed.
     */
    suspend fun getBanners(userId: String?, societyId: String?, bannerKey: String?): List<Ticket>? {
        val response = fetchDiscoverBanners(
            ApiUrls.BASE_URL + "api/v1/card/new", userId, societyId, 1, 20, bannerKey
        )
        return if (response.isSuccessful) response.body()?.data?.tickets else null
    }
}

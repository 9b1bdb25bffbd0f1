package forum.discover

import retrofit2.Response as F_2
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverResponse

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
    ): F_2<DiscoverResponse> {
        // Passes every argument through unchanged, nulls included, with no range check on pageNo
        // or size and no error handling; the F_2 result reaches the caller as is.
        return forumDiscoverBannerApi.fetchDiscoverBanners(
            url = url,
            userId = userId,
            societyId = societyId,
            pageNo = pageNo,
            size = size,
            mode = mode
        )
    }
}

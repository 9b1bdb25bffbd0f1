package forum.discover

import retrofit2.Response as F_2
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y_2
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverResponse

interface ForumDiscoverBannerApi {

    @f_2
    suspend fun fetchDiscoverBanners(
        @y_2 url: String?,
        @t_2("userId") userId: String?,
        @t_2("societyId") societyId: String?,
        @t_2("pageNo") pageNo: Int,
        @t_2("size") size: Int,
        @t_2("mode") mode: String?
    ): F_2<DiscoverResponse>
}

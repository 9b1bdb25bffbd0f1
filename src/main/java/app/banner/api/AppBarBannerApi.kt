package app.banner.api

import retrofit2.Response as F_2
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

import com.app.nobrokerhood.features.app_bar_banner.data.models.AppBarBannerRequest
import com.app.nobrokerhood.features.app_bar_banner.data.models.AppBarBannerResponse

/**
 * Retrofit-style service for the app bar banner shown on the homepage card endpoint.
 */
interface AppBarBannerApi {

    /**
     * Posts the request body to this path; the call suspends and returns the wrapped response.
     */
    @o_2("api/v3/secured/read-only-cards/homepage/card")
    suspend fun fetchAppBarBanner(
        @a_2 request: AppBarBannerRequest
    ): F_2<AppBarBannerResponse>
}

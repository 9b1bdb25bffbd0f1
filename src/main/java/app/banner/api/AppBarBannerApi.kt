/*
 * Retrofit service with one suspend POST that sends the request model as the body. It returns the
 * raw Response, so callers check the HTTP status themselves.
 */
package app.banner.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import com.app.nobrokerhood.features.app_bar_banner.data.models.AppBarBannerRequest
import com.app.nobrokerhood.features.app_bar_banner.data.models.AppBarBannerResponse

interface AppBarBannerApi {

    @POST("api/v3/secured/read-only-cards/homepage/card")
    suspend fun fetchAppBarBanner(
        @Body request: AppBarBannerRequest
    ): Response<AppBarBannerResponse>
}

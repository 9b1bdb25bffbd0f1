package app.network

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The home screen's discover service (ApiModule builds it under this name): the discover cards,
 * which the repository fetches from a full address it builds itself, and the reports of a card
 * acted on and of a deeplink opened.
 */
interface EventApi {

    @GET
    suspend fun getCards(@Url url: String): Response<DiscoverResponse>?

    @POST("api/v1/secured/discover/ticket")
    suspend fun submitTicket(
        @Query("mode") mode: String,
        @Query("societyId") societyId: String,
        @Query("id") id: String,
        @Query("source") source: String,
        @Query("screen") screen: String
    ): Response<ResponseBody>

    @POST("api/v1/secured/deeplink/track")
    suspend fun trackDeeplink(
        @Query("deeplink") deeplink: String,
        @Query("societyId") societyId: String,
        @Query("apartmentId") apartmentId: String,
        @Query("userId") userId: String,
        @Query("deviceId") deviceId: String
    ): Response<ResponseBody>
}

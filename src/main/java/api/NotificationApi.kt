package api

import com.app.nobrokerhood.models.HomeItemsTagResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The home tiles' tag counts (the badges on the home grid); ApiModule builds it under this name.
 */
interface NotificationApi {

    @GET("api/v1/secured/home/tag-count")
    suspend fun fetchTagCount(
        @Query("societyId") societyId: String,
        @Query("apartmentId") apartmentId: String,
        @Query("userId") userId: String
    ): HomeItemsTagResponse
}

/*
 * Declares a Retrofit suspend GET for discover banner data that returns the raw Response, so
 * callers check success themselves.
 */
package forum.discover

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverResponse

interface ForumDiscoverBannerApi {

    /**
     * With no path here, the url argument is the whole address, and Retrofit leaves out query
     * parameters whose value is null.
     */
    @GET
    suspend fun fetchDiscoverBanners(
        @Url url: String?,
        @Query("userId") userId: String?,
        @Query("societyId") societyId: String?,
        @Query("pageNo") pageNo: Int,
        @Query("size") size: Int,
        @Query("mode") mode: String?
    ): Response<DiscoverResponse>
}

/*
 * A single GET passes the page, page size, flat and category as query parameters and hands back
 * the raw retrofit Response, leaving status checks to the caller.
 */
package repository

import com.app.nobrokerhood.models.VisitorWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The visitors of a flat, page by page, filtered by category (EXPIRED for past, DENIED...). */
class MyVisitorsRepository(private val api: MyVisitorsApi) {

    /**
     * Nothing is checked here; empty or unknown values are sent as they are.
     */
    suspend fun fetchVisitors(page: Int, pageSize: Int, apartmentId: String, visitorCategory: String): Response<VisitorWrapper> =
        api.fetchVisitors(page, pageSize, apartmentId, visitorCategory)

    interface MyVisitorsApi {
        @GET("api/v2/secured/visit/all")
        suspend fun fetchVisitors(
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int,
            @Query("apartmentId") apartmentId: String,
            @Query("visitorCategory") visitorCategory: String
        ): Response<VisitorWrapper>
    }
}

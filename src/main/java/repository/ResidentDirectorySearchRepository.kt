/*
 * One GET carries the society, page, page size, query text and a photo flag as query parameters;
 * the repository wraps the retrofit answer with ApiResponse.from instead of returning it raw.
 */
package repository

import com.app.nobrokerhood.models.ResidentResponse
import network.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Searches the society's residents by name, flat or phone, one page at a time. */
class ResidentDirectorySearchRepository(private val api: Api) {

    interface Api {
        @GET("api/v1/secured/resident/search")
        suspend fun searchResidents(
            @Query("societyId") societyId: String,
            @Query("page") page: String,
            @Query("pageSize") pageSize: String,
            @Query("query") query: String,
            @Query("photoRequest") photoRequest: Boolean
        ): retrofit2.Response<ResidentResponse>
    }

    /**
     * Page and page size are strings, so callers format the numbers themselves; a search for page
     * 2 passes "2".
     */
    suspend fun searchResidents(
        societyId: String,
        page: String,
        pageSize: String,
        query: String,
        photoRequest: Boolean
    ): ApiResponse<ResidentResponse> =
        ApiResponse.from(api.searchResidents(societyId, page, pageSize, query, photoRequest))
}

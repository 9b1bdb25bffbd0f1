/*
 * Retrofit GET for a society's move-in configuration; the three arguments become query parameters
 * and the raw Response comes back, so callers check its status and body themselves.
 */
package i7

import com.app.nobrokerhood.newnobrokerhood.selectlocality.models.MoveInConfigurationResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The society's move-in settings for a resident type and occupancy. */
interface MoveInConfigurationApi {

    @GET("api/v1/secured/society/move-in/configuration")
    suspend fun getMoveInConfiguration(
        @Query("societyId") societyId: String,
        @Query("residentType") residentType: String,
        @Query("occupancy") occupancy: String
    ): Response<MoveInConfigurationResponseModel>
}

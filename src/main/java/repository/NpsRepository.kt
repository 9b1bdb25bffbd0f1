package repository

import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPSRequest
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPSResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The NPS (rating) survey of a flat: whether one is due, and the resident's answer. */
class NpsRepository(private val api: Api) {

    interface Api {
        @GET("api/v1/secured/nps")
        suspend fun getNps(
            @Query("societyId") societyId: String,
            @Query("apartmentId") apartmentId: String,
            @Query("userId") userId: String
        ): NPSResponse

        @POST("api/v1/secured/nps/submit")
        suspend fun submitNps(@Body request: NPSRequest): Response
    }

    /** Throws when the request fails; the caller turns that into an error state. */
    suspend fun getNps(societyId: String, apartmentId: String, userId: String): NPSResponse =
        api.getNps(societyId, apartmentId, userId)

    suspend fun submitNps(request: NPSRequest): Response = api.submitNps(request)
}

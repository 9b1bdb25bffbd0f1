/*
 * Both endpoints take the same NotifyFrequentRequestNew body; each method posts it and wraps the
 * retrofit answer with ApiResponse.from, so callers never handle a raw retrofit Response.
 */
package repository

import com.app.nobrokerhood.models.NotifyFrequentRequestNew
import com.app.nobrokerhood.models.Response
import network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/** Frequent-visitor pre-approvals: a new one, or a change to one already made (same id). */
class FrequentVisitPreApprovalRepository(private val api: Api) {

    /**
     * retrofit2.Response is written in full because Response here names the imported app model,
     * which is the answer's body type.
     */
    interface Api {
        @POST("api/v1/secured/visit/preapproval/frequent")
        suspend fun create(@Body request: NotifyFrequentRequestNew): retrofit2.Response<Response>

        @POST("api/v1/secured/visit/preapproval/frequent/update")
        suspend fun update(@Body request: NotifyFrequentRequestNew): retrofit2.Response<Response>
    }

    suspend fun createFrequentRequest(request: NotifyFrequentRequestNew): ApiResponse<Response> =
        ApiResponse.from(api.create(request))

    suspend fun updateFrequentRequest(request: NotifyFrequentRequestNew): ApiResponse<Response> =
        ApiResponse.from(api.update(request))
}

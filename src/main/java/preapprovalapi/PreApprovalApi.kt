package preapprovalapi

import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenRequestModel
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenResponse
import com.app.nobrokerhood.features.visit_pass.data.remote.models.GenericResponse
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetailResponse
import com.app.nobrokerhood.features.visit_pass.data.remote.models.UpdateDraneRenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The visit pass service that NetworkModule builds (DaggerAppComponent: providePreApprovalApi). No other
 * file names its paths; they sit beside the app's other visit approval endpoints (ApiUrls.visitApprovalUrl).
 */
interface PreApprovalApi {

    /** One page of passes: side is "request" (passes the user asked for) or "received" (asked of the user). */
    @GET("api/v1/secured/visit/pass/{side}")
    suspend fun getDraneRens(
        @Path("side") side: String,
        @Query("status") status: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Response<DraneRenResponse>

    /** The flats of the resident with this phone number (userExists is false when no resident has it). */
    @GET("api/v1/secured/visit/pass/requestee")
    suspend fun getRequesteeDetails(@Query("phone") phone: String): Response<RequesteeDetailResponse>

    @POST("api/v1/secured/visit/pass/request")
    suspend fun requestDraneRen(@Body request: DraneRenRequestModel): Response<GenericResponse>

    /** Approves or rejects a pass asked of the user. */
    @POST("api/v1/secured/visit/pass/update")
    suspend fun updateDraneRen(@Body request: UpdateDraneRenRequest): Response<GenericResponse>

    @POST("api/v1/secured/visit/pass/{passId}/delete")
    suspend fun deleteDraneRen(@Path("passId") passId: String): Response<GenericResponse>

    @POST("api/v1/secured/visit/pass/{passId}/remind")
    suspend fun remindDraneRen(@Path("passId") passId: String): Response<GenericResponse>

    @POST("api/v1/secured/visit/pass/{passId}/re-request")
    suspend fun reRequestDraneRen(@Path("passId") passId: String): Response<GenericResponse>
}

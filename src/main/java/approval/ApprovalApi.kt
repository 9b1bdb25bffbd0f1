package approval

import com.app.nobrokerhood.features.approvalflow.models.PACRequestModel
import com.app.nobrokerhood.features.approvalflow.models.PACResponseModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.VisitStatusResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The visit approval endpoints the home screen calls. */
interface ApprovalApi {

    /** The state of one visit and the details of its visitor, for the pending-approval card. */
    @GET("api/v1/secured/visit/status")
    suspend fun getVisitStatus(@Query("visitId") visitId: String): Response<VisitStatusResponseModel>

    /** Whether the visit was approved or denied elsewhere, and by whom (the key is the visit id). */
    @GET("api/v1/secured/visit/verify")
    suspend fun verify(@Query("key") visitId: String): VisitStatusResponseModel

    /** The resident's decision on a visit (APPROVED, DENIED, COLLECT_PARCEL). */
    @FormUrlEncoded
    @POST("api/v1/secured/visit/update")
    suspend fun updateVisitStatus(@Field("visitId") visitId: String, @Field("status") status: String): Response<VisitStatusResponseModel>

    /** The post-approval cards to show with the approval screen, after the cards last shown; requestId is the app session. */
    @POST("api/v1/secured/post-approval/cards/approval")
    suspend fun requestPac(@Body model: PACRequestModel, @Query("requestId") requestId: String?): Response<PACResponseModel>
}

package approval

import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.VisitStatusResponseModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The visit approval endpoints the home screen calls. */
interface ApprovalApi {

    /** The state of one visit and the details of its visitor, for the pending-approval card. */
    @GET("api/v1/secured/visit/status")
    suspend fun getVisitStatus(@Query("visitId") visitId: String): Response<VisitStatusResponseModel>
}

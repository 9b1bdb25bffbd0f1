/*
 * Forwards each call to ApprovalApi unchanged and returns what Retrofit returns, with no caching,
 * retry or error handling.
 */
package approval

import com.app.nobrokerhood.features.approvalflow.models.PACRequestModel
import com.app.nobrokerhood.features.approvalflow.models.PACResponseModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.VisitStatusResponseModel
import retrofit2.Response

class ApprovalRepository(private val approvalApi: ApprovalApi) {

    suspend fun getVisitStatus(visitId: String): Response<VisitStatusResponseModel>? =
        approvalApi.getVisitStatus(visitId)

    /**
     * Unlike the others, this returns the body directly. Retrofit therefore reports a failed HTTP
     * status as an exception instead of a Response.
     */
    suspend fun verify(visitId: String): VisitStatusResponseModel = approvalApi.verify(visitId)

    suspend fun updateVisitStatus(visitId: String, status: String): Response<VisitStatusResponseModel> =
        approvalApi.updateVisitStatus(visitId, status)

    suspend fun requestPac(model: PACRequestModel, requestId: String?): Response<PACResponseModel>? =
        approvalApi.requestPac(model, requestId)
}

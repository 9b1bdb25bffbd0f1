package approval

import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.VisitStatusResponseModel
import retrofit2.Response

class ApprovalRepository(private val approvalApi: ApprovalApi) {

    suspend fun getVisitStatus(visitId: String): Response<VisitStatusResponseModel>? =
        approvalApi.getVisitStatus(visitId)
}

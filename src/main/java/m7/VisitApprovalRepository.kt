package m7

import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ResponseApprovalPending
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * A resident's answer to a visitor waiting at the gate: the same visit-approval request the
 * notification screens send (visitId, approval, whatsappApproval).
 */
class VisitApprovalRepository(private val api: Api) {

    interface Api {
        @FormUrlEncoded
        @POST("api/v1/secured/visit/approval")
        suspend fun approveVisit(
            @Field("visitId") visitId: String,
            @Field("approval") approval: String,
            @Field("whatsappApproval") whatsappApproval: String
        ): retrofit2.Response<ResponseApprovalPending>
    }

    /** The server's answer, or null when the request did not succeed. */
    suspend fun approveVisit(visitId: String, approve: String, whatsAppAdd: String): ResponseApprovalPending? {
        val response = api.approveVisit(visitId, approve, whatsAppAdd)
        return if (response.isSuccessful) response.body() else null
    }
}

package app.valrorix.api

import com.app.nobrokerhood.newnobrokerhood.approval_pending.data.model.ValroRixResponseModel
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The Retrofit service that ApiModule builds under this name (ValroRixRepository knows it as ApprovalReminderApi).
 * Endpoints are added here as callers need them.
 */
interface ValroRixApi {
    /** Sends the reminder to approve the pending entries of a flat (personId, apartmentId). */
    @FormUrlEncoded
    @POST("api/v1/secured/approval/reminder")
    suspend fun postValroRix(@FieldMap params: HashMap<String, String>): Response<ValroRixResponseModel>
}

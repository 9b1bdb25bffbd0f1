package repository

import com.app.nobrokerhood.newnobrokerhood.meterrefresh.data.model.RechargeStatus
import retrofit2.http.GET
import retrofit2.http.Query

/** The state of a meter recharge payment of a flat. */
class RechargeStatusRepository(private val api: Api) {

    interface Api {
        @GET("api/v1/secured/meter/recharge/status")
        suspend fun fetchRechargeStatus(
            @Query("transactionId") transactionId: String,
            @Query("apartmentId") apartmentId: String
        ): RechargeStatus
    }

    /** Throws when the request fails; the caller turns that into an error state. */
    suspend fun fetchRechargeStatus(transactionId: String, apartmentId: String): RechargeStatus =
        api.fetchRechargeStatus(transactionId, apartmentId)
}

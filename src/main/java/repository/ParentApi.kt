/*
 * The two POSTs differ in how the answer is read: fetchPromotion parses a PromotionsResponse,
 * while persistAudit returns the unparsed ResponseBody.
 */
package repository

import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionRequest
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionUpdateRequest
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionsResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The promotion ("jacket") endpoints; the caller passes the full URL of each. */
interface ParentApi {
    /**
     * ParentRepository.fetchPromotion throws when this answer is not successful.
     */
    @POST
    suspend fun fetchPromotion(@Url url: String, @Body request: PromotionRequest): Response<PromotionsResponse>

    /**
     * ParentRepository.persistAudit neither checks nor returns this answer.
     */
    @POST
    suspend fun persistAudit(@Url url: String, @Body request: PromotionUpdateRequest): Response<ResponseBody>
}

package repository

import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardRequestModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PreApprovalCardRequestModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.VisitStatusResponseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The cards shown with a visitor's entry: the post-approval cards of a society (paged, by plan and card type), the
 * card for a pre-approval or an approved visit, and a visit's status by its verification key. Failures throw; the
 * view model turns them into its fallback card or an error.
 */
class PostApprovalCardRepository(private val api: Api) {

    interface Api {
        @GET("api/v1/secured/post-approval/cards")
        suspend fun fetchPostApprovalCard(
            @Query("societyId") societyId: String?,
            @Query("planType") planType: String?,
            @Query("cardType") cardType: String?,
            @Query("pageNo") page: String,
            @Query("size") size: String,
            @Query("enableBtnText") enableBtnText: String,
            @Query("tag") tag: String?
        ): PostApprovalCardResponseModel

        @POST("api/v1/secured/pre-approval/card")
        suspend fun submitPreApprovalCard(@Body model: PreApprovalCardRequestModel): PostApprovalCardResponseModel

        @POST("api/v1/secured/post-approval/card")
        suspend fun submitPostApprovalCard(@Body model: PostApprovalCardRequestModel): PostApprovalCardResponseModel

        @GET("api/v1/secured/visit/verify")
        suspend fun getVerified(@Query("key") verificationKey: String): VisitStatusResponseModel
    }

    suspend fun fetchPostApprovalCard(
        societyId: String?, planType: String?, cardType: String?, page: String, size: String, enableBtnText: String,
        tag: String?
    ): PostApprovalCardResponseModel = api.fetchPostApprovalCard(societyId, planType, cardType, page, size, enableBtnText, tag)

    suspend fun submitPreApprovalCard(model: PreApprovalCardRequestModel): PostApprovalCardResponseModel =
        api.submitPreApprovalCard(model)

    suspend fun submitPostApprovalCard(model: PostApprovalCardRequestModel): PostApprovalCardResponseModel =
        api.submitPostApprovalCard(model)

    suspend fun getVerified(verificationKey: String): VisitStatusResponseModel = api.getVerified(verificationKey)
}

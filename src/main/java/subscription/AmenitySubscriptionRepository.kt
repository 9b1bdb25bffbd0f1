/*
 * Wraps a Retrofit interface for facility subscription calls. Each public suspend function calls
 * the matching Api method and hands its raw retrofit2.Response to ApiResponse.from, so callers get
 * an ApiResponse instead of the Retrofit type. No call here is wrapped in a try, so an exception
 * thrown by the request itself reaches the caller unchanged.
 */
package subscription

import com.app.nobrokerhood.features.amenitiesclasses.model.FacilitySubscriptionNewRequestModel
import com.app.nobrokerhood.models.FacilityBookingResponse
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.FacilitySubscriptionModel
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionsResponseModel
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscribeRequestModel
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscribeResponseModel
import network.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Facility subscriptions of the flat: booking a facility for a run of slots, reading the current
 * subscription of a facility, subscribing to it, a facility's subscription plans and the flat's
 * subscriptions.
 */
class AmenitySubscriptionRepository(private val api: Api) {

    /**
     * Retrofit builds the implementation of this interface. The paths are relative to the base URL
     * of the Retrofit instance that creates it, and each method suspends until the response
     * arrives.
     */
    interface Api {
        @POST("api/v1/secured/facility/subscription/book")
        suspend fun submitFacilitySubscription(
            @Body model: FacilitySubscriptionNewRequestModel
        ): retrofit2.Response<FacilityBookingResponse>

        /**
         * facilityId is sent as a query parameter; for example, getSubscription("42") requests
         * api/v1/secured/facility/subscription?facilityId=42.
         */
        @GET("api/v1/secured/facility/subscription")
        suspend fun getSubscription(@Query("facilityId") facilityId: String): retrofit2.Response<SubscribeResponseModel>

        /**
         * The request model is serialized as the POST body by whatever converter the Retrofit
         * instance has.
         */
        @POST("api/v1/secured/facility/subscription/subscribe")
        suspend fun subscribe(@Body model: SubscribeRequestModel): retrofit2.Response<SubscribeResponseModel>

        @GET("api/v1/secured/facility/subscription/units")
        suspend fun getUnitSubscriptions(@Query("facilityId") facilityId: String): retrofit2.Response<FacilitySubscriptionModel>

        /**
         * Both ids go as query parameters, for example ?societyId=7&apartmentId=12. The Kotlin
         * types require non-null strings for both.
         */
        @GET("api/v1/secured/facility/subscription/mine")
        suspend fun getMySubscriptions(
            @Query("societyId") societyId: String,
            @Query("apartmentId") apartmentId: String
        ): retrofit2.Response<MySubscriptionsResponseModel>
    }

    suspend fun submitFacilitySubscription(model: FacilitySubscriptionNewRequestModel): ApiResponse<FacilityBookingResponse> =
        ApiResponse.from(api.submitFacilitySubscription(model))

    suspend fun getSubscription(facilityId: String): ApiResponse<SubscribeResponseModel> =
        ApiResponse.from(api.getSubscription(facilityId))

    suspend fun subscribe(model: SubscribeRequestModel): ApiResponse<SubscribeResponseModel> =
        ApiResponse.from(api.subscribe(model))

    suspend fun getUnitSubscriptions(facilityId: String): ApiResponse<FacilitySubscriptionModel> =
        ApiResponse.from(api.getUnitSubscriptions(facilityId))

    suspend fun getMySubscriptions(societyId: String, apartmentId: String): ApiResponse<MySubscriptionsResponseModel> =
        ApiResponse.from(api.getMySubscriptions(societyId, apartmentId))
}

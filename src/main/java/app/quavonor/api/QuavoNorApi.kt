/*
 * Declares the Retrofit endpoints for class bookings: fetching a booking, listing time slots,
 * subscribing and cancelling, each a suspend call returning the raw Response.
 */
package app.quavonor.api

import com.app.nobrokerhood.models.FacilityBookingResponse
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.CancelQuavoNorModel
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.ClassTimeSlotResponse
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.SubscribeClassRequestModel
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.SubscribeClassResponseWrapper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface QuavoNorApi {

    @GET
    suspend fun getBooking(
        @Url id: String
    ): Response<FacilityBookingResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path in
     * the base URL; bookingId goes in the query.
     */
    @POST("/api/v2/classes/subscription/secured/resident/cancel")
    suspend fun cancelSubscription(
        @Query("bookingId") bookingId: String
    ): Response<CancelQuavoNorModel>

    @Headers("Content-Type: application/json")
    @POST("api/v2/classes/subscription/secured/resident/subscribe")
    suspend fun subscribeClass(
        @Body model: SubscribeClassRequestModel
    ): Response<SubscribeClassResponseWrapper>


    /**
     * The URL is passed whole; date, endDate and instructorId are appended as query parameters.
     */
    @GET
    suspend fun getTimeSlots(
        @Url id: String,
        @Query("date") date: String,
        @Query("endDate") endDate: String,
        @Query("instructorId") instructorId: String
    ): Response<ClassTimeSlotResponse>

}

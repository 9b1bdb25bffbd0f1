package repository

import com.app.nobrokerhood.models.CancelFacilityBookingResponse
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.BookingStatusRealTimeResponse
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.UpdateStatusResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A facility booking seen by the people invited to it: accepting or rejecting the invitation,
 * cancelling the booking and reading its live status.
 */
class AmenityApprovalRepository(private val api: Api) {

    interface Api {
        @POST("api/v1/secured/facility/booking/{bookingId}/status")
        suspend fun updateStatus(
            @Path("bookingId") bookingId: String,
            @Query("status") status: String
        ): Response<UpdateStatusResponse>

        @POST("api/v1/secured/facility/booking/{bookingId}/cancel")
        suspend fun cancelBooking(@Path("bookingId") bookingId: String): Response<CancelFacilityBookingResponse>

        @GET("api/v1/secured/facility/booking/{bookingId}/status")
        suspend fun getBookingStatus(@Path("bookingId") bookingId: String): Response<BookingStatusRealTimeResponse>
    }

    /** Sets the invitee's answer (for example "ACCEPTED" or "REJECTED") on the booking. */
    suspend fun updateBookingStatus(bookingId: String, status: String): Response<UpdateStatusResponse> =
        api.updateStatus(bookingId, status)

    /** The same status change, as the bookings list sends it. */
    suspend fun updateStatus(bookingId: String, status: String): Response<UpdateStatusResponse> =
        api.updateStatus(bookingId, status)

    suspend fun cancelBooking(bookingId: String): Response<CancelFacilityBookingResponse> =
        api.cancelBooking(bookingId)

    suspend fun getBookingStatus(bookingId: String): Response<BookingStatusRealTimeResponse> =
        api.getBookingStatus(bookingId)
}

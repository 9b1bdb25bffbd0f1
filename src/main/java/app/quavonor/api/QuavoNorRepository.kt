/*
 * Wraps QuavoNorApi for class bookings, building the full URLs that the booking and time-slot
 * endpoints expect and passing the other calls straight through with their Response.
 */
package app.quavonor.api

import app.util.ApiUrls
import com.app.nobrokerhood.models.FacilityBookingResponse
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.CancelQuavoNorModel
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.ClassTimeSlotResponse
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.SubscribeClassRequestModel
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.SubscribeClassResponseWrapper
import retrofit2.Response

class QuavoNorRepository(
    private val quavoNorApis: QuavoNorApi
) {

    suspend fun cancelSubscription(bookingId: String): Response<CancelQuavoNorModel> {
        return quavoNorApis.cancelSubscription(bookingId)
    }
    suspend fun getBookingById(bookingId: String): Response<FacilityBookingResponse> {
        // The id fills the format placeholder of GET_BOOKING_BY_ID, and isClass=true is appended
        // as a literal query string.
        val url = String.format(ApiUrls.GET_BOOKING_BY_ID, bookingId) + "?isClass=true"
        return quavoNorApis.getBooking(url)
    }

    suspend fun getTimeSlots(
        id: String,
        date: String,
        endDate: String,
        instructorId: String
    ): Response<ClassTimeSlotResponse> {
        // Formats an absolute URL from BASE_URL and the time-slot path with id in place of %s;
        // Retrofit adds the other three values as query parameters.
        val url =
            String.format(ApiUrls.BASE_URL + "api/v2/classes/subscription/secured/get/time/slots/%s", id)
        return quavoNorApis.getTimeSlots(url, date, endDate, instructorId)
    }

    suspend fun subscribeClass(
        model: SubscribeClassRequestModel
    ): Response<SubscribeClassResponseWrapper> {
        return quavoNorApis.subscribeClass(model)
    }

}

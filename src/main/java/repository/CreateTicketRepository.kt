package repository

import com.app.nobrokerhood.newnobrokerhood.createTicket.CreateTicketTimeSlotResponse
import com.app.nobrokerhood.newnobrokerhood.createTicket.CreateTicketTimeSlotResponseWrapper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The visit slots a helpdesk ticket of a category can be booked in. */
class CreateTicketRepository(private val api: Api) {

    interface Api {
        @GET("api/v1/secured/helpdesk/ticket/slots")
        suspend fun getTimeSlots(
            @Query("societyId") societyId: String,
            @Query("categoryId") parentCategoryId: String,
            @Query("subCategory") subCategory: String,
            @Query("date") date: String,
            @Query("allDates") allDates: Boolean
        ): Response<CreateTicketTimeSlotResponseWrapper>
    }

    /**
     * The slots of the date (or of every date when allDates); null when the request fails or the
     * server does not answer sts 1.
     */
    suspend fun getTimeSlots(
        societyId: String,
        parentCategoryId: String,
        subCategory: String,
        date: String,
        allDates: Boolean
    ): CreateTicketTimeSlotResponse? {
        val response = api.getTimeSlots(societyId, parentCategoryId, subCategory, date, allDates)
        val body = response.body()
        return if (response.isSuccessful && body?.sts == 1) body.data else null
    }
}

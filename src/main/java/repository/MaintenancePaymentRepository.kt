/*
 * Both methods forward straight to the retrofit interface and return its raw Response, so the
 * caller checks isSuccessful and the body itself.
 */
package repository

import com.app.nobrokerhood.features.maintenance.models.api.DuesPaymentRequestModel
import com.app.nobrokerhood.features.maintenance.models.api.DuesPaymentResponseModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Maintenance dues: pays the chosen dues and downloads an invoice's PDF. */
class MaintenancePaymentRepository(private val api: MaintenancePaymentApi) {

    suspend fun getInvoicePdf(url: String): Response<ResponseBody> = api.getInvoicePdf(url)

    suspend fun submitDuesPayment(request: DuesPaymentRequestModel): Response<DuesPaymentResponseModel> =
        api.submitDuesPayment(request)

    interface MaintenancePaymentApi {
        // Streaming keeps retrofit from reading the whole PDF into memory; the caller reads the
        // ResponseBody and must close it. The Url parameter supplies the address per call instead
        // of a fixed path.
        @Streaming
        @GET
        suspend fun getInvoicePdf(@Url url: String): Response<ResponseBody>

        @POST("api/v1/secured/maintenance/dues/pay")
        suspend fun submitDuesPayment(@Body request: DuesPaymentRequestModel): Response<DuesPaymentResponseModel>
    }
}

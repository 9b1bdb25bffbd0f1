/*
 * Downloads an invoice PDF through the repository, building the URL by formatting ApiUrls.PDF_URL
 * with the invoice id and then the society id. The whole Response is published in pdfResponse, so
 * the observer reads the body itself. The loading flag brackets the request, and errorMessage
 * carries a generic message on failure.
 */
package com.app.nobrokerhood.features.maintenance.models

import retrofit2.Response
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ApiUrls
import com.app.nobrokerhood.models.Invoice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import repository.MaintenancePaymentRepository

class ViewInvoiceBreakupViewModel(private val maintenancePaymentRepository: MaintenancePaymentRepository) :
    ViewModel() {
    var invoice: Invoice? = null
    val loading = MutableLiveData(false)
    val errorMessage = MutableLiveData<String?>(null)
    val pdfResponse = MutableLiveData<Pair<Boolean, Response<ResponseBody>?>>(Pair(false, null))
    private var downloadProgress: Float? = 0f

    fun getErrorMessageState(): MutableLiveData<String?> {
        return errorMessage
    }


    /**
     * If the request throws, only errorMessage is posted and pdfResponse keeps its previous value.
     * An unsuccessful response, or one with a null body, posts Pair(false, null) as well as the
     * message. Loading is cleared on every path.
     */
    fun downloadInvoicePdf(id: String, societyId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loading.postValue(true)
            val response = try {
                val url = String.format(ApiUrls.PDF_URL, id, societyId)
                maintenancePaymentRepository.getInvoicePdf(url)
            } catch (e: Exception) {
                null
            }

            if (response != null) {
                if (response.isSuccessful && response.body() != null) {
                    pdfResponse.postValue(Pair(true, response))
                } else {
                    pdfResponse.postValue(Pair(false, null))
                    errorMessage.postValue("Something went wrong")
                }
            } else {
                errorMessage.postValue("Something went wrong")
            }
            loading.postValue(false)
        }
    }
}

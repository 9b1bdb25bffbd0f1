/*
 * Holds the state behind a dues payment screen: line items with per-item edited amounts, a running
 * total, the chosen full or partial mode, and the results of submitting a payment and then
 * fetching its transaction. Edits made through updateEditedAmount recompute totalAmount. In FULL
 * mode submitPayments sends fullPayments with selectedAmount; otherwise it sends the items with a
 * positive edited amount, with totalAmount. Results, errors and the loading flag are all published
 * with postValue, so they can be set from background coroutines. fetchTransactionDetails reports
 * success only when the transaction's payment status reads SUCCESS.
 */
package com.app.nobrokerhood.features.maintenance.models

import android.text.Editable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.maintenance.MaintenanceApiClient
import util.AppHelper
import com.app.nobrokerhood.features.maintenance.models.api.DuesPaymentRequestModel
import com.app.nobrokerhood.features.maintenance.models.api.DuesPaymentResponseData
import com.app.nobrokerhood.features.maintenance.models.api.Payment
import com.app.nobrokerhood.models.TransactionDetails
import com.app.nobrokerhood.models.TransactionDetailsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.MaintenancePaymentRepository
import kotlin.math.pow
import kotlin.math.roundToLong

class SelectPaymentMethodViewModel(private val maintenancePaymentRepository: MaintenancePaymentRepository) :
    ViewModel() {
    val totalAmount = MutableLiveData<Double?>(null)
    /**
     * Must be set before submitPayments runs in FULL mode, because it is read there with a
     * non-null assertion.
     */
    var selectedAmount: Double? =
        null
    /**
     * Line items whose editedAmount the user changes; they are summed into totalAmount and
     * filtered in submitPayments, while fullPayments is sent as it stands in FULL mode.
     */
    val payments = mutableListOf<Payment>()
    val fullPayments = mutableListOf<Payment>()

    val paymentMode: MutableLiveData<SelectPaymentMethodFragment.PaymentMode> =
        MutableLiveData(SelectPaymentMethodFragment.PaymentMode.FULL)

    val paymentResponse =
        MutableLiveData<Pair<Boolean, DuesPaymentResponseData?>>(Pair(false, null))

    var selectedPaymentId: String? = null
    var selectedInvoiceId: String? = null
    val transactionDetailsResult = MutableLiveData<Pair<Boolean, TransactionDetails?>?>(null)
    val loading = MutableLiveData(false)  // Start with false
    val errorMessage = MutableLiveData<String?>(null)

    fun getErrorMessageState(): MutableLiveData<String?> {
        return errorMessage
    }


    /**
     * Rounds by scaling, rounding to a whole number, then scaling back, so round(10.126, 2) gives
     * 1012.6, then 1013, then 10.13.
     */
    private fun round(num: Double, decimalPlaces: Int): Double {
        val factor = 10.0.pow(decimalPlaces)
        return (num * factor).roundToLong() / factor
    }

    /**
     * Because postValue is asynchronous, paymentMode.value can still hold the old mode just after
     * this returns; any other enum value leaves the mode unchanged.
     */
    fun setPaymentMode(method: SelectPaymentMethodFragment.PaymentMode) {
        when (method) {
            SelectPaymentMethodFragment.PaymentMode.FULL -> paymentMode.postValue(
                SelectPaymentMethodFragment.PaymentMode.FULL)

            SelectPaymentMethodFragment.PaymentMode.PARTIAL -> paymentMode.postValue(
                SelectPaymentMethodFragment.PaymentMode.PARTIAL)

            else -> {}
        }
    }


    private fun isValidAmount(amount: Editable?): Boolean {
        // Check if amount is null
        if (amount == null) {
            return false
        }

        // Try to parse the string as a Double
        val number = amount.toString().toDoubleOrNull()

        // If number is null, it's not a valid number
        return number != null
    }

    /**
     * Calls with a null or empty id, or a null editable, are ignored. A cleared field resets that
     * item's editedAmount to its original amount, a parseable value replaces it, and unparseable
     * text changes nothing and posts no total. Both updating branches re-sum every item, so items
     * at 100 and 50 with the second edited to 20.5 post 120.5.
     */
    fun updateEditedAmount(editableId: String?, editable: Editable?) {
        if (editableId == null || editableId.isEmpty() || editable == null) return
        // The sum is computed off the main thread, which is why the total is published with
        // postValue rather than set directly.
        viewModelScope.launch(Dispatchers.IO) {
            if (editable.isEmpty()) {
                var t = 0.0
                payments.forEach {
                    if (it.lineItemId == editableId) {
                        it.editedAmount = it.amount
                    }
                    t += it.editedAmount
                }
                totalAmount.postValue(round(t, 2))
            } else if (isValidAmount(editable)) {
                var t = 0.0
                payments.forEach {
                    if (it.lineItemId == editableId) {
                        it.editedAmount = editable.toString().toDouble()
                    }
                    t += it.editedAmount
                }
                totalAmount.postValue(round(t, 2))
            }
        }
    }

    /**
     * Sets loading, creates a fresh MaintenanceApiClient for each call, and always finishes by
     * clearing loading and posting a result pair, whether the call fails or succeeds.
     */
    fun fetchTransactionDetails(id: String?, societyId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            loading.postValue(true)  // Indicate loading
            val maintenanceApiClient = MaintenanceApiClient()
            maintenanceApiClient.getTransactionDetails(
                societyId,
                id,
                object : MaintenanceApiClient.Callback2<TransactionDetailsResponse> {
                    override fun onSuccess(response: TransactionDetailsResponse?) {
                        viewModelScope.launch(Dispatchers.IO) {
                            // A response with sts other than 1 clears loading and publishes a
                            // failed result.
                            if (response != null && response.sts != 1) {
                                if (response.msg?.isNotEmpty() == true) {
                                    errorMessage.postValue(response.msg)
                                }
                                loading.postValue(false)
                                transactionDetailsResult.postValue(Pair(false, null))
                                return@launch
                            }
                            // A null response also reaches this point and yields an empty
                            // TransactionDetails, which is then reported as a failure because its
                            // status is null.
                            val td = TransactionDetails()

                            if (response != null) {
                                td.transaction = response.data?.transaction
                            }
                            td.invoices = response?.data?.invoices
                            td.receipt = response?.data?.receipt

                            val status = response?.data?.transaction?.paymentStatus?.value
                            // Calling equals on a null status returns false, so a missing status
                            // counts as not successful.
                            if (status.equals("SUCCESS", ignoreCase = true)) {
                                loading.postValue(false)
                                transactionDetailsResult.postValue(Pair(true, td))
                            } else {
                                loading.postValue(false)
                                transactionDetailsResult.postValue(Pair(false, td))
                            }
                        }
                    }

                    override fun onFailure() {
                        loading.postValue(false)
                        transactionDetailsResult.postValue(Pair(false, null))
                    }
                }
            )
        }
    }

    /**
     * Copying editedAmount into amount happens on the caller's thread before the coroutine starts,
     * and it alters the payments items even when FULL mode is in effect.
     */
    fun submitPayments() {
        val selectedPayments = mutableListOf<Payment>()
        payments.forEach {
            if (it.editedAmount > 0.0) {
                it.amount = it.editedAmount
                selectedPayments.add(it)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            val paysData =
                if (paymentMode.value == SelectPaymentMethodFragment.PaymentMode.FULL) fullPayments else selectedPayments
            val amount =
                round(if (paymentMode.value == SelectPaymentMethodFragment.PaymentMode.FULL) selectedAmount!! else totalAmount.value!!, 2)
            val societyId = AppHelper.getInstance2().apartment.id
            val paymentRequest = DuesPaymentRequestModel(paysData, amount, societyId)

            loading.postValue(true)
            // Any exception thrown by the repository becomes null and takes the failure path
            // below.
            val response = try {
                maintenancePaymentRepository.submitDuesPayment(paymentRequest)
            } catch (e: Exception) {
                null
            }

            val responseBody = response?.body()
            if (response != null && response.isSuccessful && responseBody != null) {
                // Success: Update LiveData with response data
                val data = responseBody.data
                // A successful HTTP response whose body carries no data is treated as a failure.
                if (data != null) {
                    paymentResponse.postValue(Pair(true, data))
                    loading.postValue(false)
                    return@launch  // Exit on success
                }
            }

            // Failure: publish the server message, or a generic one
            val errorMsg = responseBody?.msg?.takeIf { it.isNotEmpty() } ?: "Something went wrong"
            errorMessage.postValue(errorMsg)
            loading.postValue(false)
        }
    }

}

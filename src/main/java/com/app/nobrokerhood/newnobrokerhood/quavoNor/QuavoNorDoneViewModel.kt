/*
 * Holds one facility booking as LiveData and drives its refresh and subscription cancellation for
 * a screen that observes booking, actionEnabled, cancelSuccess, loading and message. Every state
 * write goes through launchMain, so it runs in viewModelScope on the Main dispatcher. setBooking
 * must come first, because getBillId, enableActionForBill and refreshBooking all read the id or
 * bill id from the stored booking. Fetches go to quavoNorRepository, and cancellation goes to
 * repository.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.CancelQuavoNorModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import app.quavonor.api.QuavoNorRepository
import util.AppHelper
import util.AppLogger

class QuavoNorDoneViewModel(
    private val quavoNorRepository: QuavoNorRepository,
    private val repository: QuavoNorRepository
) : ViewModel() {

    private val _booking = MutableLiveData<FacilityBookingWrapper?>()
    val booking: LiveData<FacilityBookingWrapper?> = _booking

    private val _actionEnabled = MutableLiveData<Boolean>()
    val actionEnabled: LiveData<Boolean> = _actionEnabled

    private val _cancelSuccess = MutableLiveData<Boolean?>()
    val cancelSuccess: LiveData<Boolean?> = _cancelSuccess

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _message = MutableLiveData<String?>()
    val message: LiveData<String?> = _message

    fun setBooking(bookingWrapper: FacilityBookingWrapper) {
        launchMain { _booking.value = bookingWrapper }
    }

    fun setLoading(loading: Boolean) {
        launchMain { _loading.value = loading }
    }

    fun disableAction() {
        launchMain { _actionEnabled.value = false }
    }

    /**
     * This reads the value synchronously, but setBooking writes it in a dispatched coroutine, so a
     * call made right after setBooking can still return the previous bill id.
     */
    fun getBillId(): String? = _booking.value?.booking?.billId

    fun enableActionForBill() {
        launchMain {
            // With no bill id, actionEnabled keeps its earlier value.
            _booking.value?.booking?.billId ?: return@launchMain
            _actionEnabled.value = true
        }
    }

    /**
     * Refresh booking details from API by booking id.
     * Updates booking LiveData on success.
     */
    fun refreshBooking() {
        launchMain {
            _booking.value?.booking?.id ?: return@launchMain

            val result = try {
                quavoNorRepository.getBookingById(_booking.value?.booking?.id!!)
            } catch (ex: Exception) {
                AppLogger.logError(ex)
                null
            }

            // The booking is replaced only on HTTP success with sts equal to 1 and non-null data.
            // A thrown exception, a failed response or any other sts keeps the current booking
            // unchanged.
            if (result?.isSuccessful == true && result.body()?.sts == 1 && result.body()?.data != null) {
                _booking.value = result.body()?.data!!
            }
        }
    }

    fun cancelSubscription(billId: String?) {
        launchMain {
            setLoading(true)
            // A null bill id clears loading and sends no request.
            val bill = billId ?: run {
                setLoading(false)
                return@launchMain
            }

            val result: Response<CancelQuavoNorModel>? = try {
                repository.cancelSubscription(bill)
            } catch (ex: Exception) {
                AppLogger.logError(ex)
                null
            }

            setLoading(false)

            // An exception leaves result null, so it also lands in the else branch and shows the
            // alert. A successful response whose sts is not 1 and whose msg is blank emits
            // nothing.
            if (result?.isSuccessful == true) {
                val body = result.body()
                if (body?.sts == 1) {
                    // cancelSuccess is only ever set to true and is never reset here.
                    _cancelSuccess.value = true
                } else if (!body?.msg.isNullOrBlank()) {
                    showMessage(body?.msg)
                }
            } else {
                trackEvent("Something went wrong")
            }
        }
    }

    /* ---------------- helpers ---------------- */

    private fun launchMain(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block()
        }
    }

    private fun showMessage(message: String?) {
        launchMain {
            message?.let { _message.value = it }
        }
    }

    private fun trackEvent(message: String?) {
        // The alert is raised from the IO dispatcher, using the application context.
        viewModelScope.launch(Dispatchers.IO) {
            AppHelper.getInstance2()
                .showUniqueAlert(message, DoorAppController.getAppContext())
        }
    }
}

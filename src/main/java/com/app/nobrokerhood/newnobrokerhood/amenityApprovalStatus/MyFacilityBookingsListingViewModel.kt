/*
 * Changes a facility booking's status and reports which list position changed. The change is sent
 * through the repository on the IO dispatcher. On success the booking wrapper is changed in place
 * and its position is posted through the index LiveData. Analytics events are also logged off the
 * main thread.
 */
package com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.UpdateStatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.AmenityApprovalRepository
import retrofit2.Response

class MyFacilityBookingsListingViewModel(private val approvalRepository: AmenityApprovalRepository) : ViewModel() {

    fun trackEvent(eventName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AppHelper.getInstance2().logEventName(eventName)
        }
    }

    /**
     * index is the caller's list position and is only passed on to observers. A null booking or
     * booking id skips the request, so nothing is posted.
     */
    fun updateBookingStatus(state: String, index: Int, facilityBooking: FacilityBookingWrapper?) {
        viewModelScope.launch(Dispatchers.IO) {
            var resp: Response<UpdateStatusResponse>? = null
            try {
                facilityBooking?.booking?.id?.let {
                    resp = approvalRepository.updateStatus(it, state)
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
            // a successful response with sts == 1 means the status was updated
            resp?.takeIf { it.isSuccessful }?.body()?.takeIf { it.sts == 1 }?.run {
                facilityBooking?.additionalState = state

                facilityBooking?.myTimer?.stopCountdown()
                facilityBooking?.myTimer = null
                // postValue is used because this coroutine runs on an IO thread.
                mutableIndex.postValue(index)
            }
        }
    }

    /**
     * Written only by updateBookingStatus and exposed read-only as index.
     */
    private val mutableIndex = MutableLiveData<Int>()
    val index: LiveData<Int>
        get() = mutableIndex

}

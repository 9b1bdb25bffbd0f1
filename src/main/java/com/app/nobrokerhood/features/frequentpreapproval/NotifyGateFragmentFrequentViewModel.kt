/*
 * Submits a frequent-visit pre-approval request to the repository on a background coroutine and
 * reports the outcome through three Boolean LiveData flags. submitNotifyRequest raises loading,
 * then picks update or create, then lowers loading and raises success or failure. Success and
 * failure are only ever posted true here, so observers keep seeing the last posted value until
 * someone else changes it.
 */
package com.app.nobrokerhood.features.frequentpreapproval

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DoorUtilities
import com.app.nobrokerhood.models.NotifyFrequentRequestNew
import com.app.nobrokerhood.models.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.FrequentVisitPreApprovalRepository
import java.util.HashMap
import network.ApiResponse

class NotifyGateFragmentFrequentViewModel(
    private val frequentVisitPreApprovalRepository: FrequentVisitPreApprovalRepository
) : ViewModel() {

    /**
     * All three flags start false.
     */
    private val loadingState = MutableLiveData(false)
    private val failureState = MutableLiveData(false)
    private val successState = MutableLiveData(false)


    /**
     * The getter returns the same mutable object as successState, so callers can also post to or
     * clear it.
     */
    val successLiveData: MutableLiveData<Boolean>
        get() = successState

    val loadingLiveData: MutableLiveData<Boolean>
        get() = loadingState

    val failureLiveData: MutableLiveData<Boolean>
        get() = failureState

    fun submitNotifyRequest(notifyFrequentRequest: NotifyFrequentRequestNew, isUpdate: Boolean, preApprovedId: String?) {
        // Each call starts a new coroutine on the IO dispatcher in a scope not tied to the
        // ViewModel, so it is not cancelled when the ViewModel is cleared; postValue is used
        // because setValue must run on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            loadingState.postValue(true)

            if (isUpdate) { // update call
                // For an update with a null preApprovedId, the request keeps whatever id it
                // already had.
                if (preApprovedId != null) notifyFrequentRequest.id = preApprovedId
            }

            // Update and create share the same request object and the same result handling below.
            val response: ApiResponse<Response>? = if (isUpdate) {
                frequentVisitPreApprovalRepository.updateFrequentRequest(notifyFrequentRequest)
            } else {
                frequentVisitPreApprovalRepository.createFrequentRequest(notifyFrequentRequest)
            }

            if (response != null) {
                if (response.isSuccess()) {
                    loadingState.postValue(false)
                    val apiResponse = response.data as Response?
                    if (apiResponse?.sts == 1) {
                        val eventsHashMap = HashMap<String, Any>()
                        DoorUtilities.getInstance2().logEventWithExtras("NotifyGateFrequent", "create successfully", eventsHashMap)
                        successLiveData.postValue(true)
                    } else if ((response.data as Response?)?.sts == 0) {
                        failureState.postValue(true)
                    }
                } else {
                    // Both a failed response and a null response lower loading, log a "create
                    // failed" event and raise failure, whether or not this was an update.
                    loadingState.postValue(false)
                    val eventsHashMap = HashMap<String, Any>()
                    DoorUtilities.getInstance2().logEventWithExtras("NotifyGateFrequent", "create failed", eventsHashMap)
                    failureState.postValue(true)
                }
            } else {
                // Handle null response
                loadingState.postValue(false)
                val eventsHashMap = HashMap<String, Any>()
                DoorUtilities.getInstance2().logEventWithExtras("NotifyGateFrequent", "create failed", eventsHashMap)
                failureState.postValue(true)
            }
        }
    }
}

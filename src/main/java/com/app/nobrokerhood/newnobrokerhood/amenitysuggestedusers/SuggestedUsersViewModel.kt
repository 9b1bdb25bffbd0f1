/*
 * Holds screen state for suggested users and amenity subscriptions, exposing read-only LiveData
 * backed by private mutable holders. Each network method launches on the IO dispatcher, switches
 * the loading flag around its repository call, and treats a thrown exception as a null result
 * after logging it. Only responses whose sts equals 1 reach the matching LiveData, while failures
 * may surface through message. The time slots given to setTimeSlots are the only state kept
 * between calls, and buildSlots reads them, so they must be set first.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import util.AppLogger
import app.suggestions.SuggestedUsersRepository
import com.app.nobrokerhood.features.amenitiesclasses.model.FacilitySubscriptionNewRequestModel
import com.app.nobrokerhood.features.amenitiesclasses.model.Slot
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.models.TimeSlot
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscribeRequestModel
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscribeResponseModel
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.Resource
import subscription.AmenitySubscriptionRepository
import java.text.SimpleDateFormat
import java.util.Locale

class SuggestedUsersViewModel(
    private val amenitySubscriptionRepository: AmenitySubscriptionRepository,
    private val suggestedUsersRepository: SuggestedUsersRepository,
) : ViewModel() {

    private val _suggestedUsers =
        MutableLiveData<Resource<List<SuggestedUser>>>()
    val suggestedUsers: LiveData<Resource<List<SuggestedUser>>> get() = _suggestedUsers

    private val _subscription = MutableLiveData<MySubscriptionModel>()
    val subscription: LiveData<MySubscriptionModel> get() = _subscription

    private val _subscribeResult = MutableLiveData<MySubscriptionModel?>()
    val subscribeResult: LiveData<MySubscriptionModel?> get() = _subscribeResult

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _message = MutableLiveData<String?>()
    val message: LiveData<String?> get() = _message

    private val _facilityBooking = MutableLiveData<FacilityBookingWrapper?>(null)
    val facilityBooking: LiveData<FacilityBookingWrapper?> get() = _facilityBooking

    /**
     * Empty until setTimeSlots is called, and emptied again in onCleared, so buildSlots returns an
     * empty list in either state.
     */
    private var timeSlots: List<TimeSlot> = listOf()

    fun requestFacilitySubscription(model: FacilitySubscriptionNewRequestModel) {
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val result = try {
                amenitySubscriptionRepository.submitFacilitySubscription(model)
            } catch (e: Exception) {
                AppLogger.e(e)
                null
            }
            // Loading is switched off before the response is examined, so it clears whether the
            // call succeeded, failed or threw.
            setLoading(false)
            // response stays null unless the call itself reported success, so any failure falls
            // through to the message branch.
            val response = if (result?.isSuccess() == true) result.data else null
            if (response?.sts == 1) {
                _facilityBooking.postValue(response.data)
            } else {
                // The server message is shown even when the call itself did not succeed
                _message.postValue(result?.data?.msg ?: "Something went wrong")
            }
        }
    }

    // Combines a dd/MM/yyyy date with each stored time slot into start/end timestamps
    fun buildSlots(value: String): List<Slot> {
        // Each stored slot yields one Slot: the dd/MM/yyyy input is reformatted to yyyy-MM-dd and
        // joined with "T" to the slot's start and end strings, for example a start of "10:00"
        // gives "<date>T10:00".
        return timeSlots.map {
            // The date is parsed again for every slot, and an unparsable value makes parse throw,
            // but only when the slot list is non-empty.
            val sdf =
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(value)
            val date =
                SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                ).format(sdf)
            Slot(
                "$date" + "T" + it.startTimeStr,
                "$date" + "T" + it.endTimeStr
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        timeSlots = listOf()
    }

    fun fetchSubscription(facilityId: String?) {
        // A null facilityId skips the request entirely, leaving loading and subscribeResult
        // untouched.
        facilityId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                setLoading(true)
                val result = try {
                    amenitySubscriptionRepository.getSubscription(it)
                } catch (e: Exception) {
                    AppLogger.e(e)
                    null
                }
                setLoading(false)
                var model: SubscribeResponseModel? = null
                if (result?.isSuccess() == true)
                    model = result.getData()
                // On any failure nothing is posted, so subscribeResult keeps its previous value
                // and no message is shown.
                if (model?.sts == 1 && model.data != null)
                    _subscribeResult.postValue(model.data!!)

            }
        }
    }

    fun loadSuggestedUsers(facilityId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Observers first get a loading state with no data, then one success or error, where
            // the error carries the exception message or a fixed fallback.
            _suggestedUsers.postValue(Resource.loading(null))
            _suggestedUsers.postValue(
                try {
                    Resource.success(
                        suggestedUsersRepository.getSuggestedUsers(facilityId)
                    )
                } catch (e: Exception) {
                    Resource.error(null, e.message ?: "Error Occurred!")
                }
            )
        }
    }

    fun setTimeSlots(list: List<TimeSlot>) {
        timeSlots = list
    }

    /**
     * postValue is safe to call from a background thread and delivers on the main thread, and
     * posts made in quick succession may merge so that only the latest reaches observers.
     */
    fun setLoading(isLoading: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            _loading.postValue(isLoading)
        }
    }

    fun subscribe(model: SubscribeRequestModel?) {
        // A null model does nothing, not even the loading toggle.
        model?.let {
            viewModelScope.launch(Dispatchers.IO) {
                setLoading(true)
                val result = try {
                    amenitySubscriptionRepository.subscribe(it)
                } catch (e: Exception) {
                    AppLogger.e(e)
                    // Only a thrown exception posts this generic text, and a failed response
                    // without an exception relies on the server msg below.
                    _message.postValue("Something went wrong")
                    null
                }
                setLoading(false)
                var responseModel: SubscribeResponseModel? = null
                if (result?.isSuccess() == true)
                    responseModel = result.getData()
                // Success needs sts 1 and a non-null billId, and otherwise a non-empty server msg
                // is shown, so a failure without msg posts nothing.
                if (responseModel?.sts == 1 && responseModel.data?.subscription?.billId != null) _subscription.postValue(
                    responseModel.data!!
                )
                else if (!responseModel?.msg.isNullOrEmpty())
                    _message.postValue(responseModel?.msg)
            }
        }
    }

}

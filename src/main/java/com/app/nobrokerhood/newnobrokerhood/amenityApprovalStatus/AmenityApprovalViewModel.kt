/*
 * Drives an amenity booking approval screen: it holds the current booking wrapper, decides whether
 * the viewer owns it, and turns user actions into repository calls whose outcomes reach the UI
 * through LiveData. facilityBookingWrapper must be assigned before the other methods act, since
 * each reads its booking id, creation time or facility. fetchAdditionalUsers stores the deeplink
 * that the owner's share path in updateBookingStatus needs. updateTimer starts the countdown whose
 * text decides between sharing and posting canShare. Requests run on Dispatchers.IO, so results
 * are delivered with postValue, and most failures end in a generic alert shown on the main
 * dispatcher.
 */
package com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.CancelFacilityBookingResponse
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.AdditionalUser
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.BookingStatusRealTimeResponse
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.UpdateStatusResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.AmenityApprovalRepository
import retrofit2.Response
import util.AppLogger
import app.util.CountdownViewModel
import app.util.DoorUtilities

class AmenityApprovalViewModel(private val amenityApprovalRepository: AmenityApprovalRepository) : ViewModel() {
    val timer = CountdownViewModel()
    /**
     * Assigning a wrapper compares the booking party id with the signed-in person id, and a match
     * sets isBookingOwner. The setter only ever sets it to true, so a later wrapper for someone
     * else's booking, or null, leaves it unchanged.
     */
    var facilityBookingWrapper: FacilityBookingWrapper? = null
        set(value) {
            field = value
            val id = value?.booking?.party?.id
            if (id != null && id == DoorUtilities.getInstance().getPersonId(DoorAppController.getAppContext())) {
                isBookingOwner = true
            }
        }
    /**
     * Filled by fetchAdditionalUsers and stays null until that call succeeds with a non-null user
     * list.
     */
    private var deeplink: String? = null
    var isBookingOwner: Boolean = false
        private set


    private var mutableAdditionalUsers = MutableLiveData<List<AdditionalUser>>()
    val additionalUsers: LiveData<List<AdditionalUser>> = mutableAdditionalUsers

    private var mutableBooking = MutableLiveData<FacilityBookingWrapper>()
    val booking: LiveData<FacilityBookingWrapper> = mutableBooking

    private var mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private var mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    private val mutableInviteMessage = MutableLiveData<String>()
    val inviteMessage: LiveData<String> = mutableInviteMessage

    private val mutableCanShare = MutableLiveData<Boolean>()
    val canShare: LiveData<Boolean> = mutableCanShare

    /**
     * Seconds left in the approval window as last computed by updateTimer; null before that or
     * when the facility has no time period.
     */
    var remainingTime: Int? = null
        private set

    fun showSomethingWentWrong() {
        viewModelScope.launch(Dispatchers.Main) {
            DoorUtilities.getInstance().showUniqueAlert("Something Went Wrong", DoorAppController.getAppContext())
        }
    }

    fun updateTimer() {
        val createdOn: Long? = facilityBookingWrapper?.booking?.createdOn
        if (createdOn != null) {
            // Remaining seconds are the configured period minus whole seconds elapsed since
            // creation. For example, a 900 s period and a booking made 300500 ms ago gives 900 -
            // 300 = 600. If any config link is null the result is null and no countdown starts.
            remainingTime = facilityBookingWrapper
                ?.facility
                ?.facilityAdditionalConfig
                ?.timePeriod
                ?.minus((System.currentTimeMillis() - facilityBookingWrapper?.booking?.createdOn!!).div(1000).toInt())
            remainingTime?.let { timer.startCountdown(it, false) }
        } else {
            // Without a creation time the countdown falls back to 600 seconds.
            timer.startCountdown(600, false)
        }
    }

    // status 0 rejects (or, for the owner, cancels); status 1 accepts (or, for the owner, shares the invite)
    fun updateBookingStatus(status: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            var statusRef: String? = null
            if (status == 1) {
                if (isBookingOwner) {
                    // The owner can share only while the countdown text is neither "00:00" nor
                    // empty; otherwise canShare is posted true instead.
                    if (!timer.text.value.equals("00:00") && !timer.text.value.equals("")) {
                        // deeplink is set only by fetchAdditionalUsers, so that call must have
                        // succeeded first or the alert is shown.
                        if (deeplink != null) {
                            val doorUtilities: DoorUtilities = DoorUtilities.getInstance()
                            val app = DoorAppController.getAppContext()
                            if (doorUtilities.getPerson(app) != null && DoorUtilities.getInstance().getPerson(
                                    app
                                ).name != null
                            ) {
                                trackEvent("inviter_bking_detail_share")
                                mutableInviteMessage.postValue(
                                    DoorUtilities.getInstance().getPerson(DoorAppController.getAppContext()).name + " has invited you to " + facilityBookingWrapper?.facility?.name + " using NoBrokerHood App. Please click on the link to accept or reject the invitation.\n" + deeplink!!
                                )
                            } else {
                                showSomethingWentWrong()
                            }
                        } else {
                            showSomethingWentWrong()
                        }
                    } else {
                        mutableCanShare.postValue(true)
                    }
                } else {
                    statusRef = "ACCEPTED"
                    trackEvent("invitee_bking_detail_accept")
                }
            } else if (status == 0) {
                if (isBookingOwner) {
                    // For the owner, status 0 sends no request here; it posts the current wrapper
                    // to booking so the observer can act on the cancellation.
                    mutableBooking.postValue(facilityBookingWrapper)
                    trackEvent("inviter_bking_detail_cancel")
                } else {
                    statusRef = "REJECTED"
                    trackEvent("invitee_bking_detail_reject")
                }
            }

            // Only the invitee paths set statusRef. The owner paths and any status other than 0 or
            // 1 end here with loading cleared and no request sent.
            statusRef ?: run {
                setLoading(false)
                return@launch
            }

            var response: Response<UpdateStatusResponse>?
            try {
                // A null booking id yields a null response, which, like a thrown exception, falls
                // through to the alert.
                response =
                    facilityBookingWrapper?.booking?.id?.let { amenityApprovalRepository.updateBookingStatus(it, statusRef) }
            } catch (e: Exception) {
                AppLogger.e(e)
                response = null
            }

            response?.let {
                if (it.isSuccessful && it.isSuccessful) {
                    val data = it.body()
                    if (data?.sts == 1) {
                        // sts 1 counts as success, and the message reads "Booking accepted" or
                        // "Booking rejected".
                        mutableMessage.postValue("Booking " + statusRef.lowercase())
                    } else {
                        showSomethingWentWrong()
                    }
                } else {
                    showSomethingWentWrong()
                }
            } ?: showSomethingWentWrong()
            setLoading(false)
        }

    }

    fun cancelBooking() {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a booking id nothing is sent and no alert is shown; unlike the other
            // requests, this one never toggles loading.
            facilityBookingWrapper?.booking?.id ?: return@launch
            var response: Response<CancelFacilityBookingResponse>?
            try {
                response = amenityApprovalRepository.cancelBooking(facilityBookingWrapper?.booking?.id!!)
            } catch (e: Exception) {
                AppLogger.e(e)
                response = null
            }

            response?.let {
                val res = it.isSuccessful
                if (res) {
                    val data = it.body()
                    // The response's data string itself becomes the user message.
                    if (data?.data != null) {
                        mutableMessage.postValue(it.body()?.data)
                    } else {
                        showSomethingWentWrong()
                    }
                } else {
                    showSomethingWentWrong()
                }
            } ?: showSomethingWentWrong()
        }
    }

    fun fetchAdditionalUsers() {
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            var response: Response<BookingStatusRealTimeResponse>?
            try {
                response = facilityBookingWrapper?.booking?.id?.let { amenityApprovalRepository.getBookingStatus(it) }
            } catch (e: Exception) {
                AppLogger.e(e)
                response = null
            }
            // Loading is cleared before the response is examined, so observers see it end even
            // when the body is unusable.
            setLoading(false)

            response?.let {
                if (it.isSuccessful) {
                    // Deeplink and user list are stored only when the list is non-null. Failed
                    // responses are silent here, with no alert.
                    it.body()?.data?.additionalUsersList?.let { list ->
                        it.body()?.data?.deeplink.also { link -> deeplink = link }
                        mutableAdditionalUsers.postValue(list)
                    }
                }
            }
        }

    }

    fun trackEvent(eventName: String) {
        // Each event runs in its own coroutine, so the caller neither waits for the logging nor
        // learns its result.
        viewModelScope.launch(Dispatchers.IO) { DoorUtilities.getInstance().logEventName(eventName) }
    }

    fun setLoading(isLoading: Boolean) {
        // postValue lets this be called from any thread, in the order of the calls; rapid
        // successive calls may deliver only the latest value to observers.
        mutableLoading.postValue(isLoading)
    }
}

/*
 * Holds the state of one visitor-approval screen and carries the resident's decision and the
 * post-approval cards between the screen, ApprovalRepository and stored preferences. The screen
 * reads the visit from approvalData. onNotificationAction logs the tap and hands the decision to
 * ApprovalStatusUpdate. updateStatusDelayed sends a decision and, on success,
 * updateVisitNotification writes the new status once, while verifyVisitor applies an outcome
 * decided elsewhere through the same method. requestPac posts cards to pacLiveData within three
 * seconds, falling back for silent requests to cards parsed from preferences, and publishResponse
 * exposes a response and stores its cards for that fallback. membershipTier is read at call time
 * and decides which cards are exposed and read back.
 */
package com.app.nobrokerhood.features.approvalflow

import prefs.PrefsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import approval.CardType
import approval.MembershipTier
import approval.NotificationState
import app.approvalflow.VisitStatus
import util.AppLogger
import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.approvalflow.models.ApprovalDataModel
import com.app.nobrokerhood.features.approvalflow.models.PACRequestModel
import com.app.nobrokerhood.features.approvalflow.models.PACResponse
import com.app.nobrokerhood.features.approvalflow.models.Visit
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData
import com.app.nobrokerhood.notifications.DoorFirebaseMessagingService
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.VisitStatusResponseModel
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import approval.ApprovalRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class ApprovalViewModel(private val repository: ApprovalRepository) : ViewModel() {

    private val _approvalData = MutableStateFlow<ApprovalDataModel?>(null)
    /**
     * Exposed as the mutable flow itself. A null value means no visit is loaded, which makes
     * updateVisitNotification return early.
     */
    val approvalData: MutableStateFlow<ApprovalDataModel?> = _approvalData

    private val _pacResponse = MutableStateFlow<PACResponse?>(null)
    val pacResponse: MutableStateFlow<PACResponse?> = _pacResponse

    private val _notificationId = MutableLiveData<Int?>(null)
    /**
     * Set through postValue each time updateVisitNotification applies a status, so observers see
     * it only after a hop to the main thread.
     */
    val notificationId: MutableLiveData<Int?> = _notificationId

    private val _notification = MutableStateFlow(NotificationState.NONE)
    val notification: MutableStateFlow<NotificationState> = _notification

    private val _loading = MutableSharedFlow<Boolean>()
    val loadingFlow: SharedFlow<Boolean> = _loading.asSharedFlow()

    private val _loadingLive = MutableLiveData(false)
    /**
     * Set to true ten seconds after a status is applied on a non-silent screen; nothing in this
     * class sets it back to false.
     */
    val loading: MutableLiveData<Boolean> = _loadingLive

    private val _refresh = MutableSharedFlow<Boolean>()
    val refreshFlow: SharedFlow<Boolean> = _refresh.asSharedFlow()

    private val _pacLiveData = MutableLiveData<PACResponse?>()
    /**
     * Receives the outcome of requestPac: cards on success, a stored-card fallback for silent
     * requests, or null.
     */
    val pacLiveData: LiveData<PACResponse?> = _pacLiveData

    /** The decision being sent for the visit (NONE when none is on its way); the screen shows its loader. */
    val notificationStatusState = MutableStateFlow(VisitStatus.NONE)

    private val _showError = MutableSharedFlow<Boolean>()
    /** True when a decision could not be sent. */
    val showError: SharedFlow<Boolean> = _showError.asSharedFlow()

    private val _showOnLockScreen = MutableSharedFlow<Boolean>()
    /** True when the visit's outcome arrives and the screen should show over the lock screen again. */
    val showOnLockScreen: SharedFlow<Boolean> = _showOnLockScreen.asSharedFlow()

    /**
     * Sent with every requestPac call alongside the request body.
     */
    var requestId: String? = null

    /**
     * Read at call time by publishResponse and parseCardForTier; FREE applies until the screen
     * sets another tier.
     */
    var membershipTier: MembershipTier = MembershipTier.FREE

    /**
     * When true, updateVisitNotification skips the delayed loader; requestPac ignores this field
     * and uses its own parameter of the same name.
     */
    var isSilent = false

    fun publishResponse(response: PACResponse?) {
        // Tiers other than FREE get the response with its first property cleared
        _pacResponse.value =
            if (membershipTier == MembershipTier.FREE) response else response?.copy(null)
        // Only an explicit false saves cards. A null response, a null flag or a fallback from
        // buildDefaultPac (which sets true) stores nothing, so fallback cards never overwrite the
        // saved ones.
        if (response?.timeOutResponse == false) {
            // equals with ignoreCase compares null safely, so a missing card or card type skips
            // this save; the last card is kept only when its type is IMAGE in any letter case.
            if (response.card?.cardType.equals("IMAGE", true)) {
                saveCard(response.card, CardType.LAST_PAC)
            }
            if (response.bottomCard != null) {
                saveCard(response.bottomCard, CardType.BOTTOM_PAC)
            }
            if (response.cardDefault != null) {
                saveCard(response.cardDefault, CardType.DEFAULT_PAC)
            }
            if (response.bottomCardDefault != null) {
                saveCard(response.bottomCardDefault, CardType.BOTTOM_DEFAULT_PAC)
            }
        }
    }

    fun onNotificationAction(notificationStatus: VisitStatus) {

        // Logged before either coroutine starts; the analytics coroutine and the status update run
        // independently, so their order is not fixed.
        DoorUtilities.getInstance2().logEventName("noti_approval_accept")

        viewModelScope.launch(Dispatchers.IO) {
            DoorUtilities.getInstance2().postEventToInsights(
                "VISITOR_APPROVAL_MODAL",
                _approvalData.value?.visit?.visitId,
                "CLICK",
                "approval_modal_click",
                "",
                hashMapOf<String, String?>().apply {
                    // Approval data is read when the coroutine runs, not at the moment of the tap.
                    put("approval_type", _approvalData.value?.approvalType?.name)
                    put("visitor_type", _approvalData.value?.visit?.visitType)
                    put(
                        "button", when (notificationStatus) {
                            VisitStatus.APPROVED -> "APPROVE"
                            VisitStatus.DENIED -> "DENY"
                            VisitStatus.COLLECT_PARCEL -> "LEAVE_AT_GATE"
                            // NONE sends an empty button label but still goes on to send the
                            // status.
                            VisitStatus.NONE -> ""
                        }
                    )
                })
        }
        sendNotificationStatus(notificationStatus)
        // The ringtone stops right after the update is launched, whatever its outcome.
        DoorFirebaseMessagingService.stopRingtone()
    }

    /**
     * The model is handed to ApprovalDataSaveTask on the IO dispatcher and the call returns at
     * once.
     */
    fun saveApprovalData(approvalDataModel: ApprovalDataModel) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ApprovalDataSaveTask(approvalDataModel, this@ApprovalViewModel)
        )
    }

    fun updateVisitNotification(notificationStatus: VisitStatus, message: String?) {
        DoorFirebaseMessagingService.stopRingtone()
        // The first outcome wins: once the visit holds any status other than NONE, later calls
        // from updateStatusDelayed or verifyVisitor only stop the ringtone. With no data loaded,
        // the null status also differs from NONE, so the call returns.
        if (_approvalData.value?.visit?.status != VisitStatus.NONE) return
        // The visit is rebuilt with its id, notification id and type kept and only the status
        // replaced; approvedBy takes the message, which can be null.
        _approvalData.value = _approvalData.value?.copy(
            approvedBy = message, visit = Visit(
                visitId = _approvalData.value?.visit?.visitId,
                status = notificationStatus,
                notificationId = _approvalData.value?.visit?.notificationId,
                _approvalData.value?.visit?.visitType,
            )
        )
        _notificationId.postValue(_approvalData.value?.visit?.notificationId)
        if (!isSilent) showLoadingAfterDelay()
    }

    /**
     * The decision is handed to ApprovalStatusUpdate on the IO dispatcher, apart from the
     * analytics coroutine started just before.
     */
    private fun sendNotificationStatus(notificationStatus: VisitStatus) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = ApprovalStatusUpdate(notificationStatus, this@ApprovalViewModel)
        )
    }

    private fun showLoadingAfterDelay() {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared before the
            // 10,000 ms pass; each applied status schedules its own post.
            delay(10_000)
            _loadingLive.postValue(true)
        }
    }

    /**
     * Sends the decision for the visit and waits for the answer: on success the visit takes the status (with the
     * approver's name) and the screen shows over the lock screen again; otherwise the error is shown and the status
     * reset. A visit without an id sends nothing.
     */
    suspend fun updateStatusDelayed(status: VisitStatus) {
        val visitId = _approvalData.value?.visit?.visitId ?: return
        val response = try {
            withContext(Dispatchers.IO) { repository.updateVisitStatus(visitId, status.name) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }
        // Success needs all three conditions: a response, an HTTP success and sts equal to 1. For
        // example, an HTTP 200 with sts 0 shows the error and resets the status.
        if (response != null && response.isSuccessful && response.body()?.sts == 1) {
            withContext(Dispatchers.Main) {
                updateVisitNotification(status, response.body()?.data?.approvedBy)
            }
            // Emitted even when updateVisitNotification ignored the status because one was already
            // set. These shared flows have no replay, so an emission with no collector is dropped.
            _showOnLockScreen.emit(true)
        } else {
            _showError.emit(true)
            resetApprovalStatus()
        }
    }

    /** Clears the decision on its way, so the approve and deny buttons show again. */
    suspend fun resetApprovalStatus() {
        // Assigning a StateFlow value does not suspend, and a collector already at NONE sees no
        // new value.
        notificationStatusState.value = VisitStatus.NONE
    }

    fun requestPac(
        lastPacArray: List<String>?,
        localTime: String?,
        voipToken: String?,
        isSilent: Boolean
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {

                // The 3000 ms limit covers the network call and any fallback parsing; when it
                // passes, withTimeout throws TimeoutCancellationException into the catch below.
                withTimeout(3000L) {

                    val response = repository.requestPac(
                        PACRequestModel(lastPacArray, localTime, voipToken), requestId
                    )

                    val pacResponse = response?.body()

                    // A missing response, an HTTP failure or a null data field all count as
                    // failure. A silent request then gets the stored cards and a non-silent one
                    // gets null.
                    if (response == null || !response.isSuccessful || pacResponse?.data == null) {

                        _pacLiveData.postValue(if (isSilent) buildDefaultPac(isSilent) else null)

                    } else {

                        _pacLiveData.postValue(pacResponse.data)

                    }

                }

            } catch (e: Throwable) {

                AppLogger.e(e)

                // Example: a request still running at 3.5 s times out, so a silent request
                // receives the stored-card fallback; any other error posts null whatever isSilent
                // is.
                when (e) {

                    is TimeoutCancellationException -> {

                        _pacLiveData.postValue(if (isSilent) buildDefaultPac(isSilent) else null)
                    }

                    else -> {
                        _pacLiveData.postValue(null)
                    }
                }
            }
        }
    }

    fun verifyVisitor(visitId: String?) {
        // A null id launches nothing.
        visitId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val verified = repository.verify(visitId)
                    // The result task runs on the main thread, where it calls
                    // updateVisitNotification.
                    withContext(Dispatchers.Main, VerifyVisitorResultTask(verified, visitId))
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }
        }
    }

    /**
     * Applies the verification answer for [visitId] on the main thread: a visit approved or denied elsewhere takes
     * that status with the approver's name (a courier left at the gate takes COLLECT_PARCEL); anything else, or an
     * answer for another visit, changes nothing.
     */
    private inner class VerifyVisitorResultTask(
        private val verified: VisitStatusResponseModel?,
        private val visitId: String
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val visit = verified?.data ?: return
            // An answer without a visit id is treated as belonging to this visit.
            if (verified.sts != 1 || (visit.visitId != null && visit.visitId != visitId)) return
            when {
                "APPROVED".equals(visit.approval, ignoreCase = true) ->
                    if (visit.manageCourier == true) updateVisitNotification(VisitStatus.COLLECT_PARCEL, null)
                    else updateVisitNotification(VisitStatus.APPROVED, visit.approvedBy)
                "DENIED".equals(visit.approval, ignoreCase = true) ->
                    updateVisitNotification(VisitStatus.DENIED, visit.approvedBy)
            }
        }
    }

    private fun saveCard(data: PostApprovalCardResponseData?, cardType: CardType) {
        // Each card is handed to CardSaveTask on the IO dispatcher without being awaited, so the
        // saves from one response may finish in any order.
        viewModelScope.launch(Dispatchers.IO, block = CardSaveTask(data, cardType))
    }

    private fun parseCardForTier(cardType: CardType): PostApprovalCardResponseData? {

        // Example: PLATINUM asking for LAST_PAC reads the default card, while asking for
        // BOTTOM_DEFAULT_PAC reads the bottom default card; the other tiers read the card of the
        // type asked for.
        val json = when (membershipTier) {

            // FREE SILVER GOLD
            MembershipTier.FREE, MembershipTier.SILVER, MembershipTier.GOLD ->
                loadCardJson(cardType)

            // PLATINUM
            MembershipTier.PLATINUM -> {

                if (cardType == CardType.BOTTOM_DEFAULT_PAC) {
                    loadCardJson(cardType)
                } else {
                    loadCardJson(CardType.DEFAULT_PAC)
                }
            }
        }

        // Null or empty text gives no card; otherwise Gson parses the stored JSON.
        return if (!json.isNullOrEmpty()) {
            Gson().fromJson(json, PostApprovalCardResponseData::class.java)
        } else {
            null
        }
    }

    private fun buildDefaultPac(isSilent: Boolean): PACResponse {

        // Only the two default types are asked for, and for these every tier reads the same
        // preference key, so the fallback is the same for all tiers.
        val card = parseCardForTier(CardType.DEFAULT_PAC)

        val bottomCard = parseCardForTier(CardType.BOTTOM_DEFAULT_PAC)

        // The parsed cards go into the third and fourth constructor positions; timeOutResponse =
        // true marks the result as a fallback, which publishResponse will not save again.
        return PACResponse(
            null,
            null,
            card,
            bottomCard,
            isSilent,
            timeOutResponse = true,
        )
    }

    private fun loadCardJson(cardType: CardType): String? {
        // Each listed card type has its own preference key; DEFAULT_PAC and any type not listed
        // use the default-card key. A missing key returns the passed default, which
        // parseCardForTier treats as no card.
        return when (cardType) {
            CardType.LAST_PAC -> PrefsManager.instance()
                .getString(DoorAppController.appContext(), "pac_banner_latest_card", "")

            CardType.BOTTOM_PAC -> PrefsManager.instance()
                .getString(DoorAppController.appContext(), "pac_banner_bottom_card", "")

            CardType.BOTTOM_DEFAULT_PAC -> PrefsManager.instance().getString(
                DoorAppController.appContext(), "pac_banner_bottom_default_card", ""
            )

            else -> PrefsManager.instance()
                .getString(DoorAppController.appContext(), "pac_banner_default_card", "")
        }
    }
}

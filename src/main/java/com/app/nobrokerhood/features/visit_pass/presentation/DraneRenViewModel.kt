package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.draneren.model.DateOption
import app.draneren.models.BottomSheetType
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenRequestModel
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.data.remote.models.UpdateDraneRenRequest
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassLocationInfo
import com.app.nobrokerhood.models.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.ApiResponse
import preapproval.PreApprovalRepository
import theme.AccentColor
import theme.SecondaryText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The visit pass screen (DraneRenActivity) and the pass approvals of the visitor list and the approval notification.
 * Tab 0 lists the passes the user asked for, tab 1 those asked of the user; each tab has a pending and an acted list,
 * loaded when the tab is first shown and again each time it is chosen. Member names are the ones the activity reads;
 * each says what the screen takes it as.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DraneRenViewModel(val repository: PreApprovalRepository) : ViewModel() {

    private val currentTab = MutableStateFlow(0)

    @Suppress("UNCHECKED_CAST")
    val requestPendingFlow: Flow<PagingData<DraneRenItem>> =
        (ZeroCountFlow(currentTab).transformLatest(GroupDFlowCollector(this)) as Flow<PagingData<DraneRenItem>>)
            .cachedIn(viewModelScope)

    @Suppress("UNCHECKED_CAST")
    val requestActedFlow: Flow<PagingData<DraneRenItem>> =
        (ZeroCountFlowAlt(currentTab).transformLatest(GroupEFlowCollector(this)) as Flow<PagingData<DraneRenItem>>)
            .cachedIn(viewModelScope)

    @Suppress("UNCHECKED_CAST")
    val receivedPendingFlow: Flow<PagingData<DraneRenItem>> =
        (OneCountFlow(currentTab).transformLatest(GroupFFlowCollector(this)) as Flow<PagingData<DraneRenItem>>)
            .cachedIn(viewModelScope)

    @Suppress("UNCHECKED_CAST")
    val receivedActedFlow: Flow<PagingData<DraneRenItem>> =
        (OneCountFlowAlt(currentTab).transformLatest(GroupGFlowCollector(this)) as Flow<PagingData<DraneRenItem>>)
            .cachedIn(viewModelScope)

    val tabs: List<TabItem> = listOf("Received", "Given").map { title ->
        TabItem(title, AccentColor, SecondaryText, AccentColor, Color.Transparent)
    }

    /** The bottom sheet: shown or not, and which content (contact picker, flat and date, not on the app, success). */
    private val mutableUiState = MutableStateFlow(BottomSheetState(showBottomSheet = false, bottomSheetType = null, showSuccessPage = null))
    val uiState: StateFlow<BottomSheetState> = mutableUiState

    /** The pass QR code dialog; shown while show is true. */
    private val mutablePassDetail = MutableStateFlow(QRCodeState(false))
    val passDetailState: StateFlow<QRCodeState> = mutablePassDetail

    private val mutableSearchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = mutableSearchQuery

    /** True from a change of the search text until the contact list for it is ready (the picker's list loading). */
    private val mutableSearchActive = MutableStateFlow(false)
    val isSearchActive: StateFlow<Boolean> = mutableSearchActive

    private val allContacts = MutableStateFlow<List<Contact>>(emptyList())

    /** The phone's contacts that match the search text. */
    val filters: StateFlow<List<Contact>> =
        combine(mutableSearchQuery, allContacts) { query, contacts -> ContactFilter()(query, contacts) }
            .flowOn(Dispatchers.Default)
            .onEach { mutableSearchActive.value = false }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The chosen row of the contact picker (an index into [filters]); null when none is chosen. */
    private val mutableSelectedIndex = MutableStateFlow<Int?>(null)
    val selectedTabIndex: StateFlow<Int?> = mutableSelectedIndex

    /** The chosen date chip; null when the date comes from [selectedRange]. */
    private val mutableDateOption = MutableStateFlow<DateOption?>(null)
    val visitorType: StateFlow<DateOption?> = mutableDateOption

    /** The visit date: its label and its time in milliseconds. */
    private val mutableSelectedDate = MutableStateFlow<Pair<String, Long>?>(null)
    val selectedRange: StateFlow<Pair<String, Long>?> = mutableSelectedDate

    /** Whether the chosen date chip shows as chosen (false once the date is cleared). */
    private val mutableDateChosen = MutableStateFlow<Boolean?>(null)
    val showBottomSheet: StateFlow<Boolean?> = mutableDateChosen

    /** The flats of the contact asked for a pass, with the index of the chosen one. */
    private val mutableRequesteeDetails: MutableState<Pair<Int, List<RequesteeDetail>>> = mutableStateOf(Pair(0, emptyList()))
    val requesteeDetails: State<Pair<Int, List<RequesteeDetail>>> = mutableRequesteeDetails

    /** The contact the user asked for a pass. */
    var selectedContact: Contact? by mutableStateOf(null)
        private set

    /** Permissions the user refused, oldest first; the screen shows a dialog for each. */
    val permissionDialogQueue: SnapshotStateList<String> = mutableStateListOf()

    /** Whether the pass list is scrolled to its top (DraneRenScrolled). */
    private val mutableListAtTop = mutableStateOf(true)
    val headerHeight: State<Boolean> = mutableListAtTop

    /** The index of the pending card whose cancel or remind is in progress, and of the acted card re-requested. */
    private val mutableClickedPending = MutableStateFlow<Int?>(null)
    val requestCount: StateFlow<Int?> = mutableClickedPending
    private val mutableClickedActed = MutableStateFlow<Int?>(null)
    val receivedCount: StateFlow<Int?> = mutableClickedActed

    /** Per tab index: whether a load of its lists shows the shimmer (not after an action on a card). */
    private val mutableShimmer = MutableStateFlow(mapOf(0 to true, 1 to true))
    val contacts: StateFlow<Map<Int, Boolean>> = mutableShimmer

    /** The loading dialog (first), a request in progress (second, the sheet's buttons) and the dialog's text. */
    private val mutableLoadingState = MutableStateFlow(Triple<Boolean, Boolean, String?>(false, false, null))
    val loadingState: Flow<Triple<Boolean, Boolean, String?>> = mutableLoadingState

    /** Cancel (first) and remind (second) of a pending card in progress. */
    private val mutableCardActions = MutableStateFlow(Pair(false, false))
    val dialogVisibility: Flow<Pair<Boolean, Boolean>> = mutableCardActions

    private val refreshRequestPendingChannel = Channel<Boolean>(Channel.BUFFERED)
    val refreshRequestPending: Flow<Boolean> = refreshRequestPendingChannel.receiveAsFlow()
    private val refreshRequestActedChannel = Channel<Boolean>(Channel.BUFFERED)
    val refreshRequestActed: Flow<Boolean> = refreshRequestActedChannel.receiveAsFlow()
    private val refreshReceivedPendingChannel = Channel<Boolean>(Channel.BUFFERED)
    val refreshReceivedPending: Flow<Boolean> = refreshReceivedPendingChannel.receiveAsFlow()
    private val refreshReceivedActedChannel = Channel<Boolean>(Channel.BUFFERED)
    val refreshReceivedActed: Flow<Boolean> = refreshReceivedActedChannel.receiveAsFlow()

    /** Opens the invite guest screen (the button of tab 1). */
    private val inviteGuestChannel = Channel<Boolean>(Channel.BUFFERED)
    val inviteGuestEvent: Flow<Boolean> = inviteGuestChannel.receiveAsFlow()

    private val statusMessageChannel = Channel<ToastItem>(Channel.BUFFERED)
    val statusMessage: Flow<ToastItem> = statusMessageChannel.receiveAsFlow()

    /** Shares the app with a contact who is not on it (the activity shares the no-access text). */
    private val shareAppChannel = Channel<Boolean>(Channel.BUFFERED)
    val permissionDeniedEvent: Flow<Boolean> = shareAppChannel.receiveAsFlow()

    /** Asks the activity to request the contacts permission. */
    private val permissionRequestChannel = Channel<Boolean>(Channel.BUFFERED)
    val permissionRequestEvent: Flow<Boolean> = permissionRequestChannel.receiveAsFlow()

    private val openMapChannel = Channel<Pair<PassLocationInfo, String>>(Channel.BUFFERED)
    val openMapEvent: Flow<Pair<PassLocationInfo, String>> = openMapChannel.receiveAsFlow()

    /** For the visitor list: an approval in progress, and the message of one that failed. */
    private val mutableLoadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = mutableLoadingLiveData
    private val mutablePhoneFilter = MutableLiveData<String?>()
    val phoneFilter: LiveData<String?> = mutablePhoneFilter

    fun dispatch(action: DraneRenAction) {
        when (action) {
            is DraneRenAction.TabSelected -> {
                mutableShimmer.update { it + (action.position to true) }
                currentTab.value = action.position
            }
            // Tab 0 asks a contact for a pass: the contact picker, whose contacts load once the permission is held.
            is DraneRenAction.OnFabClicked -> if (action.position == 0) openContactPicker() else inviteGuestChannel.trySend(true)
            DraneRenAction.AskPermission -> openContactPicker()
            DraneRenAction.ShareApp -> shareAppChannel.trySend(true)
            is DraneRenAction.ToggleBottomSheetState -> if (action.show) {
                mutableUiState.update {
                    it.copy(
                        showBottomSheet = true,
                        bottomSheetType = action.bottomSheetType ?: it.bottomSheetType,
                        showSuccessPage = action.showSuccessPage
                    )
                }
            } else {
                closeSheet()
            }
            is DraneRenAction.OnContactSearchQueryChanged -> {
                mutableSelectedIndex.value = null
                if (action.query != mutableSearchQuery.value) mutableSearchActive.value = true
                mutableSearchQuery.value = action.query
            }
            is DraneRenAction.RadioButtonClicked -> mutableSelectedIndex.value = action.index
            is DraneRenAction.SendRequestClicked -> findRequestee(action.contact)
            is DraneRenAction.FlatSelected -> {
                val flats = mutableRequesteeDetails.value.second
                mutableRequesteeDetails.value = Pair(flats.indexOf(action.requesteeDetail).coerceAtLeast(0), flats)
            }
            is DraneRenAction.DateTabSelected -> {
                mutableDateOption.value = action.date
                if (action.date == DateOption.TODAY) {
                    val today = Calendar.getInstance().timeInMillis
                    mutableSelectedDate.value = Pair("Today", today)
                    mutableDateChosen.value = true
                }
            }
            is DraneRenAction.DateSelected -> {
                mutableDateOption.value = null
                mutableSelectedDate.value = action.date?.let { Pair(formatDate(it, "dd MMM"), it) }
                mutableDateChosen.value = action.date != null
            }
            DraneRenAction.RequestNowClicked -> requestPass()
            is DraneRenAction.QRCodeDialogState -> mutablePassDetail.value = action.qrCodeState
            is DraneRenAction.OnNavigationIconClicked -> openMapChannel.trySend(Pair(action.location, action.societyName))
            is DraneRenAction.DraneRenScrolled -> mutableListAtTop.value = action.atTop
            is DraneRenAction.DeleteDraneRen -> cardAction(action.clickedIndex, cancel = true) {
                repository.deleteDraneRen(action.passId)
            }
            is DraneRenAction.RemindDraneRen -> cardAction(action.clickedIndex, cancel = false) {
                repository.remindDraneRen(action.passId)
            }
            is DraneRenAction.ReRequestDraneRen -> reRequest(action.draneRen, action.clickedIndex)
            is DraneRenAction.UpdateDraneRenGivenStatus -> updateDraneRenStatus(action.passId, action.status)
        }
    }

    /** Closes the oldest permission dialog. */
    fun dismissDialog() {
        if (permissionDialogQueue.isNotEmpty()) permissionDialogQueue.removeAt(0)
    }

    /** Queues a dialog for a refused permission, once. */
    fun addPermission(permission: String, isNotGranted: Boolean) {
        if (isNotGranted && !permissionDialogQueue.contains(permission)) {
            permissionDialogQueue.add(permission)
        }
    }

    fun updateLoadingState(showDialog: Boolean, inProgress: Boolean, message: String?) {
        mutableLoadingState.value = Triple(showDialog, inProgress, message)
    }

    fun setContacts(contacts: List<Contact>?) {
        allContacts.value = contacts.orEmpty()
    }

    /** Approves or rejects a pass asked of the user; both lists of tab 1 load again after it. */
    fun updateDraneRenStatus(passId: String, status: String) {
        viewModelScope.launch {
            mutableLoadingLiveData.value = true
            updateLoadingState(true, true, null)
            val response = repository.updateDraneRen(UpdateDraneRenRequest(passId, status))
            updateLoadingState(false, false, null)
            mutableLoadingLiveData.value = false
            if (response.isSuccess) {
                mutableShimmer.update { it + (1 to false) }
                refreshReceivedPendingChannel.send(true)
                refreshReceivedActedChannel.send(true)
                statusMessageChannel.send(ToastItem(ToastType.GREEN, response.data?.msg ?: "Visit pass ${status.lowercase()}"))
            } else {
                val message = errorOf(response)
                mutablePhoneFilter.value = message
                statusMessageChannel.send(ToastItem(ToastType.RED, message))
            }
        }
    }

    /** The visitor list's name for [updateDraneRenStatus]. */
    fun updateApprovalStatus(passId: String, status: String) = updateDraneRenStatus(passId, status)

    private fun openContactPicker() {
        openSheet(BottomSheetType.Default)
        permissionRequestChannel.trySend(true)
    }

    private fun openSheet(type: BottomSheetType) {
        mutableUiState.value = BottomSheetState(showBottomSheet = true, bottomSheetType = type, showSuccessPage = false)
    }

    private fun closeSheet() {
        mutableUiState.value = BottomSheetState(showBottomSheet = false, bottomSheetType = null, showSuccessPage = null)
        mutableSearchQuery.value = ""
        mutableSelectedIndex.value = null
        mutableDateOption.value = null
        mutableSelectedDate.value = null
        mutableDateChosen.value = null
    }

    /** Looks up the flats of the contact's number: the flat and date sheet when the contact lives in one, else "not on the app". */
    private fun findRequestee(contact: Contact) {
        selectedContact = contact
        val phone = contact.phoneList?.firstOrNull() ?: return
        viewModelScope.launch {
            updateLoadingState(false, true, null)
            val response = repository.getRequesteeDetails(phone)
            updateLoadingState(false, false, null)
            val data = response.data?.data
            val flats = data?.apartmentList.orEmpty()
            when {
                !response.isSuccess -> statusMessageChannel.send(ToastItem(ToastType.RED, errorOf(response)))
                data?.userExists == true && flats.isNotEmpty() -> {
                    mutableRequesteeDetails.value = Pair(0, flats)
                    openSheet(BottomSheetType.Apartment(contact.name.orEmpty()))
                }
                else -> openSheet(BottomSheetType.NotAvailable)
            }
        }
    }

    /** Asks the chosen flat for a pass on the chosen date; the success page and a new pending list follow. */
    private fun requestPass() {
        val (index, flats) = mutableRequesteeDetails.value
        val flat = flats.getOrNull(index)
        val date = mutableSelectedDate.value?.second
        if (flat == null || date == null) {
            statusMessageChannel.trySend(ToastItem(ToastType.RED, if (flat == null) "Select a flat" else "Select a visit date"))
            return
        }
        val request = DraneRenRequestModel(
            personId = flat.personId.orEmpty(),
            apartmentId = flat.apartmentId.orEmpty(),
            societyId = flat.societyId.orEmpty(),
            date = formatDate(date, "yyyy-MM-dd")
        )
        viewModelScope.launch {
            updateLoadingState(false, true, null)
            val response = repository.requestDraneRen(request)
            updateLoadingState(false, false, null)
            if (response.isSuccess) {
                mutableUiState.value = BottomSheetState(
                    showBottomSheet = true,
                    bottomSheetType = BottomSheetType.Success(flat.name ?: selectedContact?.name.orEmpty()),
                    showSuccessPage = true
                )
                mutableShimmer.update { it + (0 to false) }
                refreshRequestPendingChannel.send(true)
            } else {
                statusMessageChannel.send(ToastItem(ToastType.RED, errorOf(response)))
            }
        }
    }

    /** Cancels or reminds a pending pass of tab 0; the card shows the button's progress meanwhile. */
    private fun cardAction(index: Int, cancel: Boolean, call: suspend () -> ApiResponse<*>) {
        viewModelScope.launch {
            mutableClickedPending.value = index
            mutableCardActions.value = Pair(cancel, !cancel)
            val response = call()
            mutableCardActions.value = Pair(false, false)
            mutableClickedPending.value = null
            if (response.isSuccess) {
                statusMessageChannel.send(ToastItem(ToastType.GREEN, if (cancel) "Request cancelled" else "Reminder sent"))
                if (cancel) {
                    mutableShimmer.update { it + (0 to false) }
                    refreshRequestPendingChannel.send(true)
                }
            } else {
                statusMessageChannel.send(ToastItem(ToastType.RED, errorOf(response)))
            }
        }
    }

    /** Asks again for an acted pass of tab 0; it moves back to the pending list. */
    private fun reRequest(item: DraneRenItem, index: Int) {
        val passId = item.id ?: return
        viewModelScope.launch {
            mutableClickedActed.value = index
            val response = repository.reRequestDraneRen(passId)
            mutableClickedActed.value = null
            if (response.isSuccess) {
                mutableShimmer.update { it + (0 to false) }
                refreshRequestPendingChannel.send(true)
                refreshRequestActedChannel.send(true)
                statusMessageChannel.send(ToastItem(ToastType.GREEN, "Request sent again"))
            } else {
                statusMessageChannel.send(ToastItem(ToastType.RED, errorOf(response)))
            }
        }
    }

    private fun errorOf(response: ApiResponse<*>): String =
        response.errorMessage?.takeIf { it.isNotBlank() } ?: "Something went wrong"

    private fun formatDate(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(millis)
}

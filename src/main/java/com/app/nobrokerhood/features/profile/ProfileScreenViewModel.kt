/*
 * Backs a profile screen: it holds the Compose state, LiveData, StateFlows and channels that the
 * UI observes, and handleAction routes each UI event to a private handler. Profile detail and the
 * main item list are first shown from JSON cached in preferences, then replaced by the network
 * result, which is written back to that cache. Opening the edit bottom sheet copies the loaded
 * detail into the text-field states and marks the interests the user already has. Saving a section
 * sends a request for currentPersonId; on success the sheet closes and the detail is fetched
 * again. Until fetchUserDataById sets currentPersonId, refresh and share do nothing and save
 * requests carry a null person id.
 */
package com.app.nobrokerhood.features.profile

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.features.profile.data.remote.model.AboutMe
import com.app.nobrokerhood.features.profile.data.remote.model.AboutMeData
import com.app.nobrokerhood.features.profile.data.remote.model.AboutMeRequestModel
import com.app.nobrokerhood.features.profile.data.remote.model.BioDetails
import com.app.nobrokerhood.features.profile.data.remote.model.BioRequestModel
import com.app.nobrokerhood.features.profile.data.remote.model.InterestItem
import com.app.nobrokerhood.features.profile.data.remote.model.InterestList
import com.app.nobrokerhood.features.profile.data.remote.model.InterestRequestModel
import com.app.nobrokerhood.features.profile.data.remote.model.PersonDetails
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileDataValueItem
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileNameAndPic
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileUserDetail
import com.app.nobrokerhood.features.profile.data.remote.model.RightSideItemDetail
import com.app.nobrokerhood.features.profile.data.remote.model.SocialMedia
import com.app.nobrokerhood.models.UserDataWrapper
import com.google.gson.Gson
import app.profile.event.ProfileEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import prefs.PrefsManager
import repository.ProfileRepository
import result.ApiResult
import util.AppHelper
import util.AppLogger

/**
 * The context is used only to read and write the two cached JSON entries in PrefsManager.
 */
class ProfileScreenViewModel(
    private val context: Context,
    private val profileRepository: ProfileRepository
) : ViewModel() {
    /**
     * Starts as Loading; fetchMainState later sets it to the cached items, then to the network
     * result or an Error that still carries items.
     */
    private val mutableMainState: MutableState<ApiResult<ProfileScreenMainState>> = mutableStateOf(
        ApiResult.Loading())
    val mutableState: State<ApiResult<ProfileScreenMainState>> = mutableMainState

    /**
     * Result of saveName: Loading while the request runs, then Success with the returned user data
     * or an Error message.
     */
    private var mutableUserData =
        MutableLiveData<ApiResult<UserDataWrapper>?>(null)
    val userDataFlow: LiveData<ApiResult<UserDataWrapper>?> = mutableUserData

    /**
     * Result of updateProfilePic; on success it pairs the returned user data with the picture
     * string that was sent.
     */
    private var mutablePairState: MutableLiveData<ApiResult<Pair<UserDataWrapper, String?>>?> =
        MutableLiveData(null)
    val userDataPairFlow: LiveData<ApiResult<Pair<UserDataWrapper, String?>>?> = mutablePairState

    /**
     * Set only through emitClickedPair: a show flag together with the item it applies to.
     */
    private var mutableClickedPair: MutableLiveData<Pair<Boolean, ProfileClickedItem?>?> = MutableLiveData(null)

    val clickedPairFlow: LiveData<Pair<Boolean, ProfileClickedItem?>?> = mutableClickedPair

    private val loadingFlag: MutableState<Boolean?> = mutableStateOf(null)
    /**
     * Stays Loading until updateRightSideItems finds an entry whose type starts with "PROFILE".
     */
    var rightSideItems: MutableState<ApiResult<List<RightSideItemDetail>?>> = mutableStateOf(
        ApiResult.Loading())
        private set
    /**
     * Holds the last clicked item, except items that ask for profile sharing, which go to
     * shareProfile instead.
     */
    val clickedItem =
        MutableLiveData<ProfileClickedItem?>(null)
    /**
     * Permissions still to request, kept in order: addPermission appends at the end and
     * removePermission removes the oldest.
     */
    val permissions = mutableStateListOf<String>()
    private var shareEnabled = true

    /**
     * Backing state for userDetailFlow. Because of WhileSubscribed(5000), onStart runs again when
     * collection restarts after every collector has been gone for more than 5000 ms, so the detail
     * is fetched again at that point. refreshProfileDetail does nothing while currentPersonId is
     * null.
     */
    private val mutableUserDetail = MutableStateFlow<ApiResult<ProfileUserDetail>>(
        ApiResult.Loading())

    // Loads the profile detail as soon as the flow gets its first collector
    val userDetailFlow: StateFlow<ApiResult<ProfileUserDetail>> = mutableUserDetail
        .onStart { refreshProfileDetail() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ApiResult.Loading()
        )

    /**
     * Null means no share is pending; shareProfile moves it through Loading to Success or Error,
     * and clearShareUrl puts it back to null.
     */
    private val mutableShareUrl = MutableStateFlow<ApiResult<String>?>(null)
    val shareUrlFlow: StateFlow<ApiResult<String>?> = mutableShareUrl

    /**
     * Backing state for interestsFlow. fetchInterests marks the user's interests using the detail
     * loaded at that moment, so if the detail arrives later nothing is marked until
     * updateContactState maps the list again.
     */
    private val mutableInterests = MutableStateFlow<ApiResult<InterestList>>(
        ApiResult.Loading())

    // Loads the interest list as soon as the flow gets its first collector
    val interestsFlow: StateFlow<ApiResult<InterestList>> = mutableInterests
        .onStart { fetchInterests() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ApiResult.Loading()
        )

    /**
     * Channel() has no buffer, so each send suspends until a collector receives it, and each value
     * reaches only one collector. This one carries the error messages from saveProfileField.
     */
    private val mutableSaveEvent = Channel<String>()
    val saveEventFlow: Flow<String> = mutableSaveEvent.receiveAsFlow()

    /**
     * Progress for saveProfileField: true when a save starts, false once it ends, fails or is
     * dropped.
     */
    private val mutableBoolEvent = Channel<Boolean>()
    val boolEventFlow: Flow<Boolean> = mutableBoolEvent.receiveAsFlow()

    /**
     * Written by updateLoading; saveProfileField sends true through it after a save succeeds.
     */
    private val mutableLoadingEvent = Channel<Boolean>()
    val loadingEventFlow: Flow<Boolean> = mutableLoadingEvent.receiveAsFlow()

    private val mutableTextEvent = MutableLiveData<String>()
    val textEventFlow: LiveData<String> = mutableTextEvent

    private val mutableFlagEvent = MutableLiveData<Boolean>()
    private val flagEventFlow: LiveData<Boolean> = mutableFlagEvent

    /**
     * Visibility and section of the bottom sheet, written first by updateContactState.
     */
    private val mutablePairResult =
        MutableStateFlow<Pair<Boolean, ProfileSection?>?>(Pair(false, null))
    val pairResult: StateFlow<Pair<Boolean, ProfileSection?>?> = mutablePairResult
    var dataLoaded = false
    /**
     * Set only by fetchUserDataById. It is the person id used by refreshProfileDetail, by every
     * save request and by shareProfile.
     */
    var currentPersonId: String? = null

    /**
     * postValue is used because the value is written from a Dispatchers.IO coroutine and not from
     * the main thread.
     */
    fun handleClickedItem(childItemModel: ProfileClickedItem) {
        if (childItemModel.shareProfileDetails) {
            shareProfile()
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                clickedItem.postValue(childItemModel)
            }
        }
    }

    fun emitClickedPair(show: Boolean, item: ProfileClickedItem?) {
        viewModelScope.launch {
            mutableClickedPair.postValue(Pair(show, item))
        }
    }

    /**
     * Opening the sheet fills the text fields from the current detail and marks the interests that
     * appear in the user's saved list. Closing clears the three error texts and maps the interests
     * from the saved list again, which discards toggles that were not saved. Example: interests A,
     * B and C with A saved; the user toggles C and closes the sheet, so A is selected and C is
     * not.
     */
    fun updateContactState(
        isVisible: Boolean,
        section: ProfileSection?,
        eventName: String?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            mutablePairResult.value = Pair(isVisible, section)
            if (isVisible) {
                // If the detail is still loading, data is null: every field becomes "" and no
                // interest is marked.
                val data = mutableUserDetail.value.data?.data
                populateProfileFields(
                    data?.profileNameAndPic,
                    data?.personDetails,
                    data?.aboutMe,
                    data?.bio
                )
                // When the interest state has no list data, it is overwritten with Success holding
                // an empty list.
                val items =
                    mutableInterests.value.data?.data
                        ?: emptyList()
                val mappedItems = items.map { item ->
                    val isSelected =
                        data?.interests?.interests?.any { userItem ->
                            userItem?.interestName == item.interestName
                        } == true
                    item.copy(checkSelected = isSelected)
                }

                mutableInterests.value = ApiResult.Success(InterestList(data = mappedItems.toMutableList()))
                // The insights event is posted only when the caller passes an event name.
                if (eventName != null) {
                    AppHelper.getInstance()
                        .postEventToInsights("PROFILE_DETAIL_NEW", "", "click", eventName, "", HashMap<String, Any?>())
                }
            } else {

                setEditedField(null, ProfileField.EMAIL)
                setEditedField(null, ProfileField.AGE)
                setEditedField(null, ProfileField.NAME)
                var items =
                    mutableUserDetail.value.data?.data?.interests?.interests ?: emptyList()
                var interestItems =
                    mutableInterests.value.data?.data
                        ?: emptyList()

                var mappedItems = interestItems.map { item ->
                    val isSelected =
                        items.any { it?.interestName == item.interestName }
                    item.copy(checkSelected = isSelected)
                }
                mutableInterests.value =
                    ApiResult.Success(InterestList(data = mappedItems.toMutableList()))
            }
        }


    }

    /** Loads the given person's details (the screens hand over the id they were given). */
    fun fetchUserDataById(personId: String?) {
        // A null or empty id is ignored, and the previous currentPersonId stays in place.
        if (personId.isNullOrEmpty()) return
        currentPersonId = personId
        fetchProfileDetail(personId)
    }

    fun refreshProfileDetail() {
        val personId = currentPersonId
        if (personId != null) {
            fetchProfileDetail(personId)
        }
    }

    /**
     * Suspends until a collector of loadingEventFlow takes the value, because the channel has no
     * buffer.
     */
    suspend fun updateLoading(value: Boolean) {
        mutableLoadingEvent.send(value)
    }


    fun addPermission(permission: String, isNotGranted: Boolean) {
        // Calls with isNotGranted false are ignored, and a permission already queued is not added
        // a second time.
        if (isNotGranted && !permissions.contains(permission)) {
            permissions.add(permission)
        }
    }

    fun removePermission() {
        if (permissions.isNotEmpty()) {
            permissions.removeAt(0)
        }
    }

    fun setLoadingFlag(value: Boolean) {
        loadingFlag.value = value
    }

    fun setShareEnabled(enabled: Boolean) {
        shareEnabled = enabled
    }

    fun setActionEnabled(enabled: Boolean) {
        actionEnabledState.value = enabled
    }

    /**
     * Entry point for all screen-triggered actions. Dispatch only - no business logic here.
     */
    fun handleAction(action: ProfileEvent) {
        // Only maps events to handlers. Any event type not listed here falls into the empty else
        // branch and is dropped.
        when (action) {
            is ProfileEvent.OnItemClicked -> handleClickedItem(action.item)
            is ProfileEvent.PostUserData -> saveProfileField(action.data)
            is ProfileEvent.OnInterestItemClicked -> toggleInterest(action.item)
            is ProfileEvent.OnTextChange -> updateProfileField(action.text, action.type)
            is ProfileEvent.SetErrorTextForTextField -> setEditedField(action.error, action.type)
            is ProfileEvent.OnPermissionResult ->
                addPermission(action.permission, action.isNotGranted)

            is ProfileEvent.SetShowBottomSheetVisibility -> updateContactState(
                action.isVisible,
                action.section,
                action.eventName
            )

            is ProfileEvent.SetShowImagePickerDialog -> setLoading(action.isVisible)
            is ProfileEvent.ShowFullSizeImage -> setPairValue(action.isVisible, action.imageUrl)
            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Sets the image-picker dialog visibility from a coroutine on Dispatchers.IO.
     */
    private fun setLoading(visible: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { isImagePickerDialogVisible.value = visible }
    }

    private fun setPairValue(first: Boolean, second: String?) {
        // Shows or hides the full-size image view, together with the URL of the image.
        pairValue.value = Pair(first, second)
    }

    // ---------- Profile screen fields (populated from API) ----------
    val nameState = mutableStateOf("")
    val ageState = mutableStateOf("")
    val locationState = mutableStateOf("")
    val occupationState = mutableStateOf("")
    val linkedinState = mutableStateOf("")
    val bioState = mutableStateOf("")
    val emailState = mutableStateOf("")
    val phoneState = mutableStateOf("")
    /**
     * Written by setLoading, which the SetShowImagePickerDialog event triggers.
     */
    val isImagePickerDialogVisible = mutableStateOf(false)
    /**
     * Visibility flag and image URL for the full-size image view.
     */
    val pairValue = mutableStateOf<Pair<Boolean, String?>?>(Pair(false, null))

    private fun String?.trimLeadingZeros(): String {
        // Null or "" returns "". Otherwise only the leading '0' characters are removed: "025"
        // gives "25", and "000" gives "".
        return if (isNullOrEmpty()) "" else this.trimStart('0')
    }


    // Error texts per field, cleared when the field text changes
    val editedAge = mutableStateOf<String?>(null)
    val editedName = mutableStateOf<String?>(null)
    val editedEmail = mutableStateOf<String?>(null)

    /**
     * Null until setActionEnabled is first called.
     */
    val actionEnabledState = mutableStateOf<Boolean?>(null)

    private fun setEditedField(text: String?, field: ProfileField) {
        // Only age, name and email have an error holder; every other field is ignored.
        when (field) {
            ProfileField.AGE -> editedAge.value = text
            ProfileField.NAME -> editedName.value = text
            ProfileField.EMAIL -> editedEmail.value = text
            else -> {}
        }
    }

    private fun updateProfileField(text: String?, type: ProfileField) {
        // Null text is stored as "". Editing age, email or name also clears that field's error
        // text, while the other fields have none to clear.
        when (type) {
            ProfileField.AGE -> {
                ageState.value = text.orEmpty()
                editedAge.value = null
            }

            ProfileField.LOCATION -> locationState.value = text.orEmpty()
            ProfileField.OCCUPATION -> occupationState.value = text.orEmpty()
            ProfileField.LINKEDIN -> linkedinState.value = text.orEmpty()
            ProfileField.BIO -> bioState.value = text.orEmpty()
            ProfileField.EMAIL -> {
                emailState.value = text.orEmpty()
                editedEmail.value = null
            }

            ProfileField.NAME -> {
                nameState.value = text.orEmpty()
                editedName.value = null
            }
            else -> {}
        }
    }

    private fun toggleInterest(item: InterestItem?) {
        viewModelScope.launch(Dispatchers.IO) {
            // update retries the lambda if another write happens in between. A state that is not
            // Success is returned unchanged.
            mutableInterests.update { current ->
                val items = (current as? ApiResult.Success)?.data?.data ?: return@update current
                val updated = items.map {
                    // Items are matched with ==, so the passed item has to equal the current list
                    // entry. Every equal entry is flipped.
                    if (it == item) it.copy(checkSelected = !it.checkSelected) else it
                }
                ApiResult.Success(InterestList(data = updated.toMutableList()))
            }
        }

    }

    private fun saveProfileField(data: String?) {
        // A name save goes through saveName and only when the name is not empty. It sends no
        // progress event on boolEventFlow.
        if (data == "NAME") {
            if (nameState.value.isNotEmpty())
                saveName()
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // true shows progress and is switched back to false once the response arrives or the
            // call fails.
            mutableBoolEvent.send(true)
            try {
                val request = when (data) {
                    "INTERESTS" -> {
                        // Sends the names of the selected items and drops null names. Example:
                        // Music selected, Art not selected, and a selected item with a null name
                        // give ["Music"].
                        val items = (interestsFlow.value as? ApiResult.Success)?.data
                        val requestItem =
                            items?.data?.let { list ->
                                InterestRequestModel(
                                    ArrayList(
                                        list
                                            .filter { it.checkSelected }
                                            .mapNotNull { it.interestName }
                                    ),
                                    currentPersonId,
                                    "INTERESTS"
                                )
                            } ?: run {
                                // With no interest list there is nothing to send, so progress is
                                // switched off and the coroutine ends before any request.
                                mutableBoolEvent.send(false)
                                return@launch
                            }
                        requestItem
                    }

                    "ABOUT_ME" -> {
                        // Example: an age typed as "025" is sent as "25". Location and occupation
                        // are trimmed; the age is not.
                        val age = ageState.value.trimLeadingZeros()
                        val requestItem =
                            AboutMeRequestModel(
                                AboutMeData(
                                    age = age,
                                    location = locationState.value.trim(),
                                    occupation = occupationState.value.trim()
                                ),
                                currentPersonId,
                                data
                            )
                        requestItem
                    }

                    "BIO" -> {
                        val requestItem =
                            BioRequestModel(
                                currentPersonId,
                                data,
                                bioState.value.trim()
                            )
                        requestItem
                    }

                    "LINKEDIN" -> {
                        // LinkedIn is sent under the ABOUT_ME section with only socialMedia set,
                        // using the untrimmed text.
                        val requestItem =
                            AboutMeRequestModel(
                                AboutMeData(
                                    socialMedia = SocialMedia(linkedinState.value)
                                ),
                                currentPersonId,
                                "ABOUT_ME"
                            )
                        requestItem
                    }

                    else -> Unit
                }

                val resposne =
                    profileRepository.saveProfileField(request)
                // Progress is switched off before the response is checked. If the response is
                // null, nothing else happens.
                mutableBoolEvent.send(false)
                resposne?.let {
                    val model = it.body()
                    // A save counts as successful only when the HTTP call succeeds and the body's
                    // sts is 1. Then the sheet closes, which resets the interests and errors, the
                    // detail is fetched again and true is sent on loadingEventFlow.
                    if (it.isSuccessful && model?.sts?.let { sts -> sts == 1 } == true) {
                        updateContactState(false, null, null)
                        refreshProfileDetail()
                        updateLoading(true)
                    } else {
                        // Uses the server message when it is present and not empty, and a fixed
                        // fallback text otherwise.
                        mutableSaveEvent.send(
                            it.body()?.msg.takeIf { msg -> !msg.isNullOrEmpty() }
                                ?: "Something went wrong"
                        )
                    }
                }
            } catch (ex: Exception) {
                AppLogger.e(ex)
                // After an exception, progress is switched off first and then the fallback message
                // is sent.
                mutableBoolEvent.send(false)
                mutableSaveEvent.send("Something went wrong")
            }
        }
    }

    private fun fetchProfileDetail(personId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Cached data of this same person is shown at once while the network call runs; with
            // no such cached data the state falls back to Loading.
            var localData = loadCachedUserDetail()?.takeIf { it.data?.personDetails?.id == personId }
            // The cache has only one entry, so after another person's detail is fetched this check
            // fails and the state shows Loading.
            if (localData?.data == null)
                mutableUserDetail.value = ApiResult.Loading()
            else
                mutableUserDetail.value =
                    ApiResult.Success(localData)
            try {
                val response =
                    profileRepository.fetchProfileDetail(personId)
                val model = response?.body()
                // On success the state, the text fields and the cached JSON are all updated. The
                // cache then holds only this person.
                if (response?.isSuccessful == true && model?.sts == 1) {
                    mutableUserDetail.value = ApiResult.Success(model)
                    val data = model.data
                    populateProfileFields(
                        data?.profileNameAndPic,
                        data?.personDetails,
                        data?.aboutMe,
                        data?.bio
                    )
                    PrefsManager.getInstance().setString(
                        context,
                        "profile_detail_screen_data",
                        Gson().toJson(model)
                    )
                } else {
                    // The Error carries the returned model, or the cached data when there is no
                    // model, so the screen can still show content.
                    val msg = model?.msg
                    if (msg.isNullOrEmpty())
                        mutableUserDetail.value =
                            ApiResult.Error("Something went wrong", (model ?: localData))
                    else
                        mutableUserDetail.value = ApiResult.Error(msg, (model ?: localData))

                }
            } catch (ex: Exception) {
                AppLogger.e(ex)
                // After an exception only the cached data for this person, if any, goes with the
                // error.
                mutableUserDetail.value =
                    ApiResult.Error("Something went wrong", localData)
            }
        }
    }

    /**
     * Follows the same order as fetchProfileDetail: cached items first, then the network call. The
     * refresh flag is passed through to the repository.
     */
    fun fetchMainState(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val localItems = loadCachedMainState()
            if (localItems?.items.isNullOrEmpty()) {
                mutableMainState.value = ApiResult.Loading()
            } else {
                mutableMainState.value =
                    ApiResult.Success(
                        ProfileScreenMainState(
                            items = localItems?.items ?: emptyList()
                        )
                    )
                // The right-side items are filled from the cache so they appear before the network
                // call returns.
                updateRightSideItems(localItems?.items?.toList())
            }
            try {
                val response = profileRepository.fetchMainState(refresh)
                val collection = response?.body()?.data?.entries
                // The map entries are sorted by ProfileOrderComparator, and each entry becomes an
                // item whose profileItemType is the map key.
                val sorted = collection?.sortedWith(ProfileOrderComparator())?.map { entry ->
                    ProfileDataValueItem(
                        order = entry.value.order,
                        profileCardDetailsList = entry.value.profileCardDetailsList,
                        profileItemType = entry.key,
                        title = entry.value.title
                    )
                }
                // When the response has no data entries, the cached items are used in the model.
                val model = ProfileScreenMainState(items = sorted ?: localItems?.items)
                // Only sts 1 on a successful response stores the model and caches it; otherwise
                // the model still goes with the Error.
                if (response?.isSuccessful == true && response?.body()?.sts == 1) {
                    mutableMainState.value = ApiResult.Success(model)
                    updateRightSideItems(sorted ?: localItems?.items?.toList())
                    PrefsManager.getInstance().setString(
                        context,
                        "profile_main_screen_data",
                        Gson().toJson(model)
                    )
                } else {
                    val msg = response?.body()?.msg
                    if (msg.isNullOrEmpty())
                        mutableMainState.value =
                            ApiResult.Error("Something went wrong", model)
                    else
                        mutableMainState.value = ApiResult.Error(msg, model)
                }
            } catch (ex: Exception) {
                AppLogger.e(ex)
                mutableMainState.value =
                    ApiResult.Error(
                        "Something went wrong",
                        ProfileScreenMainState(items = localItems?.items)
                    )
            }
        }
    }

    private fun updateRightSideItems(sorted: List<ProfileDataValueItem>?) {
        // Each entry whose type starts with "PROFILE" overwrites the value, so the last one wins.
        // Example: types PROFILE_A, OTHER and PROFILE_B take the details from the first card of
        // PROFILE_B. If nothing matches, the value is left as it was.
        sorted?.forEach { items ->
            if (items.profileItemType?.startsWith("PROFILE") == true) {
                val item = items.profileCardDetailsList?.firstOrNull()
                rightSideItems.value =
                    ApiResult.Success(item?.rightSideItemDetails)
            }
        }
    }

    private fun loadCachedUserDetail(): ProfileUserDetail? {
        // Any exception while reading or parsing returns null, and callers treat that as having no
        // cache.
        return try {
            val json =
                PrefsManager.getInstance()
                    .getString(context, "profile_detail_screen_data", "")
            Gson().fromJson(json, ProfileUserDetail::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    private fun loadCachedMainState(): ProfileScreenMainState? {
        // Same as loadCachedUserDetail, but for the main-screen cache entry.
        return try {
            val json =
                PrefsManager.getInstance().getString(context, "profile_main_screen_data", "")
            Gson().fromJson(json, ProfileScreenMainState::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    private fun populateProfileFields(
        nameModel: ProfileNameAndPic?,
        personModel: PersonDetails?,
        aboutModel: AboutMe?,
        bioModel: BioDetails?
    ) {
        // Runs in its own coroutine, so the fields may change after the caller has moved on. Every
        // null value becomes "".
        viewModelScope.launch(Dispatchers.IO) {
            nameState.value = nameModel?.name.orEmpty()
            ageState.value = aboutModel?.age.orEmpty()
            locationState.value = aboutModel?.location.orEmpty()
            occupationState.value = aboutModel?.occupation.orEmpty()
            phoneState.value = personModel?.phone.orEmpty()
            emailState.value = personModel?.email.orEmpty()
            linkedinState.value = aboutModel?.socialMedia?.LINKEDIN.orEmpty()

            bioState.value = bioModel?.bio.orEmpty()
        }

    }

    private fun fetchInterests() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = profileRepository.fetchInterests()
                val model = response?.body()
                // The user's saved interests are read from the detail state at this moment to
                // decide what is pre-selected.
                if (response?.isSuccessful == true && model?.sts == 1) {
                    val items =
                        mutableUserDetail.value.data?.data?.interests?.interests
                    val data = model.data ?: emptyList()
                    val mappedItems = data.map { interest ->
                        val isSelected = items?.any { userItem ->
                            userItem?.interestName == interest.interestName
                        } == true

                        if (isSelected) interest.copy(checkSelected = true) else interest
                    }
                    mutableInterests.value = ApiResult.Success(InterestList(data = mappedItems.toMutableList()))
                } else {
                    val msg = model?.msg
                    if (msg.isNullOrEmpty())
                        // Failures carry no list data, so updateContactState later turns this into
                        // an empty Success.
                        mutableInterests.value =
                            ApiResult.Error("Something went wrong", null)
                    else
                        mutableInterests.value =
                            ApiResult.Error(msg, null)
                }
            } catch (ex: Exception) {
                AppLogger.e(ex)
                mutableInterests.value =
                    ApiResult.Error("Something went wrong", null)
            }
        }
    }

    private fun shareProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a person id the coroutine ends and the share state is left unchanged.
            val personId = currentPersonId ?: return@launch
            mutableShareUrl.value = ApiResult.Loading()

            val params = mutableMapOf<String, String>()
            params["personId"] = personId
            params["screenName"] = "ProfileDetails"

            val response = try {
                profileRepository.shareProfile(params)
            } catch (ex: Exception) {
                AppLogger.e(ex)
                mutableShareUrl.value = ApiResult.Error(ex.message)
                null
            }
            val body = response?.body()
            // A share succeeds only with a successful response, a non-null body and sts 1; the
            // short URL is then published.
            if (response?.isSuccessful == true && body != null && body.sts == 1) {
                mutableShareUrl.value =
                    ApiResult.Success(body.data.shortUrl)
            } else {
                mutableShareUrl.value =
                    ApiResult.Error(body?.msg ?: "Something went wrong")
            }
        }
    }

    fun clearShareUrl() {
        // Resets the share state so the same URL is not handled twice by observers.
        viewModelScope.launch(Dispatchers.IO) {
            mutableShareUrl.value = null
        }
    }

    private fun saveName() {
        // Sends only the name, with null for the picture argument, and posts Loading first.
        viewModelScope.launch(Dispatchers.IO) {
            mutableUserData.postValue(ApiResult.Loading())

            try {
                val response = profileRepository.updateName(nameState.value, null)
                val model = response?.body()
                // Success needs a successful response, a non-null body and sts 1; otherwise the
                // server message is used or the fallback text.
                if (response?.isSuccessful == true && model != null && model.sts == 1) {
                    mutableUserData.postValue(ApiResult.Success(model))
                } else {
                    val msg = model?.msg
                    if (msg.isNullOrEmpty())
                        mutableUserData.postValue(
                            ApiResult.Error("Something went wrong"))
                    else
                        mutableUserData.postValue(
                            ApiResult.Error(model?.msg))
                }
            } catch (ex: Exception) {
                AppLogger.e(ex)
                mutableUserData.postValue(
                    ApiResult.Error("Something went wrong"))
            }
        }
    }

    fun updateProfilePic(pic: String?) {
        // Uses the same repository call as saveName, with null for the name and the picture string
        // as the second argument.
        viewModelScope.launch(Dispatchers.IO) {
            mutablePairState.postValue(ApiResult.Loading())

            try {
                val response = profileRepository.updateName(null, pic)
                val model = response?.body()
                if (response?.isSuccessful == true && model != null && model.sts == 1) {
                    mutablePairState.postValue(ApiResult.Success(Pair(model, pic)))
                } else {
                    val msg = model?.msg
                    if (msg.isNullOrEmpty())
                        mutablePairState.postValue(
                            ApiResult.Error("Something went wrong"))
                    else
                        mutablePairState.postValue(
                            ApiResult.Error(model?.msg))
                }
            } catch (ex: Exception) {
                AppLogger.e(ex)
                mutablePairState.postValue(
                    ApiResult.Error("Something went wrong"))
            }
        }
    }

    companion object
}

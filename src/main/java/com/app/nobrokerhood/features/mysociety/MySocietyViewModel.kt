/*
 * Drives a paged "my society" screen by showing cached sections, society info and user info first,
 * then fetching pages from the repository with a stored etag and merging them into one list keyed
 * by section type. Before each load it compares the current apartment id with one kept in
 * preferences, and on a change it clears the repository cache and starts again from page 1.
 * Loading state, the last-page flag and the data are exposed as StateFlows, and one-shot UI events
 * (open a screen, analytics) go out through a channel. Results are handed to the main thread
 * through block objects passed to withContext.
 */
package com.app.nobrokerhood.features.mysociety

import prefs.PrefsManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.app.nobrokerhood.features.mysociety.data.remote.model.SocietyInfo
import com.app.nobrokerhood.features.mysociety.data.remote.model.UserInfo
import com.app.nobrokerhood.features.mysociety.data.repository.MySocietyRepository
import util.AppLogger
import app.util.DoorUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MySocietyViewModel(
    private val context: Context,
    private val repository: MySocietyRepository
) : ViewModel() {

    private var hasLoadedOnce = false

    /**
     * Internal rather than private, so other code in the same module can write the visible section
     * list.
     */
    internal val _allSections = MutableStateFlow<List<Section>>(emptyList())
    val allSections: StateFlow<List<Section>> = _allSections.asStateFlow()



    private val _societyInfo = MutableStateFlow<SocietyInfo?>(null)
    val societyInfo = _societyInfo.asStateFlow()

    private val _userInfo = MutableStateFlow<UserInfo?>(null)
    val userInfo = _userInfo.asStateFlow()

    /**
     * Page number passed to the repository by loadNextPageWithApi; every load path resets it to 1
     * before fetching.
     */
    var currentPage = 1
    private val _isLoading = MutableStateFlow(false)
    /**
     * While true, loadNextPageWithApi returns without starting another request; the finally block
     * always clears it.
     */
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * True from the start of a first-page load until that request finishes.
     */
    internal val _isFirstPageLoading = MutableStateFlow(false)
    val isFirstPageLoading: StateFlow<Boolean> = _isFirstPageLoading

    /**
     * Set once the API returns an empty page; loadNextPageWithApi does nothing while it stays
     * true.
     */
    private val _isLastPage = MutableStateFlow(false)
    val isLastPage: StateFlow<Boolean> = _isLastPage

    companion object {
        /**
         * Preference key for the apartment id seen at the last switch or the last successful
         * page-1 fetch.
         */
        const val LAST_APARTMENT_ID = "last_apartment_id"

        const val MY_SOCIETY_INFO = "my_society_info"

        const val MY_USER_INFO = "my_user_info"

    }

    /**
     * Read again at the start of every loadData, so this initial read only covers the time before
     * init runs.
     */
    private var lastApartmentId: String = PrefsManager.getInstance()
        .readPreferenceDataNew(DoorAppController.getAppContext(), LAST_APARTMENT_ID, "")

    /**
     * Looked up on each access, so each repository call uses whichever apartment is current at
     * that moment.
     */
    private val apartmentId: String
        get() = DoorUtilities.getInstance().apartment.id

    private fun getPageKey(page: Int): String {
        return "my_society_page_" + page;
    }

    /**
     * A null current apartment counts as no switch, so cached data is kept.
     */
    private fun hasSocietySwitchHappened(): Boolean {
        val currentId = DoorUtilities.getInstance().apartment?.id
        return currentId != null && currentId != lastApartmentId
    }

    /**
     * Loading starts as soon as the ViewModel is created.
     */
    init {
        loadData()
    }

    private fun loadData() {
        lastApartmentId = PrefsManager.getInstance()
            .readPreferenceDataNew(DoorAppController.getAppContext(), LAST_APARTMENT_ID, "")
        if (hasSocietySwitchHappened()) {
            viewModelScope.launch(Dispatchers.IO) {
                repository.clearAllCachedData()
                // The id is updated in memory and in preferences before the fetch, so the next
                // loadData sees no switch even if the fetch fails.
                lastApartmentId = DoorUtilities.getInstance().apartment.id
                PrefsManager.getInstance().savePreferenceDataNew(
                    DoorAppController.getAppContext(),
                    LAST_APARTMENT_ID,
                    DoorUtilities.getInstance().apartment.id
                )
                currentPage = 1
                _isLastPage.value = false
                _isFirstPageLoading.value = true
                loadNextPageWithApi()
            }
        } else {
            loadInitialCachedData()
        }
    }

    private fun loadInitialCachedData() {
        _isLastPage.value = false
        currentPage = 1
        viewModelScope.launch {
            if (currentPage == 1) {
                _isFirstPageLoading.value = true
            }

            // Cached data is published before any network call, so the screen has content while
            // page 1 loads.
            val cachedSections = repository.getCachedSections()
            _allSections.value = cachedSections

            val cachedSociety = repository.getCachedSocietyInfo()
            _societyInfo.value = cachedSociety

            val cachedUser = repository.getCachedUserInfo()
            _userInfo.value = cachedUser

            // Cleared before fetching because loadNextPageWithApi does not set this flag again.
            _isFirstPageLoading.value = false
            loadNextPageWithApi()

        }
    }

    /**
     * Old order is kept and a new section replaces the old one with the same type in its slot.
     * Example: old [A1, B1], new [B2, C1] gives [A1, B2, C1]. A null type becomes the key "", so
     * all untyped sections collapse into one, and the last one wins.
     */
    internal fun mergeSectionsByType(
        oldSections: List<Section>,
        newSections: List<Section>
    ): List<Section> {

        // Map old by type (LinkedHashMap preserves original order)
        val map = LinkedHashMap<String, Section>()

        // Put old sections
        for (section in oldSections) {
            map[section.type.orEmpty()] = section
        }

        // Override with new sections if type already exists (in-place replace)
        for (section in newSections) {
            map[section.type.orEmpty()] = section   // replaces existing or appends new
        }

        return map.values.toList()
    }



    /**
     * Unlike loadData, this also empties the visible list before fetching, so stale sections are
     * not merged into the fresh page 1.
     */
    private fun reloadEverything() {
        viewModelScope.launch {
            repository.clearAllCachedData()
            currentPage = 1
            _allSections.value = emptyList()

            _isLastPage.value = false
            _isFirstPageLoading.value = true
            loadNextPageWithApi()
        }
    }

    /**
     * Runs loadData every time it is called; the flag set here does not gate anything in this
     * class.
     */
    fun loadDataIfNeeded() {
        hasLoadedOnce = true
        loadData()
    }

    fun loadNextPageWithApi() {
        if (_isLastPage.value || isLoading.value) return

        viewModelScope.launch(Dispatchers.IO) {
            _isLoading.value = true
            try {
                // The etag stored for this apartment and page, if any, is passed with the request.
                val cachedMeta = repository.getPageMeta(apartmentId, currentPage)

                val newSections = repository
                    .fetchPageFromApi(
                        apartmentId = apartmentId,
                        page = currentPage,
                        api_version = "3",
                        eTag = cachedMeta?.etag
                    )

                // An empty page marks the end and stops here; the finally block still clears both
                // loading flags.
                if (newSections.isEmpty()) {
                    _isLastPage.value = true
                    return@launch
                }

                // The merge uses the list as it is at this moment, before switching to the main
                // thread.
                val newList = mergeSectionsByType(_allSections.value, newSections)

                when (currentPage) {
                    1 -> {
                        // On page 1, society and user info are read back from the repository cache
                        // after the fetch.
                        _societyInfo.value = repository.getCachedSocietyInfo()
                        _userInfo.value = repository.getCachedUserInfo()
                    }
                }

                // Only this page's own sections are cached, not the merged list.
                repository.cachePage(currentPage, newSections)

                withContext(
                    Dispatchers.Main,
                    MySocietyViewModelLoadNextPageWithApiClosure1x1(this@MySocietyViewModel, newList)
                )

                // The apartment id is saved only after page 1 was fetched and handed to the main
                // thread.
                if(currentPage == 1){
                    PrefsManager.getInstance().savePreferenceDataNew(
                        DoorAppController.getAppContext(),
                        LAST_APARTMENT_ID,
                        DoorUtilities.getInstance().apartment.id
                    )

                }


            } catch (e: Exception) {
                // Any failure is logged and swallowed; the published data stays as it was.
                AppLogger.e(e)
            } finally {
                _isLoading.value = false
                _isFirstPageLoading.value = false
            }
        }
    }

    /**
     * Set by markShouldRefresh and read by refreshIfRequired.
     */
    private var shouldRefreshOnReturn = false

    fun markShouldRefresh() {
        shouldRefreshOnReturn = true
    }

    /**
     * One-shot events for the UI, sent through the channel below instead of being held as state.
     */
    sealed class NavigationEvent {
        data class OpenScreen(val type: String, val deepLink: String, val tab: String?) :
            NavigationEvent()

        data class SendEventToFirebase(
            val ec: String,
            val ea: String,
            val entityId: String,
            val action: String
        ) : NavigationEvent()

        data class SendEventToServer(
            val ec: String,
            val ea: String,
            val entityId: String,
            val action: String
        ) : NavigationEvent()
    }


    /**
     * When the caller passes no tab, tab is an empty string, not null.
     */
    fun onActionButtonClicked(type: String, deepLink: String, tab: String? = "") {
        viewModelScope.launch {
            _navigationEvents.send(
                NavigationEvent.OpenScreen(type, deepLink, tab)
            )
        }
    }

    fun refreshIfRequired() {
        // The flag is cleared before the reload, so repeated calls reload only once per mark.
        if (shouldRefreshOnReturn) {
            shouldRefreshOnReturn = false
            reloadEverything()
        }
    }



    /**
     * Fetches and caches a single page without changing currentPage, isLoading or isLastPage; an
     * empty response is ignored.
     */
    fun reloadPage(pageNumber: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val cachedMeta = repository.getPageMeta(apartmentId, pageNumber)

                val newSections = repository.fetchPageFromApi(
                    apartmentId = apartmentId,
                    page = pageNumber,
                    api_version = "3",
                    eTag = cachedMeta?.etag
                )

                if (newSections.isEmpty()) {
                    return@launch
                }


                repository.cachePage(pageNumber, newSections)

                withContext(
                    Dispatchers.Main,
                    MySocietyViewModelReloadPageClosure1x1(this@MySocietyViewModel, newSections)
                )

            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * Pairs the Intent to start with its request code.
     */
    internal val _startActivityLiveData = MutableLiveData<Pair<Intent, Int>>()
    val startActivityLiveData: LiveData<Pair<Intent, Int>> = _startActivityLiveData
    val BLUETOOTH_REQUEST_CODE = 10101010

    /**
     * The block object runs on the IO dispatcher and receives the intent and this ViewModel.
     */
    fun requestBluetooth(intent: Intent) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = MySocietyViewModelRequestBluetoothClosure(intent, this)
        )
    }

    /**
     * A rendezvous channel: send suspends until a collector takes the event, and receiveAsFlow
     * hands each event to just one collector.
     */
    private val _navigationEvents = Channel<NavigationEvent>()
    val navigationEvents = _navigationEvents.receiveAsFlow()

    fun sendEventToFirebase(ec: String, ea: String, entityId: String, action: String) {
        viewModelScope.launch {
            _navigationEvents.send(NavigationEvent.SendEventToFirebase(ec, ea, entityId, action))
        }
    }

    fun sendEventToServer(ec: String, ea: String, entityId: String, action: String) {
        viewModelScope.launch {
            _navigationEvents.send(NavigationEvent.SendEventToServer(ec, ea, entityId, action))
        }
    }
}

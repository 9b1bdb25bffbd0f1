/*
 * Keeps the state of a forum list screen: questions read from a Firebase Realtime Database query,
 * a local SugarRecord cache of them, a search filter, carousel tiles and banner flags. Loading
 * runs from loadForums, which builds the society's paged query, to fetchQuestions, which detaches
 * the old listener and calls startBannerListen. Each snapshot child then goes through
 * parseSnapshot into addQuestion, which merges it into allQuestions by firebaseKey, and
 * refreshList sorts a copy into filteredQuestions, the list the adapter shows. Most setters post
 * to LiveData from viewModelScope coroutines, so observers see the change later on the main
 * thread. The two question lists are plain ArrayLists shared by these coroutines and by callers,
 * and a query's listener must be removed through stopListening before the query is replaced.
 */
package com.app.nobrokerhood.features.forum

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.features.forum.models.ForumReplyModel
import com.app.nobrokerhood.models.HeaderFooterFirebaseModel
import com.app.nobrokerhood.models.Reaction
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.orm.SugarRecord
import forum.discover.ForumDiscoverBannerRepository
import util.AppHelper
import util.AppLogger
import util.ConnectionDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * The repository supplies the carousel tiles that fetchBanners groups by row.
 */
class ForumChatViewModel(
    val repository: ForumDiscoverBannerRepository
) : ViewModel() {
    /**
     * The sort coroutine of the latest refreshList; each new refreshList cancels it so that an
     * older sorted copy is dropped once it sees the cancellation.
     */
    private var refreshJob: Job? = null
    /**
     * Written by both setSuggestionPosition and setCountLoaded, so observers cannot tell which of
     * the two posted a value.
     */
    val selectedIndexLive = MutableLiveData<Int>()

    val showHeaderLive = MutableLiveData(false)

    /**
     * Stays null until updatePageNumber posts a page.
     */
    val pageNumberLive = MutableLiveData<Int?>(null)

    /**
     * Read through headerFooter and getBannerModel; only postHeaderFooter writes it.
     */
    private val headerFooterData = MutableLiveData<HeaderFooterFirebaseModel?>(null)

    val dataLoadedLive = MutableLiveData(false)

    val hasBannerLive = MutableLiveData(false)

    val refreshingLive = MutableLiveData(false)


    /**
     * parseSnapshot fills this with the first Long updatedOn it meets while it is null; later
     * questions do not change it until the setter resets it.
     */
    private var selectedTicketsTimestamp: Long? = null
    val updatingLive = MutableLiveData(false)
    val emptyLive = MutableLiveData(false)
    val loadingLive = MutableLiveData(false)
    /**
     * The search term that has already passed the debounce; empty means no filter. refreshList and
     * fetchQuestions read it to decide whether a search is active.
     */
    val searchTextLive = MutableLiveData("")
    private val closeSearchBarLive = MutableLiveData(false)
    /**
     * Every question loaded so far, kept in merge order. addQuestion appends updated questions at
     * the end, so this list is not sorted.
     */
    private val allQuestions = ArrayList<ForumQuestionModel>()
    /**
     * The rows shown on screen: either all questions sorted by updatedDate, or the matches of the
     * current search.
     */
    private val filteredQuestions = ArrayList<ForumQuestionModel>()
    /**
     * Only stored here and read back through refreshRealtime.
     */
    private var isRealtime = false
    /**
     * The query that startBannerListen attaches to. setQuery replaces it without detaching
     * anything, while setFilterQuery detaches the listener first.
     */
    private var query: Query? = null
    /**
     * The listener last added by startBannerListen; stopListening and the next startBannerListen
     * remove it from the current query.
     */
    private var listener: ValueEventListener? = null
    /**
     * Page n of loadForums asks for the last n * 20 posts, and reloadPage caches at most 20
     * questions.
     */
    private val pageSize = 20
    val dataChangedLive = MutableLiveData(false)
    val selectedRowLive = MutableLiveData(-1)
    val pageLoadedLive = MutableLiveData(false)
    /**
     * A plain flag that only setLoadingFlag and getIsLoading use; it is separate from loadingLive.
     */
    private var isLoading = false
    var syncingLive = MutableLiveData(false)
        private set
    val followingLive = MutableLiveData(false)
    val reactionsLive = MutableLiveData<List<Reaction>>()
    val markingLive = MutableLiveData(false)
    val loadingMoreLive = MutableLiveData(false)
    val selectedQuestionLive = MutableLiveData<ForumQuestionModel?>(null)
    private var isPaused = false
    val deletedLive = MutableLiveData<Boolean>()
    /**
     * (null, -1) means no tile is waiting to be opened; clearPendingForumState puts this value
     * back.
     */
    var ticketLive = MutableLiveData<Pair<Ticket?, Int>>(Pair<Ticket?, Int>(null, -1))
        private set
    /**
     * Carousel tiles keyed by their rowIndex, posted by fetchBanners.
     */
    var ticketRowsLive = MutableLiveData<Map<Int, List<Ticket>>>()
        private set
    /**
     * Set by checkLoad and read back through getIsOnHeader.
     */
    private var showOnHeader = false

    fun getTickets(): List<Ticket> {
        return tickets
    }

    /**
     * The carousel tiles that launchDeeplink searches by link; empty until setTickets is called.
     */
    private var tickets : List<Ticket> = listOf()
    /**
     * Stored for callers through the getter and setter; nothing else in this class reads it.
     */
    private var expandedMap : Map<String, Boolean> = mutableMapOf()

    val headerFooter : MutableLiveData<HeaderFooterFirebaseModel?> get() = headerFooterData

    fun setTickets(tickets: List<Ticket>) {
        this.tickets = tickets
    }

    fun getExpandedMap(): Map<String, Boolean> {
        return expandedMap
    }

    fun setExpandedMap(expandedMap: Map<String, Boolean>) {
        this.expandedMap = expandedMap
    }

    /**
     * Buckets tiles by rowIndex and keeps their input order within each row, iterating over a copy
     * of the list. For example, tiles a(row 0), b(row 1), c(row 0) give {0: [a, c], 1: [b]}. A
     * null or empty list gives an empty map.
     */
    private fun groupByRow(tickets: List<Ticket>?): Map<Int, List<Ticket>> {
        val map = mutableMapOf<Int, MutableList<Ticket>>()
        tickets?.toList()?.forEach {
            if (!map.containsKey(it.rowIndex)) {
                map[it.rowIndex] = mutableListOf()
            }
            map[it.rowIndex]?.add(it)
        }
        return map
    }

    private var cacheJob: Job? = null
    /**
     * Passed to repository.getBanners and handed out by getHeaderFooterPageBannerKey.
     */
    private val bannerKey = "FORUM_PAGE_BANNER"
    /**
     * The pending debounced search; each scheduleSearch cancels the previous one.
     */
    private var searchJob: Job? = null

    /**
     * Runs on a background coroutine and decides whether the forum banner belongs in the header.
     * When isNonIndianCountry, isClubSociety or isCurrentSocietyCommercial holds, showOnHeader
     * becomes false. Otherwise the app-wide headerFooterData's ForumHybridData decides, and a
     * shown model is posted to headerFooterData.
     */
    fun checkLoad() {
        viewModelScope.launch(Dispatchers.Default) {
            if (AppHelper.getInstance2().isNonIndianCountry() ||
                AppHelper.isClubSociety(AppHelper.getInstance2().selectedApartment) ||
                AppHelper.isCurrentSocietyCommercial()
            ) {
                // This branch leaves showHeaderLive at its previous value; only showOnHeader
                // changes.
                setShowOnHeader(false)
                return@launch
            }
            AppHelper.getInstance2().headerFooterData?.let {
                val model = it.ForumHybridData
                setShowOnHeader(model.shouldShowOnHeader)
                if (model.shouldShowOnHeader) {
                    postHeaderFooter(model)
                } else {
                    setShowHeader(false)
                }
            } ?: run {
                // With no header/footer data loaded at all, the header is hidden.
                setShowHeader(false)
            }
        }
    }

    /** True asks the host screen to close its search bar; the host sets it back to false. */
    fun getCloseSearchBar(): LiveData<Boolean> = closeSearchBarLive

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun setCloseSearchBar(close: Boolean) {
        closeSearchBarLive.value = close
    }

    fun setSelectedTicketsTimestamp(selectedTicketsTimestamp: Long?) {
        this.selectedTicketsTimestamp = selectedTicketsTimestamp
    }

    fun getSelectedTicketsTimestamp(): Long? {
        return selectedTicketsTimestamp
    }

    fun setRealtime(realtime: Boolean) {
        isRealtime = realtime
    }

    fun setShowOnHeader(showOnHeader: Boolean) {
        this.showOnHeader = showOnHeader
    }

    /**
     * Only the reference changes here; a listener added to the old query stays attached unless
     * stopListening runs first.
     */
    fun setQuery(query: Query?) {
        this.query = query
    }

    fun getQuery(): Query? {
        return query
    }

    fun setListener(listener: ValueEventListener?) {
        this.listener = listener
    }

    /**
     * Replaces allQuestions with every cached row from SugarRecord on Dispatchers.Default, shows
     * all of them unfiltered, and posts the loading and empty states. When the device is
     * connected, it then calls fetchQuestions(null), whose listener merges live questions into the
     * same list. When offline, only the cached rows are shown.
     */
    fun loadFromDb() {
        viewModelScope.launch(Dispatchers.Default) {
            allQuestions.clear()
            val questions = SugarRecord.findAll(ForumQuestionModel::class.java)
            while (questions.hasNext()) {
                val model = questions.next()
                // The cache keeps times in the Long createdDate and updatedDate columns; they are
                // copied back into createdOn and updatedOn, which parseSnapshot reads from the
                // database.
                if (model.createdDate != null) {
                    model.createdOn = model.createdDate
                }
                if (model.updatedDate != null) {
                    model.setUpdatedOn(model.updatedDate)
                }
                allQuestions.add(model)
            }
            // Both branches stop the progress bar; only the empty flag differs.
            if (allQuestions.isNotEmpty()) {
                setLoading(false)
                setEmpty(false)
            } else {
                setLoading(false)
                setEmpty(true)
            }
            filteredQuestions.clear()
            filteredQuestions.addAll(allQuestions)
            setDataChanged(true)
            if (ConnectionDetector.getInstance(DoorAppController.getSharedInstance()).isConnected()) {
                fetchQuestions(null)
            }
        }
    }

    /**
     * Like the other one-line setters below, this posts through postValue from a coroutine. The
     * value reaches observers asynchronously, and values posted before the main thread delivers
     * them collapse into the last one.
     */
    fun setLoading(loading: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            loadingLive.postValue(loading)
        }
    }

    fun setEmpty(empty: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            emptyLive.postValue(empty)
        }
    }

    /**
     * The value goes to dataChangedLive, which getForumListEmpty and getRefreshSignal also expose.
     */
    fun setDataChanged(showEnableOffer: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            dataChangedLive.postValue(showEnableOffer)
        }
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller also change this
     * ViewModel's state.
     */
    fun getAllQuestions(): ArrayList<ForumQuestionModel> {
        return allQuestions
    }

    fun getFilteredQuestions(): ArrayList<ForumQuestionModel> {
        return filteredQuestions
    }

    /**
     * Drives loadingMoreLive, the indicator exposed through getLoadingMoreLiveData.
     */
    fun setTicketsLoading(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            loadingMoreLive.postValue(b)
        }
    }

    fun setShowHeader(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            showHeaderLive.postValue(b)
        }
    }

    fun setMarking(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            markingLive.postValue(b)
        }
    }

    fun setSyncing(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            syncingLive.postValue(b)
        }
    }

    fun setUpdating(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            updatingLive.postValue(b)
        }
    }

    fun setFollowing(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            followingLive.postValue(b)
        }
    }

    fun setReactions(reac: List<Reaction>) {
        viewModelScope.launch(Dispatchers.Default) {
            reactionsLive.postValue(reac)
        }
    }

    /**
     * A carousel tile's deeplink: a tap hands the tile on to ticketLive, which the screen opens;
     * a tile the carousel slides to by itself (isAutoSlide) is only logged as seen.
     */
    fun launchDeeplink(deeplink: String, isAutoSlide: Boolean = false) {
        if (isAutoSlide) {
            AppHelper.getInstance2().logEventWithParams("forum_carousel_seen", hashMapOf("deeplink" to deeplink))
            return
        }
        // Picks the first tile whose link equals the deeplink. For example, with tiles [A(link x),
        // B(link y)], a tap on y posts (B, 1); a link that no tile has does nothing.
        val index = tickets.indexOfFirst { it.link == deeplink }
        if (index >= 0) {
            setTicket(tickets[index], index)
        }
    }

    /** The parameters of a forum event: the component, its status and the event's own metadata. */
    fun analyticsBundle(component: String, status: String, metadata: Bundle): Bundle {
        // Copies the metadata's entries, so the caller's bundle is left unchanged; a metadata key
        // named component or status is overwritten.
        val bundle = Bundle(metadata)
        bundle.putString("component", component)
        bundle.putString("status", status)
        return bundle
    }

    /**
     * Flattens the Bundle into a HashMap for logEventWithParams and keeps each value as it is
     * stored. The suppression covers Bundle.get, which is deprecated but returns a value of any
     * type.
     */
    fun analyticsForum(eventName: String, params: Bundle) {
        val map = HashMap<String, Any?>()
        for (key in params.keySet()) {
            @Suppress("DEPRECATION")
            map[key] = params.get(key)
        }
        AppHelper.getInstance2().logEventWithParams(eventName, map)
    }

    /** The row whose reaction picker is open. */
    fun setSuggestionPosition(position: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            selectedIndexLive.postValue(position)
        }
    }

    /** Runs a reaction change of the current user (such as the forum list's ForumLikeUpdate). */
    fun submitReaction(update: Runnable) {
        // Runs synchronously on the caller's thread; nothing here moves it to a coroutine.
        update.run()
    }

    fun setSelectedQuestion(questionModel: ForumQuestionModel?) {
        viewModelScope.launch(Dispatchers.Default) {
            selectedQuestionLive.postValue(questionModel)
        }
    }

    /**
     * The pair is the tile and its index in tickets, as launchDeeplink finds it.
     */
    fun setTicket(ticket: Ticket?, index: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            ticketLive.postValue(Pair(ticket, index))
        }
    }

    /**
     * Posts to the same selectedIndexLive as setSuggestionPosition.
     */
    fun setCountLoaded(position: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            selectedIndexLive.postValue(position)
        }
    }

    fun updatePageNumber(pageNumber: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            pageNumberLive.postValue(pageNumber)
        }
    }

    fun postHeaderFooter(headerFooterModel: HeaderFooterFirebaseModel) {
        viewModelScope.launch(Dispatchers.Default) {
            headerFooterData.postValue(headerFooterModel)
        }
    }

    fun setDeleted(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            deletedLive.postValue(b)
        }
    }

    /**
     * A plain flag; setHidden and setForumParams keep it in step with the list's visibility.
     */
    fun isPausedState(): Boolean {
        return isPaused
    }

    fun setPausedState(b: Boolean) {
        isPaused = b
    }

    /**
     * Returns pageSize, 20, the number of posts per page.
     */
    fun getPageNumber() = pageSize

    /**
     * Shows the suggestions of only the row at position and clears the flag on every other row,
     * redrawing each row it touches. For example, if row 1 is showing and position is 3, rows 1
     * and 3 are redrawn. A position outside the list clears every row.
     */
    fun setPageNumber(position: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            for (i in filteredQuestions.indices) {
                val model: ForumQuestionModel = filteredQuestions.get(i)
                if (position == i) {
                    model.isShowSuggestion = true
                    notifyItemChanged(i)
                } else if (model.isShowSuggestion) {
                    model.isShowSuggestion = false
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Clears the suggestion flag on every row and redraws only the rows that had it set.
     */
    fun hideSuggestions() {
        viewModelScope.launch(Dispatchers.Default) {
            for (i in filteredQuestions.indices) {
                val model: ForumQuestionModel = filteredQuestions.get(i)
                if (model.isShowSuggestion) {
                    model.isShowSuggestion = false
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Finds the row with indexOf, so with the model's equals; a model that is not in
     * filteredQuestions redraws nothing.
     */
    fun notifyQuestionChanged(forumQuestionModel: ForumQuestionModel) {
        viewModelScope.launch(Dispatchers.Default) {
            val index = filteredQuestions.indexOf(forumQuestionModel)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Uses setValue on Main rather than postValue. Each changed row index then reaches an active
     * observer on its own instead of collapsing into the last one.
     */
    fun notifyItemChanged(i: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main) {
                selectedRowLive.value = i
            }
        }
    }

    fun getIsOnHeader(): Boolean {
        return showOnHeader
    }


    fun getHeaderFooterPageBannerKey(): String {
        return bannerKey
    }

    /**
     * Only returns the flag set by setRealtime.
     */
    fun refreshRealtime(): Boolean {
        return isRealtime
    }

    fun getIsLoading(): Boolean {
        return isLoading
    }

    fun setLoadingFlag(temp: Boolean) {
        this.isLoading = temp
    }

    /**
     * Acts only when both a query and a listener are set. The fields themselves are not cleared.
     */
    fun stopListening() {
        query?.let { currentQuery ->
            listener?.let {
                currentQuery.removeEventListener(it)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaching the listener when the ViewModel is destroyed means Firebase no longer calls
        // into it.
        stopListening()
    }

    /**
     * A case-insensitive substring test after both strings are trimmed; Locale.ROOT keeps the
     * lowercasing independent of the device language. For example, field "  Water Leak " and term
     * "leak " compare "water leak" with "leak", which matches. A term that is blank after trimming
     * matches every field.
     */
    private fun matches(field: String, searchTerm: String): Boolean {
        return field.lowercase(Locale.ROOT).trim()
                .contains(searchTerm.lowercase(Locale.ROOT).trim())
    }

    /**
     * Rebuilds filteredQuestions from allQuestions, in allQuestions' order. It keeps the questions
     * whose author name (the userContact name or the userName), title or description contains the
     * term.
     */
    private fun searchQuestions(text: String) {
        if (text != "") {
            filteredQuestions.clear()
            for (q in allQuestions) {
                val nameMatches = q.userContact != null && matches(q.userContact!!.name, text)
                        || (q.userName != null && matches(q.userName, text))
                if (nameMatches || q.title != null && matches(q.title, text) || matches(q.description, text)) {
                    filteredQuestions.add(q)
                }
            }
            setDataChanged(true)
        } else if (allQuestions.size > filteredQuestions.size) {
            filteredQuestions.clear()
            filteredQuestions.addAll(allQuestions)
            setDataChanged(true)
        }
    }

    /**
     * Debounces typing. Each call cancels the pending one, so only a term left unchanged for 500
     * ms is stored and applied. For example, "wa" followed by "wat" within 500 ms searches only
     * "wat". The search runs on Main because filteredQuestions is the adapter's list.
     */
    fun scheduleSearch(text: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            delay(500L)
            searchTextLive.postValue(text)
            withContext(Dispatchers.Main) {
                searchQuestions(text)
            }
        }
    }

    /**
     * keepSynced keeps this query's data mirrored locally. Every child of each snapshot is
     * re-parsed and merged through addQuestion. Syncing is cleared when a question is parsed, when
     * the query has no posts, or when the listener is cancelled.
     */
    fun startBannerListen() {
        viewModelScope.launch(Dispatchers.Main) {
            query?.let {
                // Syncing is shown before the listener is attached and ends in one of the
                // callbacks below.
                setSyncing(true)
                it.keepSynced(true)
                // Removing the previous listener first leaves at most one listener from this
                // method on this query.
                listener?.let { old -> it.removeEventListener(old) }
                listener = it.addValueEventListener(object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // For a query with no posts, this ends syncing and loading and refreshes
                        // from allQuestions. Questions already loaded are kept, because nothing
                        // here clears the list.
                        if (!snapshot.hasChildren()) {
                            setSyncing(false)
                            setPageLoaded(true)
                            setLoading(false)
                            refreshList()
                        }
                        // Each change re-parses every child. addQuestion replaces by firebaseKey,
                        // so repeats do not duplicate rows. A 20-child snapshot triggers 20
                        // refreshList calls, each cancelling the previous one. Questions missing
                        // from a newer snapshot stay in allQuestions.
                        for (child in snapshot.children) {
                            parseSnapshot(child, null)
                        }
                    }

                    override fun onCancelled(error: DatabaseError) {
                        setSyncing(false)
                    }
                })
            }
        }
    }

    /**
     * Drives refreshingLive, which getSpinnerVisible exposes.
     */
    fun setRefreshing(refreshing: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            refreshingLive.postValue(refreshing)
        }
    }

    /**
     * Loads the carousel tiles with a 10-second limit. A timeout or any other exception is only
     * logged, and ticketRowsLive keeps its previous value.
     */
    fun fetchBanners(userId: String, societyId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                withTimeout(10000L) {
                    val banners = repository.getBanners(userId, societyId, bannerKey)
                    ticketRowsLive.postValue(groupByRow(banners))
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * Reads the web banner configuration node once and passes its value as a string to
     * setWebBannerConfig; a missing node gives null. A cancelled read is only logged.
     */
    fun fetchBannerConfig() {
        val database = FirebaseDatabase.getInstance()
        val configQuery: Query? =
            database.getReference().child("secured_configuration/residentAndroid/web_banner_config_v1")
        val configListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                AppHelper.getInstance2().setWebBannerConfig(snapshot.value?.toString())
            }

            override fun onCancelled(error: DatabaseError) {
                AppLogger.e(error.toException())
            }
        }
        configQuery?.addListenerForSingleValueEvent(configListener)
    }

    fun updateStatus(model: ForumQuestionModel, status: String, societyId: String) {
        viewModelScope.launch(Dispatchers.Default) {
            // Stores the status in the JSON form {"status": ...} that parseSnapshot reads back
            // with optString("status"). Only the in-memory model changes and its row is redrawn;
            // nothing is written to the database here.
            model.status = JSONObject().put("status", status).toString()
            notifyQuestionChanged(model)
        }
    }

    /**
     * Marks the current user as following or not following a post. The "true" value written here
     * is what loadForums' following filter matches with equalTo("true").
     */
    fun updateChatFollow(
        shouldFollow: Boolean,
        societyIdLocal: String,
        followKey: String?
    ) {
        followKey?.let {
            // The follow flag is written as "true" or "false". Nothing happens when followKey is
            // null.
                val ref =
                    FirebaseDatabase.getInstance().getReference().child("chat/$societyIdLocal")
                        .child("forum").child(it).child("following")
                // updateChildren changes only this user's key under following and leaves the
                // entries of other users in place.
                val dataToUpdate = HashMap<String, Any>()
                dataToUpdate[AppHelper.getInstance2()
                    .getAuthUserId(DoorAppController.getSharedInstance())] =
                    (if (shouldFollow) "true" else "false")
                // The completion is passed to checkTask, which shows an alert when the write
                // failed.
                ref?.updateChildren(dataToUpdate)
                    ?.addOnCompleteListener { task ->
                        checkTask(
                            task
                        )
                    }
        }
    }

    /**
     * Replaces the SugarRecord cache with the first pageSize questions of allQuestions in its
     * merge order, which is not the sorted order of filteredQuestions. For example, with 35
     * questions, entries 0 to 19 are saved. When allQuestions is empty, the cache is left
     * untouched.
     */
    fun reloadPage() {
        viewModelScope.launch(Dispatchers.Default) {
            val list: ArrayList<ForumQuestionModel>? = allQuestions
            if (list != null && list.isNotEmpty()) {
                // The old rows are deleted first, so posts that are no longer loaded do not stay
                // cached.
                SugarRecord.deleteAll(ForumQuestionModel::class.java)
                if (allQuestions.size > pageSize) {
                    SugarRecord.saveInTx(allQuestions.subList(0, pageSize))
                } else {
                    SugarRecord.saveInTx(allQuestions)
                }
                val cached = ArrayList(allQuestions.take(pageSize))
                withContext(Dispatchers.Main) {
                    // The list is never empty at this point, so observers receive true.
                    dataChangedLive.value = cached.isNotEmpty()
                }
            }
        }
    }

    /**
     * Merges one parsed question by firebaseKey. A match is removed and the new copy is appended,
     * so keys [a, b, c] with b updated become [a, c, b]; refreshList then restores the order by
     * date. With duplicate keys, the last match is the one replaced.
     */
    fun addQuestion(firebaseQuestion: ForumQuestionModel) {
        var existing: ForumQuestionModel? = null
        var found = false
        for (i in allQuestions.indices) {
            if (allQuestions[i].firebaseKey == firebaseQuestion.firebaseKey) {
                existing = allQuestions[i]
                found = true
            }
        }
        if (found && existing != null) {
            allQuestions.remove(existing)
            allQuestions.add(firebaseQuestion)
        } else {
            allQuestions.add(firebaseQuestion)
        }
        refreshList()
    }

    /**
     * Copies allQuestions on the calling thread, sorts the copy by updatedDate from newest to
     * oldest on Default, and then applies it on Main. Null dates sort last, so dates 300, null,
     * 500 become 500, 300, null. With a search active, the search result is rebuilt from
     * allQuestions instead, in merge order.
     */
    fun refreshList() {
        val questions = ArrayList<ForumQuestionModel>()
        for (data in allQuestions) {
            questions.add(data)
        }
        refreshJob?.cancel()
        // Any loading dialog is cleared before each refresh starts.
        setUpdating(false)
        refreshJob = viewModelScope.launch(Dispatchers.Default) {
            questions.sortByDescending { it.updatedDate }
            withContext(Dispatchers.Main) {
                val text = searchTextLive.value
                if (!text.isNullOrEmpty()) {
                    searchQuestions(text)
                } else {
                    filteredQuestions.clear()
                    filteredQuestions.addAll(questions)
                    setDataChanged(true)
                }
            }
        }
    }

    /**
     * Maps one question node. Nodes that fail to map or have no userId are dropped. It builds the
     * reaction list, the replies with their keys and the reply count, and turns createdOn and
     * updatedOn into Long dates. Then the post's status decides whether addQuestion receives it.
     * finalLastKnownChild does not change the result.
     */
    fun parseSnapshot(dataSnapshot: DataSnapshot, finalLastKnownChild: String?) {
        var questionModel: ForumQuestionModel? = null
        try {
            questionModel = dataSnapshot.getValue(ForumQuestionModel::class.java)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        if (questionModel != null && questionModel.userId != null) {
            val reaction = questionModel.reaction
            questionModel.reactionList = if (reaction != null)
                ArrayList(reaction.values) else null
            if (dataSnapshot.hasChild("reply")) {
                for (data in dataSnapshot.child("reply").children) {
                    val replyModel = data.getValue(
                        ForumReplyModel::class.java
                    )!!
                    replyModel.firebaseKey = data.key
                    questionModel.addToReplyModel(replyModel)
                }
                // The reply count is the number of reply children in this snapshot.
                questionModel.setReplyCount(questionModel.replyModel.size.toLong())
            }
            try {
                if (questionModel.createdOn != null) {
                    // createdOn and updatedOn may arrive as any type; they are turned into text
                    // and parsed, so 1234 becomes 1234L. A value that is not a whole number throws
                    // NumberFormatException, which the outer catch logs, skipping the updatedOn
                    // step below.
                    questionModel.createdDate = ("" + questionModel.createdOn).toLong()
                    questionModel.updatedDate = ("" + questionModel.updatedOn).toLong()
                }
                if (questionModel.updatedOn != null) {
                    try {
                        // This works only when the database gave a Long. Another type throws
                        // ClassCastException, and updatedDate then keeps the value parsed above.
                        val timestamp = questionModel.updatedOn as Long
                        if (selectedTicketsTimestamp == null) {
                            selectedTicketsTimestamp = timestamp
                        }
                        questionModel.updatedDate = timestamp
                    } catch (e: ClassCastException) {
                        AppLogger.e(e)
                    }
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
            // The node key is the identity that addQuestion merges on.
            questionModel.firebaseKey = dataSnapshot.key
            val applicationContext = DoorAppController.getSharedInstance()
            // When isForumModerator returns non-null, the status rules below apply; when it
            // returns null, every parsed question is added.
            if (AppHelper.getInstance2().isForumModerator(applicationContext) != null) {
                try {
                    val status: String
                    // A question with an empty status is added at once and goes through no further
                    // checks.
                    if (!TextUtils.isEmpty(questionModel.status)) {
                        status = JSONObject(questionModel.status).optString("status")
                    } else {
                        addQuestion(questionModel)
                        status = ""
                    }
                    // A question that has a status but lacks a title or an updatedDate is not
                    // added. Status JSON that fails to parse is logged and the question is not
                    // added either.
                    if (questionModel.title != null && questionModel.updatedDate != null && status != "") {
                        // Active and deleted posts are listed for everyone, other states only for moderators and the author
                        if ("ACTIVE" == status || "DELETED" == status) {
                            addQuestion(questionModel)
                        } else if (AppHelper.getInstance2()
                                .isForumModerator(applicationContext) || AppHelper.getInstance2()
                                .getAuthUserId(applicationContext) == questionModel.userId
                        ) {
                            addQuestion(questionModel)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            } else {
                addQuestion(questionModel)
            }
            // These run once for each valid question, including questions the status rules kept
            // out of the list.
            setPageLoaded(true)
            setSyncing(false)
        }
    }

    fun setPageLoaded(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            pageLoadedLive.postValue(b)
        }
    }

    fun setDataLoaded(b: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            dataLoadedLive.postValue(b)
        }
    }

    /**
     * Does not start while a search term is stored. Otherwise it detaches the current listener,
     * shows the progress bar only for a first page (a null lastKnownChild), and listens to the
     * current query again.
     */
    fun fetchQuestions(finalLastKnownChild: String?) {
        if (searchTextLive.value != null && searchTextLive.value.isNullOrEmpty().not()) {
            return // skip while a search filter is active
        }
        stopListening()
        viewModelScope.launch(Dispatchers.Default) {
            setLoading(finalLastKnownChild == null)
            startBannerListen()
        }
    }

    /**
     * Runs the block on Dispatchers.IO, so the block must not touch views.
     */
    fun setSociety(runBlock: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            runBlock()
        }
    }

    /**
     * Writes one question into the SugarRecord cache on a background coroutine.
     */
    fun setTicketsPosted(model: ForumQuestionModel) {
        viewModelScope.launch(Dispatchers.Default) {
            SugarRecord.save(model)
        }
    }

    /**
     * Only b true cancels the pending job, so with b false two jobs can overlap. reloadPage starts
     * its own coroutine in viewModelScope, and cancelling cacheJob does not stop that coroutine.
     */
    fun setBannerShown(b: Boolean, shouldSave: Boolean) {
        if (b) {
            cacheJob?.cancel()
        }
        cacheJob = viewModelScope.launch(Dispatchers.Default) {
            setRefreshing(b)
            if (shouldSave) {
                reloadPage()
            }
        }
    }

    // ---- the forum list screen (ForumFragment) ----

    private var userId: String? = null
    /**
     * userId and societyId come from setUserInfo; loadForums needs a society and setAdsEnabled
     * needs both.
     */
    private var societyId: String? = null
    /**
     * True makes the next loadForums build a new first-page query instead of widening the current
     * one.
     */
    private var queryRefreshRequired = true
    /**
     * When both filters are set, followingOnly wins because it is checked first in loadForums.
     */
    private var followingOnly = false
    private var createdByMeOnly = false
    private var filterApplied = false
    private var listVisible = false
    /**
     * Set only by loadAds.
     */
    private var webBannerEnabled = false
    /**
     * The number of pages the current query covers; its limit is pagesLoaded * pageSize.
     */
    private var pagesLoaded = 0
    private val bannerVisibleLive = MutableLiveData(false)
    private val bannerSlideLive = MutableLiveData<Int>()
    private val bannerHeightLive = MutableLiveData<Int>()
    private val placeholderVisibleLive = MutableLiveData(false)
    private val filterVisibleLive = MutableLiveData(false)
    private val joinDialogLive = MutableLiveData(false)
    private val defaultGroupEnabledLive = MutableLiveData(false)

    /** The rows on screen; the list adapter shows this very list. */
    fun getForumItems(): ArrayList<ForumQuestionModel> = filteredQuestions

    /** Every question loaded for the current filter. */
    fun getForumList(): ArrayList<ForumQuestionModel> = allQuestions

    /**
     * getForumListEmpty and getRefreshSignal both hand out dataChangedLive, so both fire on the
     * same values.
     */
    fun getForumListEmpty(): LiveData<Boolean> = dataChangedLive
    fun getRefreshSignal(): LiveData<Boolean> = dataChangedLive
    fun getItemChangedSignal(): LiveData<Int> = selectedRowLive
    fun getProgressVisible(): LiveData<Boolean> = loadingLive
    fun getSpinnerVisible(): LiveData<Boolean> = refreshingLive
    fun getLoadingMoreLiveData(): LiveData<Boolean> = loadingMoreLive
    fun getReactionsEvent(): LiveData<List<Reaction>> = reactionsLive
    fun getOpenForumEvent(): LiveData<ForumQuestionModel?> = selectedQuestionLive
    fun getTicketClicks(): LiveData<Pair<Ticket?, Int>> = ticketLive
    fun getForumsLiveData(): LiveData<Map<Int, List<Ticket>>> = ticketRowsLive
    fun getBannerModel(): LiveData<HeaderFooterFirebaseModel?> = headerFooterData
    fun getBannerVisible(): LiveData<Boolean> = bannerVisibleLive
    fun getBannerSlide(): LiveData<Int> = bannerSlideLive
    fun getBannerHeight(): LiveData<Int> = bannerHeightLive
    fun getPlaceholderVisible(): LiveData<Boolean> = placeholderVisibleLive
    fun getFilterVisible(): LiveData<Boolean> = filterVisibleLive
    fun getJoinDialogState(): LiveData<Boolean> = joinDialogLive

    /** True while a post is being reported. */
    fun getWaitDialogState(): LiveData<Boolean> = markingLive

    /** True while the list is being updated. */
    fun getLoadingDialogVisible(): LiveData<Boolean> = updatingLive
    fun getDefaultGroupEnabled(): LiveData<Boolean> = defaultGroupEnabledLive

    /** The screen name that carousel clicks are reported under. */
    fun getInsightsScreen(): String = "FORUM"

    /** Whom the list is for; loads the first page of their society's posts. */
    fun setUserInfo(userId: String?, societyId: String?) {
        this.userId = userId
        this.societyId = societyId
        // The group strip needs a signed-in user; the screen checks the rest.
        defaultGroupEnabledLive.value = !TextUtils.isEmpty(userId)
        // With no query yet, or with a refresh required, this starts at page one; with a valid
        // query it widens by one page like any loadForums call.
        loadForums(null)
    }

    /** A new list screen: no filter, the first page again, and the cached posts shown at once. */
    fun resetState() {
        followingOnly = false
        createdByMeOnly = false
        filterApplied = false
        queryRefreshRequired = true
        // setValue, so this must run on the main thread. loadFromDb then shows the cache at once.
        joinDialogLive.value = false
        loadFromDb()
    }

    /** Drops the one-time events (an opened post, a reactions list, a carousel click) already handled. */
    fun clearPendingForumState() {
        selectedQuestionLive.value = null
        // The cast lets null be stored in a LiveData whose declared type does not allow it;
        // setValue requires the main thread.
        @Suppress("UNCHECKED_CAST")
        (reactionsLive as MutableLiveData<List<Reaction>?>).value = null
        ticketLive.value = Pair(null, -1)
    }

    fun setQueryRefreshRequired(required: Boolean) {
        queryRefreshRequired = required
    }

    /** Replaces the query, detaching the listener of the old one first. */
    fun setFilterQuery(filterQuery: Query?) {
        stopListening()
        query = filterQuery
    }

    fun setFollowingOnly(only: Boolean) {
        followingOnly = only
    }

    fun setCreatedByMeOnly(only: Boolean) {
        createdByMeOnly = only
    }

    /**
     * Listens to the society's posts of the current filter (all, followed by the user, or created
     * by the user), the newest pageSize at a time. With the query still valid, a call widens it by
     * one page, but only once the loaded page is full; after a filter change or a required refresh
     * it starts again from the first page.
     */
    fun loadForums(lastKnownChild: String?) {
        // Without a society there is no path to query, so nothing loads.
        if (TextUtils.isEmpty(societyId)) {
            return
        }
        if (query != null && !queryRefreshRequired) {
            // The next page loads only once the current pages are full. For example, with
            // pagesLoaded 2 and 35 questions, 35 < 40 and nothing happens; with 40 questions,
            // pagesLoaded becomes 3 and the limit becomes 60.
            if (allQuestions.size < pagesLoaded * pageSize) {
                return
            }
            pagesLoaded++
        } else {
            pagesLoaded = 1
        }
        queryRefreshRequired = false
        val authUserId = AppHelper.getInstance2().getAuthUserId(DoorAppController.getSharedInstance())
        val forums = FirebaseDatabase.getInstance().getReference().child("chat/$societyId").child("forum")
        val filtered = when {
            followingOnly -> forums.orderByChild("following/$authUserId").equalTo("true")
            createdByMeOnly -> forums.orderByChild("userId").equalTo(authUserId)
            else -> forums.orderByChild("updatedOn")
        }
        // setFilterQuery detaches the old query's listener before the query is replaced, and
        // fetchQuestions then listens to the new one.
        setFilterQuery(filtered.limitToLast(pagesLoaded * pageSize))
        fetchQuestions(lastKnownChild)
    }

    /** Keeps the filter button shown while the list shows posts or a filter is chosen. */
    fun setFilterApplied(applied: Boolean) {
        filterApplied = applied
        // The filter button shows while either flag holds. For example, an empty list with a
        // filter chosen still shows it.
        filterVisibleLive.postValue(listVisible || applied)
    }

    fun setListVisible(visible: Boolean) {
        listVisible = visible
        filterVisibleLive.postValue(visible || filterApplied)
    }

    fun setEmptyStateEnabled(enabled: Boolean) {
        placeholderVisibleLive.postValue(enabled)
    }

    /** Hiding the search asks the host screen to close its search bar. */
    fun setSearchVisible(visible: Boolean) {
        if (!visible) {
            closeSearchBarLive.postValue(true)
        }
    }

    fun setJoinInProgress(inProgress: Boolean) {
        joinDialogLive.postValue(inProgress)
    }

    /** The list's progress bar and refresh spinner. */
    fun updateListState(refreshing: Boolean, loading: Boolean) {
        setRefreshing(refreshing)
        setLoading(loading)
    }

    /** A hidden list stops listening; it loads again from the first page once shown. */
    fun setHidden(hidden: Boolean) {
        setPausedState(hidden)
        if (hidden) {
            stopListening()
            // Forces the next loadForums to start again from page one.
            queryRefreshRequired = true
        }
    }

    /** The list is shown again: reloads it if a refresh was asked for meanwhile. */
    fun setForumParams(params: HashMap<Any, Any>) {
        setPausedState(false)
        if (queryRefreshRequired) {
            // After setHidden(true) this rebuilds the query from page one.
            loadForums(null)
        }
    }

    /** The web banner on top of the list and the banner tiles inside it. */
    fun loadAds() {
        webBannerEnabled = true
        checkLoad()
        // Tiles load only once setUserInfo has provided both ids.
        setAdsEnabled(true)
    }

    /** Enabled ads load the banner tiles shown between the posts. */
    fun setAdsEnabled(enabled: Boolean) {
        val user = userId
        val society = societyId
        // With userId or societyId missing, nothing is requested.
        if (enabled && user != null && society != null) {
            fetchBanners(user, society)
        }
    }

    fun isWebBannerEnabled(): Boolean = webBannerEnabled

    fun setWebBannerVisible(visible: Boolean) {
        bannerVisibleLive.postValue(visible)
    }

    /** -1 slides the banner out, 0 back in; a direction already set is not sent again. */
    fun setWebBannerSlide(direction: Int) {
        // setValue, so this must run on the main thread.
        if (bannerSlideLive.value != direction) {
            bannerSlideLive.value = direction
        }
    }

    /** The banner page's height in dp. */
    fun setWebBannerHeight(height: Int) {
        bannerHeightLive.postValue(height)
    }

    /** Reports a post as abuse; the wait state lasts until the server answers. */
    fun reportForum(model: ForumQuestionModel) {
        // setValue, so this must run on the main thread. The callback clears the wait state
        // whatever arguments it receives, so an answer of any kind ends the wait.
        markingLive.value = true
        ApiRepository(DoorAppController.getSharedInstance(),
            ApiRepository.ApiCallback { _, _ -> markingLive.postValue(false) }, "FORUM_REPORT")
            .reportForum(model, null, null)
    }

    /** The list screen is gone: stops listening, and the next screen starts a new query. */
    fun release() {
        searchJob?.cancel()
        // Detaching the listener and dropping the query makes the next loadForums build a new
        // query from page one.
        setFilterQuery(null)
        queryRefreshRequired = true
    }

    /**
     * Shows an app alert when the follow write failed; any exception raised while showing it is
     * only logged.
     */
    private fun checkTask(task: Task<Void>) {
        try {
            if (!task.isSuccessful) {
                AppHelper.getInstance2()
                    .showUniqueAlert(
                        DoorAppController.getSharedInstance().resources.getString(R.string.pin_code_delete_failure_msg),
                        DoorAppController.getSharedInstance()
                    )
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }
}

/*
 * Shows blocks or apartments in a paged, searchable two-column grid so the user can pick notice
 * recipients, and finishes with RESULT_OK when Done is pressed. onCreate reads TYPE from the
 * intent, builds an ApiRepository for that type, requests page 1 and attaches ApiConfig as the
 * grid adapter. Scrolling near the end raises pageNumber and fetches the next page, while typing
 * resets to page 1 and sends a delayed request through searchHandler. Responses arrive in
 * onCallBack, which clears isLoading, sets isLastPage, and replaces or appends the adapter's data
 * according to pageNumber. onSelectionChanged keeps the Done button in step with the selection,
 * and onDoneClick stores that selection in SessionManager.
 */
package com.app.nobrokerhood.activities

import com.app.nobrokerhood.activities.PromotionBaseActivity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.ApiConfig
import app.api.ApiRepository
import app.session.SessionManager
import app.util.DoorUtilities

import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.PostNoticeApartment
import com.app.nobrokerhood.models.PostNoticeApartmentResponse
import com.app.nobrokerhood.models.PostNoticeBlocks
import com.app.nobrokerhood.models.PostNoticeBlocksResponse

class SelectApartmentActivity : PromotionBaseActivity(), ApiConfig.SelectionListener, ApiRepository.ApiCallback {
    lateinit var gridlayoutManager: GridLayoutManager
    /**
     * Set before the first and scroll-triggered fetches and cleared in onCallBack, so the scroll
     * listener waits for the pending page instead of requesting more.
     */
    private var isLoading = false
    /**
     * Set by onCallBack when a page comes back short or empty, which stops scroll paging; each
     * delayed search clears it again.
     */
    private var isLastPage = false
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private val pageSize: Int = 10
    /**
     * Items requested per page; with 20, a response of 15 items marks the last page.
     */
    private var pageLimit: Int = 20
    /**
     * Paging starts when the last visible position comes within this many items of the end: with
     * 20 items, last visible 15 gives 20 <= 20, so the next page is requested.
     */
    private var visibleThreshold = 5
    /**
     * Taken from the TYPE extra; only "BLOCKS" and "APARTMENT" lead to requests, and any other
     * value sends none.
     */
    private var noticeType: String = ""
    private var pageNumber: Int = 1
    private var searchText: String = ""
    /**
     * Replaced by whatever map the adapter reports in onSelectionChanged.
     */
    private var selectedIds: MutableMap<String, Boolean> = mutableMapOf()
    /**
     * These views are looked up on first access; the !! throws if the id is missing from the
     * inflated layout.
     */
    val tvTitle: TextView by lazy { findViewById(R.id.ctvKeyTitle)!! }
    val acToolBarTitle: TextView by lazy { findViewById(R.id.acToolBarTitle)!! }
    val acSearchIcon: ImageView by lazy { findViewById(R.id.ivSearch)!! }
    val ivBack: ImageView by lazy { findViewById(R.id.ivBack)!! }
    val button: Button by lazy { findViewById(R.id.btnDone)!! }
    val acProgressBar: ProgressBar by lazy { findViewById(R.id.acProgressBar)!! }
    val rvSelectApartment: RecyclerView by lazy { findViewById(R.id.rvSelectApartment)!! }
    val cetTextField: AppCompatAutoCompleteTextView by lazy { findViewById(R.id.cetTextField)!! }

    private lateinit var adapterAdminRecipientSelected: ApiConfig
    private lateinit var apiUtil: ApiRepository
    private var blockList: List<PostNoticeBlocks> = ArrayList()

    private var apartmentList: List<PostNoticeApartment> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate because it writes into the lazily found views, and before the
        // fetch because noticeType picks the endpoint.
        readIntentExtras()

        // Blocks the scroll listener from requesting page 2 before page 1 has arrived.
        isLoading = true
        if (noticeType == "BLOCKS") {
            apiUtil = ApiRepository(this, this, "BLOCKS");
            apiUtil!!.fetchPostNoticeBlocks(this, pageLimit!!, pageNumber, "", this?.supportFragmentManager);
        } else if (noticeType == "APARTMENT") {
            apiUtil = ApiRepository(this, this, "APARTMENT");
            apiUtil!!.fetchPostNoticeApartments(
                this,
                pageLimit!!,
                pageNumber,
                "",
                this?.supportFragmentManager
            );
        }
        // The adapter starts with empty lists; onCallBack fills it later through its replace and
        // append methods.
        adapterAdminRecipientSelected = ApiConfig(this, blockList, apartmentList, noticeType, this)
        gridlayoutManager = GridLayoutManager(this, 2)
        rvSelectApartment!!.setLayoutManager(gridlayoutManager)
        rvSelectApartment!!.setAdapter(adapterAdminRecipientSelected)
        setupScrollListener()
    }


    private fun setupScrollListener() {
        rvSelectApartment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = gridlayoutManager!!.getItemCount()
                lastVisibleItem = gridlayoutManager.findLastVisibleItemPosition()

                if (!isLastPage && !isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    isLoading = true
                    // Incremented before the fetch, so onCallBack sees pageNumber > 1 and appends
                    // rather than replaces.
                    pageNumber++
                    fetchData()
                }
            }
        })
    }

    private fun readIntentExtras() {
        intent?.let {
            if (it.hasExtra("TITLE")) {
                tvTitle.text = it.getStringExtra("TITLE")
            }
            if (it.hasExtra("TOOLBAR_TITLE")) {
                acToolBarTitle.text = it.getStringExtra("TOOLBAR_TITLE")
            }
            if (it.hasExtra("TYPE")) {
                noticeType = it.getStringExtra("TYPE").toString()
            }
            if (noticeType == "BLOCKS") {
                cetTextField.hint = "Search by block name"
            } else if (noticeType == "APARTMENT") {
                cetTextField.hint = "Search by flat name"
            }

        }
    }

    override fun onStart() {
        super.onStart()
        acSearchIcon.setOnClickListener { view ->
            onSearchIconClick(view)
        }

        setupSearch()
        ivBack.setOnClickListener { view ->
            onBackClick(view)
        }
        // Done follows the current selection and is enabled by onSelectionChanged once at least
        // one id is selected.
        button.setClickable(!selectedIds.isEmpty())
        button.setEnabled(!selectedIds.isEmpty())
        button.setOnClickListener { view ->
            onDoneClick(view)
        }
    }

    private fun setupSearch() {

        cetTextField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Called while text is being entered
            }

            override fun afterTextChanged(s: Editable?) {
                // A search starts only from three characters; shorter text, including a cleared
                // field, goes back to the unfiltered list, so "ab" fetches everything and "abc"
                // filters.
                if (s!!.length > 2) {
                    pageNumber = 1
                    searchText = s.toString()
                    scheduleSearch(searchText)
                } else {
                    pageNumber = 1
                    searchText = ""
                    scheduleSearch("")
                }
            }
        })
    }

    private val SEARCH_DELAY_MS = 350
    private val MESSAGE_NEW_SEARCH = 100
    private lateinit var searchHandler: Handler

    /**
     * Runs when the activity is constructed, before onCreate; the no-argument Handler binds to the
     * constructing thread's Looper. It ignores the message payload and reads pageNumber and
     * searchText as they are when the message is delivered.
     */
    init {
        searchHandler=object :Handler(){
            override fun handleMessage(msg: Message) {
                // New search results may have more pages even if the previous result set ended.
                isLastPage=false
                if (noticeType == "BLOCKS") {
                    apiUtil!!.fetchPostNoticeBlocks(
                        this@SelectApartmentActivity,
                        pageLimit!!,
                        pageNumber,
                        searchText,
                        this@SelectApartmentActivity?.supportFragmentManager
                    );
                } else if (noticeType == "APARTMENT") {
                    apiUtil!!.fetchPostNoticeApartments(
                        this@SelectApartmentActivity,
                        pageLimit!!,
                        pageNumber,
                        searchText,
                        this@SelectApartmentActivity?.supportFragmentManager
                    );
                }
            }

        }
    }

    /**
     * Removing any pending message before posting restarts the 350 ms delay on each keystroke, so
     * typing "flat" quickly sends one request for the final text.
     */
    protected fun scheduleSearch(searchTerm: CharSequence) {
        searchHandler!!.removeMessages(MESSAGE_NEW_SEARCH)
        searchHandler!!.sendMessageDelayed(
            searchHandler!!.obtainMessage(MESSAGE_NEW_SEARCH, searchTerm),
            SEARCH_DELAY_MS.toLong()
        )
    }

    /**
     * Paged fetches send the current search term, so scrolling past page 1 keeps to the search.
     */
    private fun fetchData() {
        // Fetch new data based on pageNumber
        if (pageNumber > 1)
            // The progress bar is shown only for later pages; onCallBack hides it on every
            // response.
            acProgressBar.visibility = View.VISIBLE
        if (noticeType == "BLOCKS") {
            apiUtil!!.fetchPostNoticeBlocks(
                this,
                pageLimit!!,
                pageNumber,
                searchText,
                this?.supportFragmentManager
            );
        } else if (noticeType == "APARTMENT") {
            apiUtil!!.fetchPostNoticeApartments(
                this,
                pageLimit!!,
                pageNumber,
                searchText,
                this?.supportFragmentManager
            );
        }
    }

    private fun onSearchIconClick(view: View) {
        // Swaps the toolbar title for the search field, revealed with a circular animation, and
        // focuses the field.
        acToolBarTitle.visibility = View.GONE
        cetTextField.visibility = View.VISIBLE
        acSearchIcon.visibility = View.GONE

        view?.let {
            DoorUtilities.getInstance2()
                .animateCircularReveal(this@SelectApartmentActivity, cetTextField.id, 1, true, true)
        }
        cetTextField.requestFocus();
        DoorUtilities.hideKeyboard(this@SelectApartmentActivity);
    }

    override fun onPause() {
        // Hides the keyboard before the activity pauses.
        DoorUtilities.hideSoftKeyboard(this@SelectApartmentActivity);
        super.onPause()
    }

    override fun getActivityName(): String {
        return "SelectApartmentActivity"
    }

    override fun getLayoutResourceId(): Int? {
        return (R.layout.activity_select_apartment)
    }

    /**
     * Switches Done between the active and inactive drawables and enables it only while at least
     * one id is selected.
     */
    override fun onSelectionChanged(selectedIds: Map<String, Boolean>) {
        // Stored as given; onDoneClick later passes the same map to SessionManager as a HashMap.
        this.selectedIds = selectedIds as MutableMap<String, Boolean>
        if (!selectedIds.isEmpty()) {
            button.setBackground(getDrawable(R.drawable.class_shape_5b55c9_corner_8))
            button.setClickable(true)
            button.setEnabled(true)
        } else {

            button.setBackground(getDrawable(R.drawable.class_shape_e6e6e6_corner_8))
            button.setClickable(false)
            button.setEnabled(false)
        }

    }

    private fun onDoneClick(view: View) {
        // The selection reaches the caller through SessionManager, not the result Intent. The
        // analytics event name follows SessionManager's recipient type rather than noticeType and
        // ends with its recipient value.
        if (!selectedIds.isEmpty()) {
            var addRecipientAnalytics = SessionManager.instance
            addRecipientAnalytics.setSelectedRecipients(selectedIds as HashMap<String, Boolean>)
            if (addRecipientAnalytics.getRecipientType()
                    .equals("BLOCKS", ignoreCase = true)
            ) {
                DoorUtilities.getInstance2()
                    .logEventName("NOTICE_RECIPIENT_TYPE_SELECTED_BLOCK_$" + addRecipientAnalytics.getRecipientValue())
            } else {
                DoorUtilities.getInstance2()
                    .logEventName("NOTICE_RECIPIENT_TYPE_SELECTED_APARTMENT_$" + addRecipientAnalytics.getRecipientValue())
            }
        }
        // Finishes with RESULT_OK and an empty Intent.
        setResult(RESULT_OK, Intent())
        finish()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The type string comes from the ApiRepository constructor in onCreate, so each response is
     * handled by the branch for the current noticeType.
     */
    override fun onCallBack(data: Any?, type: String?) {
        isLoading = false
        acProgressBar.visibility = View.GONE
        when (type) {

            "BLOCKS" -> {
                if (data is PostNoticeBlocksResponse) {
                    // With pageLimit 20, a page of 20 items leaves paging open, while 7 items, an
                    // empty list or null data mark the last page.
                    isLastPage = (data?.data.isNullOrEmpty()) ||
                                (((data?.data?.size ?:0) < pageLimit))
                    if (::adapterAdminRecipientSelected.isInitialized && data?.data != null) {
                        // Page 1, either the first load or a fresh search, replaces the list;
                        // later pages are added to the end.
                        when {
                            pageNumber > 1 -> {
                                adapterAdminRecipientSelected.appendBlocks(data?.data)
                            }

                            pageNumber == 1 -> {
                                adapterAdminRecipientSelected.replaceBlocks(data?.data)
                            }
                        }
                    }
                }
            }

            "APARTMENT" -> {
                if (data is PostNoticeApartmentResponse) {
                    // Uses the same last-page rule as the blocks branch: fewer than pageLimit
                    // items, no items or null data end paging.
                    isLastPage = (data?.data.isNullOrEmpty()) ||
                                (((data?.data?.size ?:0) < pageLimit))
                    if (::adapterAdminRecipientSelected.isInitialized && data?.data != null) {
                        when {
                            pageNumber > 1 -> {
                                adapterAdminRecipientSelected.appendApartments(data?.data)
                            }

                            pageNumber == 1 -> {
                                adapterAdminRecipientSelected.replaceApartments(data?.data)
                            }
                        }
                    }
                }
            }


            else -> {

            }
        }
        // Runs for every response, including ones with null data or an unknown type.
        adapterAdminRecipientSelected.notifyDataSetChanged()
    }

}

/*
 * Lets the user search a society's resident directory, tick residents or past-added suggestions,
 * and return the ticked users to the caller. onCreate must run its steps in order: the intent
 * extras fill selectedUsers and pastAddedUsers, the selection lambdas are built, and then the
 * views and adapters that capture them. Each text change asks the view model for page 1, the
 * result observer builds or refreshes the resident list, and the scroll listener asks for later
 * pages. Both adapters share selectedUsers, keyed by personId plus apartmentId, and the Add button
 * sends that list back as the result.
 */
package com.app.nobrokerhood.activities

import com.app.nobrokerhood.activities.PromotionBaseActivity
import adapters.PastAddedUsersAdapter
import adapters.ResidentAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.ResidentModel
import com.app.nobrokerhood.models.ResidentResponse
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser
import com.app.nobrokerhood.newnobrokerhood.residentDirectorySearch.ResidentDirectorySearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selection.SelectableUser
import util.AppHelper
import util.AppLogger

class ResidentDirectorySearchActivity : PromotionBaseActivity() {
    private val viewModel: ResidentDirectorySearchViewModel by viewModels()
    private lateinit var progressBar: ProgressBar

    //Residents
    private lateinit var pastAddedUsersAdapter: PastAddedUsersAdapter
    /**
     * Stays null until the first non-empty search result arrives; the observer uses that null to
     * tell first build from refresh.
     */
    private var residentAdapter: ResidentAdapter? = null
    private lateinit var queryText: String
    /**
     * Set by the observer when a page comes back shorter than pageSize, which stops the scroll
     * listener from asking for more pages.
     */
    private var endReached = false
    /**
     * Set by the scroll listener before a page request and cleared by the observer, so only one
     * page load is in flight at a time.
     */
    private var loading = false
    private lateinit var onItemSelect: (position: Int, selected: Boolean) -> Unit
    private lateinit var setSelected: (position: Int) -> Unit
    private lateinit var setPrevSelected: (position: Int) -> Unit
    private lateinit var onPrevItemSelect: (position: Int, selected: Boolean) -> Unit
    /**
     * The same list object handed to ResidentAdapter, so it is changed in place rather than
     * reassigned.
     */
    private var residents: MutableList<ResidentModel>? = null
    private var price: Float = 0.0f
    private lateinit var actionBar: View
    private lateinit var searchView: EditText
    private lateinit var prevSuggestionRV: RecyclerView
    private lateinit var residentDirectoryRV: RecyclerView
    private lateinit var prevSuggestionGroup: Group
    private lateinit var pastBookingTextView: TextView
    private lateinit var title: TextView
    private lateinit var close: ImageView
    private lateinit var addButton: Button
    private val pastAddedUsers: MutableList<SelectableUser> = mutableListOf()
    private var pageSize: Int = 20
    private var defaultPage = 1
    private var currentPage = 1
    /**
     * The running selection that is returned to the caller; both adapters and both selection
     * callbacks read and change it.
     */
    private val selectedUsers: ArrayList<SuggestedUser> = arrayListOf()
    private var intentSelectedUsers: ArrayList<SuggestedUser> = arrayListOf()
    /**
     * Holds the last trimmed search text, so edits that only change surrounding spaces do not
     * start a new search.
     */
    private var lastQuery: String = ""

    override fun getLayoutResourceId() = R.layout.activity_resident_directory_search
    override fun getActivityName() = "ResidentDirectorySearchActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        setupCallbacks()
        initViews()
        setupClickListeners()
        showPastAddedUsers()
        initObservers()
    }
    private fun readIntentExtras() {
        val nonFamilySuggestions =
            intent?.getParcelableArrayListExtra<SuggestedUser>("nonFamilySuggestionsList")
        // The caller is expected to always pass a selectedUsers list, because the non-null cast
        // throws when it is missing.
        intentSelectedUsers = intent?.getParcelableArrayListExtra<SuggestedUser>("selectedUsers") as ArrayList<SuggestedUser>
        if (intent?.hasExtra("PRICE") == true) {
            // Price stays 0.0f unless the caller passed PRICE; every user added from this screen
            // carries it.
            price = intent?.getFloatExtra("PRICE", 0.0f) ?: 0.0f
        }
        // Seeding the selection with the caller's users makes them show as ticked and keeps them
        // in the result unless the user unticks them.
        selectedUsers.addAll(intentSelectedUsers)
        nonFamilySuggestions?.let {
            for (item in it){
                // A suggestion is kept only when both personId and apartmentId are non-empty; for
                // example, one with apartmentId "" is dropped. Kept entries start unticked.
                if((item.personId?.isNotEmpty() == true) && item.apartmentId != null){
                    if(item.apartmentId!!.isNotEmpty()){
                        pastAddedUsers.add(SelectableUser(item, false))
                    }
                }
            }
        }
    }

    /*
    * Function for Resident Work
    * And contains Relevant Callbacks
    * */
    private fun loadResidents(page: Int) {
        // The society id, page and pageSize go as strings; queryText is set by handleSearchText
        // before any search or scroll can reach this call.
        viewModel.searchResidents(
            AppHelper.getInstance2().getSocietyId(applicationContext), page.toString(), pageSize.toString(), queryText, false)
    }

    private fun setupCallbacks() {
        // Ignores positions outside the current residents list. Two users are treated as the same
        // when both personId and apartmentId match.
        onItemSelect = { pos, selected ->
            if (residents != null && residentAdapter != null && residents!!.size > pos) {
                residents!![pos].selected = selected
                val isAlreadyInList = selectedUsers.any{
                    it.personId.equals(residents!![pos].person.id) && it.apartmentId.equals(residents!![pos].apartment.id)
                }
                if (selected) {
                    if(!isAlreadyInList){
                        selectedUsers.add(
                            SuggestedUser(
                                false,
                                residents!![pos].person.name,
                                residents!![pos].person.id,
                                false,
                                residents!![pos].apartment.id,
                                price
                            )
                        )
                    }
                } else {
                    if(isAlreadyInList){
                        // Matches are gathered first and removed afterwards, because removing from
                        // selectedUsers inside its own forEach would throw a
                        // ConcurrentModificationException.
                        val itemToRemove = ArrayList<SuggestedUser>()
                        selectedUsers.forEach {
                            if(it.personId.equals(residents!![pos].person.id) && it.apartmentId.equals(residents!![pos].apartment.id)){
                                itemToRemove.add(it)
                            }

                        }
                        selectedUsers.removeAll(itemToRemove)
                    }
                }
                // Updating past added users list
                pastAddedUsers.forEach {
                    // Mirrors the tick onto the matching past-added entry, so the past list agrees
                    // once the search is cleared and it is shown again.
                    if (it.user?.personId.equals(residents!![pos].person.id) && it.user?.apartmentId.equals(residents!![pos].apartment.id)) {
                        it.selected = selected
                    }
                }
            }
        }
        // Marks the resident at the given index as selected and does nothing when the list is null
        // or the index is out of range.
        setSelected = setSelected@{
            if (residents != null) {
                if (residents!!.size > it) {
                    residents!![it].selected = true
                } else {
                    return@setSelected
                }
            } else {
                return@setSelected
            }
        }
        setPrevSelected = setPrevSelected@{
            if (pastAddedUsers.size > it) {
                pastAddedUsers[it].selected = true
            } else {
                return@setPrevSelected
            }
        }
        // Works like onItemSelect, but for past-added suggestions, and it does not touch the
        // residents list.
        onPrevItemSelect = onPrevItemSelect@{ pos, selected ->
            if (pastAddedUsersAdapter != null && pastAddedUsers.size > pos) {
                pastAddedUsers[pos].selected = selected
                val isAlreadyInList = selectedUsers.any{
                    it.personId.equals(pastAddedUsers[pos].user?.personId) && it.apartmentId.equals(pastAddedUsers[pos].user?.apartmentId)
                }
                if (selected) {
                    if(!isAlreadyInList){
                        pastAddedUsers[pos].user?.let {
                            // The stored copy takes this screen's price, not whatever price the
                            // suggestion carried.
                            selectedUsers.add(it.copy(price = price))
                        }
                    }
                } else {
                    if(isAlreadyInList){
                        val itemToRemove = ArrayList<SuggestedUser>()
                        selectedUsers.forEach {
                            if(it.personId.equals(pastAddedUsers[pos].user?.personId) && it.apartmentId.equals(pastAddedUsers[pos].user?.apartmentId)){
                                itemToRemove.add(it)
                            }

                        }
                        selectedUsers.removeAll(itemToRemove)
                    }
                }
            } else {
                return@onPrevItemSelect
            }
        }
    }

    /**
     * Non-empty text hides the past list and searches from page 1. Empty text hides the results,
     * shows the past list again if it has entries, and resets paging. The text passed in is
     * untrimmed, so "ab " is sent with its trailing space.
     */
    private fun handleSearchText(s: Editable?) {
        if (s != null && s.toString().isNotEmpty()) {
            if (prevSuggestionGroup.visibility == View.VISIBLE) {
                prevSuggestionGroup.visibility = View.GONE
            }
            queryText = s.toString()
           searchResidents()
        } else {
            residentDirectoryRV.visibility = View.GONE
            if (pastAddedUsers.isNotEmpty()) {
                prevSuggestionGroup.visibility = View.VISIBLE
                pastAddedUsersAdapter.notifyDataSetChanged()
            }
            currentPage = defaultPage
        }

    }

    private fun searchResidents()
    {
        // Resetting to page 1 makes the observer replace the list rather than append to it, since
        // appending needs currentPage above 1.
        currentPage = defaultPage
        loadResidents(1)
    }

    private fun setupClickListeners() {
        close.setOnClickListener {
            onCloseClicked(it)
        }
        addButton.setOnClickListener {
            onAddClicked(it)
        }
    }

    /*
    * Common and Base Callbacks
    * */
    private fun onCloseClicked(view: View?) {
        finish();
        // Closes the screen without setting a result and plays the slide-out animation.
        overridePendingTransition(
            R.anim.in_from_left_to_right,
            R.anim.out_from_right_to_left
        )
    }

    private fun onAddClicked(view: View?) {
        // The result intent is built off the main thread, but setResult and finish must run on
        // Main, hence the switch.
        lifecycleScope.launch(Dispatchers.IO) {
            // Hand the chosen users back to the caller
            val resultIntent = Intent()
            resultIntent.putParcelableArrayListExtra("selectedUsers", selectedUsers)
            withContext(Dispatchers.Main) {
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    private fun showPastAddedUsers() {
        // The past-added section is shown even when it is empty; only the title count changes, for
        // example "(0)".
        prevSuggestionGroup.visibility = View.VISIBLE
        if (pastAddedUsers.isNotEmpty()) {
            pastBookingTextView.text = "${resources.getString(R.string.past_added)} (${pastAddedUsers.size})"
            // The adapter only exists when there are past users; handleSearchText touches it under
            // the same non-empty check.
            pastAddedUsersAdapter = PastAddedUsersAdapter(pastAddedUsers, onPrevItemSelect, selectedUsers, setPrevSelected)
            prevSuggestionRV.adapter = pastAddedUsersAdapter
        } else {
            pastBookingTextView.text = "${resources.getString(R.string.past_added)} (0)"
        }
    }

    private fun setProgressBarVisibility(visibilty: Int) {
        progressBar.visibility = visibilty
    }

    private fun initObservers() {
        viewModel.result.observe(this) { res ->
            val startTime = System.currentTimeMillis()
            loading = false
            // Responses that arrive after the search box was cleared are ignored, so stale results
            // cannot show the list again.
            if (searchView.text != null && searchView.text.isNotEmpty()) {
                val response: ResidentResponse? = res?.data
                if (response != null) {
                    // With pageSize 20, a page of 13 items sets endReached; a full page of 20
                    // leaves it false, so the next scroll asks again.
                    endReached = response.data == null || response.data.size < pageSize
                    response.data?.let {
                        if (residentDirectoryRV.visibility != View.VISIBLE)
                            residentDirectoryRV.visibility = View.VISIBLE
                        if (residentAdapter == null) {
                            loading = false
                            setProgressBarVisibility(View.GONE)
                            // The first result list becomes residents itself and is shared with
                            // the new adapter.
                            residents = it
                            residentAdapter = ResidentAdapter(
                                residents!!,
                                onItemSelect,
                                selectedUsers,
                                setSelected
                            )
                            residentDirectoryRV.adapter = residentAdapter
                        } else {
                            loading = false
                            setProgressBarVisibility(View.GONE)
                            if (currentPage > 1) {
                                residents?.addAll(it)
                            } else {
                                // Clears in place instead of reassigning, so the adapter keeps the
                                // same list object it was built with.
                                residents?.removeAll(residents!!)
                                residents?.addAll(it)
                            }
                            residentAdapter!!.notifyDataSetChanged()
                        }
                    }
                } else {
                    // A null response body shows an alert and leaves the current list unchanged.
                    AppHelper.getInstance2().showUniqueAlert(resources.getString(R.string.booking_cannot_fetched), applicationContext)

                }
                // Logs how long this handler took to process the result.
                AppLogger.log("heretime",System.currentTimeMillis().minus(startTime).toString())
            }
        }
    }

    private fun initViews() {
        actionBar = findViewById(R.id.action_bar_custom)!!
        searchView = findViewById(R.id.search_view)!!
        prevSuggestionRV = findViewById(R.id.previous_suggestion_RV)!!
        residentDirectoryRV = findViewById(R.id.resident_directory_RV)!!
        prevSuggestionGroup = findViewById(R.id.previous_suggestion_group)!!
        pastBookingTextView = findViewById(R.id.previous_booking_title)!!
        addButton = findViewById(R.id.button_add)!!
        progressBar = findViewById(R.id.home_progress)!!
        title = actionBar.findViewById(R.id.title_text)!!
        close = actionBar.findViewById(R.id.close_drawer_image)!!
        title.text = resources.getString(R.string.resident_directory)
        // The text watcher compares the trimmed text with lastQuery: typing a space after "ab"
        // starts no search, while deleting "a" down to "" does, and that call clears the results.
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()
                if (text != lastQuery) {

                    lastQuery = text
                    lifecycleScope.launch {
                        handleSearchText(s)
                    }
                }
            }
        })

        // The layout manager is read once here; if it is not a LinearLayoutManager, every scroll
        // returns before paging.
        val layoutManager = residentDirectoryRV.layoutManager
        residentDirectoryRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
                // Load the next page once the last item is visible
                if (!loading && !endReached &&
                    linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.itemCount - 1
                ) {
                    loading = true
                    currentPage += 1
                    // currentPage is increased before the call, so the observer sees a page above
                    // 1 and appends the new rows.
                    loadResidents(currentPage)
                }
            }
        })

    }


}

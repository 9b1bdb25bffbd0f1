/*
 * Shows a society's documents in a two-column grid that loads page by page from
 * DocumentListViewModel and can be narrowed by a search box. Every request goes through loadPage,
 * which sends the shared searchQuery, filterType and currentPage. The documents observer then
 * replaces the adapter's list when currentPage is the first page and appends to it otherwise.
 * Scrolling raises currentPage through the pagination listener, while typing restarts a 600 ms
 * timer that resets currentPage to the first page and reloads. The loading and lastPageReached
 * flags, set and cleared by the observer, are what the scroll listener reads as isLoading and
 * isLastPage.
 */
package com.app.nobrokerhood.newnobrokerhood.document_repository.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel.DocumentListViewModel
import app.databinding.ActivityDocumentsBinding
import adapters.DocumentFolderAdapter
import common.PaginationScrollListener
import common.ResourceStatus
import util.AppHelper
import java.util.Timer
import java.util.TimerTask

class SocietyDocumentsActivity : TrackedActivity() {

    private val viewSource = "view-folder-files-resident"

    private lateinit var binding: ActivityDocumentsBinding

    private var searchQuery: String? = null

    /**
     * Never reassigned in this activity, so every request carries 0.
     */
    private var filterType: Int = 0

    private val pageSize = 10

    private val firstPage = 1

    /**
     * The page last requested. The observer compares it with firstPage to choose between replacing
     * and appending, and the ERROR branch steps it back.
     */
    private var currentPage = firstPage

    private var lastPageReached = false

    /**
     * Set true only in loadMoreItems and cleared by both SUCCESS and ERROR, so a failed page does
     * not block later scroll loads.
     */
    private var loading = false

    // A page shorter than this is treated as the last one
    private val minPageSize = pageSize - 1

    private var adapter = DocumentFolderAdapter(this, ArrayList())

    /**
     * Read on the first load, once the activity has its context.
     */
    private val societyId by lazy { AppHelper.getInstance().getSocietyId(this) }

    /**
     * Every load funnels through here with the current search text and filter. The result arrives
     * asynchronously through viewModel.documents and is handled in initObserver.
     */
    private fun loadPage(page: Int) {
        viewModel.loadDocuments(
            societyId, searchQuery, viewSource, filterType, page, pageSize
        )
    }

    /**
     * Holds the pending debounced search. It is replaced on each edit and cancelled in
     * onTextChanged and onDestroy.
     */
    private var searchTimer: Timer? = null

    private fun setupListeners() {
        binding.toolbar.ivBack.setOnClickListener(this::onBackClick)

        binding.ivClearSearch.setOnClickListener(this::onClearClick)

        AppHelper.getInstance().logEventName("doc_rep_search_open")
        binding.etSearch.setOnEditorActionListener(this::onEditorAction)
        binding.etSearch.addTextChangedListener(searchWatcher)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Setting empty text fires searchWatcher, so this also resets searchQuery to null and reloads
     * the first page after the debounce.
     */
    private fun onClearClick(v: View) {
        AppHelper.hideSoftKeyboard(this)
        binding.etSearch.clearFocus()
        binding.etSearch.setText("")
    }

    /**
     * Returning true for the search key consumes the action. The query itself is run by
     * searchWatcher, not here.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return actionId == EditorInfo.IME_ACTION_SEARCH
    }

    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.toString().trim { it <= ' ' }.isEmpty()) {
                binding.ivClearSearch.visibility = View.GONE
                binding.ivSearch.visibility = View.VISIBLE
            } else {
                binding.ivClearSearch.visibility = View.VISIBLE
                binding.ivSearch.visibility = View.GONE
            }

            // Cancelling here drops the previous pending reload on every keystroke, so only a
            // pause in typing sends a request.
            searchTimer?.cancel()

        }

        override fun afterTextChanged(s: Editable) {
            // A new Timer is needed each time because a java.util.Timer cannot schedule tasks once
            // it has been cancelled.
            searchTimer = Timer()
            // Empty text yields a null query and logs the search-close event. Otherwise the text
            // is trimmed at both ends.
            searchQuery = if (binding.etSearch.text.toString().isNotEmpty()) {
                binding.etSearch.getText().toString().trim()
            } else {
                AppHelper.getInstance().logEventName("doc_rep_search_close")
                null
            }
            // Debounce: reload from the first page once typing pauses
            searchTimer?.schedule(
                object : TimerTask() {
                    override fun run() {

                        // This runs on the Timer's background thread, so currentPage is reset and
                        // the load requested on the main thread; resetting to the first page
                        // makes the observer replace the list instead of appending to it.
                        runOnUiThread {
                            currentPage = firstPage
                            loadPage(currentPage)
                        }
                    }
                },
                600
            )
        }
    }

    private fun reloadCurrentPage() {
        loadPage(currentPage)
    }

    private fun initObserver() {
        viewModel.documents.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    loading = false
                    // The flag is reset before being recomputed for each page. With pageSize 10,
                    // minPageSize is 9: a page of 10 or 9 items allows more loads, while 8 items
                    // or null data marks the end.
                    lastPageReached = false
                    if (it.data == null || it.data!!.size < minPageSize)
                        lastPageReached = true
                    // On pages after the first, an empty result changes nothing visible; only
                    // lastPageReached above stops further loads.
                    if (it.data.isNullOrEmpty()) {
                        if (!searchQuery.isNullOrEmpty()) {
                            binding.layoutNoData.visibility = View.GONE

                        }
                        if (currentPage == 1) {
                            binding.rvDocuments.visibility = View.GONE
                            binding.layoutNoData.visibility = View.VISIBLE
                        }
                    } else {
                        binding.rvDocuments.visibility = View.VISIBLE
                        binding.layoutNoData.visibility = View.GONE
                        binding.layoutContent.visibility = View.VISIBLE
                        // For example, after loadMoreItems moves currentPage from 1 to 2, the new
                        // items are appended. A search resets it to 1, so its results replace the
                        // list.
                        if (currentPage > firstPage)
                            adapter.appendItems(it.data!!.toList())
                        else
                            adapter.setItems(it.data!!.toList())
                    }
                    binding.progressBar.visibility = View.GONE
                }
                ResourceStatus.ERROR -> {

                    binding.progressBar.visibility = View.GONE
                    if (currentPage == firstPage)
                        binding.layoutNoData.visibility = View.VISIBLE
                    loading = false
                    lastPageReached = false
                    // A failed later page is undone so the next scroll retries it. If page 3
                    // fails, currentPage goes back to 2, and the next loadMoreItems requests page
                    // 3 again.
                    if (currentPage == firstPage)
                        binding.rvDocuments.visibility = View.GONE
                    else
                        currentPage -= 1
                    if (it.data?.size == 0 && currentPage == firstPage) {
                        binding.rvDocuments.visibility = View.GONE
                        binding.layoutNoData.visibility = View.VISIBLE
                    }
                }
                ResourceStatus.LOADING -> {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }

    }

    private fun initViews() {
        // Sends the first request. This is also where the lazy societyId is first read, now that
        // the activity has its context.
        loadPage(firstPage)
        binding.toolbar.ivBack.setColorFilter(
            ContextCompat.getColor(this, R.color.black),
            PorterDuff.Mode.MULTIPLY
        )
        binding.toolbar.tvTitle.setText(R.string.documents)

        val gridLayoutManager = GridLayoutManager(this, 2)
        binding.rvDocuments.layoutManager = gridLayoutManager
        binding.rvDocuments.itemAnimator = DefaultItemAnimator()
        binding.rvDocuments.setAdapter(adapter)
        binding.rvDocuments.addOnScrollListener(object :
            PaginationScrollListener(binding.rvDocuments.layoutManager as GridLayoutManager) {
            override val isLastPage: Boolean
                get() = lastPageReached
            override val isLoading: Boolean
                get() = loading

            // Marks loading before requesting, so isLoading stays true until the observer sees
            // SUCCESS or ERROR. For example, currentPage goes from 1 to 2 and page 2 is requested.
            override fun loadMoreItems() {
                loading = true
                currentPage += 1
                reloadCurrentPage()
            }
        })

    }

    /**
     * viewModels() resolves lazily on first access, so the calls in initViews work even though the
     * property is declared below them.
     */
    val viewModel: DocumentListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentsBinding.inflate(layoutInflater)
        AppHelper.getInstance().logEventName("doc_rep_screen_open")
        setContentView(binding.root)

        initViews()
        setupListeners()
        initObserver()
    }

    override fun onDestroy() {
        // Drops a pending search task so it does not reload after the activity is destroyed.
        searchTimer?.cancel()
        super.onDestroy()
    }

    override val activityName: String
        get() = "SocietyDocumentsActivity"

}

/*
 * Shows the user's call logs in a list that loads 20 rows at a time. onStart asks for page 1
 * through ApiRepository, and this activity receives the reply in onCallBack, which replaces the
 * rows for page 1 and appends rows for later pages. CallLogsScrollListener reads and writes the
 * internal isLoading, isLastPage and currentPage fields, and calls fetchCallLogs when the list is
 * scrolled to its end. A page shorter than 20 rows marks the end. An empty or failed first page
 * shows the empty view in place of the list.
 */
package com.app.nobrokerhood.activities

import com.app.nobrokerhood.activities.PromotionBaseActivity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.CallLogsAdapter
import app.api.ApiRepository
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.CallLogData
import com.app.nobrokerhood.models.CallLogResponse
import java.util.ArrayList
import java.util.HashMap

class ActivityCallLogs : PromotionBaseActivity(), ApiRepository.ApiCallback {

    val titleView: TextView by lazy { findViewById<TextView>(R.id.tv_title)!! }

    val backButton: ImageView by lazy { findViewById<ImageView>(R.id.iv_back)!! }

    val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.progress_bar)!! }

    val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_parking)!! }

    val emptyView: View by lazy { findViewById<View>(R.id.empty_view_addresses)!! }

    private lateinit var adapterCallLogs: CallLogsAdapter
    /**
     * isLoading stops the scroll listener from asking for a page while one is in flight;
     * isLastPage stops it once a short page has come back.
     */
    internal var isLoading = false
    internal var isLastPage = false
    private var callLogs: ArrayList<CallLogData>? = ArrayList()
    /**
     * 1-based number of the page last requested; the scroll listener raises it before each fetch.
     */
    internal var currentPage = 1
    /**
     * Rows per page; a page with fewer rows is taken as the last. The scroll listener's threshold
     * of 20 uses the same number.
     */
    private val PAGE_SIZE = 20
    private var itemCount = 0

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_call_logs
    }

    override fun getActivityName(): String = "ActivityCallLogs"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.text = getString(R.string.call_logs)
        backButton.setOnClickListener { onBackPressed() }

        setupRecyclerView()

        val extraParams = HashMap<String?, Any?>()
        AppHelper.getInstance2()
            .logEventWithExtras("PageOpen", "CALL_LOGS", extraParams)
    }

    override fun onStart() {
        super.onStart()
        // Returning to the screen reloads from page 1, which replaces the rows already shown.
        currentPage = 1
        isLastPage = false
        fetchCallLogs(currentPage)
    }

    private fun setupRecyclerView() {
        try {
            // The adapter starts with an empty list; rows reach it later through setItems and
            // addItems.
            adapterCallLogs = CallLogsAdapter(this, callLogs)
            recyclerView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            recyclerView.itemAnimator = DefaultItemAnimator()
            val linearLayoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = adapterCallLogs
            // The listener holds this activity and drives paging through its internal fields.
            recyclerView.addOnScrollListener(CallLogsScrollListener(linearLayoutManager, this))
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Handles every reply from ApiRepository. A null reply, or one that is not a CallLogResponse,
     * is treated as a failed page.
     */
    override fun onCallBack(response: Any?, tag: String?) {
        try {
            if (response != null && response is CallLogResponse) {
                callLogs = response.data

                // Mark the last page when no data came back or less than a full page
                isLastPage = callLogs == null || callLogs!!.size < PAGE_SIZE

                progressBar.visibility = View.GONE
                isLoading = false

                // Get item count
                itemCount = callLogs?.size ?: 0

                if (callLogs != null && callLogs!!.size > 0) {
                    // Later pages are appended after the rows already in the adapter.
                    if (currentPage > 1) {
                        adapterCallLogs.addItems(callLogs)
                    } else {
                        adapterCallLogs.setItems(callLogs)
                    }
                    adapterCallLogs.notifyDataSetChanged()
                } else {
                    // An empty later page only ends paging; the rows already shown stay.
                    if (currentPage == 1) {
                        recyclerView.visibility = View.GONE
                        emptyView.visibility = View.VISIBLE
                    }
                }
            } else {
                progressBar.visibility = View.GONE
                isLoading = false
                // visible empty view
                if (currentPage == 1) {
                    recyclerView.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                } else {
                    // The failed page is asked for again on the next scroll.
                    currentPage--
                }
            }
        } catch (e: Exception) {
            progressBar.visibility = View.GONE
            AppLogger.logException(e)
        }
    }

    internal fun fetchCallLogs(currentPageNumber: Int) {
        if (currentPageNumber > 1) {
            // Only later pages show this bar, and onCallBack hides it again.
            progressBar.visibility = View.VISIBLE
        }
        // A new repository is created for each request, tagged "Call Logs", and its reply comes
        // back to onCallBack.
        ApiRepository(this, this, "Call Logs").fetchCallLogs(
            supportFragmentManager,
            currentPageNumber, PAGE_SIZE
        )
    }

    /**
     * Call logs recyclerview infinite scrolling
     */
    abstract class PaginationListener(private val layoutManager: LinearLayoutManager) :
        RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (!isLoading() && !isLastPage()) {
                // Loads more when the last visible row reaches the end of the list. For example,
                // 20 items with the first visible at 12 and 8 visible gives 20 >= 20. A position
                // of -1 means nothing is laid out, and at least one full page of 20 must be
                // present.
                if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount &&
                            firstVisibleItemPosition >= 0 &&
                            totalItemCount >= 20)
                ) {
                    loadMoreItems()
                }
            }
        }

        protected abstract fun loadMoreItems()
        abstract fun isLastPage(): Boolean
        abstract fun isLoading(): Boolean
    }
}

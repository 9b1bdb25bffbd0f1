/*
 * Shows a paged list of courier entries for the signed-in person's selected apartment and loads
 * pages of five from a GET endpoint as the list scrolls. onViewCreated binds the views, attaches
 * the adapter and an endless-scroll listener, resets paging, then requests page 1. The scroll
 * listener and the response callbacks share currentPage, isLoading and isLastPage: a short page
 * stops further loads, failures step the page back, and an empty or failed first page shows the
 * empty-state group. Tapping an item opens a details screen for that CourierData.
 */
package com.app.nobrokerhood.fragments

import prefs.PrefsManager
import network.ResponseListener
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CourierAdapter
import app.session.SessionManager
import app.util.ApiRequest
import app.util.ApiUrls
import util.AppHelper
import util.AppLogger
import app.util.EndlessScrollListener
import app.util.ItemClickListener
import com.android.volley.Request
import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.CourierDetailsActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.CourierData
import com.app.nobrokerhood.models.CourierWrapper

class CollectCourierFragment : SuperFragment(), ItemClickListener<Any?> {
  var recycler_view: RecyclerView? = null
    private set
  var grp_no_courier: Group? = null
    private set
  private var bottomProgressBar: ProgressBar? = null
  private var courierList: ArrayList<CourierData> = ArrayList()
  /**
   * The adapter gets this fragment as its click listener, so item taps arrive in onItemClick.
   */
  private var courierAdapter: CourierAdapter = CourierAdapter(courierList, this)
  var isLoading = false
  var isLastPage = false
  var currentPage = 1
  /**
   * Sent as pageSize; a response with fewer items than this marks the last page.
   */
  private val ITEM_PER_PAGE = 5
  /**
   * Only reported to the scroll listener through getTotalPageCount.
   */
  val TOTAL_PAGES = 3
  var searchQuery = ""
  /**
   * Never goes below 1; it undoes the increment made by loadMoreItems after a failed load, so the
   * next scroll asks for the same page again.
   */
  private fun decrementPage() {
    if (currentPage > 1) {
      --currentPage
    }
  }

  private fun displayNoDataView() {
    // Acts only on the first page, so a failure while loading later pages leaves the items already
    // shown in place.
    if (currentPage <= 1) {
      if (recycler_view != null) {
        recycler_view!!.visibility = View.GONE
      }
      if (grp_no_courier != null) {
        grp_no_courier!!.visibility = View.VISIBLE
      }
    }
  }

  private fun initAdapter() {
    recycler_view?.adapter = courierAdapter
  }

  private fun initScrollListener() {
    if (recycler_view != null) {
      // The cast throws if the recycler view's layout manager is not a LinearLayoutManager.
      recycler_view!!.addOnScrollListener(object :
        EndlessScrollListener(recycler_view!!.layoutManager as LinearLayoutManager) {
        override fun loadMoreItems() {
          // Set before the request so the listener does not start a second page while this one is
          // in flight; both response callbacks clear it.
          this@CollectCourierFragment.isLoading = true
          currentPage += 1
          getCourierData(searchQuery)
        }

        override fun getTotalPageCount(): Int {
          return TOTAL_PAGES
        }

        override fun isLastPage(): Boolean {
          return this@CollectCourierFragment.isLastPage
        }

        override fun isLoading(): Boolean {
          return this@CollectCourierFragment.isLoading
        }
      })
    }
  }

  fun displayLoadingState(loading: Boolean) {
    if (bottomProgressBar != null) {
      bottomProgressBar!!.setVisibility(if (loading) View.VISIBLE else View.GONE)
    }
  }

  /**
   * Stores the query for later scroll loads and adds search only when it is non-empty. For
   * example, page 2 with "abc" sends personId, search=abc, page=2 and pageSize=5, appended to the
   * URL template filled with the society id and apartment id.
   */
  fun getCourierData(searchQuery: String) {
    this.searchQuery = searchQuery
    val params: HashMap<String, String> = HashMap<String, String>()
    params["personId"] =
      AppHelper.getInstance().getPersonId(DoorAppController.getSharedInstance())
    if (!TextUtils.isEmpty(searchQuery)) {
      params["search"] = searchQuery
    }
    params["page"] = currentPage.toString()
    params["pageSize"] = ITEM_PER_PAGE.toString()
    val url: String = ApiUrls.URL_COURIER
    val societyId = AppHelper.getInstance()
      .getSocietyId(DoorAppController.getSharedInstance())
    val selectedaprtment = SessionManager.apartment
    // If SessionManager has no apartment, the id argument is null and String.format writes it as
    // "null".
    val formattedUrl = String.format(url, societyId, selectedaprtment?.id)
    val queryString = AppHelper.getInstance().toQueryString(params)
    AppLogger.logDebug(
      CollectCourierFragment::class.java.name,
      "courier URL : $url$queryString"
    )
    ApiRequest(
      "$formattedUrl$queryString",
      HashMap<String, String>(),
      Request.Method.GET,
      object : ResponseListener<CourierWrapper> {
        override fun onSuccess(visitorWrapper: CourierWrapper) {
          try {
            displayLoadingState(false)
            isLoading = false
            if (visitorWrapper.sts == 1) {
              val courier: ArrayList<CourierData> = visitorWrapper.data
              // For example, 3 items against a page size of 5 sets isLastPage, so the listener
              // asks for no more pages.
              if (courier.size == 0 || courier.size < ITEM_PER_PAGE) {
                isLastPage = true
              }
              if (courier.size > 0) {
                // Page 1 replaces the adapter's items, so a reset or a new search drops the old
                // list and swaps the empty view for the list.
                if (currentPage == 1) {
                  courierAdapter.replaceItems(courier)
                  if (recycler_view != null) {
                    recycler_view!!.visibility = View.VISIBLE
                  }
                  if (grp_no_courier != null) {
                    grp_no_courier!!.visibility = View.GONE
                  }
                } else {
                  courierAdapter.addItems(courier)
                }
              } else {
                // An empty first page clears the COLLECT_GATE preference and shows the empty view.
                // An empty later page only sets isLastPage and keeps the incremented page number.
                if (currentPage <= 1) {
                  PrefsManager.getInstance()
                    .saveString(
                      DoorAppController.getSharedInstance(),
                      "COLLECT_GATE",
                      ""
                    )
                  displayNoDataView()
                  decrementPage()
                }
              }
            } else {
              if (TextUtils.isEmpty(visitorWrapper.msg)) {
                getString(R.string.no_notices_msg)
              }
              // Any status other than 1 is handled like an empty first page.
              displayNoDataView()
              decrementPage()
            }
          } catch (e: Exception) {
            // if any error occurs display error page
            displayNoDataView()
            decrementPage()
            displayLoadingState(false)
            AppLogger.logError(e)
          }
        }

        // Clears the loading flags and steps the page back, but shows the empty view only on the
        // first page.
        override fun onError(error: VolleyError) {
          if (currentPage <= 1) {
            displayNoDataView()
          }
          decrementPage()
          isLoading = false
          displayLoadingState(false)
          AppLogger.logError(error)
        }
      },
      CourierWrapper::class.java
    ).execute()
    // The progress bar is shown after the request is queued; both callbacks hide it again.
    displayLoadingState(true)
  }

  override fun getFragmentName(): String {
    return "CollectCourierFragment"
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.courier_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The !! calls throw if courier_fragment lacks any of these ids.
    recycler_view = view.findViewById(R.id.recycler_view)!!
    grp_no_courier = view.findViewById(R.id.grp_no_courier)!!
    bottomProgressBar = view.findViewById(R.id.bottomProgressBar)!!
    initAdapter()
    initScrollListener()
    // Paging is reset before the first fetch, so a recreated view starts again at page 1.
    // searchQuery keeps its last value.
    resetState()
    getCourierData(searchQuery)
  }

  override fun onItemClick(item: Any?, view: View?, position: Int) {
    val intent = Intent(activity, CourierDetailsActivity::class.java)
    // A clicked item that is not a CourierData throws ClassCastException here.
    intent.putExtra("courierData", (item as CourierData))
    startActivity(intent)
  }

  /**
   * Clears only the paging flags; the list itself is replaced when page 1 next loads.
   */
  fun resetState() {
    currentPage = 1
    isLoading = false
    isLastPage = false
  }
}

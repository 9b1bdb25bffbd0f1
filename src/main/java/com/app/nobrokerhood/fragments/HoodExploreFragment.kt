/*
 * Shows a swipeable explore list with tabs. The list is filled first from a JSON copy kept in
 * preferences and then refreshed from the server. onViewCreated wires the adapter, restores the
 * cached list and calls fetchDataFromApi. A usable response rewrites the cache and shows the list;
 * an unusable response or an error clears the cache and hides the views. A session-wide hidden
 * flag, set by the cross click or an unusable response, blocks showList and lets hideList act, and
 * nothing here clears it.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.session.SessionManager
import app.util.ApiRequest
import app.util.ApiUrls
import util.AppHelper
import util.AppLogger
import prefs.PrefsManager
import network.ResponseListener
import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.models.HomeExploreResponse
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HoodExploreFragment : SuperFragment(),
    ViewPagerAdapter.OnCrossClickedListener,
    ViewPagerAdapter.SeeAllTextClickedListener{

    private val TAG: String = "HoodExploreFragment"
    lateinit var adapter: ViewPagerAdapter
    lateinit var rootView: View
    var tabLayout: TabLayout? = null
        private set
    var viewPager: ViewPager? = null
        private set
    private var PREF_EXPLORE_LIST = "prefHoodExploreList"

    override fun getFragmentName(): String {
        return TAG
    }

    /**
     * Sets the session flag before hiding, because hideList only acts when that flag is set.
     */
    override fun onCrossClicked() {
        SessionManager.ApiClientHolder.setExploreListHidden(true)
        hideList()
    }

    override fun onSeeAllClicked(data: String) {
        // Links carrying openInHybrid=true open in the in-app hybrid screen, and any other link
        // goes to the browser.
        if(data.contains("openInHybrid=true")){
            HybridGenericActivity.open(context, data)
        }
        else {
            AppHelper.openBrowser(data, activity)
        }
    }

    /**
     * Does nothing unless the session flag is set, which is why the error path sets visibility
     * directly.
     */
    fun hideList(){
        val isNoList = SessionManager.ApiClientHolder.isExploreListHidden()
        if (isNoList) {
            viewPager?.visibility = View.GONE
            tabLayout?.visibility = View.GONE
        }
    }

    /**
     * setupWithViewPager runs on every call so the tabs follow the current list. With one page the
     * tab row is hidden; with two pages two tabs show.
     */
    fun showList(){
        if (SessionManager.ApiClientHolder.isExploreListHidden()) return
        viewPager?.visibility = View.VISIBLE
        tabLayout?.visibility = View.VISIBLE
        tabLayout?.setupWithViewPager(viewPager, true)
        if(adapter.list.size == 1){
            tabLayout?.visibility = View.GONE
        }
    }

    fun fetchDataFromApi(){
        ApiRequest(
            ApiUrls.EXPLORE_LIST_URL + "societyId=" + AppHelper.getInstance()
                .getSocietyId(context), HashMap(), 0, object :
                ResponseListener<HomeExploreResponse> {
                override fun onSuccess(response: HomeExploreResponse?) {
                    // A response is usable only with status 1 and at least one item. Anything else
                    // hides the list for the session and drops the cache.
                    if (response != null && response.getSts() == 1 && response.data.size > 0) {
                        PrefsManager.getInstance()
                            .saveString(context, PREF_EXPLORE_LIST, Gson().toJson(response.data).toString())

                        adapter.updateList(response.data)
                        showList()
                    } else {
                        SessionManager.ApiClientHolder.setExploreListHidden(true)
                        hideList()
                        PrefsManager.getInstance().removeKey(context, PREF_EXPLORE_LIST)
                    }
                }

                // Errors clear the cache and hide the views without setting the session flag, so a
                // later load can still show the list.
                override fun onError(error: VolleyError?) {
                    AppLogger.log(TAG, TAG)
                    PrefsManager.getInstance().removeKey(context, PREF_EXPLORE_LIST)
                    viewPager?.visibility = View.GONE
                    tabLayout?.visibility = View.GONE
                }
            }, HomeExploreResponse::class.java
        ).execute()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertions throw here, outside the try block, if either view id is missing
        // from the layout.
        this.viewPager = view.findViewById(R.id.view_pager)!!
        this.tabLayout = view.findViewById(R.id.tabs)!!
        try{
            // If fragmentManager is null, the !! throws and the catch logs it, so neither the
            // cache nor the API is used.
            this.adapter = fragmentManager?.run {
                ViewPagerAdapter(
                    this,
                    _listener = this@HoodExploreFragment,
                    _seeAllTextClickListener = this@HoodExploreFragment)
            }!!
            viewPager?.setAdapter(this.adapter)
            // Show the cached list first, then refresh it from the server
            val itemsStr = PrefsManager.getInstance().getString(context, PREF_EXPLORE_LIST, "")
            // The cached copy is used only when it is present and the list was not dismissed this
            // session. Otherwise hideList runs, and the fetch below still runs in both cases.
            if(!TextUtils.isEmpty(itemsStr) && !SessionManager.ApiClientHolder.isExploreListHidden()) {
                val data: ArrayList<HomeExploreResponse.Data> = Gson().fromJson(
                    itemsStr,
                    object :
                        TypeToken<ArrayList<HomeExploreResponse.Data>>() {}.getType()
                )
                adapter.updateList(data)
                showList()
            }else{
                hideList()
            }
            fetchDataFromApi()
        }catch (e: Exception){
            AppLogger.logException(e)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_explore_layout, container, false)
        return rootView
    }
}

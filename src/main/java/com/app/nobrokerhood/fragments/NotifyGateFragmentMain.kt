/*
 * Hosts the pre-approve screen for a cab or delivery visitor and decides whether it shows one page
 * or two. getBundle first reads TYPE, position and flag from the arguments. onViewCreated then
 * picks one of three layouts: a hidden single "Once" page, a hidden single "Frequent" page, or a
 * visible two-tab strip. Every page gets the same argument bundle. The tabs are linked to the
 * pager before custom tab views are applied and the starting page is selected.
 */
package com.app.nobrokerhood.fragments

import prefs.PrefsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.adapters.NotifyGatePagerAdapter
import com.app.nobrokerhood.R
import com.google.android.material.tabs.TabLayout

class NotifyGateFragmentMain : SuperFragment() {
    /**
     * Value of the TYPE argument. Only "Pre-approve cab" and "Pre-approve Delivery" add pages; any
     * other value leaves the adapter with no pages.
     */
    private var type = ""
    /**
     * Starting pager page. When flag is set, it also chooses the single page to show: 0 shows Once
     * and 1 shows Frequent.
     */
    private var position = 0

    /**
     * Assigned from the arguments in getBundle. Reading a lateinit before assignment throws, so
     * arguments must be present whenever TYPE matches a page.
     */
    lateinit var bundle : Bundle

    /**
     * Stays false unless the arguments contain "flag". While false, the tabs get the custom views
     * built below.
     */
    private var flag = false

    /**
     * Custom view for every tab after the first: the label plus a visible dot.
     */
    private fun getTabViewFrequent(): View {
        val v: View = LayoutInflater.from(activity).inflate(R.layout.tab_notification_2, null, false)
        (v.findViewById<View>(R.id.txt) as TextView).text = "Frequent"
        (v.findViewById<View>(R.id.dot) as TextView).visibility = View.VISIBLE
        return v
    }

    /**
     * Custom view for the first tab: the label with the dot removed from layout.
     */
    private fun getTabViewOnce(): View {
        val v: View = LayoutInflater.from(activity).inflate(R.layout.tab_notification_2, null, false)
        (v.findViewById<View>(R.id.txt) as TextView).text = "Once"
        (v.findViewById<View>(R.id.dot) as TextView).visibility = View.GONE
        return v
    }

    override fun getFragmentName(): String {
        return "NotifyGateFragmentMain"
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notify_gate_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the branch below, which depends on type, position and flag.
        getBundle(view)
        val btnBack = view.findViewById<ImageView>(R.id.btn_back)!!
        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)!!
        val viewPager: ViewPager = view.findViewById<ViewPager>(R.id.viewPager)!!
        btnBack.setOnClickListener { activity?.onBackPressed() }
        val adapter = NotifyGatePagerAdapter(childFragmentManager)
        val prefsManager: PrefsManager = PrefsManager.getInstance()
        // Defaults to false when the preference was never saved, which forces the single Once
        // page.
        val frequentVisit = prefsManager.readPreferenceData(activity, "FREQUENT_VISIT", false)
        // Example: flag true with position 0 gives one Once page. flag false with FREQUENT_VISIT
        // false also gives one Once page, whatever position is.
        if ((flag && position == 0) || !frequentVisit) {
            tabLayout.visibility = View.GONE
            // setupWithViewPager later repopulates the tabs from the adapter, so tabs added by
            // hand here are replaced.
            tabLayout.addTab(tabLayout.newTab().setText("Once"))
            if ("Pre-approve cab".equals(type)) {
                adapter.addFragment(NotifyGateCabFragment(), "CAB", bundle, "Once")
            } else if ("Pre-approve Delivery".equals(type)) {
                adapter.addFragment(NotifyGateDeliveryFragment(), "DELIVERY", bundle, "Once")
            }
        } else if (flag && position == 1) {
            tabLayout.visibility = View.GONE
            tabLayout.addTab(tabLayout.newTab().setText("Frequent"))
            tabLayout.selectTab(tabLayout.getTabAt(0)!!)
            if ("Pre-approve cab".equals(type)) {
                adapter.addFragment(NotifyGateFragmentFrequent(), "CAB", bundle, "Frequent")
            } else if ("Pre-approve Delivery".equals(type)) {
                adapter.addFragment(NotifyGateFragmentFrequent(), "DELIVERY", bundle, "Frequent")
            }
        } else {
            // Reached when flag is false and FREQUENT_VISIT is true, or when flag is true and
            // position is neither 0 nor 1.
            tabLayout.visibility = View.VISIBLE
            tabLayout.addTab(tabLayout.newTab().setText("Once"))
            tabLayout.addTab(tabLayout.newTab().setText("Frequent New"))
            if ("Pre-approve cab".equals(type)) {
                adapter.addFragment(NotifyGateCabFragment(), "CAB", bundle, "Once")
                adapter.addFragment(NotifyGateFragmentFrequent(), "CAB", bundle, "Frequent ")
            } else if ("Pre-approve Delivery".equals(type)) {
                adapter.addFragment(NotifyGateDeliveryFragment(), "DELIVERY", bundle, "Once")
                adapter.addFragment(NotifyGateFragmentFrequent(), "DELIVERY", bundle, "Frequent")
            }
        }
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        // Tab 0 gets the Once style and every later tab gets the Frequent style with its dot.
        if (!flag) {
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                if (i == 0) {
                    tab?.setCustomView(getTabViewOnce())
                } else {
                    tab?.setCustomView(getTabViewFrequent())
                }
            }
        }
        // In the single-page layouts only index 0 exists; ViewPager clamps a larger position to
        // the last page.
        viewPager.currentItem = position
    }

    /**
     * TYPE is asserted non-null and is also shown as the screen title. A missing "position" key
     * reads as 0.
     */
    private fun getBundle(view: View) {
        if (arguments != null) {
            bundle = arguments!!
            if (bundle != null) {
                type = bundle.getString("TYPE")!!
                val txtTitle = view.findViewById<TextView>(R.id.txt_title)!!
                txtTitle.text = type
                position = bundle.getInt("position")
                // Without this key, flag keeps its previous value, which is false on a fresh
                // instance.
                if (bundle.containsKey("flag")) {
                    flag = bundle.getBoolean("flag")
                }
            }
        }
    }
}

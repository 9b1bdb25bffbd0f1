/*
 * Runs the maintenance payment screen, which shows a tabbed pager, a title, a receipts button and
 * an optional web banner above the tabs. onCreate reads the launch arguments and the shared
 * header/footer data from AppHelper. onViewCreated binds the buttons, builds the tabs, sets the
 * title and loads the banner. getHeaderFooter runs again on each tab selection, so a banner list
 * can give each tab its own URL by selected position. The loaded HybridWebFragment reports back
 * through toggleVisibilityOfWebBanner, which switches to the UI thread before showing or hiding
 * the container.
 */
package com.app.nobrokerhood.maintenance.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import util.AppHelper
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.HybridWebFragment
import com.app.nobrokerhood.models.HeaderFooterDynamicData
import com.app.nobrokerhood.models.HeaderFooterFirebaseModel
import com.app.nobrokerhood.models.Invoice
import com.facebook.react.bridge.UiThreadUtil
import com.google.android.material.tabs.TabLayout

class MaintenancePaymentFragment : Fragment(), HybridWebFragment.ToggleHeaderFoooterVisibility {

    private var title: String? = null
    /**
     * Null only when the fragment has no arguments; setupTabs hides the tab strip only on an
     * explicit false, so null keeps the Ledger tab.
     */
    private var ledgerEnabled: Boolean? = false
    private var meterEnabled: Boolean? = false
    private lateinit var viewPager: androidx.viewpager.widget.ViewPager
    private lateinit var tabsLayout: TabLayout
    private var tabTitle: String? = null
    private var invoiceId: String? = null
    private var societyId: String? = null
    private var apartmentId: String? = null
    private var selectedInvoice: Invoice? = null
    private var receiptId:String?=null
    private var extraScreen: String? = null

    private var bannerContainer: FragmentContainerView? = null
    /**
     * Cached so that later "true" messages from the banner cannot show a container whose header is
     * switched off.
     */
    private var showHeader = false
    private var headerFooterData: HeaderFooterDynamicData? = null
    private var headerFooterFirebaseModel: HeaderFooterFirebaseModel? = null
    private var fromBooking: Boolean? = false


    private fun getHeaderFooter() {
        // Returning here leaves the container's visibility untouched, so it keeps whatever state
        // it already had.
        if (AppHelper.getInstance2().isNonIndianCountry() || AppHelper.isClubSociety(AppHelper.getInstance2().getSelectedApartment()) || AppHelper.isCurrentSocietyCommercial() ||
            !AppHelper.isFeatureEnabled("MAINTENANCE_PAGE_BANNER", true)
        ) {
            return
        }

        val model = headerFooterFirebaseModel
        if (model == null) {
            bannerContainer?.visibility = View.GONE
            return
        }

        showHeader = model.shouldShowOnHeader
        if (!showHeader) {
            bannerContainer?.visibility = View.GONE
            return
        }

        // A single-URL model shows the same banner on every tab.
        if (!model.hasMultipleUrl) {
            loadHeaderWebFragment(model.headerURL, model.headerHeight)
            return
        }

        // The selected tab index picks the banner entry, so multipleUrlDataList is expected to
        // hold one entry per tab in the order setupTabs builds them; a shorter list gives no
        // entry for the later tabs, which hides the banner.
        val position = tabsLayout.selectedTabPosition
        val multipleUrlData = model.multipleUrlDataList?.getOrNull(position)

        if (multipleUrlData != null) {
            // Each list entry must carry both a URL and a height, since both are asserted
            // non-null.
            loadHeaderWebFragment(
                multipleUrlData.webUrl!!,
                multipleUrlData.webHeight!!
            )
        } else {
            bannerContainer?.visibility = View.GONE
        }
    }

    private fun loadHeaderWebFragment(webUrl: String?, height: Int) {
        val fm = childFragmentManager

        AppHelper.getInstance2().logEventName("maintenance_payment_bcg_header")

        bannerContainer?.visibility = View.VISIBLE

        // The height is given in dp and converted to pixels; for example 120 at density 2.75 gives
        // 330 px.
        bannerContainer!!.layoutParams.height = (height * resources.displayMetrics.density).toInt()
        val noHeaderWebFragment =HybridWebFragment.getInstance(webUrl)
        // Routes the banner's own show or hide messages back through toggleVisibilityOfWebBanner.
        noHeaderWebFragment.settoggleVisibilityOfWebBanner { key: String ->
            onWebBannerToggle(key)
        }
        // replace swaps out the previous banner on each tab change instead of stacking a new one.
        fm.beginTransaction()
            .replace(
                bannerContainer!!.id,
                noHeaderWebFragment
            )
            .commit()
    }

    private fun onWebBannerToggle(key: String) {
        toggleVisibilityOfWebBanner(key)
    }

    private fun updateBannerVisibility(visible: String) {
        // Only a case-insensitive "true" shows the banner, and only while showHeader is set; any
        // other string hides it.
        bannerContainer!!.visibility =
            if ("true".equals(visible, ignoreCase = true) && showHeader) View.VISIBLE else View.GONE
    }
    
    private fun showReceiptFragment(receiptId: String? = null) {
        // With no receipt id, the history screen opens without arguments.
        val fragment = TransactionsHistoryFragment()

        // Pass receipt_id as a bundle argument
        if (!receiptId.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("receipt_id", receiptId)
            fragment.arguments = bundle
        }

        // Uses the manager that hosts this fragment, so the history screen replaces the whole
        // rootLayout and Back returns here; when that manager is null, nothing opens.
        fragmentManager?.beginTransaction()
            ?.replace(R.id.rootLayout, fragment)
            ?.addToBackStack(TransactionsHistoryFragment::class.java.simpleName)
            ?.commit()
    }

    private fun bindTitle(view: View) {
        title?.let {
            view.findViewById<android.widget.TextView>(R.id.tvTitle)!!.text = it
        }
    }

    private fun setupTabs(view: View) {
         val tabLedger = view.findViewById<TabLayout>(R.id.tabsLayout)!!
         tabsLayout=tabLedger
         val vpLedger = view.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!
         viewPager=vpLedger

        
        // Titles and fragments are filled in step, so index i of one list matches index i of the
        // other. The tab_title jumps below and the banner list both rely on this order.
        val tabTitles = mutableListOf<String>()
        val tabFragments = mutableListOf<Fragment>()

        // Always add Summary tab
        tabTitles.add(getString(R.string.summary))
        tabFragments.add(
            MaintenanceSummaryFragment.newInstance(
                "",
                societyId,
                apartmentId,
                invoiceId,
                extraScreen,
                fromBooking?:false
            )
        )

        // Conditionally add Ledger and Recharge tabs
        if (ledgerEnabled == false) {
            // Hiding the strip leaves only swipe navigation, even when the Advance Payment tab is
            // added below.
            tabLedger.visibility = View.GONE
        } else {
            // Add Recharge tab only if meterEnabled is true
            if (meterEnabled == true) {
                tabTitles.add(getString(R.string.recharge))
                tabFragments.add(RechargeFragment.createInstance())
            }
            tabTitles.add(getString(R.string.ledger))
            tabFragments.add(MaintenanceLedgerFragment())
        }

        // Advance Payment is added independently of the ledger setting, so it can sit at index 1,
        // 2 or 3.
        if(AppHelper.isFeatureEnabled("SOCIETY_CONNECT",false) && !AppHelper.isFeatureEnabled("DISABLE_ADVANCE_PAYMENT",false)){
            tabTitles.add(getString(R.string.advance_payment))
            tabFragments.add(MaintenanceAdvancePaymentFragment())
        }
        
        // TabLayout listens for adapter changes, so the tabs appear once the adapter is assigned
        // just below.
        tabLedger.setupWithViewPager(vpLedger)
        vpLedger.adapter = TabsPagerAdapter(
            tabFragments,
            tabTitles,
            childFragmentManager
        )

        // Open the tab requested through tab_title
        if(tabTitle != null && tabTitle!!.isNotEmpty()) {

            // Fixed indexes assume the order Summary, Recharge, Ledger. With meter on, LEDGER
            // selects index 2; with meter off, Recharge is absent and LEDGER selects 1. Any other
            // value leaves the pager on Summary.
            when (tabTitle){
                "RECHARGE" -> {
                    if (meterEnabled == true) {
                        viewPager.currentItem = 1
                    }
                }
                "LEDGER" -> {
                    if(meterEnabled == false) viewPager.currentItem=1
                    else viewPager.currentItem = 2
                }
                "ADVANCE" -> {
                    // The Advance tab's index is looked up from the tabs actually built; when the
                    // tab is absent the pager stays on Summary.
                    val advanceIndex = tabFragments.indexOfFirst { it is MaintenanceAdvancePaymentFragment }
                    if (advanceIndex >= 0) viewPager.currentItem = advanceIndex
                }
            }

        }

        // Registered after the initial jump, so that first selection fires no callback. The first
        // banner instead comes from the getHeaderFooter call in onViewCreated, which reads the
        // already selected position.
        tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                getHeaderFooter()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

    }

    private fun bindViews(view: View) {
        val ivBack = view.findViewById<android.widget.ImageView>(R.id.ivBack)!!
        val ivReceipts = view.findViewById<View>(R.id.ivReceipts)!!
        ivBack.setOnClickListener { onBackClick(it) }
        ivReceipts.setOnClickListener { onReceiptsClick(it) }

        // Stays null until the view exists, so the banner code in onCreate cannot reach it on
        // first creation.
        bannerContainer = view.findViewById(R.id.bannerContainer)
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onReceiptsClick(view: View) {
        showReceiptFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("title")
        ledgerEnabled = arguments?.getBoolean("ledger_enabled")
        meterEnabled = arguments?.getBoolean("meter_enabled",false)
        tabTitle = arguments?.getString("tab_title")
        invoiceId = arguments?.getString("invoice_id")
        societyId = arguments?.getString("societyId")
        apartmentId = arguments?.getString("apartmentId")
        selectedInvoice = arguments?.getParcelable("selected_invoice")
        receiptId = arguments?.getString("receipt_id")
        extraScreen = arguments?.getString("extra-screen")
        fromBooking = arguments?.getBoolean("fromBooking", false)
        // Opens the history screen straight away, only for a non-empty receipt id with no invoice
        // id and the TRANSACTION_HISTORY extra screen (matched ignoring case).
        receiptId?.let {
            if(it.isNotEmpty() && invoiceId.isNullOrEmpty() && "TRANSACTION_HISTORY".equals(extraScreen,true)){
                showReceiptFragment(it)
            }
        }
        headerFooterData = AppHelper.getInstance2().headerFooterData
        // Either link may be null, and getHeaderFooter then hides the container.
        headerFooterFirebaseModel = headerFooterData?.MaintenancePaymentHybridData ?: null
        if(headerFooterData == null) {
            // During first creation bannerContainer is still null, so this line changes nothing.
            bannerContainer?.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_maintenance_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: getHeaderFooter needs bannerContainer from bindViews and tabsLayout from
        // setupTabs; calling it earlier would hit the uninitialized lateinit.
        bindViews(view)
        setupTabs(view)
         bindTitle(view)
        getHeaderFooter()
    }

    override fun toggleVisibilityOfWebBanner(visible: String) {
        if (bannerContainer != null) {
            // The banner may report from a non-UI thread, so the visibility change is posted to
            // the UI thread.
            UiThreadUtil.runOnUiThread { updateBannerVisibility(visible) }
        }
    }

    companion object {
        fun create(
            title: String,
            ledgerEnabled: Boolean,
            meterEnabled: Boolean,
            tabTitle: String,
            invoiceId: String?,
            societyId: String,
            apartmentId: String,
            selectedInvoice: Invoice?,
            receiptId:String?,
            extraScreen: String?,
            fromBooking: Boolean
        ): MaintenancePaymentFragment {
            // receipt_id is stored even when null, while invoice_id and extra-screen are stored
            // only when present. A blank extraScreen is dropped, so onCreate reads null for it.
            val args = Bundle().apply {
                putString("title", title)
                putBoolean("ledger_enabled", ledgerEnabled)
                putBoolean("meter_enabled", meterEnabled)
                putString("tab_title", tabTitle)
                putString("societyId", societyId)
                putString("apartmentId", apartmentId)
                putString("receipt_id", receiptId)
                putBoolean("fromBooking", fromBooking)
                if (invoiceId != null) putString("invoice_id", invoiceId)
                if (selectedInvoice != null){
                    putParcelable("selected_invoice", selectedInvoice)
                }
                if(!extraScreen.isNullOrBlank()) putString("extra-screen", extraScreen)
            }
            return MaintenancePaymentFragment().apply { arguments = args }
        }
    }
}

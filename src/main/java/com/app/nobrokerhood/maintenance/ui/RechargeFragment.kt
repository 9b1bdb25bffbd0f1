/*
 * Shows the prepaid meter recharge screen and runs its payments. The screen holds a list of meter
 * bills from PrepaidBillsViewModel, a grid of BBPS services built from stored JSON, and an
 * optional web banner header. Setup runs in a fixed order: onCreate reads the apartment and
 * society ids and starts the first bill fetch; onViewCreated binds views, registers observers and
 * attaches this fragment to BillPresenter and RechargePaymentPresenter; onDestroyView resets both
 * presenters. Taps on bill rows go to the presenters, which call back into the view-interface
 * overrides here to show AB code dialogs, a gateway sheet, receipts or alerts. Payment goes to UPI
 * through UpiPaymentHelper, or to Razorpay through its SDK or a separate activity whose result
 * returns in onActivityResult.
 */
package com.app.nobrokerhood.maintenance.ui

import prefs.PrefsManager
import analytics.AnalyticsTracker2
import app.documents.DocumentStorage
import adapters.BbpsServiceAdapter
import app.maintenance.adapters.BillSummaryAdapter
import app.payment.BillPresenter
import app.payment.MeterLoadState
import app.payment.PrepaidBillsViewModel
import app.payment.RechargePaymentPresenter
import app.payment.view.PaymentPresenter
import app.payment.view.ProgressDialogView
import app.payment.view.ReceiptView2
import app.payment.view.RechargeView
import app.util.ContextHolder
import app.util.DoorUtilities
import app.util.UpiPaymentHelper
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.HybridWebFragment
import com.app.nobrokerhood.fragments.PermissionDialogFragment
import com.app.nobrokerhood.models.BbpsFeatureDetails
import com.app.nobrokerhood.models.BbpsService
import com.app.nobrokerhood.models.HeaderFooterDynamicData
import com.app.nobrokerhood.models.HeaderFooterFirebaseModel
import com.app.nobrokerhood.models.PaymentGatewayListResponse
import com.app.nobrokerhood.models.RazorPayInitiateResponse
import com.app.nobrokerhood.models.Receipt
import com.app.nobrokerhood.models.RechargeDetails
import com.app.nobrokerhood.models.Transaction
import com.app.nobrokerhood.utilities.RazorPayPaymentActivity
import com.app.nobrokerhood.utilities.RazorPaySdkActivity
import com.app.nobrokerhood.maintenance.ui.RechargeReceiptFragment
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.razorpay.PaymentData
import app.ui.ClickDebouncer
import views.TextViewUtils
import java.io.File
import java.util.Locale

/**
 * Acts as the view for both presenters and as the listener for UPI results and banner visibility,
 * so most overrides here are entry points called from outside rather than from this class.
 */
class RechargeFragment : Fragment(), ProgressDialogView, ReceiptView2, UpiPaymentHelper.UpiPaymentListener,
    HybridWebFragment.ToggleHeaderFoooterVisibility {

    /**
     * Holds the dialog opened by showLatestAbCodeVerifyDialog; navigateBack and the next
     * showLatestAbCodeVerifyDialog dismiss it, and it stays null until that method first runs.
     */
    private var verifyLatestAbCodeDialog: AbCodeDialogFragment? = null
    /**
     * Holds the dialog opened by showVerifyDialog; showLatestAbCodeVerifyDialog dismisses it
     * before opening its own dialog.
     */
    private var oldAbCodeMessageDialog: AbCodeDialogFragment2? = null
    /**
     * Created in onCreate, shown by showProgress and dismissed in hideProgress and onDestroy.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * Drives the bill and AB code flows: selectGateway, submitPayment, initiateRazorPay,
     * initiatePayment and submitRecharge all go through it.
     */
    private var presenter: PaymentPresenter? = null
    /**
     * Set in onCreate from the activity intent or a fallback, so reading it or societyId before
     * onCreate throws UninitializedPropertyAccessException.
     */
    internal lateinit var apartmentId: String
    internal lateinit var societyId: String
    private var verifyOldAbCodeDialog: AbCodeDialogFragment? = null
    /**
     * Drives the recharge flows (summaries, receipts, confirmations); it is attached in
     * onViewCreated and reset in onDestroyView.
     */
    private var paymentPresenter: RechargeView? = null
    private var paymentHandler: UpiPaymentHelper? = null
    /**
     * Starts as an empty string and is overwritten only when showRazorPayCheckout receives an
     * order id or an order response; otherwise the previous value is kept.
     */
    private var razorPayOrderId: String = ""
    /**
     * Set from the Razorpay order response and sent to showRechargeOptions when the UPI activity
     * result returns; null is sent as "".
     */
    private var transactionId: String? = ""
    private lateinit var headerWebView: FragmentContainerView
    internal val analytics = AnalyticsTracker2("MeterRecharge")
    private var headerFooterData: HeaderFooterDynamicData? = null
    private var headerFooterFirebaseModel: HeaderFooterFirebaseModel? = null
    /**
     * Copied from the banner model in getHeaderFooter; toggleVisibilityOfWebBanner can only show
     * the header while it is true.
     */
    private var shouldShowOnHeader = false
    internal lateinit var multiMeterRecycler: RecyclerView
    internal lateinit var refreshImageView: AppCompatImageView
    private var multiMeterAdapter: BillSummaryAdapter? = null
    /**
     * Scoped to this fragment, so the bill state survives view recreation and one instance serves
     * onCreate and every observer.
     */
    internal val viewModel: PrepaidBillsViewModel by viewModels()
    private var multiMeterShimmerFrameLayout: ShimmerFrameLayout? = null
    private lateinit var bbpsServicesRecyclerView: RecyclerView
    /**
     * Stays null until loadBbpsDetails reads a stored URL; until then the pay-bill button does
     * nothing.
     */
    private var bbpsUrl: String? = null
    private lateinit var bbpsContainerView: View
    private lateinit var payBillUsingBbps: View
    private lateinit var bbpsRechargeTitleTextView: TextView
    private lateinit var bbpsRechargeSubTitleTextView: TextView

    /**
     * Marks results from RazorPayPaymentActivity, which showRazorPayCheckout starts;
     * onActivityResult compares against this value.
     */
    private val requestCode = 23445

    private fun observeRefreshStatus(rootView: View) {
        viewModel.errorMessage.observe(viewLifecycleOwner) { event ->
            refreshImageView.visibility = View.GONE
            // The refresh icon is hidden on every emission, but getContentIfNotHandled lets each
            // message reach the alert only once, so an event delivered again after a rotation
            // shows no second alert.
            event.getContentIfNotHandled()?.let { message ->
                DoorUtilities.getInstance2().showUniqueAlert(message, activity)
            }
        }
    }


    /**
     * Dispatches a bill row action by comparing it with localized string resources; an action
     * matching neither view_bill nor generate_bill, or a null action, does nothing after the
     * permission check.
     */
    private fun handleBillAction(
        billId: String?,
        modeType: String?,
        amount: String?,
        action: String?,
        title: String?,
        footer: String?
    ) {
        // On API levels below Q (29) the external storage write permission is checked before the
        // action runs; from Q onward this check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            DoorUtilities.hasPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        if (action == getString(R.string.view_bill)) {
            analytics.a("DownloadMeterBill")
            // Rows without a bill id reach here as "", so a blank id skips selectGateway instead
            // of sending an empty id.
            if (!billId.isNullOrBlank()) {
                presenter?.selectGateway(billId)
            }
        } else if (action == getString(R.string.generate_bill)) {
            analytics.a("GenerateBill")
            analytics.a("BillVerifyABcode")
            // The dual-source flag is true only when modeType equals "dual_source" ignoring case,
            // for example "Dual_Source"; a null modeType gives false. A null amount becomes "".
            presenter?.submitPayment(
                apartmentId,
                societyId,
                "DUAL_SOURCE".lowercase(Locale.ENGLISH) == modeType?.lowercase(Locale.ENGLISH),
                amount ?: "",
                footer ?: "",
                title,
                footer
            )
        }
    }

    internal fun setShimmerVisibility(show: Boolean) {
        // Returns silently while the shimmer layout is unbound, so calls made before bindViews
        // have no effect.
        val shimmer = multiMeterShimmerFrameLayout ?: return
        shimmer.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            shimmer.startShimmer()
        } else {
            shimmer.stopShimmer()
        }

    }

    private fun loadMultiMeters() {
        // The recycler and adapter are built before the observer is registered, so the first
        // emitted state already has an adapter to fill.
        updateMultiMeterRecycler(true)
        // The icon shows for any load state except DISABLED. Null or empty data then calls
        // updateMultiMeterRecycler(false), which hides the icon again, so an empty result always
        // leaves the icon hidden.
        viewModel.billsState.observe(viewLifecycleOwner) { state ->
            refreshImageView.visibility =
                if (state.state != MeterLoadState.DISABLED) View.VISIBLE else View.GONE
            val data = state.data
            if (!data.isNullOrEmpty()) {
                multiMeterRecycler.visibility = View.VISIBLE
                // toList passes the adapter its own copy of the list rather than the state's list
                // object.
                multiMeterAdapter?.submitList(data.toList())
            } else {
                updateMultiMeterRecycler(false)
            }
            // The shimmer stops on every emission, whether it carries data or not.
            setShimmerVisibility(false)
        }

        // Setup click listener
        val clickDebouncer = ClickDebouncer(refreshImageView)

        // The listener gets the icon, its debouncer, the value 1500L and this fragment; the
        // refresh itself happens inside ViewRefreshClickListener.
        refreshImageView.setOnClickListener(
            ViewRefreshClickListener(
                refreshImageView,
                clickDebouncer, 1500L, this
            )
        )
    }

    /**
     * Passing true builds a new adapter and replaces any earlier one, together with its listener.
     * Passing false only hides the recycler and refresh icon and keeps the current adapter.
     */
    private fun updateMultiMeterRecycler(shouldShow: Boolean) {
        if (shouldShow) {
            multiMeterRecycler.layoutManager =
                RechargeFragmentSetUpMultiMeterRecyclerClosure1x1(multiMeterRecycler.context)
            // A null item animator turns off RecyclerView change animations, so list replacements
            // redraw at once.
            multiMeterRecycler.itemAnimator = null as RecyclerView.ItemAnimator?
            val adapter = BillSummaryAdapter()
            multiMeterAdapter = adapter
            multiMeterRecycler.adapter = adapter
            adapter.setBillActionListener(object : BillSummaryAdapter.BillActionListener {
                override fun onDownloadBillClicked(
                    billId: String?,
                    modeType: String?,
                    amount: String?,
                    action: String,
                    title: String?,
                    footer: String?
                ) {
                    // A null bill id becomes "", which handleBillAction treats as blank.
                    handleBillAction(billId ?: "", modeType, amount, action, title, footer)
                }

                override fun onSubmitRequest(
                    billId: String?, customerName: String?, amount: String?, accountType: String?,
                    submissionType: Int?, section: String?, category: String?, operatorId: String?,
                    billDate: String?, action: String?, nextReason: String?
                ) {
                    analytics.a("TapRecharge")
                    // A null submissionType counts as 0, so only exactly 1 gives true; for example
                    // 2 gives false.
                    paymentPresenter?.showPaymentSummary(
                        billId ?: "", customerName, amount, accountType,
                        (submissionType ?: 0) == 1, societyId, section, category, operatorId, billDate,
                        action, nextReason
                    )
                }

                // Clears the rows and shows the shimmer before refetching; the billsState observer
                // hides the shimmer when the new state arrives.
                override fun onPrimaryAction() {
                    setShimmerVisibility(true)
                    multiMeterAdapter?.submitList(ArrayList())
                    viewModel.fetchPrepaidBills(apartmentId, societyId)
                }
            })
        } else {
            multiMeterRecycler.visibility = View.GONE
            refreshImageView.visibility = View.GONE
        }

    }

    /**
     * Lays the services out three per row and builds a new adapter on every call; tapping a
     * service opens its url in HybridGenericActivity.
     */
    private fun showBbpsServices(services: List<BbpsService>) {
        val gridLayoutManager = GridLayoutManager(context, 3)
        bbpsServicesRecyclerView.layoutManager = gridLayoutManager

        val bbpsServiceAdapter = BbpsServiceAdapter()
        bbpsServiceAdapter.setServices(services)
        bbpsServicesRecyclerView.adapter = bbpsServiceAdapter

        bbpsServiceAdapter.setOnServiceClickListener { service: BbpsService ->

            HybridGenericActivity.openInActivity(requireActivity(), service.url)

        }
    }

    private fun loadBbpsDetails() {
        // The PAY_BILLS flag (default false) counts only when the host is MaintenanceActivity; in
        // any other host the container ends up hidden.
        val isFeatureEnabled = if (activity != null && activity is MaintenanceActivity) {
            DoorUtilities.isFeatureEnabled("PAY_BILLS", false)
        } else {
            false
        }

        // With no stored "bbps_details" value, the container is hidden and nothing below runs, so
        // bbpsUrl stays null and no grid is built.
        val json = PrefsManager.getInstance().readPreferenceString(
            DoorAppController.getSharedInstance(),
            "bbps_details",
            null
        ) ?: return bbpsContainerView.setVisibility(View.GONE)

        // Gson returns null for empty input, which also hides the container and returns; malformed
        // JSON throws from fromJson, and nothing here catches it.
        val bbpsDetails = Gson().fromJson(json, BbpsFeatureDetails::class.java)
            ?: return bbpsContainerView.setVisibility(View.GONE)

        // Title and subtitle are set only when present, so a missing value keeps the layout's
        // text.
        bbpsDetails.getTitle()?.let { bbpsRechargeTitleTextView.setText(it) }

        bbpsDetails.subTitle?.let { bbpsRechargeSubTitleTextView.setText(it) }

        // This only hides the container and does not return, so bbpsUrl and the service grid are
        // still filled in while it is hidden.
        if (!bbpsDetails.isEnabled || !isFeatureEnabled) {
            bbpsContainerView.setVisibility(View.GONE)
        }

        bbpsUrl = bbpsDetails.url

        // Disabled services are dropped before ranking; for example, from three services with one
        // disabled, two are shown in BbpsRankComparator order.
        val services = bbpsDetails.getData()
           .filter { it -> it.isEnabled }.sortedWith(BbpsRankComparator())

        showBbpsServices(services)
    }

    /**
     * Each findViewById uses !!, so a layout without one of these ids throws NullPointerException
     * here. refreshImageView must be bound before loadMultiMeters, which reads it.
     */
    private fun bindViews(view: View) {
        multiMeterShimmerFrameLayout = view.findViewById(R.id.meter_shimmer_frame)!!
        multiMeterRecycler = view.findViewById(R.id.multi_meter_recycler)!!
        bbpsServicesRecyclerView = view.findViewById(R.id.bbps_services_recycler_view)!!
        bbpsContainerView = view.findViewById(R.id.bbps_container_view)!!
        payBillUsingBbps = view.findViewById(R.id.pay_bill_using_bbps)!!
        bbpsRechargeTitleTextView = view.findViewById(R.id.bbps_recharge_title_tv)!!
        bbpsRechargeSubTitleTextView = view.findViewById(R.id.bbps_recharge_subtitle_tv)!!
        headerWebView = view.findViewById(R.id.header_view)!!
        refreshImageView = view.findViewById(R.id.refreshImageView)!!
        // Enlarges the icon's touch target by 200f so the small icon is easier to tap.
        TextViewUtils.increaseHitArea(refreshImageView, 200f)
        loadMultiMeters()
        // A stored true triggers one extra fetch on top of the one from onCreate. The flag is then
        // set back to false, so only the next view creation after it is raised refetches.
        val shouldRefresh =
            PrefsManager.getInstance().readPreferenceData(context, "refresh_meter_recharge_details_tab", false)
        if (shouldRefresh) {
            viewModel.fetchPrepaidBills(apartmentId, societyId)
            PrefsManager.getInstance().savePreferenceData(
                context,
                "refresh_meter_recharge_details_tab",
                false
            )
        }

        // Turned on after the observer is registered. LiveData delivers to a lifecycle observer
        // only once the view lifecycle is started, so the first state arrives after this line and
        // turns the shimmer off.
        setShimmerVisibility(true)

        // Does nothing while bbpsUrl is null, that is, when loadBbpsDetails returned early or the
        // stored details had no url.
        payBillUsingBbps.setOnClickListener {
            bbpsUrl?.let { url ->
                HybridGenericActivity.openInActivity(requireActivity(), url)
            }
        }
    }

    private fun getHeaderFooter() {
        // The banner is skipped for non-Indian countries, club societies, commercial societies, or
        // when RECHARGE_PAGE_BANNER is off (default on). In those cases this method leaves the
        // header's visibility unchanged.
        if (!(DoorUtilities.getInstance2()
                .isNonIndianCountry() || DoorUtilities.isClubSociety(DoorUtilities.getInstance2().selectedApartment) || DoorUtilities.isCurrentSocietyCommercial() || !DoorUtilities.isFeatureEnabled(
                "RECHARGE_PAGE_BANNER", true
            ))
        ) {
            if (headerFooterFirebaseModel != null) {
                shouldShowOnHeader = headerFooterFirebaseModel!!.shouldShowOnHeader
                if (shouldShowOnHeader) {
                    DoorUtilities.getInstance2().logEventName("meter_recharge_bcg_header")
                    headerWebView.setVisibility(View.VISIBLE)
                    val layoutParams = headerWebView.getLayoutParams()
                    val scale = this.resources.displayMetrics.density
                    // The model's height is in dp and is scaled by screen density; for example,
                    // 120 dp at density 2.75 gives 330 px.
                    layoutParams.height =
                        (headerFooterFirebaseModel!!.headerHeight * scale).toInt() // Convert dp to px
                    val fragment =
                        HybridWebFragment.getInstance(headerFooterFirebaseModel!!.headerURL)
                    // Routes the web page's visibility signal to toggleVisibilityOfWebBanner,
                    // which still requires shouldShowOnHeader to be true.
                    fragment.settoggleVisibilityOfWebBanner { s: String ->
                        this.toggleVisibilityOfWebBanner(
                            s
                        )
                    }
                    // replace swaps any banner fragment already in the container, so calling this
                    // again does not stack banners.
                    childFragmentManager.beginTransaction().replace(headerWebView.getId(), fragment)
                        .commit()
                } else headerWebView.setVisibility(View.GONE)
            } else headerWebView.setVisibility(View.GONE)
        }
    }

    override fun showReceipt(
        abCode: String?,
        dgAbCode: String?,
        dataSource: String?,
        energy: String?,
        meterReadingCategoryId: String?,
        meterReadingDeviceType: String?,
        apiDeviceType: String?
    ) {
        // HPL_METER_INTEGRATION maps to device type 21; any other value, including null, maps to
        // 20.
        val deviceType = if (meterReadingDeviceType == "HPL_METER_INTEGRATION") {
            21
        } else {
            20
        }

        // The dual-source flag compares dataSource with "dual_source" ignoring case; a null
        // dataSource gives false.
        verifyOldAbCodeDialog = AbCodeDialogFragment.newInstance(
            true, dataSource?.lowercase(Locale.ENGLISH) == "DUAL_SOURCE".lowercase(Locale.ENGLISH),
            deviceType, null, null, null, null, false, ""
        )
        // Sends the codes the user typed together with the original abCode, dgAbCode and energy;
        // null category and device types become "".
        verifyOldAbCodeDialog?.setSubmitCallback { enteredAbCode, enteredDgAbCode ->
            paymentPresenter?.submitRecharge(
                meterReadingCategoryId ?: "",
                apartmentId,
                societyId,
                enteredAbCode,
                enteredDgAbCode,
                apiDeviceType ?: "",
                meterReadingDeviceType ?: "",
                abCode,
                dgAbCode,
                energy
            )
        }

        // Uses the deprecated fragmentManager; when it is null, the dialog is built but never
        // shown.
        fragmentManager?.let { verifyOldAbCodeDialog?.show(it, "VerifyOldAbCodeDialog") }

    }

    override fun showVerifyDialog(
        message: String, latestAbCodeMessage: String, isDualSource: Boolean,
        meterReadingDeviceType: String?, apiDeviceType: String?
    ) {

        val deviceType = if (meterReadingDeviceType == "HPL_METER_INTEGRATION") {
            21
        } else {
            20
        }

        oldAbCodeMessageDialog = AbCodeDialogFragment2.newInstance(
            message, isDualSource, deviceType
        )
        // Skipping the dialog shows latestAbCodeMessage as an error through the bill presenter;
        // entering codes starts the Razorpay flow with them.
        oldAbCodeMessageDialog?.setOnSkipListener {
            presenter?.showError(latestAbCodeMessage)

        }
        oldAbCodeMessageDialog?.setOnVerifyListener { abCode, dgabCode ->
            presenter?.initiateRazorPay(
                apartmentId,
                societyId,
                isDualSource,
                abCode,
                dgabCode,
                apiDeviceType ?: "",
                meterReadingDeviceType ?: "",
                latestAbCodeMessage
            )

        }
        // Reuses the tag "VerifyOldAbCodeDialog" that showReceipt also uses.
        fragmentManager?.let { oldAbCodeMessageDialog?.show(it, "VerifyOldAbCodeDialog") }
    }

    override fun showPaymentSuccess() {
        // Looks up the receipt fragment by the tag showPendingAmount adds it with and removes it;
        // commitAllowingStateLoss keeps this from throwing after the activity state has been
        // saved.
        val statusFragment = activity?.supportFragmentManager
            ?.findFragmentByTag(RechargeReceiptFragment::class.java.simpleName)
        if (statusFragment != null) {
            activity?.supportFragmentManager?.beginTransaction()
                ?.remove(statusFragment)
                ?.commitAllowingStateLoss()
        }
    }

    override fun showPaymentFailure() {
    }

    /**
     * Picks a presenter call by gateway name, ignoring case: UPI, then the second named gateway,
     * then RAZORPAY with false, and any other name with true. The amount becomes text through
     * Float.toString, so 250f is sent as "250.0".
     */
    fun initiatePayment(
        selectedGateway: PaymentGatewayListResponse.PaymentMode, amount: Float, abCode: String?,
        meterReadingCategoryId: String?, dgAbCode: String?,
        meterReadingDeviceType: String?, apiDeviceType: String?
    ) {
        val gatewayName = selectedGateway.name
        if (gatewayName.equals("UPI", ignoreCase = true)) {
            paymentPresenter?.onRechargeSuccess(
                apartmentId, societyId, abCode ?: "", amount.toString(),
                meterReadingDeviceType ?: "", meterReadingCategoryId ?: "", dgAbCode
            )
        } else if (gatewayName.equals("PAYTM", ignoreCase = true)) {
            paymentPresenter?.showRechargeStatus(
                apartmentId, societyId, abCode ?: "", amount.toString(), meterReadingDeviceType ?: "",
                meterReadingCategoryId ?: "", dgAbCode
            )
        } else if (gatewayName.equals("RAZORPAY", ignoreCase = true)) {
            paymentPresenter?.showRechargeReceipt(
                apartmentId, societyId, abCode ?: "", amount.toString(),
                meterReadingDeviceType ?: "", selectedGateway.initiateApi, false,
                meterReadingCategoryId ?: "",
                dgAbCode ?: ""
            )
        } else {
            paymentPresenter?.showRechargeReceipt(
                apartmentId, societyId, abCode ?: "", amount.toString(),
                meterReadingDeviceType ?: "", selectedGateway.initiateApi, true,
                meterReadingCategoryId ?: "",
                dgAbCode ?: ""
            )
        }
    }

    /**
     * Adds the receipt over parent_layout instead of replacing it, tagged with the class's simple
     * name so that showPaymentSuccess can find and remove it later.
     */
    override fun showPendingAmount(amount: String) {
        val fragment =
            RechargeReceiptFragment.newInstance(null, null, true, amount, false, false)
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(
                R.id.parent_layout,
                fragment,
                RechargeReceiptFragment::class.java.simpleName
            )
            ?.commitAllowingStateLoss()
    }

    override fun hideReceipt() {
        verifyOldAbCodeDialog?.dismiss()
    }

    override fun showTransactionDetails(
        transaction: Transaction?,
        abCodeDetails: RechargeDetails?,
        receipt: Receipt?
    ) {
        // The bill list is refetched before the receipt replaces this screen, so the list is
        // current when the user comes back through the back stack.
        viewModel.fetchPrepaidBills(apartmentId, societyId)
        val fragment = RechargeReceiptFragment.newInstanceFromTransaction(
            transaction, abCodeDetails,
            receipt, false, null, true
        )
        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.parent_layout, fragment)
            ?.addToBackStack(RechargeReceiptFragment::class.java.simpleName)
            ?.commitAllowingStateLoss()
    }

    override fun dismissDialog() {
        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong), activity)
    }

    /**
     * The count, not the size of paymentModes, decides whether the sheet is skipped. Arguments go
     * to initiatePayment by position, so accountType, category, operatorId, billDate and action
     * land in abCode, meterReadingCategoryId, dgAbCode, meterReadingDeviceType and apiDeviceType.
     */
    override fun showPaymentBreakdown(
        amount: Float, textChargesPercentage: Float, wasRelaxationApplied: Boolean, count: Int,
        paymentModes: MutableList<PaymentGatewayListResponse.PaymentMode>, accountType: String?,
        category: String?, operatorId: String?, billDate: String?, action: String?
    ) {
        if (count == 1) {
            initiatePayment(
                paymentModes[0], amount, accountType, category,
                operatorId, billDate, action
            )
            return
        }
        // With no context, for example after the fragment is detached, no sheet is shown and no
        // payment starts.
        context?.let {
            val dialog = PaymentGatewaySheet(it, amount, paymentModes)
            dialog.setSelectionListener { paymentMode ->
                initiatePayment(
                    paymentMode, amount, accountType, category,
                    operatorId, billDate, action
                )
            }
            dialog.setGatewayCallback(
                PaymentGatewayStateHandler(
                    wasRelaxationApplied, this, accountType, amount, billDate, category, operatorId
                )
            )
            dialog.show()
        }
    }

    override fun hideProgress() {
        // Dismisses only while the dialog is showing, so repeated calls are harmless.
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The UPI helper sees every result first, whatever its request code.
        paymentHandler?.onActivityResult(requestCode, resultCode, data)
        // Only results for requestCode, which showRazorPayCheckout uses to start
        // RazorPayPaymentActivity, lead to showRechargeOptions.
        if (requestCode == this.requestCode) {
            paymentPresenter?.showRechargeOptions(transactionId ?: "", societyId)
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = LoadingDialog(activity, "Please wait...")
        // Intent extras take priority; when they are absent, the selected apartment and society
        // are used, and "" is the last fallback.
        apartmentId = requireActivity().intent.getStringExtra("apartmentId") ?: (
                DoorUtilities.getInstance2().apartment2.id ?: ""
                )
        societyId =
            requireActivity().intent.getStringExtra("societyId") ?: DoorUtilities.getInstance2()
                .getSocietyId(activity) ?: ""
        // The first fetch starts before any view exists; its result waits in the view model until
        // loadMultiMeters observes it.
        viewModel.fetchPrepaidBills(apartmentId, societyId)
        // Presenters are created once per fragment instance, while attach and reset follow each
        // view's lifecycle.
        presenter = BillPresenter(DocumentStorage(activity))
        paymentPresenter = RechargePaymentPresenter(ContextHolder(activity), analytics)
        paymentHandler = UpiPaymentHelper(this)
        paymentHandler?.setPaymentListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.new_billing_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
    }

    /**
     * Resets both presenters when the view goes away, so that callbacks do not reach views that
     * are no longer there; onViewCreated attaches them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.reset()
        paymentPresenter?.reset()
    }

    override fun onPaymentInitiationFailed() {
        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong), activity)
    }

    override fun onPaymentStatusUnAvailable() {
        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong), activity)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 39305 is handled here.
        if (requestCode == 39305 && grantResults.isNotEmpty()) {
            // A grantResults value of 0 means granted. An empty grantResults array means the
            // request was cancelled, and nothing is shown.
            if (grantResults[0] != 0 || !DoorUtilities.hasPermission(
                    DoorAppController.getSharedInstance(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // For a denied permission, a false rationale result means the system will not ask
                // again, so a dialog explains the denial instead.
                if (!shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    val permissionDialogFragment = PermissionDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("bundle_key", "denied")
                    bundle.putString("bundleTitleKey", "permission_write")
                    permissionDialogFragment.setArguments(bundle)
                    permissionDialogFragment.show(
                        childFragmentManager,
                        PermissionDialogFragment::class.java.getName()
                    )
                }
            }
        }
    }

    override fun onUpiAppNotAvailable() {
        DoorUtilities.getInstance2().showUniqueAlert("No UPI app is available to make this payment", activity)
    }

    /**
     * Failure, submission and success all make the same showRechargeConfirm call, so this fragment
     * treats the three outcomes alike.
     */
    override fun onUpiPaymentFailed(
        meterReadingCategoryId: String?,
        redImage: String?,
        paymentMode: String?,
        selected: String?
    ) {
        paymentPresenter?.showRechargeConfirm(
            meterReadingCategoryId,
            redImage,
            paymentMode,
            selected
        )
    }

    override fun onUpiPaymentSubmitted(
        meterReadingCategoryId: String?,
        redImage: String?,
        paymentMode: String?,
        selected: String?
    ) {
        paymentPresenter?.showRechargeConfirm(
            meterReadingCategoryId,
            redImage,
            paymentMode,
            selected
        )
    }

    override fun onUpiPaymentSuccess(
        meterReadingCategoryId: String?,
        redImage: String?,
        paymentMode: String?,
        selected: String?
    ) {
        paymentPresenter?.showRechargeConfirm(meterReadingCategoryId, redImage, paymentMode, selected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before loadBbpsDetails and getHeaderFooter, which read them, and
        // before the presenters attach and may call back.
        bindViews(view)
        loadBbpsDetails()
        observeRefreshStatus(view)
        presenter?.attachView(this)
        paymentPresenter?.attachRechargeView(this)
        headerFooterData = DoorUtilities.getInstance2()
            .getHeaderFooterData()
        // With no header/footer data the header is hidden and the model stays null, so
        // getHeaderFooter hides it again unless its early skip applies.
        if (headerFooterData != null) {
            headerFooterFirebaseModel = headerFooterData!!.MeterRechargeHybridData
        } else headerWebView.setVisibility(View.GONE)
        getHeaderFooter()
    }

    override fun showPaymentDetails(orderId: String?, name: String?, amount: String?) {
        paymentHandler?.initiateUpiPayment(orderId, name, amount)
    }

    override fun showMessage(msg: String) {
        DoorUtilities.getInstance2().showUniqueAlert(msg, activity)
    }

    override fun showRazorPayCheckout(
        orderResponse: RazorPayInitiateResponse.RazorPayInitiateResponseData?,
        extraFields: RazorPayInitiateResponse.ExtraFields?,
        shouldUseUpi: Boolean,
        orderId: String?
    ) {
        // An explicit orderId wins over the id inside orderResponse; if both are null, the
        // previous razorPayOrderId stays in place.
        if (orderId != null) {
            razorPayOrderId = orderId
        } else orderResponse?.let { razorPayOrderId = it.getRazorPayOrder().getId() }
        transactionId = orderResponse?.getTransactionId()
        // In the UPI path, RazorPayPaymentActivity runs for a result and onActivityResult
        // continues the flow. Otherwise the Razorpay SDK is launched, and both of its callbacks
        // call showRechargeError with the order id and society.
        if (shouldUseUpi) {
            val razorPayIntent = Intent(context, RazorPayPaymentActivity::class.java)
            if (orderResponse != null) {
                razorPayIntent.putExtra(
                    "extra.razorpayorder",
                    orderResponse.getRazorPayOrder()
                )
            }
            razorPayIntent.putExtra("extra.extra_fields", extraFields)
            startActivityForResult(razorPayIntent, requestCode)
            return
        }
        RazorPaySdkActivity.launch(
            activity, razorPayOrderId, orderResponse?.getRazorPayOrder(),
            object : RazorPaySdkActivity.PaymentCallback {
                override fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?) {
                    paymentPresenter?.showRechargeError(razorPayOrderId, societyId)
                }

                override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
                    paymentPresenter?.showRechargeError(razorPayOrderId, societyId)
                }
            })
    }

    /**
     * Closes the latest AB code dialog and refetches, so the list shows the state after the
     * action.
     */
    override fun navigateBack() {
        verifyLatestAbCodeDialog?.dismiss()
        viewModel.fetchPrepaidBills(apartmentId, societyId)
    }

    override fun showProgress() {
        progressDialog?.show()
    }

    override fun toggleVisibilityOfWebBanner(s: String?) {
        // Posting to the UI thread lets the banner call this from any thread. The header is
        // visible only for "true" ignoring case while shouldShowOnHeader holds; null or any other
        // text hides it.
        UiThreadUtil.runOnUiThread {
            headerWebView.setVisibility(
                (if (s.equals(
                        "true",
                        ignoreCase = true
                    ) && shouldShowOnHeader
                ) View.VISIBLE else View.GONE) as Int
            )
        }
    }

    override fun showLatestAbCodeVerifyDialog(
        newPaymentProcess: Boolean,
        isDualSource: Boolean,
        reasonDetails: String?,
        subTitlesDetails: String?,
        abCode: String?,
        categoryId: String?,
        dgAbCode: String?,
        isCommercial: Boolean,
        code: String?,
        accountType: String?
    ) {
        // Both earlier dialogs are closed first, so only this dialog remains open.
        oldAbCodeMessageDialog?.dismiss()
        verifyLatestAbCodeDialog?.dismiss()

        val deviceType = if (code == "HPL_METER_INTEGRATION") {
            21
        } else {
            20
        }

        verifyLatestAbCodeDialog = AbCodeDialogFragment.newInstance(
            newPaymentProcess,
            isDualSource,
            deviceType,
            reasonDetails,
            subTitlesDetails,
            abCode,
            categoryId,
            isCommercial,
            dgAbCode ?: ""
        )
        // Generating a bill and submitting new codes both go to the bill presenter; null text
        // arguments are sent as "".
        verifyLatestAbCodeDialog?.setGenerateBillCallback {
            presenter?.initiatePayment(
                apartmentId,
                societyId,
                abCode ?: "",
                categoryId ?: "",
                reasonDetails ?: "",
                subTitlesDetails ?: "",
                accountType ?: "",
                code ?: "",
            )
        }
        verifyLatestAbCodeDialog?.setSubmitCallback { newAbCode, newDgAbCode ->
            presenter?.submitRecharge(
                apartmentId,
                societyId,
                isDualSource,
                newAbCode,
                newDgAbCode,
                reasonDetails ?: "",
                subTitlesDetails ?: "",
                accountType ?: "",
                code ?: "",
                dgAbCode ?: ""
            )
        }
        fragmentManager?.let { verifyLatestAbCodeDialog?.show(it, "VerifyLatestAbCodeDialog") }
    }

    override fun openFile(pdfFile: File) {
        openPdf(pdfFile)
    }

    private fun openPdf(file: File){
        val intent = Intent(Intent.ACTION_VIEW)
        // The authority string must match the FileProvider declared in the app manifest, or
        // getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(DoorAppController.getSharedInstance(),"com.app.nobrokerhood.provider", file)
        intent.setDataAndType(uri, "application/pdf")
        // Assigning flags replaces any existing ones; the read grant lets the viewer open the
        // content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // If no installed app handles PDFs, an alert is shown instead of starting an activity that
        // would throw.
        if (intent.resolveActivity(DoorAppController.getSharedInstance().packageManager) != null) {
            startActivity(intent)
        } else {
            DoorUtilities.getInstance2().showUniqueAlert("PDF reader app not available", activity)
        }
    }

    companion object {
        /**
         * The arguments bundle stays empty; the apartment and society ids come from the host
         * activity's intent in onCreate.
         */
        fun createInstance(): RechargeFragment {
            val args = Bundle()

            val fragment = RechargeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

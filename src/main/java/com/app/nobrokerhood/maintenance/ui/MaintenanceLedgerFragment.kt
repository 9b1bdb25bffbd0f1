/*
 * Shows a paged list of ledger entries for one apartment over a chosen date range, alongside a
 * ticket carousel fed by a view model. The user picks a range from a dialog, either a preset or a
 * pair of date pickers. Each choice sets startDate and endDate as MM/dd/yyyy strings, resets
 * paging and calls loadLedger. loadLedger hands the apartment id, range, page and page size to a
 * LedgerPresenter. The presenter calls back through the LedgerView overrides to toggle shimmer,
 * footer, empty and error views and to deliver rows via showLedgerList. apartmentId must be set in
 * onCreate before any load, and the presenter is rebuilt and attached on each view creation.
 */
package com.app.nobrokerhood.maintenance.ui

import app.maintenance.adapters.MaintenanceLedgerAdapter
import app.maintenance.adapters.LedgerListItem
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.app.nobrokerhood.features.ledger.MaintenanceLedgerViewModel
import com.app.nobrokerhood.models.CountryCodeMap
import com.app.nobrokerhood.models.LedgerDetails
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import com.facebook.shimmer.ShimmerFrameLayout
import app.payment.view.LedgerPresenter
import app.payment.view.LedgerView
import app.approval.composables.CarouselHelper
import app.maintenance.LedgerHistoryRequest
import app.documents.SchedulerProvider
import analytics.AnalyticsTracker2
import app.util.AmountFormatter
import util.AppHelper
import util.AppLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements LedgerView, so the presenter drives visible state through the overrides below; what
 * each override changes is set by its body, not its name.
 */
class MaintenanceLedgerFragment : InjectableFragmentBase(), LedgerView {
    /**
     * Created anew in every onViewCreated and attached there; being lateinit, any use before that
     * throws.
     */
    private lateinit var presenter: LedgerPresenter

    private lateinit var filterSpinnerTextView: TextView
    internal lateinit var ledgerRecyclerView: RecyclerView
    private lateinit var closingBalanceTextView: TextView
    private lateinit var footerView: View
    private lateinit var emptyView: View
    private lateinit var errorView: View

    /**
     * Set true when a page request is sent; only showNoDues sets it back to false.
     */
    internal var isLoading = false
    /**
     * Row total reported in showLedgerList; set to 0 whenever paging restarts.
     */
    internal var totalCount = 0
    /**
     * One-based page index sent to the presenter; set back to 1 for every new range.
     */
    internal var currentPage = 1
    private var pageSize = 20
    private var startDate: String? = null
    private var endDate: String? = null
    internal val viewModel by viewModels<MaintenanceLedgerViewModel>()

    private val ledgerAdapter = MaintenanceLedgerAdapter()
    internal val analytics = AnalyticsTracker2("Payment - Ledger View")
    /**
     * Format of the range strings sent to the presenter, month first.
     */
    private val apiDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
    /**
     * Used only for the human-readable filter label.
     */
    private val displayDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_payment_due_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.log("MaintenanceLedgerFragme", "onViewCreated: $this")
        analytics.logEvent(EVENT_OPEN)
        presenter = app.payment.LedgerPresenter(LedgerHistoryRequest(), SchedulerProvider())

        // Views are bound before the observers and filter logic below, which write to
        // filterSpinnerTextView and the adapter.
        bindViews(view)
        setupRecyclerView(view)
        observeViewModel()

        presenter.attachLedgerView(this)

        // pass the user and society ids to the view model
        context?.let { context ->
            viewModel.loadTickets(
                AppHelper.getInstance2().getUserId(context.applicationContext),
                AppHelper.getInstance2().getSocietyId(context.applicationContext)
            )
        }

        // selectedFilter, startDate and endDate keep their values across view recreation while
        // this instance lives, so the stored label is shown and the same range reloaded without
        // recomputing dates. On first creation it is null and the 90-day default is computed.
        if (selectedFilter != null) {
            filterSpinnerTextView.text = selectedFilter
            loadLedger(true)
        } else {
            selectedFilter = getString(R.string.last_90_days)
            filterSpinnerTextView.text = selectedFilter
            applyFilterOption(selectedFilter!!)
        }
    }

    /**
     * Label shown on the filter control; for 90-day and custom ranges it holds the from and to
     * dates, not just the option name.
     */
    private var selectedFilter: String? = null
    private fun bindViews(view: View) {
        filterSpinnerTextView = view.findViewById(R.id.filterSpinnerTextView)!!
        footerView = view.findViewById(R.id.footerView)!!
        shimmerLayout = view.findViewById(R.id.shimmerLayout)!!
        emptyView = view.findViewById(R.id.emptyView)!!
        errorView = view.findViewById(R.id.errorView)!!
        closingBalanceTextView = view.findViewById(R.id.closingBalanceTextView)!!
        retryButton = view.findViewById(R.id.retryButton)!!
        // Retry reloads page 1 of the current range.
        retryButton.setOnClickListener { loadLedger(true) }
        filterSpinnerTextView.setOnClickListener {
            analytics.logEvent(EVENT_FILTER)
            showFilterDialog()
        }
    }

    private lateinit var retryButton: View

    private fun showFilterDialog() {
        // Options come from a string array and are matched against single string resources below,
        // so both must hold identical text.
        val items = resources.getStringArray(R.array.filter_options).toList()
        val adapter = ArrayAdapter(activity!!, android.R.layout.simple_list_item_activated_1, items)

        AlertDialog.Builder(activity)
            .setAdapter(adapter) { _, which ->
                val selectedOption = items[which]
                // For these two options the label is set later, by applyLast90DaysFilter or the
                // end-date picker, because it must include dates; other options show their plain
                // text at once.
                if (selectedOption == getString(R.string.set_date_range) ||
                    selectedOption == getString(R.string.last_90_days)
                ) {
                    applyFilterOption(selectedOption)
                } else {
                    filterSpinnerTextView.text = items[which]
                    applyFilterOption(selectedOption)
                }
            }.setCancelable(true)
            .show()
    }

    private fun applyFilterOption(selectedOption: String?) {
        // Matches by string equality against resources; an option that matches none does nothing.
        // Each range branch sets dates first, then clears paging, then loads, because loadLedger
        // reads startDate and endDate.
        when (selectedOption) {
            getString(R.string.last_90_days) -> {
                selectedFilter = selectedOption
                applyLast90DaysFilter()
                resetPagination()
                loadLedger(true)
            }

            getString(R.string.last_6_months) -> {
                selectedFilter = selectedOption
                applyLast6MonthsRange()
                resetPagination()
                loadLedger(true)
            }

            getString(R.string.financial_year_range) -> {
                selectedFilter = selectedOption
                applyFinancialYearRange()
                resetPagination()
                loadLedger(true)
            }

            getString(R.string.last_one_month_range) -> {
                selectedFilter = selectedOption
                applyLastMonthRange()
                resetPagination()
                loadLedger(true)
            }

            // A custom range sets dates only after both pickers are confirmed; cancelling keeps
            // the previous range and label.
            getString(R.string.set_date_range) -> showStartDatePicker()
        }
    }

    private lateinit var shimmerLayout: ShimmerFrameLayout

    private fun setupRecyclerView(view: View) {
        val linearLayoutManager = LinearLayoutManager(context)
        ledgerRecyclerView = view.findViewById<RecyclerView>(R.id.ledgerRecyclerView)!!.apply {
            layoutManager = linearLayoutManager
            adapter = ledgerAdapter
            ledgerAdapter.onDetailsClickListener = { ledgerDetails ->
                analytics.logEvent(EVENT_CLICK_LEDGER)
                openLedgerDetails(ledgerDetails)
            }
            addOnScrollListener(LedgerPaginationListener(linearLayoutManager, this@MaintenanceLedgerFragment))
        }
    }

    private fun observeViewModel() {
        // Non-empty ticket lists are pushed back into the view model; null or empty ones are
        // ignored.
        viewModel.getTickets().observe(
            viewLifecycleOwner,
            FunctionObserver<List<Ticket>?> { list ->
                if (!list.isNullOrEmpty()) {
                    viewModel.setTickets(list)
                }
            }
        )
        viewModel.getTicketClick().observe(
            viewLifecycleOwner,
            FunctionObserver<Pair<Ticket?, Int>> { pair ->
                val ticket = pair.first
                val clickPosition = pair.second
                // Acts only on a ticket with a non-empty link, a live activity and a position of
                // zero or more; this check also skips the null and -1 pair sent at the end.
                if (ticket != null && !ticket.link.isNullOrEmpty() && activity != null && clickPosition >= 0) {
                    AppHelper.getInstance2().trackTicketEvent(
                        viewModel.getCarouselSource(), clickPosition.toString(), "CLICK",
                        ticket.ea, "", HashMap<String, Any>()
                    )
                    // A ticket whose type is NATIVE, in any letter case, launches an in-app
                    // feature; every other type opens its link as a URL.
                    if ("NATIVE".equals(ticket.type, ignoreCase = true)) {
                        val carouselHelper = CarouselHelper()
                        carouselHelper.launchFeature(
                            activity!!, ticket.link,
                            ticket.bundleData, null, null,
                            null
                        )
                    } else {
                        HybridDeeplinkActivity.openUrl(
                            activity, ticket.link
                        )
                    }
                    // Clears the stored click so the same ticket is not opened again when the
                    // observer fires anew.
                    viewModel.setTicketClick(null, -1)
                }
            }
        )
    }

    /**
     * The range ends now and starts 90 days earlier; subtracting DAY_OF_YEAR crosses year
     * boundaries. The selectedFilter set by the caller is replaced with a label holding both
     * display dates.
     */
    private fun applyLast90DaysFilter() {
        val calendar = Calendar.getInstance()
        val toDate = calendar.timeInMillis

        endDate = apiDateFormat.format(Date(toDate))
        val toDateDisplay = displayDateFormat.format(Date(toDate))
        calendar.add(Calendar.DAY_OF_YEAR, -90)
        val fromDate = calendar.timeInMillis

        startDate = apiDateFormat.format(Date(fromDate))
        val fromDateDisplay = displayDateFormat.format(Date(fromDate))
        val fromToDisplay = "${getString(R.string.last_90_days)} ($fromDateDisplay - $toDateDisplay)"
        filterSpinnerTextView.text = fromToDisplay
        selectedFilter = fromToDisplay
    }

    private fun applyLast6MonthsRange() {
        val calendar = Calendar.getInstance()
        endDate = apiDateFormat.format(Date(calendar.timeInMillis))
        // The start is the same day of month six months back; the label is not changed, since the
        // dialog already shows the option text.
        calendar.add(Calendar.MONTH, -6)
        startDate = apiDateFormat.format(Date(calendar.timeInMillis))
    }

    private fun applyFinancialYearRange() {
        // A blank society country code falls back to the key 91 for the lookup.
        val defaultCountryCode = if (TextUtils.isEmpty(
                AppHelper.getInstance2().getCurrentUnit().society.defaultCountryCode
            )
        ) "91"
        else AppHelper.getInstance2().getCurrentUnit().society.defaultCountryCode
        val countryCodeMap = AppHelper.loadObject(
            context, "country_code_list",
            "default_country_code", CountryCodeMap::class.java
        )

        val startMonth: Int
        val endMonth: Int
        val startDay: Int
        val endDay: Int
        val yearAmount: Int
        // Per-country financial year bounds are used when the cached map holds the code; all five
        // fields are read with !! there.
        if (countryCodeMap != null && countryCodeMap.country_code_data.containsKey(
                defaultCountryCode
            )
        ) {
            startMonth = countryCodeMap.country_code_data[defaultCountryCode]?.fin_startMonth!!
            endMonth = countryCodeMap.country_code_data[defaultCountryCode]?.fin_endMonth!!
            startDay = countryCodeMap.country_code_data[defaultCountryCode]?.fin_startDay!!
            endDay = countryCodeMap.country_code_data[defaultCountryCode]?.fin_endDay!!
            yearAmount = countryCodeMap.country_code_data[defaultCountryCode]?.year_amount!!
        } else {
            // default financial year: April 1 to March 31
            startMonth = Calendar.APRIL
            endMonth = Calendar.MARCH
            startDay = 1
            endDay = 31
            yearAmount = 1
        }

        val today = Calendar.getInstance()
        val currentMonth = today.get(Calendar.MONTH)

        // Calendar months are zero-based. With the defaults (start month 3, end month 2, end day
        // 31, yearAmount 1), a current month of 7 in year Y is past March, so the end is March 31
        // of Y and the start April 1 of Y-1, the last completed financial year.
        if (currentMonth > endMonth) {
            today.set(Calendar.MONTH, endMonth)
            today.set(Calendar.DAY_OF_MONTH, endDay)
            endDate = apiDateFormat.format(Date(today.timeInMillis))

            // yearAmount sets how many years the start lies before the end.
            today.add(Calendar.YEAR, -yearAmount)
            today.set(Calendar.MONTH, startMonth)
            today.set(Calendar.DAY_OF_MONTH, startDay)

            startDate = apiDateFormat.format(Date(today.timeInMillis))
        } else {
            // Here the current month is on or before the end month, so that year has not closed.
            // With the defaults and month 1 of year Y, the end moves to March 31 of Y-1 and the
            // start to April 1 of Y-2.
            today.set(Calendar.MONTH, endMonth)
            today.set(Calendar.DAY_OF_MONTH, endDay)
            today.add(Calendar.YEAR, -1)

            endDate = apiDateFormat.format(Date(today.timeInMillis))

            today.add(Calendar.YEAR, -yearAmount)
            today.set(Calendar.MONTH, startMonth)
            today.set(Calendar.DAY_OF_MONTH, startDay)

            startDate = apiDateFormat.format(Date(today.timeInMillis))
        }
    }

    /**
     * Calendar.add keeps the day in range, so from the 31st it lands on the previous month's last
     * day. The end is then that month's last day and the start its first; a previous month of
     * February gives day 28 or 29.
     */
    private fun applyLastMonthRange() {
        val today = Calendar.getInstance()
        today.add(Calendar.MONTH, -1)
        today.set(Calendar.DATE, today.getActualMaximum(Calendar.DATE))
        endDate = apiDateFormat.format(Date(today.timeInMillis))
        today.set(Calendar.DATE, 1)
        startDate = apiDateFormat.format(Date(today.timeInMillis))
    }

    /**
     * With reset true, the list and paging are cleared before the request; with false, the current
     * page is fetched and appended. Nothing is sent while either date is null, which holds until a
     * range is set.
     */
    internal fun loadLedger(reset: Boolean) {
        if (reset) {
            currentPage = 1
            totalCount = 0
            ledgerAdapter.clearItems()
            ledgerAdapter.notifyDataSetChanged()
        }

        if (startDate == null || endDate == null) {
            return
        }

        // Stays true until the presenter calls showNoDues.
        isLoading = true
        // apartmentId is read with !!, so onCreate must have found an id, either in the intent or
        // from the current apartment.
        presenter.showAmountDetails(
            reset, apartmentId!!, startDate!!, endDate!!,
            currentPage, pageSize
        )
    }

    /**
     * Does the same clearing as loadLedger(true); every caller follows it with loadLedger(true),
     * which repeats it.
     */
    private fun resetPagination() {
        currentPage = 1
        totalCount = 0
        ledgerAdapter.clearItems()
        ledgerAdapter.notifyDataSetChanged()
    }

    /**
     * The earliest selectable start is fixed in code, and the latest is now.
     */
    private fun showStartDatePicker() {
        val startDatePicker = MaintenanceDatePickerFragment()
        startDatePicker.setTitle("Start Date")
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, 1970)
        calendar.set(Calendar.MONTH, Calendar.APRIL)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        startDatePicker.minDate = calendar.timeInMillis
        startDatePicker.maxDate = Calendar.getInstance().timeInMillis

        // Only year, month and day are replaced, so the time of day stays at the current time
        // before the start calendar goes to the end picker.
        startDatePicker
            .setDatePickerInterface { dayOfMonth, monthOfYear, year ->
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                showEndDatePicker(calendar)
            }

        startDatePicker.show(activity!!.supportFragmentManager, "DatePickerFragment")
    }

    private fun showEndDatePicker(startCalendar: Calendar) {
        val endDatePicker = MaintenanceDatePickerFragment()
        endDatePicker.setTitle("End Date")
        // The end cannot precede the chosen start and may be up to one year past today.
        endDatePicker.minDate = startCalendar.timeInMillis
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        endDatePicker.maxDate = calendar.timeInMillis
        endDatePicker
            .setDatePickerInterface { dayOfMonth, monthOfYear, year ->
                val endCalendar = Calendar.getInstance()
                endCalendar.set(Calendar.YEAR, year)
                endCalendar.set(Calendar.MONTH, monthOfYear)
                endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Dates are stored only here, after both picks, so a cancelled end picker leaves
                // the old range in place.
                startDate = apiDateFormat.format(startCalendar.getTime())
                endDate = apiDateFormat.format(endCalendar.getTime())
                selectedFilter = "Date Range (" +
                        displayDateFormat.format(startCalendar.getTime()) + " - " +
                        displayDateFormat.format(endCalendar.getTime()) + ")"
                filterSpinnerTextView.text = selectedFilter
                resetPagination()
                loadLedger(true)
            }
        endDatePicker.show(activity!!.supportFragmentManager, "DatePickerFragment")
    }

    /**
     * Removes the adapter's loading footer row.
     */
    override fun showEmptyState() {
        ledgerAdapter.removeLoadingFooter()
    }

    override fun hideEmptyState() {
        footerView.visibility = View.VISIBLE
    }

    override fun showLedgerList(
        reset: Boolean, detailsList: List<LedgerDetails>, header: String,
        balance: String, count: String,
    ) {
        // count is parsed with toInt, which throws on non-numeric text; the result becomes the row
        // total.
        totalCount = if (count != null) (count.toInt()) else 0
        closingBalanceTextView.text =
            AmountFormatter.format(if (balance != null) balance.toFloat() else 0.0f, true)
        val items: MutableList<LedgerListItem> = ArrayList<LedgerListItem>()
        // The opening-balance header row is added only for the first page of a range, so it stays
        // at the top.
        if (reset && (header != null)) {
            items.add(LedgerListItem.Balance(header))
        }
        detailsList?.forEach { detail -> items.add(LedgerListItem.Entry(detail)) }
        // The new rows are merged in the view model with the reset flag, and then the adapter is
        // given the view model's item list.
        viewModel.setLedgerItems(items, reset)
        ledgerAdapter.addItems(viewModel.getLedgerItems())
    }

    override fun hideList() {
        footerView.visibility = View.GONE
    }

    override fun showFilter() {
        // Hides and stops the loading shimmer that showDueDate starts.
        shimmerLayout.visibility = View.GONE
        shimmerLayout.stopShimmer()
    }

    override fun hideFilter() {
        ledgerRecyclerView.visibility = View.VISIBLE
    }

    override fun onRefresh() {
        AppHelper.getInstance2().showToast(getString(R.string.refreshing), activity)
    }

    override fun showTitle(message: String) {
        AppHelper.getInstance2().showToast(message, activity)
    }

    override fun showLoading() {
        ledgerRecyclerView.visibility = View.GONE
    }

    override fun hideLoading() {
        emptyView.visibility = View.GONE
    }

    override fun clearList() {
        errorView.visibility = View.GONE
    }

    /**
     * Appends the loading footer row that showEmptyState removes.
     */
    override fun openLedgerDetail() {
        ledgerAdapter.addLoadingFooter()
    }

    override fun showErrorView() {
        errorView.visibility = View.VISIBLE
    }

    override fun showNoDues() {
        // The only place isLoading is cleared after loadLedger sets it.
        isLoading = false
    }

    override fun showDueDate() {
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()
    }

    override fun showLoadMore() {
        emptyView.visibility = View.VISIBLE
    }

    private var apartmentId: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is reset when the view is destroyed; a new one is attached in the next
        // onViewCreated.
        presenter.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before onViewCreated, so apartmentId is known before the first load. A missing or
        // empty intent extra falls back to the current apartment's id.
        super.onCreate(savedInstanceState)
        apartmentId = activity!!.intent.getStringExtra("apartmentId")
        if (TextUtils.isEmpty(apartmentId)) {
            apartmentId = AppHelper.getInstance2().getCurrentApartment().id
        }
    }

    internal fun openLedgerDetails(ledgerDetails: LedgerDetails) {
        val fragmentManager = fragmentManager
        // The dialog is shown only while a fragment manager is available; otherwise the click is
        // ignored.
        if (fragmentManager != null) {
            LedgerViewDialogFragment.newInstance(ledgerDetails)
                .show(fragmentManager, LedgerViewDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Event names sent through the analytics tracker.
     */
    companion object {
        const val EVENT_OPEN: String = "OpenLedger"
        const val EVENT_FILTER: String = "LedgerFilter"
        const val EVENT_CLICK_LEDGER: String = "ClickLedger"
    }
}

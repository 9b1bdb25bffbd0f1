/*
 * Collects the choices for a recurring gate pre-approval of a cab or delivery visitor and submits
 * them through the view model: a date range (today plus 15 or 30 days, or a custom range from a
 * picker activity), weekdays, a time slot or any time, one company from a short horizontal list or
 * a search screen, a pickup flag and a number of visits per day. Every choice is written into the
 * shared notifyFrequentRequest and the dayMap of weekday flags. Most handlers end with
 * enableButton, which rebuilds the days string and recolours the submit button. onViewCreated
 * finds the views and computes the default dates before getData reads the arguments, and getData
 * must run setData and populateRecyclerView before the rest, because they seed dayMap, attach the
 * listeners and create the adapter. On submit the request is validated, converted to
 * NotifyFrequentRequestNew and sent, and the view model's live data drives the loading dialog, an
 * error alert or onNetworkSuccess.
 */
package com.app.nobrokerhood.fragments

import org.apache.commons.lang3.time.DateUtils
import prefs.PrefsManager
import listeners.NamedFragment
import app.adapters.NotifyGateAdapter
import util.AppHelper
import util.AppLogger
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.DateRangePickerActivity
import com.app.nobrokerhood.activities.NotifyGateSearchActivity
import com.app.nobrokerhood.activities.VisitorsActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.frequentpreapproval.NotifyGateFragmentFrequentViewModel
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.app.nobrokerhood.models.NotifyFrequentRequest
import com.app.nobrokerhood.models.NotifyFrequentRequestNew
import com.app.nobrokerhood.models.NotifyGateRemoteConfig
import com.app.nobrokerhood.models.VisitorInfoNotify
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Registers itself as the click listener for every tappable view and as the checked-change
 * listener of the any-time box, so onClick dispatches on view id and onCheckedChanged handles only
 * that box.
 */
class NotifyGateFragmentFrequent : com.app.nobrokerhood.fragments.Hilt_NotifyGateFragmentFrequent(), NamedFragment, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    private var notifyGate: Button? = null
    private var tvPickADate: TextView? = null
    private var tv15Days: TextView? = null
    private var tv30Days: TextView? = null
    private var tvMonday: TextView? = null
    private var tvTuesday: TextView? = null
    private var tvWednesday: TextView? = null
    private var tvThur: TextView? = null
    private var tvFriday: TextView? = null
    private var tvSat: TextView? = null
    private var tvSun: TextView? = null
    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null
    private var llStartTime: LinearLayout? = null
    private var viewStartTime: View? = null
    private var ivStartTime: ImageView? = null
    private var llEndTime: LinearLayout? = null
    private var viewEndTime: View? = null
    private var iv_endTime: ImageView? = null
    private var relativeLayoutCourier: RelativeLayout? = null
    private var checkboxCollect: CheckBox? = null
    private var tv_cab_number: TextView? = null
    private var pin_layout: LinearLayout? = null
    private var cabNumberInput: TextInputLayout? = null
    private var numberOfVisitsText: TextView? = null
    private var numberOfVisitsPlus: Button? = null
    private var numberOfVisitsMinus: Button? = null
    private var tv_company_name: TextView? = null
    private  var otherWrapper: TextInputLayout?=null
    private var editTextOther: EditText? = null
    private var horizontal_recycler_view: RecyclerView? = null
    private var linearLayout: LinearLayout? = null
    private var cbAnyTime: CheckBox? = null
    private var imageViewMore: ImageView? = null
    /**
     * Company entry chosen at submit time; onNetworkSuccess reads it afterwards to decide whether
     * to send OTHERS or the company name.
     */
    private var config: NotifyGateRemoteConfig? = null
    /**
     * Filled from the id argument and passed with isFlag to submitNotifyRequest; it stays empty
     * when the argument is absent.
     */
    private var visitID: String = ""
    private var selectedCompany: String = ""
    /**
     * The screen argument replaces this default. CAB loads cab companies, any other value loads
     * delivery companies and hides the cab number fields; the value is also sent as visitorType
     * and handed to the search activity and the adapter.
     */
    private var screen = "CAB"
    /**
     * Full company list for the current screen, filled in setData; populateRecyclerView takes its
     * first entries from it only when the cache is empty.
     */
    private var companyList =
        ArrayList<NotifyGateRemoteConfig?>()
    private val viewModel: NotifyGateFragmentFrequentViewModel by viewModels()
    private val pattern = "MMM dd"
    private val timePattern = "hh:mm a"
    /**
     * Formats as MMM dd. It is assigned in onViewCreated, so a date-range result handled in
     * onActivityResult depends on the view having been created first.
     */
    private lateinit var df: DateFormat
    /**
     * Builds the 24-hour timeSlot text, for example 09:00 - 18:30. getNotifyFrequentRequestData
     * cuts that text at fixed offsets, so the HH:mm width must not change.
     */
    private val formatterTime = SimpleDateFormat("HH:mm")
    /**
     * Format of every start and end date placed in the request, including the defaults computed in
     * onViewCreated.
     */
    private val formatter = SimpleDateFormat("dd/MM/yyyy")
    /**
     * Non-empty once any date option is active: 15, 30, the default today-to-15-days label or a
     * picked range label. enableButton treats empty as not ready.
     */
    private var selectedDate: String = ""
    /**
     * Today, today plus 15 days and today plus 30 days, formatted once when the view is created;
     * they stay empty if formatting throws.
     */
    private var startDate: String = ""
    private var endDate15: String = ""
    private var endDate30: String = ""
    private var companyName: String = ""
    /**
     * Visits per day, shown zero-padded below 10. The plus button caps it at 10 and the minus
     * button never takes it below totalAllowedVisits.
     */
    private var numberOfEntries: Int = 1
    /**
     * Selection flag for each of the seven short weekday names. setData seeds every key with
     * false; setSelected and setNotSelected only change keys already present, and getData and
     * onClick read values with !!, so the seeding must come first. As a TreeMap it iterates keys
     * alphabetically (Fri, Mon, Sat, Sun, Thu, Tue, Wed), the order in which enableButton writes
     * days.
     */
    private var dayMap: TreeMap<String, Boolean> =
        TreeMap()
    /**
     * Accumulates every choice; its days, dates, timeSlot and visitorInfo are what validateFields
     * checks and getNotifyFrequentRequestData converts.
     */
    private var notifyFrequentRequest: NotifyFrequentRequest =
        NotifyFrequentRequest()
    private var daysSelected: String = ""
    /**
     * Both Calendars hold the creation day unless a startTime argument replaces start; the pickers
     * change only hour and minute, and end copies start's instant before taking the picked time.
     */
    private var start: Calendar = Calendar.getInstance()
    private var end: Calendar = Calendar.getInstance()
    /**
     * Chosen times in milliseconds, where 0 means not chosen. The end picker refuses to open while
     * startTime is 0, and picking a new start resets endTime to 0.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Floor for the minus button: 1 by default, or the total_visits argument, so an edit cannot go
     * below the stored count.
     */
    private var totalAllowedVisits: Int = 1
    private var horizontalNotifyGateAdapter: NotifyGateAdapter? = null
    /**
     * List that backs the adapter; the adapter receives this same instance, so adding, removing or
     * reordering here followed by notifyDataSetChanged shows on screen. The adapter's
     * selectedPosition indexes into it, with -1 meaning nothing selected.
     */
    private var horizontalFrequentCompanyList =
        ArrayList<NotifyGateRemoteConfig?>()
    /**
     * Entries read back from preferences under pre_approval_company_frequent; when non-empty the
     * chips come from it instead of companyList.
     */
    private var cachedFrequentCompanyList =
        ArrayList<NotifyGateRemoteConfig?>()
    /**
     * Edit mode from the flag argument: the company cannot be changed, submit passes true to the
     * view model, and success ends the activity with result 300.
     */
    private var isFlag: Boolean = false
    /**
     * One dialog instance reused for every loading state; the loading observer shows it on true
     * and dismisses it on false only when it is added and visible.
     */
    val progressDialogFragment = LoadingDialogFragment()


    override fun getFragmentName(): String {
        return "NotifyGateFragmentFrequent"
    }

    /**
     * Only inflates the layout; all view lookups and data setup happen in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.notify_gate_frequent_new, container, false)

        return view
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers register first, using viewLifecycleOwner, which exists only from this callback
        // on.
        initObservers()
        // Each lookup uses !!, so a layout missing any of these ids fails here with a null pointer
        // exception.
        tvPickADate = view.findViewById(R.id.tvPickADate)!!
        tv15Days = view.findViewById(R.id.tv15Days)!!
        tvMonday = view.findViewById(R.id.tvMonday)!!
        tvTuesday = view.findViewById(R.id.tvTuesday)!!
        tvWednesday = view.findViewById(R.id.tvWednesday)!!
        tvThur = view.findViewById(R.id.tvThur)!!
        tvFriday = view.findViewById(R.id.tvFriday)!!
        tvSat = view.findViewById(R.id.tvSat)!!
        tvSun = view.findViewById(R.id.tvSun)!!
        checkboxCollect = view.findViewById(R.id.checkboxCollect)!!
        tvStartTime = view.findViewById(R.id.tvStartTime)!!
        tvEndTime = view.findViewById(R.id.tvEndTime)!!
        llStartTime = view.findViewById(R.id.llStartTime)!!
        viewStartTime = view.findViewById(R.id.viewStartTime)!!
        ivStartTime = view.findViewById(R.id.ivStartTime)!!
        llEndTime = view.findViewById(R.id.llEndTime)!!
        viewEndTime = view.findViewById(R.id.viewEndTime)!!
        iv_endTime = view.findViewById(R.id.iv_endTime)!!
        relativeLayoutCourier = view.findViewById(R.id.relativeLayoutCourier)!!
        tv_company_name = view.findViewById(R.id.tv_company_name)!!
        editTextOther = view.findViewById(R.id.editTextOther)!!
        otherWrapper = view.findViewById(R.id.otherWrapper)!!
        horizontal_recycler_view = view.findViewById(R.id.horizontal_recycler_view)!!
        tv30Days = view.findViewById(R.id.tv30Days)!!
        cbAnyTime = view.findViewById(R.id.cb_any_time)!!
        notifyGate = view.findViewById(R.id.notifyGate)!!
        linearLayout = view.findViewById(R.id.linearLayout)!!
        imageViewMore = view.findViewById(R.id.imageViewMore)!!
        tv_cab_number = view.findViewById(R.id.tv_cab_number)!!
        pin_layout = view.findViewById(R.id.pin_layout)!!
        cabNumberInput = view.findViewById(R.id.cabNumberInput)!!

        numberOfVisitsText = view.findViewById(R.id.numberOfVisitsText)!!
        numberOfVisitsPlus = view.findViewById(R.id.numberOfVisitsPlus)!!
        numberOfVisitsMinus = view.findViewById(R.id.numberOfVisitsMinus)!!
        // Must be assigned before any date-range result arrives, since onActivityResult formats
        // with it.
        df = SimpleDateFormat(pattern)
        // DateUtils.addDays returns a new Date shifted by whole days, giving today, today plus 15
        // and today plus 30 in dd/MM/yyyy. A failure is logged and leaves them empty, which later
        // makes validateFields report a missing date.
        try {
            startDate = formatter.format(Date()).toString()
            endDate15 = formatter.format(DateUtils.addDays(Date(), 15))
            endDate30 = formatter.format(DateUtils.addDays(Date(), 30))

        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        // Runs last so the views and default dates it reads are ready.
        getData()
    }

    /**
     * Applies the arguments in a fixed order. Without arguments nothing below runs: dayMap is not
     * seeded, no listener is attached and no adapter exists. The screen key is required, since a
     * missing value fails at the !!.
     */
    private fun getData() {
        val bundle = arguments
        if (bundle != null) {
            screen = bundle.getString("screen")!!
            // setData must precede populateRecyclerView because it fills companyList, and must
            // precede the days handling because it seeds dayMap.
            setData()
            populateRecyclerView()
            // Uses the adapter with !!, so populateRecyclerView must have created it. setData
            // already ran with isFlag false, so the 15-day option is highlighted and its dates
            // stored; in edit mode this moves the highlight to the pick-a-date option, and the
            // stored dates change only if delivery_in_time is present.
            if (bundle.containsKey("flag")) {
                isFlag = bundle.getBoolean("flag")
                horizontalNotifyGateAdapter!!.source = "EDIT_DELIVERY"
                if (isFlag) {
                    tvPickADate?.let { setSelected(it, "") }
                    tv15Days?.let { setNotSelected(it, "") }
                } else {
                    tv15Days?.let { setSelected(it, "") }
                    notifyFrequentRequest.startDate = startDate
                    notifyFrequentRequest.endDate = endDate15
                }
            }
            // Splits on commas and trims each part; only names that are existing keys are marked,
            // so unknown names are ignored. Example: Mon, Wed sets those two flags.
            if (bundle.containsKey("days")) {
                daysSelected = bundle.getString("days")!!
                // The raw string is stored here, but the enableButton call at the end of getData
                // rebuilds days from dayMap.
                notifyFrequentRequest.days = daysSelected
                val daysList = daysSelected.split(",").toTypedArray()
                for (s in daysList) {
                    if (dayMap.containsKey(s.trim())) dayMap[s.trim()] = true
                }
            }
            // Highlights every day already flagged; setSelected sets the same flag to true again.
            if (dayMap != null && dayMap?.size!! > 0) {
                if (dayMap!!["Mon"]!!) {
                    tvMonday?.let { setSelected(it, "Mon") }
                }
                if (dayMap!!["Tue"]!!) {
                    tvTuesday?.let { setSelected(it, "Tue") }
                }
                if (dayMap!!["Wed"]!!) {
                    tvWednesday?.let { setSelected(it, "Wed") }
                }
                if (dayMap!!["Thu"]!!) {
                    tvThur?.let { setSelected(it, "Thu") }
                }
                if (dayMap!!["Fri"]!!) {
                    tvFriday?.let { setSelected(it, "Fri") }
                }
                if (dayMap!!["Sat"]!!) {
                    tvSat?.let { setSelected(it, "Sat") }
                }
                if (dayMap!!["Sun"]!!) {
                    tvSun?.let { setSelected(it, "Sun") }
                }
            }
            // The selected_delivery name both sets selectedCompany and chooses the highlighted
            // company chip.
            if (bundle.containsKey("selected_delivery")) {
                selectedCompany = bundle.getString("selected_delivery")!!
            }
            if (bundle.containsKey("selected_delivery")) {
                selectedDelivery(bundle.getString("selected_delivery"))
            }
            if (bundle.containsKey("id")) {
                visitID = bundle.getString("id")!!
            }
            if (bundle.containsKey("delivery_pickup_courier")) {
                if (checkboxCollect != null) checkboxCollect!!.isChecked = bundle.getBoolean("delivery_pickup_courier", false)
            }
            // 12-hour display format for the restored times, for example 06:30 PM.
            val simpleDateFormat = SimpleDateFormat(timePattern)
            SimpleDateFormat("HH:mm").timeZone = TimeZone.getTimeZone("UTC")
            // start is replaced by a Calendar at the stored start instant, so a later end pick
            // takes that day's date.
            if (bundle.containsKey("startTime")) {
                startTime = bundle.getLong("startTime")
                if (tvStartTime != null) tvStartTime?.text = simpleDateFormat.format(startTime).toString()
                tvStartTime?.let { setSelected(it, "", llStartTime, viewStartTime, ivStartTime) }
                val gcal = Calendar.getInstance()
                gcal.time = Date(startTime)
                val year = gcal[Calendar.YEAR]
                val month = gcal[Calendar.MONTH]
                val day = gcal[Calendar.DAY_OF_MONTH]
                start = gcal
            }
            if (bundle.containsKey("endTime")) {
                endTime = bundle.getLong("endTime")
                if (tvEndTime != null) tvEndTime?.text = simpleDateFormat.format(endTime).toString()
                tvEndTime?.let { setSelected(it, "", llEndTime, viewEndTime, iv_endTime) }
            }
            // The restored slot is built only when both times are present; otherwise timeSlot
            // keeps whatever it held.
            if (startTime != 0L && endTime != 0L) {
                notifyFrequentRequest.timeSlot =
                    formatterTime.format(startTime).toString() + " - " + formatterTime.format(
                        endTime
                    )
            }
            // The start date comes from delivery_in_time alone, but the label, end date and
            // weekday restriction are applied only when delivery_out_time is present too.
            if (bundle.containsKey("delivery_in_time")) {
                val delivery_in_time = SimpleDateFormat(pattern).format(
                    bundle.getLong("delivery_in_time")
                )
                val delivery_in_time_new = formatter.format(
                    bundle.getLong("delivery_in_time")
                )
                notifyFrequentRequest.startDate = delivery_in_time_new
                if (bundle.containsKey("delivery_out_time")) {
                    val delivery_out_time = SimpleDateFormat(pattern).format(
                        bundle.getLong("delivery_out_time")
                    )
                    // Passes false so days restored from the days argument stay selected while the
                    // views outside the range are disabled.
                    setWeekViewsClickable(
                        bundle.getLong("delivery_in_time"),
                        bundle.getLong("delivery_out_time"),
                        false
                    )
                    val delivery_out_time_new = formatter.format(
                        bundle.getLong("delivery_out_time")
                    )
                    notifyFrequentRequest.endDate = delivery_out_time_new
                    selectedDate = "$delivery_in_time - $delivery_out_time"
                    tvPickADate?.text = selectedDate
                }
            }
            // For delivery, the courier pickup row shows only when the pref_manage_courier
            // preference is true; for collect it is hidden; any other title leaves the layout's
            // own visibility.
            if (bundle.containsKey("bundleTitleKey") && bundle.getString("bundleTitleKey")
                    .equals("delivery", ignoreCase = true)) {
                val courierManagement =
                    PrefsManager.getInstance().readPreferenceData(
                        DoorAppController.mContext,
                        "pref_manage_courier",
                        false
                    )
                if (courierManagement) {
                    relativeLayoutCourier?.visibility = View.VISIBLE
                } else {
                    relativeLayoutCourier?.visibility = View.GONE
                }
            } else if (bundle.containsKey("bundleTitleKey") && bundle.getString("bundleTitleKey")
                    .equals("collect", ignoreCase = true)) {
                relativeLayoutCourier?.visibility = View.GONE
            }
            // total_visits becomes both the current count and the minus-button floor. Example: 3
            // displays as 03, 12 displays as 12.
            if (bundle.containsKey("total_visits")) {
                numberOfEntries = bundle.getInt("total_visits")
                totalAllowedVisits = bundle.getInt("total_visits")
                if (numberOfEntries < 10) {
                    if (numberOfVisitsText != null) numberOfVisitsText!!.text = "0$numberOfEntries"
                } else {
                    if (numberOfVisitsText != null) numberOfVisitsText!!.text = numberOfEntries.toString()
                }
            }
            // Recomputes days and the button colour after all restored state is in place.
            enableButton()
        }
    }

    /**
     * Single handler for all registered views; each branch updates the request or opens a picker,
     * and most end with enableButton.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvPickADate -> {
                // Opens the range picker; the answer is handled in onActivityResult by resultCode
                // 100, not by this request code.
                val intent = Intent(context, DateRangePickerActivity::class.java)
                intent.putExtra("FROM", "EXPECTED")
                startActivityForResult(intent, 100)
            }

            R.id.tv15Days -> {
                // A custom range may have disabled some weekday views, so a fixed range enables
                // them all again; the current day selections stay as they are.
                setEverythingEnabled()
                selectedDate = "15"
                tvPickADate?.let { setNotSelected(it, "") }
                tv15Days?.let { setSelected(it, "") }
                tv30Days?.let { setNotSelected(it, "") }
                // Both fixed ranges start today; only the end date differs.
                notifyFrequentRequest.startDate = startDate
                notifyFrequentRequest.endDate = endDate15
                enableButton()
            }

            R.id.tv30Days -> {
                setEverythingEnabled()
                selectedDate = "30"
                tvPickADate?.let { setNotSelected(it, "") }
                tv15Days?.let { setNotSelected(it, "") }
                tv30Days?.let { setSelected(it, "") }
                notifyFrequentRequest.startDate = startDate
                notifyFrequentRequest.endDate = endDate30
                enableButton()
            }

            R.id.tvMonday -> {
                // Reads the flag with !!, relying on setData having seeded every day; setSelected
                // or setNotSelected flips the flag and enableButton rebuilds the days string from
                // it.
                if (!dayMap["Mon"]!!) {
                    tvMonday?.let { setSelected(it, "Mon") }
                } else {
                    tvMonday?.let { setNotSelected(it, "Mon") }
                }
                enableButton()
            }

            R.id.tvTuesday -> {
                if (!dayMap["Tue"]!!) {
                    tvTuesday?.let { setSelected(it, "Tue") }
                } else {
                    tvTuesday?.let { setNotSelected(it, "Tue") }
                }
                enableButton()
            }

            R.id.tvWednesday -> {
                if (!dayMap["Wed"]!!) {
                    tvWednesday?.let { setSelected(it, "Wed") }
                } else {
                    tvWednesday?.let { setNotSelected(it, "Wed") }
                }
                enableButton()
            }

            R.id.tvThur -> {
                if (!dayMap["Thu"]!!) {
                    tvThur?.let { setSelected(it, "Thu") }
                } else {
                    tvThur?.let { setNotSelected(it, "Thu") }
                }
                enableButton()
            }

            R.id.tvFriday -> {
                if (!dayMap["Fri"]!!) {
                    tvFriday?.let { setSelected(it, "Fri") }
                } else {
                    tvFriday?.let { setNotSelected(it, "Fri") }
                }
                enableButton()
            }

            R.id.tvSat -> {
                if (!dayMap["Sat"]!!) {
                    tvSat?.let { setSelected(it, "Sat") }
                } else {
                    tvSat?.let { setNotSelected(it, "Sat") }
                }
                enableButton()
            }

            R.id.tvSun -> {
                if (!dayMap["Sun"]!!) {
                    tvSun?.let { setSelected(it, "Sun") }
                } else {
                    tvSun?.let { setNotSelected(it, "Sun") }
                }
                enableButton()
            }

            R.id.tvStartTime -> {
                showTimePicker("Start")
            }

            R.id.tvEndTime -> {
                // An end time is only checked against a chosen start, so without one the user gets
                // an alert instead of the picker.
                if (startTime != 0L) {
                    showTimePicker("End")
                } else {
                    AppHelper.getInstance().showUniqueAlert(
                        getString(R.string.any_time_error),
                        activity
                    )
                }
            }

            R.id.linearLayout -> {
                // In edit mode the company is fixed and tapping the list only shows an alert.
                if (isFlag) {
                    AppHelper.getInstance().showUniqueAlert(
                        getString(R.string.only_allowed_edit),
                        context
                    )
                } else {
                    val intent = Intent(context, NotifyGateSearchActivity::class.java)
                    intent.putExtra("bundleTitleKey", screen)
                    // Passes the currently selected chip to the search screen; the pick comes back
                    // with resultCode 0.
                    if (horizontalNotifyGateAdapter!!.selectedPosition != -1) {
                        intent.putExtra(
                            "ITEM",
                            horizontalFrequentCompanyList!![
                                horizontalNotifyGateAdapter!!.selectedPosition
                            ] as NotifyGateRemoteConfig
                        )
                    }
                    startActivityForResult(intent, 0)
                }
            }

            R.id.notifyGate -> {
                // Fills the identity fields from AppHelper and the visitor type from screen just
                // before validation.
                notifyFrequentRequest.numberOfEntries = numberOfEntries
                notifyFrequentRequest.apartmentId =
                    AppHelper.getInstance().apartment.id
                notifyFrequentRequest.societyId =
                    AppHelper.getInstance().getSocietyId(activity)
                notifyFrequentRequest.visitorType = screen
                notifyFrequentRequest.personId =
                    AppHelper.getInstance().getPersonId(activity)
                val selectedPosition = horizontalNotifyGateAdapter!!.selectedPosition
                // Any time overrides whatever slot the pickers produced.
                if (cbAnyTime!!.isChecked) {
                    notifyFrequentRequest.timeSlot = "00:00 - 23:59"
                }
                val visitorInfoNotify = VisitorInfoNotify()
                // pickup is a string flag; getNotifyFrequentRequestData turns it back into a
                // boolean by comparing it with true.
                if (checkboxCollect!!.isChecked) {
                    visitorInfoNotify.pickup = "true"
                } else {
                    visitorInfoNotify.pickup = "false"
                }
                if (selectedPosition != -1) {
                    // Kept in config so onNetworkSuccess can tell whether Others was chosen.
                    config = horizontalFrequentCompanyList[selectedPosition] as NotifyGateRemoteConfig
                    // Moves the chosen company to the front, re-selects index 0 and saves the
                    // whole list, so it leads the cached chips next time. Example: [A, B, C] with
                    // C selected becomes [C, A, B]. This runs before validateFields, so the
                    // reorder and save take effect even when submission is refused.
                    config?.let { selectedConfig ->
                        if (horizontalFrequentCompanyList.contains(selectedConfig)) {
                            horizontalFrequentCompanyList.remove(selectedConfig)
                        }
                        // For Others the company name is whatever was typed in editTextOther.
                        if ("Others".equals(selectedConfig.displayName, ignoreCase = true)) {
                            visitorInfoNotify.company = editTextOther?.text.toString()
                        } else {
                            visitorInfoNotify.company = selectedConfig.displayName
                        }
                        horizontalFrequentCompanyList.add(0, selectedConfig)
                        horizontalNotifyGateAdapter!!.selectPosition(0)
                        horizontalNotifyGateAdapter!!.notifyDataSetChanged()
                        saveFrequentCompanyListToCache(
                            horizontalFrequentCompanyList,
                            "pre_approval_company_frequent"
                        )
                    }
                }
                notifyFrequentRequest.visitorInfo = visitorInfoNotify
                // Submits only when validateFields passes; the view model's live data reports the
                // outcome.
                if (validateFields()) {
                    val newFrequentRequest = getNotifyFrequentRequestData(notifyFrequentRequest)
                    viewModel.submitNotifyRequest(newFrequentRequest, isFlag, visitID)
                }
            }

            R.id.numberOfVisitsPlus -> {
                // Caps at 10. Example: 9 becomes 10 and shows 10; at 10 a tap changes nothing.
                if (numberOfEntries < 10) {
                    numberOfEntries += 1
                    if (numberOfEntries < 10) {
                        if (numberOfVisitsText != null) numberOfVisitsText!!.text =
                            "0$numberOfEntries"
                    } else {
                        if (numberOfVisitsText != null) numberOfVisitsText!!.text =
                            numberOfEntries.toString()
                    }
                }
            }

            R.id.numberOfVisitsMinus -> {
                // Decrements only while above totalAllowedVisits. Example: with a floor of 2, a
                // count of 3 goes to 2 and stays there.
                if (numberOfEntries > totalAllowedVisits) {
                    numberOfEntries -= 1
                    if (numberOfEntries < 10) {
                        if (numberOfVisitsText != null) numberOfVisitsText!!.text =
                            "0$numberOfEntries"
                    } else {
                        if (numberOfVisitsText != null) numberOfVisitsText!!.text =
                            numberOfEntries.toString()
                    }
                }
            }
        }
    }

    /**
     * Converts the accumulated request into the submitted model. timeSlot must have the form HH:mm
     * - HH:mm: characters 0 to 4 give the entry time and everything from index 8 the exit time.
     * Example: 09:00 - 18:30 gives startDate plus 09:00 and endDate plus 18:30; the any-time slot
     * gives 00:00 and 23:59. validateFields rejects an empty slot before this runs.
     */
    private fun getNotifyFrequentRequestData(request: NotifyFrequentRequest): NotifyFrequentRequestNew {
        val entryTime = "${request.startDate} ${request.timeSlot.substring(0, 5)}"
        val exitTime = "${request.endDate} ${request.timeSlot.substring(8)}"
        // days is split on commas, trimmed and upper-cased, so a part Mon becomes MON.
        val daysList = request.days.split(",").map { it.uppercase().trim() }

        // A single company is sent; vehicle number, image and sub-type go empty and frequentVisit
        // is always true.
        return NotifyFrequentRequestNew(
            visitorType = request.visitorType,
            visitorInfoList = emptyList(),
            visitingApartmentId = request.apartmentId,
            noOfVisitsInaDay = request.numberOfEntries,
            vehicleNo = "",
            image = "",
            expectedInTime = entryTime,
            expectedOutTime = exitTime,
            shouldCollectAtGate = request.visitorInfo.pickup == "true",
            preApprovedBy = request.personId,
            visitorSubType = "",
            companies = listOf(request.visitorInfo.company),
            societyId = request.societyId,
            days = daysList,
            frequentVisit = true
        )
    }

    /**
     * Seeds all seven days as unselected, sets the default 15-day range unless in edit mode, picks
     * the company source and labels by screen, styles the buttons and attaches the click
     * listeners. setListener is called only here, so without arguments no view responds to taps.
     */
    private fun setData() {
        dayMap["Mon"] = false
        dayMap["Tue"] = false
        dayMap["Wed"] = false
        dayMap["Thu"] = false
        dayMap["Fri"] = false
        dayMap["Sat"] = false
        dayMap["Sun"] = false
        enableButton()
        if (!isFlag) {
            tv15Days?.let { setSelected(it, "") }
            notifyFrequentRequest.startDate = startDate
            notifyFrequentRequest.endDate = endDate15
            // Gives selectedDate a non-empty value so enableButton counts the default range as
            // chosen.
            selectedDate = "$startDate-$endDate15"
        }
        // Cab and delivery companies come from different AppHelper lists; the cab number fields
        // stay visible only for CAB.
        if ("CAB" == screen) {
            companyList =
                AppHelper.getInstance().cabCompanyList as ArrayList<NotifyGateRemoteConfig?>
            tv_company_name?.text = getString(R.string.select_cab)
        } else {
            companyList =
                AppHelper.getInstance().deliveryCompanies as ArrayList<NotifyGateRemoteConfig?>
            tv_company_name?.text = getString(R.string.select_delivery)
            tv_cab_number?.visibility = View.GONE
            pin_layout?.visibility = View.GONE
            cabNumberInput?.visibility = View.GONE
        }
        imageViewMore?.setBackgroundDrawable(
            AppHelper.getInstance().createRoundedGradient(context, R.color.locker_primary_button_color)
        )
        notifyGate?.background =
            AppHelper.getInstance().createRoundedBackground(context, R.color.locker_primary_button_color)
        setListener()
    }

    /**
     * Makes the named company the selected chip. If no chip has exactly that display name, each
     * delivery company with that name is appended. Selection then uses a case-insensitive
     * containment test and keeps the last index whose display name occurs within the given name.
     * Example: for Food Plus, chips named Food and Food Plus both match and the later one wins. A
     * null name matches nothing and leaves position -1.
     */
    private fun selectedDelivery(deliveryName: String?) {
        val configList = AppHelper.getInstance().deliveryCompanies
        var isExist = false
        for (config in horizontalFrequentCompanyList) {
            if ((config as NotifyGateRemoteConfig).displayName == deliveryName) {
                isExist = true
            }
        }
        if (!isExist) {

            for (config in configList) {
                if (config.displayName == deliveryName) {
                    horizontalFrequentCompanyList.add(config)
                }
            }
        }
        var selectedPosition = -1
        for (i in horizontalFrequentCompanyList.indices) {
            val config =
                horizontalFrequentCompanyList[i] as NotifyGateRemoteConfig
            if (deliveryName?.lowercase(Locale.getDefault())
                    ?.contains(config.displayName.lowercase(Locale.getDefault())) == true
            ) {
                selectedPosition = i
            }
        }
        horizontalNotifyGateAdapter!!.source = "EDIT_DELIVERY"
        horizontalNotifyGateAdapter!!.selectPosition(selectedPosition)
        horizontalNotifyGateAdapter!!.notifyDataSetChanged()
        // Scrolls only to a valid position past the first; itemCount is read with !!, so the
        // adapter must already be set.
        if (horizontal_recycler_view?.adapter?.itemCount!! > selectedPosition && selectedPosition > 0) {
            horizontal_recycler_view?.scrollToPosition(selectedPosition)
            horizontal_recycler_view?.smoothScrollToPosition(
                selectedPosition
            )
        }
    }

    /**
     * Opens a 12-hour time picker preset to the current time and applies the pick to start or end
     * according to from.
     */
    private fun showTimePicker(from: String) {
        val df = SimpleDateFormat(timePattern)
        val timeToBeSet = Calendar.getInstance()
        val mTimePicker: TimePickerDialog = TimePickerDialog(activity,
            { view, hourOfDay, minute ->
                if (from == "Start") {
                    // A new start writes only hour and minute into start, then clears endTime, the
                    // end label and timeSlot, so an end time has to be picked again against the
                    // new start.
                    start[Calendar.HOUR_OF_DAY] = hourOfDay
                    start[Calendar.MINUTE] = minute

                    startTime = start.timeInMillis
                    tvStartTime?.text = df.format(start.time).toString()
                    tvStartTime?.let { setSelected(it, "", llStartTime, viewStartTime, ivStartTime) }
                    tvEndTime?.let { setNotSelected(it, "", llEndTime, viewEndTime, iv_endTime) }
                    endTime = 0L
                    tvEndTime?.text = getString(R.string.end_time_hint)
                    notifyFrequentRequest.timeSlot = ""
                    enableButton()
                } else if (from == "End") {
                    end.timeInMillis = start.timeInMillis
                    end[Calendar.HOUR_OF_DAY] = hourOfDay
                    end[Calendar.MINUTE] = minute
                    endTime = end.timeInMillis
                    // start and end are separate Calendars, both created when the fragment was
                    // made (or start restored from arguments). end first takes start's date, so
                    // the comparison depends only on the hour and minute.
                    if (start.timeInMillis < end.timeInMillis) {
                        // Only an end strictly later than start reaches here; an equal or earlier
                        // time, for example 09:00 then 08:30, goes to the alert, so a slot cannot
                        // cross midnight.
                        tvEndTime?.text = df.format(end.time).toString()
                        tvEndTime?.let { setSelected(it, "", llEndTime, viewEndTime, iv_endTime) }
                        // Uses formatterTime, giving the HH:mm - HH:mm text that
                        // getNotifyFrequentRequestData splits.
                        notifyFrequentRequest.timeSlot = formatterTime.format(
                            start.time
                        ).toString() + " - " + formatterTime.format(
                            end.time
                        )
                        enableButton()
                    } else {
                        AppHelper.getInstance()
                            .showUniqueAlert(
                                "End time should be greater than start time",
                                activity
                            )
                    }
                }
            },
            timeToBeSet[Calendar.HOUR_OF_DAY],
            timeToBeSet[Calendar.MINUTE],
            false
        )
        mTimePicker.show()
    }

    /**
     * Checks, in this order, days, end date, start date, time slot and company, and puts only the
     * first one missing into the alert message.
     */
    private fun validateFields(): Boolean {
        var returnBoolean = true
        var alertDialogMsg = ""
        if (TextUtils.isEmpty(notifyFrequentRequest.days)) {
            alertDialogMsg = getString(R.string.days_mandatory)
            returnBoolean = false
        } else if (TextUtils.isEmpty(notifyFrequentRequest.endDate)) {
            alertDialogMsg = getString(R.string.end_date_mandatory)
            returnBoolean = false
        } else if (TextUtils.isEmpty(notifyFrequentRequest.startDate)) {
            alertDialogMsg = getString(R.string.start_date_mandatory)
            returnBoolean = false
        } else if (TextUtils.isEmpty(notifyFrequentRequest.timeSlot)) {
            alertDialogMsg = getString(R.string.mentation_time_frame)
            returnBoolean = false
        } else if (TextUtils.isEmpty(notifyFrequentRequest.visitorInfo.company)) {
            alertDialogMsg = getString(R.string.mentation_company)
            returnBoolean = false
        }
        AppHelper.getInstance().showUniqueAlert(
            alertDialogMsg,
            activity
        )

        return returnBoolean
    }

    /**
     * Passes no layout, so the highlight background goes on the text view itself.
     */
    fun setSelected(tv: TextView, key: String) {
        setSelected(tv, key, null, null, null)
    }

    /**
     * Highlights a choice in the primary colour. With a layout, as for the time rows, the
     * background goes on the layout instead of the text and the icon is tinted. A non-blank key
     * already in dayMap marks that day selected; the empty keys used for dates and times leave
     * dayMap alone.
     */
    fun setSelected(
        tv: TextView,
        key: String,
        layout: LinearLayout?,
        view: View?,
        iv: ImageView?
    ) {
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.locker_primary_color)

        tv.setTextColor(primaryColor)
        if (layout == null) {
            tv.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.notify_gate_card_background_new
            )
        } else {
            layout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.notify_gate_card_background_new
            )
        }
        if (iv != null) {
            iv.setColorFilter(primaryColor)
        }
        if (dayMap != null) {
            if (key.isNotBlank() && dayMap.containsKey(key)) dayMap[key] = true
        }
    }

    private fun setNotSelected(tv: TextView, key: String) {
        setNotSelected(tv, key, null, null, null)
    }

    /**
     * Mirror of setSelected: grey outline background, plain text colour, icon tint, and a known
     * day key set to false. The text colour is read through activity and unwrapped with !!, so
     * this needs the fragment attached.
     */
    private fun setNotSelected(
        tv: TextView,
        key: String,
        layout: LinearLayout?,
        view: View?,
        iv: ImageView?
    ) {
        val textColor = activity?.resources?.getColor(R.color.locker_primary_text_color)
        tv.setTextColor(textColor!!)
        if (layout == null) {
            tv.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.grey_stroke_round_edge_button
                )
        } else {
            layout.background =
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.grey_stroke_round_edge_button
                )
        }
        if (iv != null) {
            iv.setColorFilter(ContextCompat.getColor(requireContext(), R.color.icon_color))
        }
        if (dayMap != null) {
            if (key.isNotBlank() && dayMap.containsKey(key)) dayMap[key] = false
        }
    }

    /**
     * Re-enables every weekday view, used when a range covers a full week or a fixed range is
     * chosen.
     */
    private fun setEverythingEnabled() {
        tvMonday?.setEnabled(true)
        tvTuesday?.setEnabled(true)
        tvWednesday?.setEnabled(true)
        tvThur?.setEnabled(true)
        tvFriday?.setEnabled(true)
        tvSat?.setEnabled(true)
        tvSun?.setEnabled(true)
    }

    /**
     * Disables every weekday view before setWeekViewsClickable re-enables the ones inside the
     * range.
     */
    private fun setEverythingDisabled() {
        tvMonday?.setEnabled(false)
        tvTuesday?.setEnabled(false)
        tvWednesday?.setEnabled(false)
        tvThur?.setEnabled(false)
        tvFriday?.setEnabled(false)
        tvSat?.setEnabled(false)
        tvSun?.setEnabled(false)
    }

    /**
     * Clears the highlight and flag of every day.
     */
    private fun setEverythingDeselected() {
        tvMonday?.let { setNotSelected(it, "Mon") }
        tvTuesday?.let { setNotSelected(it, "Tue") }
        tvWednesday?.let { setNotSelected(it, "Wed") }
        tvThur?.let { setNotSelected(it, "Thu") }
        tvFriday?.let { setNotSelected(it, "Fri") }
        tvSat?.let { setNotSelected(it, "Sat") }
        tvSun?.let { setNotSelected(it, "Sun") }
    }

    /**
     * The only place that attaches listeners; the any-time box gets the checked-change listener
     * and every other view the click listener.
     */
    private fun setListener() {
        tv15Days?.setOnClickListener(this)
        tv30Days?.setOnClickListener(this)
        tvPickADate?.setOnClickListener(this)
        tvMonday?.setOnClickListener(this)
        tvTuesday?.setOnClickListener(this)
        tvWednesday?.setOnClickListener(this)
        tvThur?.setOnClickListener(this)
        tvFriday?.setOnClickListener(this)
        tvSat?.setOnClickListener(this)
        tvSun?.setOnClickListener(this)
        tvStartTime?.setOnClickListener(this)
        tvEndTime?.setOnClickListener(this)
        cbAnyTime?.setOnCheckedChangeListener(this)
        linearLayout?.setOnClickListener(this)
        notifyGate?.setOnClickListener(this)
        numberOfVisitsPlus?.setOnClickListener(this)
        numberOfVisitsMinus?.setOnClickListener(this)
    }

    // Enables only the weekday views that fall inside a range shorter than a week
    private fun setWeekViewsClickable(startTime: Long, endTime: Long, deselectRequired: Boolean) {
        // Leaves every day enabled when start is after end or the range spans more than six whole
        // days; the day count is truncated, so 6.9 days counts as 6. Otherwise it turns both ends
        // into weekday numbers, counts the days between them with wrap-around, optionally clears
        // selections, disables all and re-enables each day in the span. Errors are logged and the
        // views keep their state.
        try {
            var totalDays = 0
            if (startTime != 0L && endTime != 0L && startTime > endTime) {
                setEverythingEnabled()
                return
            }
            val diff = endTime - startTime
            val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
            if (days > 6) {
                setEverythingEnabled()
                return
            }
            AppLogger.log("Tagg", "Start time -> $startTime")
            AppLogger.log("Tagg", "Start time -> $endTime")
            val format = SimpleDateFormat("E", Locale.ENGLISH)
            // "E" gives the short English weekday name. Only "Mon".."Sun" match in
            // getDayNumber; any other name returns -1.
            val start = format.format(Date(startTime))
            var startDay = getDayNumber(start)
            val end = format.format(Date(endTime))
            var endDay = getDayNumber(end)
            // Wraps past Sunday. Example: Fri (5) to Tue (2) gives 7 - 3 = 4 days after the start;
            // Mon (1) to Wed (3) gives 2.
            if (startDay > endDay) {
                totalDays = 7 - abs(startDay - endDay)
            } else {
                totalDays = endDay - startDay
            }
            if (totalDays > 6) {
                setEverythingEnabled()
                return
            }
            // The picker path passes true, clearing chosen days; the restore path in getData
            // passes false.
            if (deselectRequired) {
                setEverythingDeselected()
            }
            AppLogger.log("Tagg", "end $endDay  start $startDay    total days $totalDays")
            setEverythingDisabled()
            // Turns the 1-based number into a 0-based index with Monday as 0, then walks the span
            // modulo 7. Example: Fri to Tue gives indices 4 to 8, enabling Fri, Sat, Sun, Mon and
            // Tue.
            startDay = (startDay - 1) % 7
            endDay = startDay + totalDays
            for (k in startDay..endDay) {
                when (k % 7) {
                    0 -> if (tvMonday != null) {
                        tvMonday?.setEnabled(true)
                    }

                    1 -> if (tvTuesday != null) {
                        tvTuesday?.setEnabled(true)
                    }

                    2 -> if (tvWednesday != null) {
                        tvWednesday?.setEnabled(true)
                    }

                    3 -> if (tvThur != null) {
                        tvThur?.setEnabled(true)
                    }

                    4 -> if (tvFriday != null) {
                        tvFriday?.setEnabled(true)
                    }

                    5 -> if (tvSat != null) {
                        tvSat?.setEnabled(true)
                    }

                    6 -> if (tvSun != null) {
                        tvSun?.setEnabled(true)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.log(
                "NotifyGateFragmentFrequent",
                "Exception while applying enable disable feature for week views " + e.message
            )
        }
    }

    /**
     * Maps short English weekday names to 1 for Mon through 7 for Sun; any other text gives -1.
     * The map is local, separate from the dayMap field.
     */
    private fun getDayNumber(day: String): Int {
        val dayMap = HashMap<String, Int>()
        dayMap["Mon"] = 1
        dayMap["Tue"] = 2
        dayMap["Wed"] = 3
        dayMap["Thu"] = 4
        dayMap["Fri"] = 5
        dayMap["Sat"] = 6
        dayMap["Sun"] = 7
        return if (dayMap.containsKey(day)) dayMap[day]!! else -1
    }

    /**
     * Rebuilds days from the true flags in dayMap's alphabetical key order and records the
     * selected chip's name in companyName. It then only recolours the submit button:
     * locker_primary_color when a date option, a company and at least one day are set and either
     * any time is checked with a non-empty slot or, unchecked, both times are chosen;
     * locker_primary_button_color otherwise. The button stays clickable and validateFields decides
     * submission. Since days is rebuilt only here, it must run after each day toggle.
     */
    override fun enableButton() {
        notifyFrequentRequest.days =
            dayMap.filterValues { it }.keys.joinToString(transform = NotifyGateFragmentFrequentEnableButtonClosure2)
        if (horizontalNotifyGateAdapter != null) {
            val selectedPosition = horizontalNotifyGateAdapter!!.selectedPosition
            if (selectedPosition != -1) {
                companyName = (horizontalFrequentCompanyList[selectedPosition] as NotifyGateRemoteConfig).displayName
            }
        }
        if (TextUtils.isEmpty(selectedDate) || TextUtils.isEmpty(companyName)) {
            notifyGate?.setBackground(
                AppHelper.getInstance()
                    .createRoundedBackground(context, R.color.locker_primary_button_color)
            )
        } else {
            // Reaching the inner test means any time is checked or a time is missing; it returns
            // with the inactive colour unless any time is checked and a slot exists.
            if (!dayMap.filterValues { it }.isNullOrEmpty()) {
                if (cbAnyTime!!.isChecked || startTime == 0L || endTime == 0L) {
                    if (!cbAnyTime!!.isChecked || TextUtils.isEmpty(notifyFrequentRequest.timeSlot)) {
                        notifyGate?.setBackground(
                            AppHelper.getInstance().createRoundedBackground(
                                context,
                                R.color.locker_primary_button_color
                            )
                        )
                        return
                    }
                }
                notifyGate?.setBackground(
                    AppHelper.getInstance()
                        .createRoundedBackground(context, R.color.locker_primary_color)
                )
            } else {
                notifyGate?.setBackground(
                    AppHelper.getInstance()
                        .createRoundedBackground(context, R.color.locker_primary_button_color)
                )
            }
        }
    }

    /**
     * Checking the box drops the time highlights, detaches the time views' click listeners so no
     * picker opens, and sets the all-day slot. Unchecking reattaches them and restores the slot
     * from startTime and endTime when both are set, or clears it and both highlights otherwise.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, b: Boolean) {
        if (b) {
            tvStartTime?.let { setNotSelected(it, "", llStartTime, viewStartTime, ivStartTime) }
            tvEndTime?.let { setNotSelected(it, "", llEndTime, viewEndTime, iv_endTime) }
            tvStartTime?.setOnClickListener(null)
            tvEndTime?.setOnClickListener(null)
            notifyFrequentRequest.timeSlot = "00:00 - 23:59"
            enableButton()
        } else {
            tvStartTime?.setOnClickListener(this)
            tvEndTime?.setOnClickListener(this)
            if (startTime != 0L && endTime != 0L) {
                tvStartTime?.let { setSelected(it, "", llStartTime, viewStartTime, ivStartTime) }
                tvEndTime?.let { setSelected(it, "", llEndTime, viewEndTime, iv_endTime) }
                notifyFrequentRequest.timeSlot =
                    formatterTime.format(startTime).toString() + " - " + formatterTime.format(
                        endTime
                    )
            } else {
                notifyFrequentRequest.timeSlot = ""
                tvStartTime?.let { setNotSelected(it, "", llStartTime, viewStartTime, ivStartTime) }
                tvEndTime?.let { setNotSelected(it, "", llEndTime, viewEndTime, iv_endTime) }
            }
        }
    }

    /**
     * Dispatches on resultCode, not requestCode: 0 carries a company from the search screen and
     * 100 a date range from the picker. A result without data is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 0 && data != null) {
            // The company arrives as a Parcelable under bundleTitleKey and is cast to
            // NotifyGateRemoteConfig.
            val modelNotifyGate = data.getParcelableExtra<Parcelable>("bundleTitleKey") as NotifyGateRemoteConfig?
            AppHelper.getInstance().logEventWithExtras(
                "NotifyGate",
                "SelectSuggestedCabs",
                HashMap<String, Any>()
            )
            // Appends the returned company only when no chip has the same display name, so this
            // path never adds a second entry with one name.
            var isExist = false
            for (config in horizontalFrequentCompanyList) {
                if ((config as NotifyGateRemoteConfig).displayName == modelNotifyGate?.displayName) {
                    isExist = true
                }
            }
            if (!isExist && modelNotifyGate != null) {
                horizontalFrequentCompanyList.add(modelNotifyGate)
            }

            // Selection here is by exact display name, unlike selectedDelivery; choosing Others
            // reveals the free-text field and any other company hides it.
            var selectedPosition = -1
            for (i in horizontalFrequentCompanyList.indices) {
                val config =
                    horizontalFrequentCompanyList[i] as NotifyGateRemoteConfig
                if (config.displayName == modelNotifyGate?.displayName) {
                    if ("Others".equals(config.displayName, ignoreCase = true)) {
                        otherWrapper?.visibility = View.VISIBLE
                    } else {
                        otherWrapper?.visibility = View.GONE
                    }
                    selectedPosition = i
                }
            }
            horizontalNotifyGateAdapter!!.selectPosition(selectedPosition)
            horizontalNotifyGateAdapter!!.notifyDataSetChanged()
            horizontal_recycler_view?.scrollToPosition(selectedPosition)
            horizontal_recycler_view?.smoothScrollToPosition(selectedPosition)
            enableButton()
        } else if (resultCode == 100 && data != null) {
            val dateFromCal1 = data.getLongExtra("START_DATE_RANGE", 0)
            val dateToCal1 = data.getLongExtra("END_DATE_RANGE", 0)
            // Passes true so weekday selections are cleared along with applying the new range
            // restriction.
            setWeekViewsClickable(dateFromCal1, dateToCal1, true)
            // Label in MMM dd - MMM dd form; the Editable wrapping yields the same text.
            selectedDate = Editable.Factory.getInstance().newEditable(df.format(dateFromCal1))
                .toString() + " - " + Editable.Factory.getInstance().newEditable(df.format(dateToCal1))
            tvPickADate?.text = selectedDate
            tvPickADate?.let { setSelected(it, "") }
            tv15Days?.let { setNotSelected(it, "") }
            tv30Days?.let { setNotSelected(it, "") }
            val delivery_in_time_new = formatter.format(dateFromCal1)
            notifyFrequentRequest.startDate = delivery_in_time_new
            val delivery_out_time_new = formatter.format(dateToCal1)
            // enableButton reads neither start nor end date, so calling it before endDate is
            // stored leaves the button state the same.
            enableButton()
            notifyFrequentRequest.endDate = delivery_out_time_new
        }
    }


    /**
     * Builds the chip list from the cache or the screen's company list, then creates the
     * horizontal adapter over that same list and scrolls to the start. Any exception is logged,
     * which can leave the adapter null.
     */
    private fun populateRecyclerView() {
        try {
            // A fresh list each time, so repeated calls do not append to old chips.
            horizontalFrequentCompanyList =
                ArrayList()
            cachedFrequentCompanyList =
                getFrequentCompanyListFromCache("pre_approval_company_frequent")

            var i = 0
            val size = if (cachedFrequentCompanyList.isNullOrEmpty()) companyList.size else cachedFrequentCompanyList.size
            // This takes at most the first three entries. It reads from the cache when the cache
            // is non-empty, otherwise from companyList. The loop is bounded by the size of the
            // list it reads from.
            while (i < size) {
                if (i < 3) {
                    if (cachedFrequentCompanyList != null && !cachedFrequentCompanyList.isNullOrEmpty()) {
                        horizontalFrequentCompanyList.add(cachedFrequentCompanyList[i])
                    } else {
                        horizontalFrequentCompanyList.add(companyList[i])
                    }
                }
                i++
            }

            horizontal_recycler_view?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            horizontal_recycler_view?.itemAnimator = DefaultItemAnimator()
            // The adapter gets this fragment as well as the list and screen.
            horizontalNotifyGateAdapter = NotifyGateAdapter(
                horizontalFrequentCompanyList,
                activity,
                screen,
                this
            )
            horizontal_recycler_view?.adapter = horizontalNotifyGateAdapter
            horizontal_recycler_view?.scrollToPosition(0)
            horizontal_recycler_view?.smoothScrollToPosition(0)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Reads the stored JSON array from preferences under pre_approval_company_frequent; an empty
     * stored string yields an empty list, otherwise Gson parses it with the generic type from the
     * type-token class.
     */
    private fun getFrequentCompanyListFromCache(key: String): ArrayList<NotifyGateRemoteConfig?> {
        val prefManager = PrefsManager.getInstance()
        val company = prefManager.readPreferenceString(context, "pre_approval_company_frequent", "")
        if (company == "") {
            return ArrayList()
        }
        val companyList: ArrayList<NotifyGateRemoteConfig?> =
            Gson().fromJson(company, NotifyGateFragmentFrequentGetFrequentCompanyListFromCacheTypeClosure().type)

         return companyList

    }


    /**
     * Writes the list as a JSON array under key; submit uses pre_approval_company_frequent, the
     * key read back in populateRecyclerView, so the saved order becomes the next session's first
     * chips.
     */
    private fun saveFrequentCompanyListToCache(companyList: List<NotifyGateRemoteConfig?>, key: String) {
        val prefManager = PrefsManager.getInstance()
        prefManager.savePreferenceData(context, key, Gson().toJson(companyList))
    }

    /**
     * In edit mode returns result 300 to the caller and finishes. Otherwise opens the visitors
     * screen with the pre-approval banner flag and type delivery, adding company when a name was
     * set: OTHERS for the Others entry, else the company name.
     */
    fun onNetworkSuccess() {
        if (isFlag) {
            requireActivity().setResult(300)
            requireActivity().finish()
        } else {
            val intent = Intent(activity, VisitorsActivity::class.java)
            intent.putExtra("bundleTitleKey",true)
            intent.putExtra("toOpenPreApprovalBanner",true)
            intent.putExtra("type","delivery")
            if (notifyFrequentRequest.visitorInfo.company != null && notifyFrequentRequest.visitorInfo.company?.isNotEmpty() == true) {
                if ("Others".equals(config?.displayName, ignoreCase = true)) {
                    intent.putExtra("company", "OTHERS")
                } else {
                    intent.putExtra("company", notifyFrequentRequest.visitorInfo.company)
                }
            }
            startActivity(intent)
            activity?.finish()
        }
    }

    /**
     * Ties the three view model streams to the view lifecycle; each value is unwrapped with !!, so
     * a null emission throws.
     */
    private fun initObservers() {

        viewModel.failureLiveData.observe(viewLifecycleOwner) {
            // true shows a fixed error alert; false does nothing.
            if (it!!) {
                AppHelper.getInstance().showUniqueAlert("Something went wrong",context)
            }
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            if (it!!) {
                // show can throw IllegalStateException from the fragment manager; it is logged
                // instead of crashing.
                try {
                    val bundle = Bundle()
                    bundle.putString("TITLE", "Loading...")
                    progressDialogFragment.setArguments(bundle)
                    progressDialogFragment.show(parentFragmentManager, "Tag")
                } catch (e: IllegalStateException) {
                    AppLogger.logException(e)
                }
            } else {
                // Dismisses only a dialog that is on screen, so a false before any true does
                // nothing.
                if (progressDialogFragment.isAdded() && progressDialogFragment.isVisible())
                    progressDialogFragment.dismiss()
            }
        }

        viewModel.successLiveData.observe(viewLifecycleOwner) {
            // true leads to onNetworkSuccess, which finishes the activity in both of its branches.
            if (it!!) {
                onNetworkSuccess()
            }
        }
    }


}

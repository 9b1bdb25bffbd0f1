/*
 * Shows one visitor's attendance entries for a single day in a bottom sheet, with day-to-day
 * navigation and an action button whose label and colour follow that day's attendance status.
 * onViewCreated reads the arguments, parses the display date, resets the shared
 * AttendanceViewModel, starts observing it and requests that day. Every fetch, including next and
 * previous day, goes through the view model and comes back through one LiveData observer. That
 * observer updates the title, list or placeholder, progress dialog, icons and button.
 * markAttendance dismisses the sheet and passes the latest type, dates, visitor id and callback to
 * a separate dialog, so setNetworkCallListener must be called before it.
 */
package com.app.nobrokerhood.features.attendance.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.api.ApiRepository.ApiCallback
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.attendance.model.AttendanceDetails
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import common.ResourceStatus
import app.ui.ToastHelper
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.AttendanceSheetBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util.ApiUrls
import util.AppHelper
import util.AppLogger

/**
 * The view model is taken from requireParentFragment(), so this sheet must be shown from inside
 * another fragment; shown directly from an activity, the first view model access throws.
 */
@AndroidEntryPoint
class AttendanceBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so a recreated
     * view returns the earlier root.
     */
    private var binding: AttendanceSheetBinding? = null
    private var dateToShow: String? = null
    private var dateToSend: String? = null
    private var visitorId: String? = null
    /**
     * Starts from the "type" argument, which getInt reads as 0 when the key is absent. Each
     * successful load then replaces it with the view model's status for the loaded day.
     */
    private var type: Int? = null
    /**
     * Only hides the action button in onViewCreated; showAttendanceList and handleAttendanceType
     * can make it visible again after a load.
     */
    private var isProfile = false
    private var networkCallListener: ApiCallback? = null
    /**
     * Only the first LOADING event shows the progress dialog; later loads from day navigation only
     * disable the icons.
     */
    private var isLaunchedFromCalendar = true
    /**
     * Anchor for fetchNextDate and fetchPreviousDate; refreshed from the view model after every
     * successful load.
     */
    private var selectedDate: Date? = null
    /**
     * One lazily created loader instance, reused by showProgressDialog and dismissed in onDestroy
     * if still added.
     */
    val progressDialogFragment by lazy {
        LoadingDialogFragment()
    }

    private val attendanceViewModel: AttendanceViewModel by viewModels(
        ownerProducer = { requireParentFragment() })

    //initialising observer to observe viewModel events
    private fun initObservers() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed while the
        // fragment lives on.
        attendanceViewModel.getAttendanceNewHistoryLiveData()
            .observe(viewLifecycleOwner) { response ->
                response?.let {
                    when (it.status) {
                        ResourceStatus.LOADING -> {
                            if (isLaunchedFromCalendar) {
                                showProgressDialog(true)
                                isLaunchedFromCalendar = false
                            }
                            // Close and help stay disabled until SUCCESS or ERROR re-enables them,
                            // so they cannot be used mid-request.
                            binding?.closeIcon?.isEnabled = false
                            binding?.helpIcon?.isEnabled = false
                        }
                        ResourceStatus.SUCCESS -> {
                            showProgressDialog(false)
                            binding?.closeIcon?.isEnabled = true
                            binding?.helpIcon?.isEnabled = true
                            // Date, title text and send date are read back from the view model, so
                            // this fragment follows whichever day the view model last loaded.
                            selectedDate = attendanceViewModel.getTempDate()
                            dateToShow = attendanceViewModel.getDateToShow()
                            dateToSend = attendanceViewModel.getDateToSend()
                            binding?.titleText?.also { tv ->
                                tv.text = dateToShow ?: ""
                                // A null result skips the animation. Otherwise the title starts
                                // one root-view width off screen, left for a previous day and
                                // right for a next day. With a 1080 px root it starts at -1080 or
                                // 1080 and slides to 0 over 300 ms.
                                attendanceViewModel.isPreviousDay()?.also { isPreviousDay ->
                                    tv.translationX =
                                        if (isPreviousDay) -1 * tv.rootView.width * 1f else tv.rootView.width * 1f
                                    tv.animate().translationX(0f).setDuration(300)
                                        .setInterpolator(
                                            DecelerateInterpolator()
                                        ).start()
                                }
                            }
                            // A null or empty list shows the placeholder. A non-empty list with a
                            // null selectedDate changes nothing.
                            it.data?.data?.attendanceDetailsList?.also { list ->
                                if (list.isEmpty()) {
                                    showNoEntries()
                                } else {
                                    selectedDate?.also { date ->
                                        showAttendanceList(list, date)
                                    }
                                }
                            }
                                ?: showNoEntries()

                            // Stored in type so markAttendance passes the status of the day now
                            // shown, not the one from the arguments.
                            attendanceViewModel.getAttendanceStatusForDate(selectedDate).also { status ->
                                type = status
                                handleAttendanceType(status)
                            }
                        }
                        // On error the previous title and list stay on screen; only the loader and
                        // icons are reset.
                        ResourceStatus.ERROR -> {
                            showProgressDialog(false)
                            binding?.closeIcon?.isEnabled = true
                            binding?.helpIcon?.isEnabled = true
                            ToastHelper.showToast(
                                DoorAppController.getInstance(), "Something went wrong", false
                            )
                        }
                        else -> {}
                    }
                }
            }
    }

    //Updating the action button as per the attendance type
    private fun handleAttendanceType(type: Int) {
        // Statuses 0 and 1 share the green styling and differ only in label, 2 uses blue, and -1
        // hides the button. Any other value leaves the button as it was.
        binding?.run {
            when (type) {
                0 -> {
                    actionButton.visibility = View.VISIBLE
                    actionButton.text = getString(R.string.mark_absent)
                    // requireContext() throws when detached, so the colours are applied only while
                    // a context exists; the label is set either way.
                    if (context != null) {
                        actionButton.backgroundTintList = ContextCompat.getColorStateList(
                            requireContext(), R.color.active_green
                        )
                        actionButton.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.primary_dismiss_white_Text)
                        )
                    }
                }
                1 -> {
                    actionButton.visibility = View.VISIBLE
                    actionButton.text = getString(R.string.mark_attendance)
                    if (context != null) {
                        actionButton.backgroundTintList = ContextCompat.getColorStateList(
                            requireContext(), R.color.active_green
                        )
                        actionButton.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.primary_dismiss_white_Text)
                        )
                    }
                }
                2 -> {
                    actionButton.visibility = View.VISIBLE
                    actionButton.text = getString(R.string.reenter)
                    if (context != null) {
                        actionButton.backgroundTintList = ContextCompat.getColorStateList(
                            requireContext(), R.color.blue_color
                        )
                        actionButton.setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.primary_dismiss_white_Text)
                        )
                    }
                }
                -1 -> {
                    actionButton.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    //Setting proper data in calendar recycler item as per the API response
    private fun showAttendanceList(list: ArrayList<AttendanceDetails>, date: Date) {
        binding?.run {
            recyclerView.visibility = View.VISIBLE
            infoIcon.visibility = View.GONE
            actionButton.visibility = View.VISIBLE
            // A new adapter is built on each load and receives this fragment and the loaded date.
            val adapter = AttendanceAdapter(this@AttendanceBottomSheetDialog, list, date)
            recyclerView.adapter = adapter
        }
    }

    //No Entries Place Holder
    private fun showNoEntries() {
        binding?.run {
            recyclerView.visibility = View.GONE
            actionButton.visibility = View.GONE
            infoIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Looks up the loader by TAG in childFragmentManager, so repeated calls neither stack a second
     * copy nor dismiss a missing one. Any exception is printed and swallowed.
     */
    private fun showProgressDialog(show: Boolean) {
        try {
            val fragmentManager = childFragmentManager
            val dialog = fragmentManager.findFragmentByTag(TAG)
            if (show) {
                if (dialog == null) {
                    val bundle = Bundle()
                    bundle.putString("TITLE", "Loading...")
                    progressDialogFragment.arguments = bundle
                    progressDialogFragment.show(fragmentManager, TAG)
                }
            } else if (dialog != null) {
                // dismissAllowingStateLoss avoids an exception when the dismissal happens after
                // the fragment's state was saved.
                if (dialog.isAdded) {
                    (dialog as DialogFragment).dismissAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WrapContentBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // Acts only on key release and returns false for key down, so one back press dismisses
        // once.
        dialog.setOnKeyListener { dialog1, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                this.dismiss()
                true
            } else {
                false
            }
        }

        // Making the sheet non-hideable stops it being swiped away. Outside touches and back still
        // dismiss it.
        dialog.setOnShowListener {
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout?
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.isHideable = false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.attendance_bottom_sheet_layout, container, false)
        }
        return binding?.root
    }

    /**
     * Drops the callback and closes the loader if it is still attached, so neither outlives the
     * sheet.
     */
    override fun onDestroy() {
        super.onDestroy()
        networkCallListener?.also {
            networkCallListener = null
        }
        if (progressDialogFragment.isAdded) progressDialogFragment.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both layout variables point at this fragment; executePendingBindings applies them now
        // instead of on the next frame.
        binding?.also {
            it.dialog = this
            it.listener = this
            it.executePendingBindings()
        }

        // Expected keys: "date", "visitorId", "type", "dateToSend" and "isProfile"; a missing
        // bundle leaves every default in place.
        arguments?.also { bundle ->
            dateToShow = bundle.getString("date")
            visitorId = bundle.getString("visitorId")
            type = bundle.getInt("type")
            dateToSend = bundle.getString("dateToSend")
            isProfile = bundle.getBoolean("isProfile")
        }

        // Runs before initObservers, so the observer attaches only after the reset.
        attendanceViewModel.resetAttendanceHistory()

        initObservers()
        dateToShow?.let { showDate ->
            val format = SimpleDateFormat("d MMM yyyy, EEE", Locale.ENGLISH)
            var date: Date? = null
            try {
                date = format.parse(showDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            selectedDate = date
        }
        if (isProfile) {
            binding?.actionButton?.visibility = View.GONE
        } else {
            binding?.actionButton?.visibility = View.VISIBLE
        }
        binding?.recyclerView?.setHasFixedSize(true)
        context?.also {
            val dividerItemDecoration = DividerItemDecoration(
                requireContext(), DividerItemDecoration.VERTICAL
            )
            // The divider is added only when the drawable resolves.
            val d = ContextCompat.getDrawable(requireContext(), R.drawable.horizontal_divider)
            if (d != null) {
                dividerItemDecoration.setDrawable(d)
                binding?.recyclerView?.addItemDecoration(dividerItemDecoration)
            }
        }
        if (selectedDate != null) {
            fetchAttendanceForSelectedDay(selectedDate)
        } else {
            showNoEntries()
        }

    }

    //Attendance calendar fetching the details of API
    private fun fetchAttendanceForSelectedDay(date: Date?) {
        date?.let {
            try {
                // These deprecated Date getters return the day of month, a 0-based month and years
                // since 1900, hence the +1 and +1900 adjustments.
                val selectedDay = it.date
                val selectedMonth = it.month + 1 // Adding 1 because Date months start from 0
                val selectedYear = it.year + 1900

                val simpleDateFormat = SimpleDateFormat("EEE", Locale.ENGLISH)
                val dayOfWeek = simpleDateFormat.format(it.time)

                // No zero padding: day 5 with month index 2 gives "5/3/<year> 00:00", and the send
                // date drops the time part.
                val formattedDate = "$selectedDay/$selectedMonth/$selectedYear 00:00"
                val showingDate =
                    "$selectedDay ${ApiUrls.monthNames[it.month]} $selectedYear, $dayOfWeek"

                val sendingDate = "$selectedDay/$selectedMonth/$selectedYear"
                // action is null for this direct date fetch.
                fetchAttendanceForDate(it, formattedDate, showingDate, sendingDate, null)
            } catch (e: Exception) {
                AppLogger.logError(TAG, "Exception fetchAttendanceForSelectedDay ${e.message}")
            }


        }
    }


    //DOING API CALL TO FETCH THE DETAILS FOR SELECTED DATE
    private fun fetchAttendanceForDate(
        date: Date,
        formattedDate: String,
        showingDate: String,
        sendingDate: String?,
        action: Boolean?
    ) {
        activity?.also {
            val selectedSocietyId = AppHelper.getInstance().getSocietyId(it)
            // Without a visitor id or a non-empty society id nothing is requested, so no LOADING
            // event arrives and the screen stays as it is.
            if (visitorId != null && !selectedSocietyId.isNullOrEmpty()) {
                attendanceViewModel.fetchSelectedDayAttendance(
                    date,
                    formattedDate,
                    showingDate,
                    sendingDate,
                    action,
                    visitorId!!,
                    AppHelper.getInstance().getSocietyId(it)
                )
            }
        }
    }

    //DOING API CALL TO FETCH THE DETAILS FOR NEXT DATE
    fun fetchNextDate() {
        activity?.also {
            val selectedSocietyId = AppHelper.getInstance().getSocietyId(it)
            if (selectedDate != null) {
                if (visitorId != null && !selectedSocietyId.isNullOrEmpty()) {
                    attendanceViewModel.fetchNextDayAttendance(
                        selectedDate!!,
                        visitorId!!,
                        AppHelper.getInstance().getSocietyId(it)
                    )
                }
            }
        }
    }

    //DOING API CALL TO FETCH THE DETAILS FOR PREVIOUS DATE
    fun fetchPreviousDate() {
        activity?.also {
            val selectedSocietyId = AppHelper.getInstance().getSocietyId(it)
            if (selectedDate != null) {
                if (visitorId != null && !selectedSocietyId.isNullOrEmpty()) {
                    attendanceViewModel.fetchPreviousDayAttendance(
                        selectedDate!!,
                        visitorId!!,
                        AppHelper.getInstance().getSocietyId(it)
                    )
                }
            }
        }
    }

    fun markAttendance() {
        // Dismisses first, so the sheet closes even when the checks below fail.
        dismiss()
        // Copying the fields into locals lets the null checks smart-cast them for the call below.
        // Any missing value shows a toast instead.
        val activity = activity
        val type = type
        val dateToSend = dateToSend
        val dateToShow = dateToShow
        val visitorId = visitorId
        val networkCallListener = networkCallListener
        if (networkCallListener == null || activity == null || type == null ||
            dateToSend == null || dateToShow == null || visitorId == null
        ) {
            ToastHelper.showToast(
                DoorAppController.getInstance(), "Something went wrong", false)
            return
        }
        AppHelper.getInstance().showAttendanceDialog(
            activity,
            type,
            dateToSend,
            dateToShow,
            networkCallListener,
            visitorId
        )
    }

    /**
     * Must be set before markAttendance runs, or it shows the error toast.
     */
    fun setNetworkCallListener(networkCallListener: ApiCallback) {
        this.networkCallListener = networkCallListener
    }

    companion object {
        const val TAG = "AttendanceBottomSheet"
        /**
         * These values match the literal cases in handleAttendanceType: 0, 1 and 2.
         */
        const val TYPE_PRESENT = 0
        const val TYPE_ATTENDANCE = 1
        const val TYPE_ABSENT = 2
    }
}

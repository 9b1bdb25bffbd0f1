/*
 * Runs a class-booking screen where the user picks an instructor chip, then today, tomorrow or a
 * custom date range, sees time slots in a two-column grid, may add extra people, and books. All
 * data comes from QuavoNorViewModel through LiveData observers registered in initObservers, which
 * redraw the chips, slot grid, price text and user list, while taps call back into the view model.
 * A booking response with a bill either opens MaintenanceActivity for payment or fetches the
 * booking directly, and the fetched booking is passed to FacilitiesActivity. Results from the
 * payment screen and the resident directory search come back through onActivityResult, keyed by
 * request codes 1000 and RESIDENT_DIRECTORY.
 */
package com.app.nobrokerhood.fragments

import app.adapters.TimeSlotAdapter
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import ui.bookings.SuggestedUsersAdapter
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.ResidentDirectorySearchActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity
import com.app.nobrokerhood.models.ClassDetails
import com.app.nobrokerhood.models.TimeSlot
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser
import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorViewModel
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.ClassAdditionalConfig
import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.Instructor
import com.google.android.material.chip.Chip
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.QuavoNorBinding
import java.util.Calendar
import java.util.Date
import util.AppLogger
import app.util.DoorUtilities

/**
 * Hilt entry point, so the Hilt-backed view model below can be supplied to this fragment.
 */
@AndroidEntryPoint
class QuavoNorFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the view model is kept across configuration changes but is not
     * shared with the activity.
     */
    internal val viewModel: QuavoNorViewModel by viewModels()

    /**
     * Stays null until the selected-users LiveData first emits; later code uses its nullness to
     * tell whether that list has been shown yet.
     */
    private var additionalUsersAdapter: SuggestedUsersAdapter? = null

    /**
     * One dialog instance is created with the fragment and reused for every show and hide of the
     * loading state.
     */
    private val progressDialogFragment = LoadingDialogFragment()

    private lateinit var binding: QuavoNorBinding

    private var selectedChip: Chip? = null
    private var timeSlotAdapter: TimeSlotAdapter? = null

    /**
     * Request code for the resident directory search, kept apart from the 1000 used for the
     * payment screen so onActivityResult can tell the two results apart.
     */
    private val RESIDENT_DIRECTORY = 100

    companion object {
        /**
         * Stores the ClassDetails parcelable in the arguments bundle under "ARG_CLASS_DETAILS", so
         * it survives fragment recreation.
         */
        fun newInstance(classDetails: ClassDetails): QuavoNorFragment {
            return QuavoNorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARG_CLASS_DETAILS", classDetails)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QuavoNorBinding.inflate(inflater, container, false)
        // Lets LiveData-backed expressions in the bound layout update on their own while this
        // fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers and the binding's view model are attached before loadClassDetails runs at the
        // end of this method, so the loaded values reach every listener.
        initObservers()

        binding.toolbar.backButton.setOnClickListener { activity?.onBackPressed() }

        binding.classDetailsButton.setOnClickListener {
            viewModel.getClassDetailsValue()?.let { openClassDetails(it) }
        }

        binding.addUserButton.setOnClickListener {
            // Blank input is ignored; otherwise the typed text becomes one SuggestedUser with
            // empty strings in its other text fields and is added with the same false flag the
            // directory result uses.
            if (!binding.addUserEditText.text.isNullOrBlank()) {
                viewModel.addUsers(
                    listOf(
                        SuggestedUser(
                            true,
                            binding.addUserEditText.text.toString(),
                            "",
                            false,
                            ""
                        )
                    ), false
                )
                // The field is emptied and unfocused only after a successful add, so the same name
                // is not added twice by a second tap.
                binding.addUserEditText.text.clear()
                binding.addUserEditText.clearFocus()
            }
        }

        binding.viewModel = viewModel
        viewModel.loadClassDetails()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the code gotoMaintenanceActivity uses, so returning from payment re-fetches the
        // booking whatever the result code was.
        if (requestCode == 1000) {
            viewModel.fetchFacilityBooking()
        } else if (requestCode == RESIDENT_DIRECTORY) {
            // The extra is checked for null first so that addUsers is only called when the
            // directory screen actually returned a list.
            if (data?.getParcelableArrayListExtra<SuggestedUser>("suggestionsList") != null) {
                val arrayList: java.util.ArrayList<SuggestedUser>? =
                    data.getParcelableArrayListExtra("suggestionsList")

                viewModel.addUsers(arrayList, false)
            }
        }
    }

    private fun initObservers() {
        // Each class-details emission reloads the additional users; the toolbar title changes only
        // when a class name is present, so a null name keeps the old title.
        viewModel.getClassDetailsLiveData().observe(viewLifecycleOwner, Observer {
            viewModel.loadAdditionalUsers()
            if (it?.classData?.name != null) {
                binding.toolbar.titleText.text = it.classData?.name
            }
        })

        viewModel.getMessageLiveData().observe(viewLifecycleOwner, Observer {
            showDialogue(it)
        })

        viewModel.getInstructorsLiveData().observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                setupUnitChips(it)
            }
        })

        // Slot data ends the loading shimmer; a non-empty list builds a new adapter on every
        // emission, while null or empty shows the no-slots layout and leaves the container's
        // visibility as it was.
        viewModel.getTimeSlotsLiveData().observe(viewLifecycleOwner, Observer {
            binding.shimmerLayout.visibility = View.GONE
            binding.shimmerLayout.stopShimmer()
            if (!it.isNullOrEmpty()) {
                binding.noSlotsLayout.root.visibility = View.GONE
                binding.timeSlotsContainer.visibility = View.VISIBLE
                binding.timeSlotRecycler.visibility = View.VISIBLE
                timeSlotAdapter =
                    TimeSlotAdapter(
                        it as MutableList<TimeSlot>,
                        QuavoNorFragmentInitObserversClosure4x2(this)
                    )
                binding.timeSlotRecycler.layoutManager =
                    GridLayoutManager(requireContext(), 2)

                binding.timeSlotRecycler.adapter = timeSlotAdapter
            } else {
                binding.noSlotsLayout.root.visibility = View.VISIBLE
            }
        })

        // The pair holds two adapter positions, with -1 meaning none; for example Pair(3, 5)
        // redraws rows 3 and 5, while Pair(3, -1) redraws only row 3.
        viewModel.getSlotRangeLiveData().observe(viewLifecycleOwner, Observer {
            if (it.first != -1) {
                timeSlotAdapter?.notifyItemChanged(it.first)
            }
            if (it.second != -1) {
                timeSlotAdapter?.notifyItemChanged(it.second!!)
            }
        })

        viewModel.getAdditionalConfigLiveData().observe(viewLifecycleOwner, Observer {
            setUpAdditionalUsersUi(it)
        })

        // The first list is passed as the family list and the second as the already-selected users
        // when the family sheet opens.
        viewModel.getSuggestedUserPairsLiveData().observe(viewLifecycleOwner, Observer {
            binding.familyMemberButton.visibility = View.VISIBLE
            setUpFamilyBottomSheet(it.first, it.second as List<SuggestedUser>)
        })

        viewModel.getSelectedUsersLiveData().observe(viewLifecycleOwner, Observer {

            // The adapter is created on the first emission only. Every emission sets the current
            // price; later emissions also replace the user list.
            if (additionalUsersAdapter == null) {
                additionalUsersAdapter = SuggestedUsersAdapter(
                    ArrayList(),
                    QuavoNorFragmentInitObserversClosure8x1(this),
                    true
                )
                binding.additionalUsersRecycler.visibility = View.VISIBLE
                binding.additionalUsersRecycler.adapter = additionalUsersAdapter
                // The price is set before the users are added, so the new rows are drawn with the
                // current amount.
                additionalUsersAdapter!!.setAmount(viewModel.getSelectedPrice().toFloat())
                additionalUsersAdapter!!.addUsers(it as java.util.ArrayList<SuggestedUser>)
            } else {
                additionalUsersAdapter!!.setAmount(viewModel.getSelectedPrice().toFloat())
                additionalUsersAdapter!!.clearUsers()
                additionalUsersAdapter!!.addUsers(it as java.util.ArrayList<SuggestedUser>)
            }
        })

        // The click listener is replaced on every emission, so the search always starts from the
        // latest resident list; that list must be an ArrayList because
        // launchResidentDirectorySearch casts it.
        viewModel.getResidentsLiveData().observe(viewLifecycleOwner, Observer { users ->
            binding.residentDirectorySection.visibility = View.VISIBLE
            binding.residentDirectoryButton.setOnClickListener {
                launchResidentDirectorySearch(users!! as List<SuggestedUser>)
            }
        })

        viewModel.getPriceInfoLiveData().observe(viewLifecycleOwner, Observer {
            // A new slot's price also reaches the additional users already listed.
            additionalUsersAdapter?.updateAmount(viewModel.getSelectedPrice().toFloat())
            // Any price emission re-enables booking, undoing disableBookButton, which runs
            // whenever a date is picked.
            binding.bookButton.isClickable = true
            binding.bookButton.isEnabled = true
            binding.bookButton.background =
                resources.getDrawable(R.drawable.book_btn_on)

            // Prices are compared as strings: ("250.0", "18") shows the total and "18% tax
            // included", ("250.0", "0.0") shows the total with the free text, and ("0.0",
            // anything) hides both lines; the second value must not be null when the first is not
            // "0.0".
            if (it.first != "0.0") {
                binding.priceText.visibility = View.VISIBLE
                binding.taxText.visibility = View.VISIBLE
                binding.priceText.text = getString(R.string.total_amount_to_pay, it.first)
                if (it.second!!.isNotBlank() && it.second != "0.0") {
                    binding.taxText.text = it.second + "% tax included"
                } else {
                    binding.taxText.text = getString(R.string.free_u)
                }
            } else {
                binding.priceText.visibility = View.GONE
                binding.taxText.visibility = View.GONE
            }
        })

        // Nothing happens without a bill id; with one, a payment first goes through
        // MaintenanceActivity, whose result re-fetches the booking, and otherwise the booking is
        // fetched at once.
        viewModel.getSubscribeResponseLiveData().observe(viewLifecycleOwner, Observer {
            if (it?.booking?.billId != null) {
                if (viewModel.isPaymentRequired()) {
                    gotoMaintenanceActivity(it?.booking?.billId)
                } else {
                    viewModel.fetchFacilityBooking()
                }
            }
        })

        viewModel.getBookingWrapper().observe(viewLifecycleOwner, Observer {
            // The fetched booking is only handed on when the host is FacilitiesActivity, and
            // loading is cleared first so the progress dialog is gone before the done screen.
            if (getActivity() is FacilitiesActivity) {
                viewModel.setLoading(false)
                (activity as FacilitiesActivity).showQuavoNorDone(it)
            }
        })

        viewModel.getLoadingLiveData().observe(viewLifecycleOwner, Observer {
            if (it) showProgress()
            else hideProgress()
        })

        viewModel.getDateRangeText().observe(viewLifecycleOwner, Observer {
            setCustomDateUi(it)
        })
    }

    /**
     * Sends the current residents under "selectedUsers" and waits for a "suggestionsList" result
     * under RESIDENT_DIRECTORY; the list must be an ArrayList or the cast throws.
     */
    private fun launchResidentDirectorySearch(users: List<SuggestedUser>) {
        val intent = Intent(
            activity,
            ResidentDirectorySearchActivity::class.java
        )
        intent.putParcelableArrayListExtra(
            "selectedUsers",
            users as java.util.ArrayList<SuggestedUser>
        )
        startActivityForResult(intent, RESIDENT_DIRECTORY)
        requireActivity().overridePendingTransition(
            R.anim.animation_boost_acceleration,
            R.anim.animation_boost_exit
        )
    }

    private fun openClassDetails(classDetails: ClassDetails) {
        // Does nothing when hosted by any activity other than FacilitiesActivity.
        if (activity is FacilitiesActivity) {
            (activity as FacilitiesActivity).showClassDetails(classDetails, true)
        }
    }

    /**
     * A non-blank range label marks the custom button as selected and shows the slot shimmer until
     * slots arrive; a blank or null label only restores the default text and black colour and
     * leaves the background as it is.
     */
    private fun setCustomDateUi(dateText: String?) {
        if (!dateText.isNullOrBlank()) {
            binding.customDateButton.background =
                ContextCompat.getDrawable(DoorAppController.getInstance(), R.drawable.selected_date_bg)
            binding.customDateButton.setTextColor(resources.getColor(R.color.white))
            binding.customDateButton.text = dateText
            binding.timeSlotsContainer.visibility = View.VISIBLE
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.shimmerLayout.startShimmer()
            return
        }
        binding.customDateButton.setText(R.string.custom_date)
        binding.customDateButton.setTextColor(resources.getColor(R.color.black))
    }

    /**
     * The OK button only closes the dialog; a null message gives a dialog with no text.
     */
    private fun showDialogue(message: String?) {
        AlertDialog.Builder(requireActivity())
            .setMessage(message)
            .setPositiveButton(
                "Ok"
            ) { _, _ ->
            }.show()
    }

    private fun setUpAdditionalUsersUi(config: ClassAdditionalConfig?) {
        // Hidden when there is no config, or when extra users are not allowed and the slot is not
        // a single booking on a build that allows multiple users; for example
        // isAdditionalUserAllowed false, maxBookingPerSlot 1 and allowsMultipleUsers true still
        // shows the section.
        if (config == null || config.additionUser?.isAdditionalUserAllowed != true &&
            (config.maxBookingPerSlot == null || config.maxBookingPerSlot != 1 ||
                    !DoorUtilities.allowsMultipleUsers())
        ) {
            hideAdditionalUsersUi()
            return
        }

        binding.additionalUsersSection.visibility = View.VISIBLE
        // Free-text entry appears only when onlyFamilyMemberAllowed is exactly false; true or null
        // hides it.
        binding.addUserEtGroup.visibility = if (config.additionUser?.onlyFamilyMemberAllowed == false)
            View.VISIBLE else View.GONE

        // Single-booking slots on multi-user builds never show the directory button; otherwise it
        // depends on the ENABLE_RESIDENT_DIRECTORY_IN_BOOKING flag, which defaults to false.
        if (DoorUtilities.allowsMultipleUsers() && config.maxBookingPerSlot == 1) {
            binding.residentDirectoryButton.visibility = View.GONE
        } else if (DoorUtilities.isFeatureEnabled(
                "ENABLE_RESIDENT_DIRECTORY_IN_BOOKING",
                false
            )
        ) {
            binding.residentDirectoryButton.visibility = View.VISIBLE
        } else {
            binding.residentDirectoryButton.visibility = View.GONE
        }

        // resetToSelf runs only once the selected-users list has been shown, that is, when this
        // config arrives again after a previous one.
        if (additionalUsersAdapter != null) {
            viewModel.resetToSelf()
        }
        viewModel.publishUserPairs()
        viewModel.loadResidentDirectory()
        viewModel.addSelfUser()
    }

    /**
     * The listener is re-bound on every pair emission, so the sheet always opens with the newest
     * lists; both lists must be ArrayLists, and the sheet must already carry an arguments bundle
     * or requireArguments throws.
     */
    private fun setUpFamilyBottomSheet(familyList: List<SuggestedUser>?, excList: List<SuggestedUser>?) {
        binding.familyMemberButton.setOnClickListener {
            val selectFamilyMemberBottomSheet =
                SelectFamilyMemberBottomSheet(
                    false,
                    null,
                    QuavoNorFragmentSetUpFamilyBottomSheetSelectFamilyMemberBottomSheetClosure1x1(this)
                )

            selectFamilyMemberBottomSheet.requireArguments().apply {
                putParcelableArrayList(
                    "familyList",
                    familyList as ArrayList<SuggestedUser?>
                )
                putParcelableArrayList(
                    "selectedUsers",
                    excList as ArrayList<SuggestedUser?>
                )
            }

            selectFamilyMemberBottomSheet.show(
                requireFragmentManager(),
                selectFamilyMemberBottomSheet.tag
            )
        }
    }

    private fun hideAdditionalUsersUi() {
        binding.additionalUsersSection.visibility = View.GONE
        binding.addUserEtGroup.visibility = View.GONE
        binding.residentDirectorySection.visibility = View.GONE
        binding.additionalUsersRecycler.visibility = View.GONE
    }

    /**
     * Chip ids are list indices and tags hold instructor ids; entries with no name or id are
     * skipped, so ids can have gaps, such as 0 and 2 when entry 1 has no name.
     */
    private fun setupUnitChips(instructorList: List<Instructor>) {
        binding.instructorChipGroup.removeAllViews()
        binding.shimmerLayout.visibility = View.GONE
        binding.shimmerLayout.stopShimmer()
        binding.instructorChipGroup.visibility = View.VISIBLE
        for (i in instructorList.indices) {
            if (instructorList[i]?.name == null || instructorList[i]?.id == null) continue
            val chip = Chip(binding.instructorChipGroup.context)
            chip.text = instructorList[i].name
            chip.id = i
            chip.tag = instructorList[i].id
            setUnselectedChipProperties(chip)

            binding.instructorChipGroup.addView(chip)

            // Choosing an instructor stores its id, re-binds the date buttons and moves the
            // highlight to this chip, in that order.
            chip.setOnClickListener {
                viewModel.setInstructorId(instructorList[i]?.id!!)
                setUpCalendar()
                updateSelectedChipAndBg(chip)
            }
        }
    }

    /**
     * Resets every date button and disables booking before highlighting the tapped one, and starts
     * the shimmer that the time-slot observer later stops.
     */
    private fun changePickDateUi(textView: TextView) {
        clearAllDateSelections()
        disableBookButton()
        textView.setTextColor(resources.getColor(R.color.white))
        textView.background = resources.getDrawable(R.drawable.selected_btn)
        binding.timeSlotsContainer.visibility = View.VISIBLE
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    /**
     * Besides restyling the three date buttons, this empties the slot list and hides the
     * extra-user section, so picking a new date starts from nothing until the view model sends new
     * data.
     */
    private fun clearAllDateSelections() {
        binding.todayButton.setTextColor(resources.getColor(R.color.black))
        binding.todayButton.background = resources.getDrawable(R.drawable.unselected_btn)
        binding.tomorrowButton.setTextColor(resources.getColor(R.color.black))
        binding.tomorrowButton.background = resources.getDrawable(R.drawable.unselected_btn)
        binding.customDateButton.setTextColor(resources.getColor(R.color.black))
        binding.customDateButton.background = resources.getDrawable(R.drawable.unselected_btn)
        binding.customDateButton.text = getString(R.string.custom_date)
        timeSlotAdapter?.clearSlots()
        binding.timeSlotRecycler.visibility = View.GONE
        binding.noSlotsLayout.root.visibility = View.GONE
        hideAdditionalUsersUi()
    }

    /**
     * Only turns the button off and clears the price texts; the price observer turns it back on.
     */
    fun disableBookButton() {
        binding.bookButton.isEnabled = false
        binding.bookButton.background = resources.getDrawable(R.drawable.book_btn_disabled)
        binding.priceText.text = ""
        binding.taxText.text = ""
    }

    /**
     * Runs on each instructor tap; it replaces the three date listeners each time rather than
     * adding more.
     */
    private fun setUpCalendar() {
        binding.calendarLayout.visibility = View.VISIBLE
        binding.todayButton.setOnClickListener {
            changePickDateUi(it as TextView)
            viewModel.selectDay(CalEnum.TODAY)
        }
        binding.tomorrowButton.setOnClickListener {
            changePickDateUi(it as TextView)
            viewModel.selectDay(CalEnum.TOMORROW)
        }
        binding.customDateButton.setOnClickListener {
            // With no end date the custom picker cannot be bounded, so the tap is ignored and the
            // current selections stay as they are.
            if (viewModel.getEndDate() == null) {
                return@setOnClickListener
            }
            clearAllDateSelections()
            disableBookButton()
            val builder: MaterialDatePicker.Builder<Pair<Long, Long>> =
                MaterialDatePicker.Builder.dateRangePicker()
            builder.setTheme(R.style.MaterialCalendarTheme)
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            val endDate = viewModel.getEndDate()!!
            val constraintsBuilder = CalendarConstraints.Builder()
            // The two validators limit the range to today or later and to days before the view
            // model's end date.
            val dateValidator = DateValidatorPointForward.now()
            val dateValidator2 = DateValidatorPointBackward.before(endDate)

            val validators = ArrayList<CalendarConstraints.DateValidator>()
            validators.add(dateValidator)
            validators.add(dateValidator2)

            // Create an "AND" composite validator using the individual validators.
            // If any of the validators are not satisfied, the date is invalid.
            val compositeValidator = CompositeDateValidator.allOf(validators)
            constraintsBuilder.setValidator(compositeValidator)
            builder.setCalendarConstraints(constraintsBuilder.build())
            val picker = builder.build()
            picker.show(requireFragmentManager(), picker.toString())
            val dateRangeListener = QuavoNorFragmentSetUpCalendarClosure3x1(this)
            // The chosen range, a pair of start and end times in milliseconds, is passed on to the
            // listener object built from this fragment.
            picker.addOnPositiveButtonClickListener { // Respond to positive button click.
                dateRangeListener.invoke(it)
            }
        }
    }

    /**
     * Unselected and selected styles share the same stroke width and corner radius and differ only
     * in colours.
     */
    private fun setUnselectedChipProperties(chip: Chip) {
        chip.chipBackgroundColor =
                        ColorStateList.valueOf(resources.getColor(R.color.eggshell_white))
        chip.chipStrokeColor = ColorStateList.valueOf(resources.getColor(R.color.gray_border))
        chip.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.black)))
        chip.chipStrokeWidth = 3F
        chip.chipCornerRadius = 25F
    }

    private fun setSelectedChipProperties(chip: Chip) {
        chip.chipBackgroundColor =
            ColorStateList.valueOf(resources.getColor(R.color.service_selected_bg))
        chip.chipStrokeColor = ColorStateList.valueOf(resources.getColor(R.color.white))
        chip.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.white)))
        chip.chipStrokeWidth = 3F
        chip.chipCornerRadius = 25F
    }

    /**
     * On the first selection there is no previous chip to restyle, so only the new chip gets the
     * selected style.
     */
    private fun updateSelectedChipAndBg(chip: Chip) {
        selectedChip?.let { setUnselectedChipProperties(it) }
        selectedChip = chip
        setSelectedChipProperties(selectedChip!!)
    }

    /**
     * A null id opens nothing; otherwise the invoice opens as an instant payment for the current
     * society and apartment, under request code 1000.
     */
    private fun gotoMaintenanceActivity(id: String?) {
        if (id != null) {
            val maintenanceIntent = Intent(activity, MaintenanceActivity::class.java)
            maintenanceIntent.putExtra("invoice_id", id)
            maintenanceIntent.putExtra("is_instant_payment", true)
            maintenanceIntent.putExtra("title", "Payments")
            maintenanceIntent.putExtra("societyId", DoorUtilities.getInstance2().getSocietyId(activity))
            maintenanceIntent.putExtra("apartmentId", DoorUtilities.getInstance2().apartment.getId())
            this.startActivityForResult(maintenanceIntent,1000)
        }
    }


    /**
     * show can throw IllegalStateException, for example when the same dialog is already added or
     * state has been saved; the error is logged so the screen keeps running.
     */
    private fun showProgress() {
        val bundle = Bundle()
        bundle.putString("TITLE", "Please wait...")
        try {
            progressDialogFragment.arguments = bundle
            progressDialogFragment.show(
                parentFragmentManager,
                LoadingDialogFragment::class.java.simpleName
            )
        } catch (e: IllegalStateException) {
            AppLogger.e(e)
        }
    }

    private fun hideProgress() {
        // dismissAllowingStateLoss also works after the host's state has been saved, where a plain
        // dismiss would throw.
        progressDialogFragment.dismissAllowingStateLoss()
    }

    /**
     * Returns a fixed screen name instead of one taken from the class.
     */
    override fun getFragmentName(): String {
        return "QuavoNorFragment"
    }

}

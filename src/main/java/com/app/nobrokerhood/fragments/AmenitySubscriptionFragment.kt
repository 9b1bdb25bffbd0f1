/*
 * Runs one facility's subscription screen and formats its capacity and timing labels. The fragment
 * reads a parcelable from its arguments, hands it to the view model, then asks for unit
 * subscriptions. getIntentData runs before that fetch is asked for. Four LiveData observers drive
 * the screen: unit chips, the plan list, the chosen plan's price and button state, and finally a
 * handoff to the host activity's booking screen. The two top-level functions write capacity and
 * timing text onto a TextView.
 */
package com.app.nobrokerhood.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.adapters.SubscriptionUnitAdapter
import app.databinding.FacilityListingBinding
import com.app.nobrokerhood.R
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity
import com.app.nobrokerhood.models.Facility
import com.app.nobrokerhood.models.FacilityListingResponse
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.AmenitySubscriptionViewModel
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.FacilitySubscriptionData
import com.google.android.material.chip.Chip
import dagger.hilt.android.AndroidEntryPoint
import android.widget.TextView

@AndroidEntryPoint
class AmenitySubscriptionFragment : Hilt_AmenitySubscriptionFragment() {

    /**
     * Built on the first non-empty plan list and reused after that, so the RecyclerView keeps the
     * same adapter instance.
     */
    private var adapter: SubscriptionUnitAdapter? = null

    private var facility: Facility? = null

    /**
     * Last chip the user tapped, or null before any tap. Its id is a list index, later passed to
     * getUnitDetail.
     */
    private var selectedChip: Chip? = null

    /**
     * Inflated from the activity's inflater on first access and kept for the fragment's life, so
     * onCreateView returns the same root each time.
     */
    private val binding by lazy {
        FacilityListingBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    /**
     * Scoped to this fragment, not shared with the activity.
     */
    internal val viewModel: AmenitySubscriptionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getIntentData()
        initObservers()

        // Stays visible until the first chip list arrives, where setupUnitChips hides it.
        binding.shimmerLayout.visibility = View.VISIBLE
        viewModel.fetchUnitSubscriptions()

        // The plans observer disables this button and the selected-plan observer enables it again.
        binding.statusText.setOnClickListener {
            viewModel.subscribe()
        }

        binding.toolbarBinding.backButton.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * If there are no arguments or no parcelable, nothing here runs. That leaves the title blank
     * and the view model without a facility. This is the case when newInstance gets null.
     */
    private fun getIntentData() {
        arguments?.let { arguments ->
            val data =
                arguments.getParcelable<FacilityListingResponse.Data>(ARG_FACILITYDETAILS)
            data?.let {
                facility = data.facility
                binding.setData(data)
                viewModel.setFacility(data.facility)
                viewModel.setFacilityData(data)
                binding.toolbarBinding.titleText.text = data.facility.name
                // Set only when data is present, so binding expressions follow LiveData only in
                // that case.
                binding.lifecycleOwner = this@AmenitySubscriptionFragment
            }

        }
    }

    private fun initObservers() {

        viewModel.getUnitSubscriptions().observe(
            viewLifecycleOwner,
            AmenitySubscriptionFragmentSamAndroidxLifecycleObserverClosure0 {
                setupUnitChips(it)
            }
        )

        // Every emission resets the screen to its unselected state: prompt text, grey disabled
        // button. A null or empty list then hides both the empty text and the list.
        viewModel.getSubscriptionPlans().observe(
            viewLifecycleOwner,
            AmenitySubscriptionFragmentSamAndroidxLifecycleObserverClosure0 { subscriptionModel ->

                binding.emptyText.visibility = View.VISIBLE
                binding.noteText.text = getString(R.string.select_your_slot_to_subscribe)
                binding.statusText.isEnabled = false
                binding.statusText.background = requireActivity().getDrawable(R.drawable.pill_shape_grey)

                if (subscriptionModel == null || subscriptionModel.isEmpty()) {
                    binding.emptyText.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                    // The adapter shares the view model's selected-slot map, and each tapped plan
                    // goes back through selectPlan.
                    if (adapter == null) {
                        adapter = SubscriptionUnitAdapter(
                            items = subscriptionModel,
                            selectedSlotMap = viewModel.getSelectedSlotMap()
                        ) {
                            viewModel.selectPlan(it)
                        }
                        // RecyclerView rejects changing stable ids once an adapter has observers,
                        // so this must come before the adapter is attached.
                        adapter!!.setHasStableIds(true)
                        binding.recyclerView.adapter = adapter
                    } else adapter?.updateItems(subscriptionModel)
                }
            }
        )

        // Fires per chosen plan. The price is appended straight after the string resource with no
        // separator added here. notifyDataSetChanged rebinds every row.
        viewModel.getSelectedPlan().observe(
            viewLifecycleOwner,
            AmenitySubscriptionFragmentSamAndroidxLifecycleObserverClosure0 {
                binding.statusText.isEnabled = true
                binding.noteText.text = getString(R.string.total_payable) + it.totalPrice
                binding.statusText.background = requireActivity().getDrawable(R.drawable.card_radius_cyan_without_stroke)
                binding.statusText.isClickable = true
                adapter?.notifyDataSetChanged()
            }
        )

        // The selection is cleared before navigating, and the let skips null emissions.
        viewModel.getSubscriptionSelection().observe(
            viewLifecycleOwner,
            AmenitySubscriptionFragmentSamAndroidxLifecycleObserverClosure0 { subscriptionDataPair ->
                subscriptionDataPair?.let {
                    viewModel.clearSubscriptionSelection()
                    // A missing chip gives a null id. Navigation happens only when a unit detail
                    // is found. The host must be FacilitiesActivity, or the cast fails.
                    val selectedFacilityDetail = viewModel.getUnitDetail(selectedChip?.id)
                    if (selectedFacilityDetail != null) {
                        (activity as FacilitiesActivity).showAmenityBooking(
                            it.getFacilityData().facility,
                            it.getFacilityData(),
                            null,
                            it.getPlan(),
                            selectedFacilityDetail
                        )
                    }
                }
            }
        )
    }

    /**
     * Only the colours differ from the unselected style. Stroke width and corner radius are the
     * same, in pixels.
     */
    private fun setSelectedChipProperties(chip: Chip?) {
        chip?.chipBackgroundColor =
            ColorStateList.valueOf(resources.getColor(R.color.balck_85_opacity))
        chip?.chipStrokeColor =
            ColorStateList.valueOf(resources.getColor(R.color.white))
        chip?.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.white)))
        chip?.chipStrokeWidth = 3f
        chip?.chipCornerRadius = 25f
    }

    private fun setUnselectedChipProperties(chip: Chip?) {
        chip?.chipBackgroundColor =
            ColorStateList.valueOf(resources.getColor(R.color.grey_f4))
        chip?.chipStrokeColor =
            ColorStateList.valueOf(resources.getColor(R.color.grey_35))
        chip?.setTextColor(ColorStateList.valueOf(resources.getColor(R.color.grey_66)))
        chip?.chipStrokeWidth = 3f
        chip?.chipCornerRadius = 25f
    }

    /**
     * Rebuilds the chips from scratch on each emission and hides the plan list until a unit is
     * chosen. Entries without unitDetails get no chip, but the others keep their list index as id.
     * For example, [A, no details, C] gives chips 0 and 2. selectUnit gets the same index. The tag
     * holds the unit's own id.
     */
    private fun setupUnitChips(facilityDetails: List<FacilitySubscriptionData?>) {
        binding.chipGroup.removeAllViews()
        binding.shimmerLayout.visibility = View.GONE
        binding.chipGroup.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        facilityDetails.indices.forEach { i ->
            if (facilityDetails[i]?.unitDetails != null) {
                val chip = Chip(binding.chipGroup.context)
                chip.text = facilityDetails[i]?.unitDetails!!.unitName
                chip.id = i
                chip.tag = facilityDetails[i]!!.unitDetails?.id
                setUnselectedChipProperties(chip)

                binding.chipGroup.addView(chip)

                chip.setOnClickListener {
                    viewModel.selectUnit(i)
                    updateSelectedChipAndBg(chip)
                }
            }
        }
    }

    /**
     * The previous chip is restyled as unselected before the new one is styled. Tapping the same
     * chip twice just leaves it selected.
     */
    private fun updateSelectedChipAndBg(chip: Chip?) {
        selectedChip?.let(::setUnselectedChipProperties)

        this.selectedChip = chip
        setSelectedChipProperties(chip)
    }

    companion object {
        private const val ARG_FACILITYDETAILS = "ARG_FACILITYDETAILS"

        /**
         * With null data no arguments bundle is set, so getIntentData finds nothing.
         */
        fun newInstance(
            data: FacilityListingResponse.Data?
        ) = AmenitySubscriptionFragment().apply {
            data?.let {
                arguments = Bundle().apply {
                    putParcelable(ARG_FACILITYDETAILS, data)
                }
            }
        }
    }
}

/**
 * Picks one capacity source. With additional users allowed, maxNumberOfAdditionalUsers must be
 * non-null. For example, 3 extra users gives "4 person per slot". A single-booking amenity uses
 * maxCapacity, a multi-day one multiDayAmenityCapacity, and anything else shows 1. A null facility
 * leaves the text unchanged.
 */
fun setMaxCapacity(view: TextView, facility: Facility?) {
    if (facility == null) return
    if (facility.additionalUsersAllowed || facility.isSingleBookingAmenity) {
        if (facility.additionalUsersAllowed) {
            view.text = "${facility.maxNumberOfAdditionalUsers!! + 1} person per slot"
        } else {
            view.text = "${facility.maxCapacity} person per slot"
        }
    } else {
        if (facility.isMultiDayAmenity) {
            view.text = "${facility.multiDayAmenityCapacity} person per slot"
        } else {
            view.text = "1 person per slot"
        }

    }
}

/**
 * This function only ever hides the view; it never makes it visible again.
 */
fun setTimings(view: TextView, data: FacilityListingResponse.Data?) {
    if (data == null || data.facility == null || data.operationSchedules.isNullOrEmpty()) {
        view.visibility = View.GONE
        return
    }
    // Only the first operation schedule is shown; an empty schedule list hides the view.
    if (data.facility!!.isMultiDayAmenity) {
        // Multi-day schedules get a suffix. For example, 10:00 PM and 06:00 AM give "10:00 PM -
        // 06:00 AM (Next day)".
        view.text =
            "${data.operationSchedules[0].openTimeString} - ${data.operationSchedules[0].closeTimeString} (Next day)"
    } else {
        view.text =
            "${data.operationSchedules[0].openTimeString} - ${data.operationSchedules[0].closeTimeString}"
    }

}

/*
 * Shows the status of one facility booking and lets the user reload it, cancel it or share an
 * invite. The booking comes in through the fragment arguments and is handed to
 * AmenityApprovalViewModel. onViewCreated stores the booking, wires the data binding, starts the
 * timer and fetches additional users, then registers observers. Those observers turn view-model
 * LiveData into UI actions: a progress dialog, a toast followed by closing the screen, a cancel
 * confirmation sheet, or a share chooser. The top-level binding adapters let layouts load circular
 * person images, tint icons and fill the additional-users list.
 */
package com.app.nobrokerhood.fragments

import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.databinding.AmenityApprovalBinding
import app.databinding.FacilityBookingBinding3
import app.databinding.LoadingBinding
import app.util.DoorUtilities
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdditionalUsersAdapter
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.AdditionalUser
import com.bumptech.glide.Glide
import imaging.ImageRequestOptions

@AndroidEntryPoint
class AmenityBookingStatusFragment :
    BaseFragment() {
    override fun getFragmentName(): String
        {
            return "AmenityBookingStatusFragment"
        }

    /**
     * Displays a dialog that asks for booking cancellation.
     * If the user confirms, cancels the [booking]
     *
     * @param booking the booking to cancel
     */
    private fun displayCancelBookingDialog(
        booking: FacilityBookingWrapper
    ) {
        // Cancelable means a back press or a tap outside closes the sheet without tracking any
        // event.
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        bottomSheetDialog.setCancelable(
            true
        )
        val bindingView = FacilityBookingBinding3.inflate(
            LayoutInflater.from(
                activity
            )
        )
        bindingView.bindBooking(
            booking
        )
        bottomSheetDialog.setContentView(
            bindingView.getRoot()
        )
        // iconFive and iconTwo behave the same: both close the sheet and record a denial, and
        // neither touches the booking.
        bindingView.iconFive
            .setOnClickListener(
                View.OnClickListener {
                    bottomSheetDialog.dismiss()
                    trackingEvents.track(
                        "BookingCancelDeny"
                    )
                }
            )

        bindingView.iconTwo
            .setOnClickListener({ v: View? ->
                                    bottomSheetDialog.dismiss()
                                    trackingEvents.track(
                                        "BookingCancelDeny"
                                    )
            })
        // The dialog is dismissed before cancelBooking is called, so the sheet is already gone
        // while the cancel is sent.
        bindingView.actionButton.setOnClickListener(View.OnClickListener {
            bottomSheetDialog.dismiss()
            amenityApprovalViewModel.cancelBooking()
            trackingEvents.track(
                "BookingCancelConfirm"
            )
        })
        bottomSheetDialog.show()
    }

    /**
     * Initializes the liveData observers and the click listeners.
     */
    private fun initObserversAndOnClick() {
        // Expects the timer text as minutes:seconds. For example, "02:30" becomes 2*60+30 = 150
        // seconds. With remainingTime 300, the users are refetched at 150 and at 295. With
        // remainingTime 301, integer division also gives 150.
        amenityApprovalViewModel.timer.text.observe(viewLifecycleOwner, Observer { timeText ->
            if (amenityApprovalViewModel.remainingTime != null && timeText != null && timeText.isNotEmpty()) {
                val timeSplit = timeText.split(":")
                val totalDurationAsSeconds = timeSplit[0].toInt() * 60 + timeSplit[1].toInt()

                // Refetch when the displayed time reaches half of remainingTime or remainingTime minus five
                if (totalDurationAsSeconds == amenityApprovalViewModel.remainingTime!! / 2 ||
                    totalDurationAsSeconds == amenityApprovalViewModel.remainingTime!! - 5) {
                    amenityApprovalViewModel.fetchAdditionalUsers()
                }
            }
        })

        // Any non-null message both shows a toast and closes the screen, so a message from the
        // view model ends this flow.
        amenityApprovalViewModel.message.observe(viewLifecycleOwner, Observer { message->
            if (message != null) {
                DoorUtilities.getInstance().showUniqueToast(message, activity)
                pop()
            }
        })

        // A null value changes nothing, and the dialog keeps its current state.
        amenityApprovalViewModel.loading.observe(viewLifecycleOwner, Observer { it ->
            if (it == true) {
                showProgress()
            } else if (it == false) {
                hideProgress()
            }
        })

        // Each non-null booking emission opens a new cancel sheet, so the view model decides when
        // the user is asked.
        amenityApprovalViewModel.booking.observe(viewLifecycleOwner, Observer { booking ->
            if (booking != null) {
                displayCancelBookingDialog(booking)
            }
        })

        // The status icon works as a manual reload and records its own event before refetching.
        binding.statusIcon.setOnClickListener {
            amenityApprovalViewModel.trackEvent("inviter_bking_detail_reload")
            amenityApprovalViewModel.fetchAdditionalUsers() }
        binding.includedBar.backButton.setOnClickListener { pop() }

        // Each emission launches a system share chooser with the invite text as plain text.
        amenityApprovalViewModel.inviteMessage.observe(viewLifecycleOwner, Observer { inviteMessage->
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, inviteMessage)
            }
            startActivity(Intent.createChooser(sendIntent, "choose one"))
        })

        // The screen closes on every canShare emission, whatever its value.
        amenityApprovalViewModel.canShare.observe(viewLifecycleOwner, Observer { isConfigured ->
            pop()
        })
    }

    /**
     * Inflated once per fragment instance without a parent, so onCreateView returns the same view
     * each time it runs.
     */
    private val binding: AmenityApprovalBinding by lazy {
        AmenityApprovalBinding.inflate(LayoutInflater.from(activity))
    }
    private val trackingEvents: AnalyticsTracker by lazy {
        AnalyticsTracker2(
            "Amenities"
        )
    }
    private val amenityApprovalViewModel: AmenityApprovalViewModel by viewModels()
    /**
     * The loading layout is attached to the dialog in onViewCreated, and its text is set there
     * too.
     */
    private val progressDialogBinding: LoadingBinding by lazy {
        LoadingBinding.inflate(
            LayoutInflater.from(
                requireActivity()
            )
        )
    }
    private val progressDialog: AlertDialog by lazy {
        AlertDialog.Builder(
            requireActivity()
        ).create()
    }

    /**
     * Hides the progress dialog first so it is not left showing after the fragment is popped.
     */
    private fun pop() {
        hideProgress()
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * The isShowing check makes repeated calls harmless, and showProgress uses the same pattern.
     */
    fun hideProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = binding.getRoot()
        return view
    }

    /**
     * The countdown is stopped only when the fragment itself is destroyed, not when only its view
     * goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        amenityApprovalViewModel.timer.stopCountdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored booking is replaced only when the argument holds one. Otherwise the view
        // model keeps whatever value it already had.
        if (arguments != null && requireArguments().getParcelable<FacilityBookingWrapper>(
                "ARG_FACILITY") != null) {
            amenityApprovalViewModel.facilityBookingWrapper = arguments?.getParcelable(
                "ARG_FACILITY")
        }
        progressDialog.setView(progressDialogBinding.root)
        progressDialogBinding.messageView.setText("Please wait")
        binding.viewModel = amenityApprovalViewModel
        // Binding expressions observe LiveData against the fragment's own lifecycle.
        binding.lifecycleOwner = this
        // The timer and the first fetch start before the observers are registered. LiveData passes
        // its latest value to an observer when it becomes active.
        amenityApprovalViewModel.updateTimer()
        binding.includedBar.titleText.setText("Booking Details")
        amenityApprovalViewModel.fetchAdditionalUsers()

        initObserversAndOnClick()
    }

    fun showProgress() {
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    companion object {
        /**
         * Instantiates a screen that shows this booking's status
         *
         * @param facilityBookingWrapper the booking whose status is shown
         * @return the new fragment
         */
        fun newInstance(
            facilityBookingWrapper: FacilityBookingWrapper
        ): AmenityBookingStatusFragment {
            // The "ARG_FACILITY" key must match the one onViewCreated reads.
            val fragment = AmenityBookingStatusFragment()
            val args = Bundle()
            args.putParcelable(
                "ARG_FACILITY",
                facilityBookingWrapper
            )
            fragment.arguments = args
            return fragment
        }
    }
}

@BindingAdapter("url")
fun loadPersonImageWithGlide(view: ImageView, url: String?) {

    // With no url, the placeholder is set right away. Glide still runs afterwards, and its
    // placeholder and error drawables show the same account icon.
    if (TextUtils.isEmpty(url))
        view.setImageDrawable(
            DoorAppController.getAppContext().getDrawable(R.drawable.ic_account_circle)
        )
    Glide.with(view)
        .load(url)
        .circleCrop()
        .apply(
            ImageRequestOptions().circleCrop().placeholder(R.drawable.ic_account_circle)
                .error(R.drawable.ic_account_circle)
        )
        .into(view)
}

@BindingAdapter("setTint")
fun setImageTint(view: ImageView, color: Int) {
    // Applies the colour as a colour filter over the image.
    view.setColorFilter(color)
}

@BindingAdapter("users")
fun setUsersRv(view: RecyclerView, users: List<AdditionalUser>?) {
    // Only null hides the list. An empty list stays visible and gets an empty adapter, and each
    // binding update installs a new adapter.
    if (users == null) view.visibility = View.GONE
    else {
        view.visibility = View.VISIBLE
        view.adapter = AdditionalUsersAdapter(users)
    }
}

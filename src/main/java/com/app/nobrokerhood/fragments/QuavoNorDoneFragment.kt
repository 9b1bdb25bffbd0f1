/*
 * Shows a finished class booking that arrives as a parcelable wrapper in the fragment arguments,
 * and hands that booking to a view model. The fragment then reacts to the view model's LiveData
 * streams for messages, loading state, cancellation and bill actions. Button clicks call into the
 * view model, and the results come back through those observers. A successful cancel refreshes the
 * booking. An enabled bill action opens the payment screen with request code 1000, and returning
 * from it also refreshes the booking.
 */
package com.app.nobrokerhood.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.app.nobrokerhood.R
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.app.nobrokerhood.facilities.ui.BookingsTabsFragment
import com.app.nobrokerhood.facilities.ui.ClassActionDialog
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity
import com.app.nobrokerhood.models.Class
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorDoneViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.QuavoNorDoneBinding
import util.AppHelper
import util.AppLogger
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class QuavoNorDoneFragment : Hilt_QuavoNorDoneFragment() {

    override fun getFragmentName(): String
        = "QuavoNorDoneFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QuavoNorDoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the booking into the view model before the layout is bound to it, so the first
        // binding pass already has the booking.
        getIntentData()
        // Data binding needs a lifecycle owner before LiveData expressions in the layout update
        // the views.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        // Opens the payment screen only when the action is true and a bill id exists.
        // gotoMaintenanceActivity then calls disableAction after launching.
        viewModel.actionEnabled.observe(viewLifecycleOwner) {
            val billId = viewModel.getBillId()
            if (it && billId != null) {
                gotoMaintenanceActivity(billId)
            }
        }
        viewModel.message.observe(viewLifecycleOwner) {
            showDialogue(it!!)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) showProgress() else hideProgress()
        }

        // Compares with true because the observed value is a nullable Boolean. A false or null
        // value does nothing.
        viewModel.cancelSuccess.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.refreshBooking()
            }
        }
        binding.dateText.setOnClickListener {
            displayMyBookings(true)
        }
        binding.imageView.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // The enable request reaches the user only through the actionEnabled observer above.
        binding.root.findViewById<View>(R.id.enableButton)!!.setOnClickListener {
            viewModel.enableActionForBill()
        }
        binding.root.findViewById<View>(R.id.cancelButton)!!.setOnClickListener {
            // Any wrapper field may be null here. displayCancelBookingDialog shows nothing unless
            // both the class and the booking id are present.
            displayCancelBookingDialog(wrapper?.classs, wrapper?.booking?.id, wrapper?.booking?.date, wrapper?.booking?.endDate)
        }
    }

    /**
     * Dates are Long values, which SimpleDateFormat treats as epoch milliseconds and prints with
     * English month abbreviations. A null date passes on as a null string.
     */
    private fun displayCancelBookingDialog(clazz: Class?, bookingId: String?, startDate: Long?, endDate: Long?) {
        clazz?.let {cl->
            bookingId?.let {bookingId->
                val format: Format = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
                val startDateStr = startDate?.let { st->
                    format.format(st)
                }
                val endDateStr = endDate?.let { st->
                    format.format(st)
                }
                val dialog = ClassActionDialog(requireActivity(), cl, isCheckIn = true, isBookingDialog = false, startDate = startDateStr, endDate = endDateStr)
                dialog.setNegativeButtonText("Cancel")
                dialog.setPositiveAction {
                    // Cancels with the booking id captured when the dialog opened. On success, the
                    // cancelSuccess observer refreshes the booking.
                    viewModel.cancelSubscription(bookingId)
                }
                dialog.setOnCancelListener {
                }
                dialog.show()
            }
        }
    }


    private lateinit var binding: QuavoNorDoneBinding
    /**
     * Stays null when no wrapper was passed in the arguments.
     */
    private var wrapper: FacilityBookingWrapper? = null
    private fun displayMyBookings(showPast: Boolean) {
        val activity: FragmentActivity? = activity
        // Only a FacilitiesActivity host can show the listing. Under any other host, the click
        // does nothing.
        if (activity is FacilitiesActivity) {
            activity.showListing(
                showPast,
                true,
                BookingsTabsFragment.BookingTab.CLASS
            )
        }
    }

    private fun getIntentData() {
        // With no arguments, wrapper stays null and the view model never receives a booking.
        val args = arguments ?: return
        val booking = args.getParcelable<FacilityBookingWrapper>(EXTRA_BOOKINGWRAPPER)
        if (booking != null) {
            wrapper = booking
            viewModel.setBooking(booking)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 matches the request code used in gotoMaintenanceActivity. The booking refreshes
        // whatever resultCode comes back.
        if (requestCode == 1000) {
            viewModel.refreshBooking()
        }
    }

    private fun gotoMaintenanceActivity(billId: String?) {
        billId?.let { bill ->
            val i = Intent(activity, MaintenanceActivity::class.java)
            i.putExtra("invoice_id", bill)
            i.putExtra("title", "Payments")
            i.putExtra(
                "societyId",
                AppHelper.getInstance2().getSocietyId(activity)
            )
            i.putExtra(
                "apartmentId",
                AppHelper.getInstance2().apartment2.id
            )
            // Started for a result, so the return lands in onActivityResult and refreshes the
            // booking.
            startActivityForResult(i, 1000)
            viewModel.disableAction()
            val log = AppHelper.getInstance2()
            log.logEventName("BookingCardPay")
        }
    }

    /**
     * One loading dialog instance is shared by showProgress and hideProgress for the fragment's
     * lifetime.
     */
    private val progressDialogFragment = LoadingDialogFragment()
    private fun hideProgress() {
        progressDialogFragment.dismissAllowingStateLoss()
    }

    private fun showDialogue(message: String) {
        AlertDialog.Builder(requireActivity())
            .setMessage(message)
            .setPositiveButton("Ok") { _: DialogInterface?, _: Int -> }
            .show()
    }

    private fun showProgress() {
        val args = Bundle()
        args.putString("TITLE", "Please wait...")
        try {
            progressDialogFragment.arguments = args
            // show can throw IllegalStateException, for example once state is saved. That
            // exception is logged and not rethrown.
            progressDialogFragment.show(parentFragmentManager, LoadingDialogFragment::class.java.simpleName)
        }catch (e: IllegalStateException){
            AppLogger.e(e)
        }
    }

    /**
     * Scoped to this fragment and created lazily on first access, which happens in getIntentData
     * or onViewCreated.
     */
    private val viewModel: QuavoNorDoneViewModel by viewModels()

    companion object {
        // A null booking is still stored under the key. getIntentData then finds null and leaves
        // the view model without a booking.
        fun newInstance(booking: FacilityBookingWrapper?): QuavoNorDoneFragment {
            val args = Bundle()
            args.putParcelable(EXTRA_BOOKINGWRAPPER, booking)
            val fragment = QuavoNorDoneFragment()
            fragment.arguments = args
            return fragment
        }

        private val EXTRA_BOOKINGWRAPPER =
            ("EXTRA_BOOKINGWRAPPER")
    }
}

/*
 * Shows a bottom sheet that lets a resident repeat an earlier facility booking, and checks whether
 * the same slot is still free. The card is filled from the booking wrapper passed under the "data"
 * argument. onCreate builds the presenter and onCreateView reads the wrapper, so onViewCreated can
 * attach the presenter before initUI, initListeners and loadTimeSlots, which all read the wrapper
 * and binding. The action button sends the rebooking through the presenter, whose answers arrive
 * through the BookingView overrides here. showBooking then opens booking details or, for
 * instant-payment facilities, a payment screen whose result triggers a second presenter call.
 */
package com.app.nobrokerhood.facilities.ui

import analytics.AnalyticsTracker
import analytics.AnalyticsTracker2
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity
import com.app.nobrokerhood.models.Facility
import com.app.nobrokerhood.models.FacilityBookingWrapper
import com.app.nobrokerhood.models.FacilityTimeSlotsResponse
import com.app.nobrokerhood.models.FacilityUnit
import com.app.nobrokerhood.models.MaxSize
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import app.databinding.ItemCardBinding
import api.FacilityApiService
import contract.BookingPresenterContract
import contract.BookingView
import com.app.nobrokerhood.facilities.ui.BookingsTabsFragment
import app.presenter.FacilityBookingPresenter
import util.AppHelper
import util.AppLogger
import app.util.ContextHelper
import app.util.StringUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class BookAgainBottomSheet : BottomSheetDialogFragment(),
    BookingView {
    private val datePattern: String = "MMM dd, yyyy"
    /**
     * Month names are always English, whatever the device locale, so the card text does not change
     * language.
     */
    private val dateFormat = SimpleDateFormat(datePattern, Locale.ENGLISH)
    private lateinit var binding: ItemCardBinding
    private var bookingWrapper: FacilityBookingWrapper? = null
    /**
     * Set in initUI and read by showBooking and openPaymentScreen; it stays false when no wrapper
     * was passed, which sends any booking result straight to the details screen.
     */
    private var isInstantPayment = false
    /**
     * One dialog instance is reused for every showProgress and hideProgress pair.
     */
    private val progressDialog = LoadingDialogFragment()
    private val repository = FacilityApiService()
    /**
     * Holds the wrapper delivered by showBooking; onActivityResult reads its booking id, so
     * showBooking must have run before the payment screen returns.
     */
    private var selectedWrapper: FacilityBookingWrapper? = null
    /**
     * Turns true once the payment screen returns, so the next showBooking call checks payment
     * status instead of opening payment again.
     */
    private var paymentReturned = false
    private lateinit var presenter: BookingPresenterContract
    private val analytics: AnalyticsTracker = AnalyticsTracker2("Amenities")

    private fun initListeners() {
        binding.amountView.setOnClickListener {
            // For invitee-approval facilities, the booking's party id is compared with the
            // signed-in person's id to log whether the inviter or an invitee asked to change the
            // slot.
            if (bookingWrapper?.facility?.facilityAdditionalConfig?.inviteeApprovalRequired == true) {
                if (bookingWrapper?.booking?.party?.id?.equals(
                        AppHelper.getInstance().getPersonId(
                            DoorAppController.getInstance()
                        )
                    ) == true
                ) {
                    AppHelper.getInstance().logEventName("inviter_book_again_chngslot")
                } else {
                    AppHelper.getInstance().logEventName("invitee_book_again_chngslot")
                }
            }
            AppHelper.getInstance().logEventName("changeSlotClicked")
            // Outside FacilitiesActivity the click only logs events; the slot picker opens with
            // the facility and only the first operation schedule, and the sheet then closes.
            if (activity is FacilitiesActivity) {
                (activity as FacilitiesActivity?)!!.showAmenityBooking(
                    bookingWrapper?.facility,
                    null,
                    bookingWrapper?.operationSchedules?.get(0),
                    null,
                    null
                )
                dismiss()
            }
        }
        binding.actionButton.setOnClickListener {
            AppHelper.getInstance().logEventName("repeatBookAmenityClicked")
            submitRebooking()
        }
    }

    private fun initUI() {
        AppLogger.debug("TAG", "Wrapper: " + bookingWrapper)
        // With no wrapper the card stays as inflated.
        if (bookingWrapper != null) {

            isInstantPayment = bookingWrapper?.facility?.isInstantPayment == true
            binding.countView.text =
                StringUtils.nullToEmpty(bookingWrapper?.facility?.name)
            binding.priceView.text =
                bookingWrapper?.facility?.area?.name + ", " + bookingWrapper?.unitDetails?.unitName
            val startTime = bookingWrapper?.booking?.fromTimeString
            val endTime = bookingWrapper?.booking?.toTimeString
            val timeStr = "$startTime - $endTime"
            // Booking date and endDate are epoch milliseconds; a null value throws here instead of
            // showing a blank date.
            val fromDate = dateFormat.format(Date(bookingWrapper?.booking?.date!!))
            val toDate = dateFormat.format(Date(bookingWrapper?.booking?.endDate!!))
            val isMultiDay = bookingWrapper?.facility?.isMultiDayAmenity == true
            binding.dateView.text = fromDate
            // The " - end date" suffix appears only for multi-day amenities with a positive end
            // time.
            if (bookingWrapper?.booking?.endDate!! > 0 && isMultiDay) {
                binding.statusView.visibility = View.VISIBLE
                binding.statusView.text = "- $toDate"
            }
            if (!isMultiDay) {
                binding.locationView.text = timeStr
            } else {
                val fromTime = bookingWrapper?.booking?.date!!
                val toTime = bookingWrapper?.booking?.endDate!!
                val startDate = Date(fromTime)
                val endDate = Date(toTime)
                val diff =
                    endDate.time - startDate.time
                // DAYS.convert truncates, so a 36-hour span gives 1 and shows "(+1 day)", while 48
                // hours gives "(+2 days)".
                val days =
                    TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toString()
                if (days.toInt() == 1) {
                    binding.locationView.text = "$timeStr (+$days day)"
                } else {
                    binding.locationView.text = "$timeStr (+$days days)"
                }
            }
            var totalGuest = "0"
            val people = bookingWrapper?.booking?.totalUserCount?.toInt()
            if (people != null) {
                // The booker counts as one user, so a totalUserCount of 4 gives 3 guests and
                // "Name+3".
                totalGuest = (people - 1).toString()
            }
            var personName = AppHelper.getInstance().getPerson(context).name!!
            // Only the first word of the signed-in person's name is kept.
            if (personName.contains(" ")) {
                personName = personName.substring(0, personName.indexOf(' '))
            }
            if (totalGuest.toInt() > 0) {
                binding.footerView.text = "$personName+$totalGuest"
            } else {
                binding.footerView.text = personName
            }
            // The booking's own members label is what finally stays in the footer, replacing the
            // text set just above.
            binding.footerView.text = bookingWrapper?.booking?.bookingMembersLabel
        }
    }

    /**
     * Sends a new booking with the same facility, times, date range, unit and slot id as the old
     * one; nothing is re-chosen by the user.
     */
    private fun submitRebooking() {
        val apartmentId = AppHelper.getInstance().apartment.id
        val personId = AppHelper.getInstance().getUser2(activity).person.id
        val facilityId = bookingWrapper?.facility?.id!!
        val fromTime = bookingWrapper?.booking?.fromTime!!
        val toTime = bookingWrapper?.booking?.toTime!!
        // Dates go to the server as dd/MM/yyyy, formatted in the device's default time zone.
        val format = SimpleDateFormat("dd/MM/yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = bookingWrapper?.booking?.date!!
        val date = format.format(calendar.time)
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = bookingWrapper?.booking?.endDate!!
        val endDate = format.format(endCalendar.time)
        val societyId = bookingWrapper?.facility?.societyId!!
        val selectedUnit: String = bookingWrapper?.booking?.unit.toString()
        val selectedSlotId = bookingWrapper?.unitDetails?.id.toString()
        val billingViewBreakDown =
            bookingWrapper?.booking?.amount
        var additionalUsersString = ""
        // A null count is taken as a single user, so additional users are serialized to JSON only
        // when there are two or more; otherwise an empty string is sent.
        val totalUsers = bookingWrapper?.booking?.totalUserCount?.toInt() ?: 1
        if (totalUsers > 1) {
            val gson = Gson()
            val additionalUsers =
                bookingWrapper?.booking?.additionalUsers

            // convert your list to json
            additionalUsersString = gson.toJson(additionalUsers)
        }

        // The result comes back through the BookingView callbacks below, such as setLoading,
        // showBooking and showError.
        presenter.bookFacilityWithDetails(
            facilityId,
            personId,
            "FACILITY",
            fromTime,
            toTime,
            date,
            endDate,
            societyId,
            apartmentId,
            selectedUnit,
            selectedSlotId,
            billingViewBreakDown,
            additionalUsersString
        )
    }

    /**
     * Asks for the facility's slots over the original booking's date range, to decide whether the
     * same slot can be booked again.
     */
    private fun loadTimeSlots() {
        val format = SimpleDateFormat("dd/MM/yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = bookingWrapper?.booking?.date!!
        val endCalendar = Calendar.getInstance()
        endCalendar.timeInMillis = bookingWrapper?.booking?.endDate!!
        val date = format.format(calendar.time)
        val endDate = format.format(endCalendar.time)
        repository.getTimeSlots(bookingWrapper?.facility?.id,
            date,
            endDate,
            object : FacilityApiService.FacilityCallback<FacilityTimeSlotsResponse> {
                override fun onSuccess(value: FacilityTimeSlotsResponse) {
                    // Starts as invalid, so a response with no data or with no matching slot both
                    // mark the slot as taken.
                    var invalidSlot = true
                    if (value.data != null) {
                        val availabilityByUnit = value.data.availabilityByUnit
                        val units =
                            availabilityByUnit.get(bookingWrapper?.booking!!.unit - 1)
                        for (item in units.timeSlots) {
                            if (item.isAvailability) {
                                // A slot matches only if it is available and its start and end
                                // strings equal the booking's fromTime and toTime exactly.
                                if (item.startTimeStr == bookingWrapper?.booking!!.fromTime && item.endTimeStr == bookingWrapper?.booking!!.toTime) {
                                    invalidSlot = false
                                    break
                                }
                            }
                        }
                    }
                    // The booked slot is no longer available: strike it out and disable rebooking
                    if (invalidSlot) {
                        binding.timeView.visibility = View.VISIBLE
                        binding.root.findViewById<View>(R.id.slotWarningView)!!.visibility = View.VISIBLE
                        // Dimming plus isClickable false below keeps the action button from
                        // submitting a rebooking.
                        binding.actionButton.alpha = .5f
                        binding.locationView.paintFlags =
                            binding.locationView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.priceView.paintFlags =
                            binding.locationView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        binding.actionButton.isClickable = false
                    }
                }

                // On failure the card is left enabled and only the error is logged.
                override fun onFailure() {
                    AppLogger.debug("BookAgainBottomSheetDialog", "Failure")
                    AppHelper.getInstance().logEventName("apiErrorCheckSlot")
                }
            })
    }

    /**
     * Request code 1000 is the one onActivityResult checks before completing the booking.
     */
    private fun openPaymentScreen(bookingWrapper: FacilityBookingWrapper?) {
        val intent = Intent(activity, MaintenanceActivity::class.java)
        val invoiceId: String? = bookingWrapper?.booking?.billId
        intent.putExtra("invoice_id", invoiceId)
        intent.putExtra("is_instant_payment", isInstantPayment)
        intent.putExtra("title", "Payments")
        intent.putExtra("societyId", AppHelper.getInstance().getSocietyId(activity))
        intent.putExtra("apartmentId", AppHelper.getInstance().apartment.id)
        startActivityForResult(intent, 1000)
    }

    override fun showDialogue(message: String?) {
        // The sheet closes first, and the error is shown by FacilitiesActivity when that is the
        // host.
        dismiss()
        if (activity is FacilitiesActivity) {
            (activity as FacilitiesActivity?)!!.showErrorDialog(message)
        }
    }

    override fun showProgress() {
        val args = Bundle()
        args.putString("TITLE", "Please wait...")
        val dialog = progressDialog
        // show can throw IllegalStateException, for example after the fragment manager has saved
        // state; it is logged and no dialog appears.
        try {
            dialog.arguments = args
            progressDialog.show(
                requireFragmentManager(),
                LoadingDialogFragment::class.java.simpleName
            )
        } catch (e: IllegalStateException) {
            AppLogger.error(e)
        }
    }

    override fun onEmptyState() {
        TODO("Not yet implemented")
    }

    override fun showDefaultError() {
        AppHelper.getInstance()
            .showUniqueAlert(getString(R.string.network_error), activity)
    }

    override fun showMaxSize(maxSize: MaxSize?) {}
    override fun showUnits(
        units: MutableList<FacilityUnit>?,
        date: String,
        facility: Facility?
    ) {
        TODO("Not yet implemented")
    }

    override fun showToast(message: String?) {
        AppHelper.getInstance().showUniqueAlert(message, activity)
    }

    override fun onConnectionError() {
        TODO("Not yet implemented")
    }

    override fun hideProgress() {
        // Allowing state loss lets the dialog close even after the host has saved its state.
        progressDialog.dismissAllowingStateLoss()
    }

    override fun showBooking(bookingWrapper: FacilityBookingWrapper?) {
        if (activity is FacilitiesActivity) {
            selectedWrapper = bookingWrapper
            // Non-instant facilities go straight to booking details; this branch and the payment
            // branch leave the sheet open.
            if (!isInstantPayment) {
                (activity as FacilitiesActivity?)!!.showBookingDetails(bookingWrapper)
            } else if (!paymentReturned) {
                openPaymentScreen(bookingWrapper)
                analytics.trackEvent("BA_RedirectPaymentsScreen")
            } else {
                // After payment returns, a pending or partially pending status (compared
                // case-insensitively) sends the user to the facility bookings list; any other
                // status shows details.
                if ("PAYMENT_PENDING".equals(
                        bookingWrapper!!.booking?.paymentStatus,
                        ignoreCase = true
                    )
                    || "PAYMENT_PARTIAL_PENDING".equals(
                        bookingWrapper.booking?.paymentStatus,
                        ignoreCase = true
                    )
                ) {
                    (activity as FacilitiesActivity?)!!.showListing(
                        false,
                        false,
                        BookingsTabsFragment.BookingTab.FACILITY
                    )
                    analytics.trackEvent("BA_InstantPaymentPending")
                    dismiss()
                } else {
                    (activity as FacilitiesActivity?)!!.showBookingDetails(bookingWrapper)
                    analytics.trackEvent("BA_InstantPaymentSuccess")
                    dismiss()
                }
            }
        }
    }

    override fun setProgressVisible(refreshing: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onDataRefreshed() {
    }

    override fun onDataLoaded() {
    }

    override fun onNoData() {
    }

    /**
     * Maps the presenter's loading flag onto the shared progress dialog.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) showProgress() else hideProgress()
    }

    override fun showError(message: String?) {
        AppHelper.getInstance().showUniqueAlert(message, activity)
    }

    /**
     * Switches the host to the facility bookings tab and closes the sheet.
     */
    override fun onViewBookings() {
        if (activity is FacilitiesActivity) {
            (activity as FacilitiesActivity?)!!.showListing(false, false, BookingsTabsFragment.BookingTab.FACILITY)
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for request 1000, including a cancelled payment, marks the payment as
        // returned and asks the presenter to book by the stored booking id.
        if (requestCode == 1000) {
            paymentReturned = true
            presenter.bookFacility(selectedWrapper!!.booking?.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter gets its own FacilityApiService, separate from the repository field used
        // for slot checks.
        presenter = FacilityBookingPresenter(
            FacilityApiService(),
            ContextHelper(activity)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read here so the wrapper is set before onViewCreated calls initUI.
        bookingWrapper = arguments?.getParcelable("data")
        binding = ItemCardBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attach in onViewCreated, so the presenter stops calling back into this
        // sheet.
        presenter.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before any listener or slot check runs, since submitRebooking calls the
        // presenter.
        presenter.attach(this)
        initUI()
        initListeners()
        loadTimeSlots()
    }
}

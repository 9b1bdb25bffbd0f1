/*
 * Shows the details of one facility booking after it is made and lets the user pay for it or
 * cancel it. onCreate reads the booking wrapper from the arguments and builds the two presenters.
 * onViewCreated then binds the views in initView and fills them in populateView; this order
 * matters because populateView writes to fields that initView assigns. Cancelling goes through a
 * bottom sheet to bookingPresenter.cancelBooking. Paying starts MaintenanceActivity with request
 * code 1000, and its return calls cancelPresenter.bookFacility. Presenter results come back
 * through showBooking, which replaces the stored wrapper and runs populateView again.
 */
package com.app.nobrokerhood.facilities.ui;

import api.FacilityApiService;
import app.databinding.FacilityBookingBinding4;
import app.status.FacilityStatusHelper;
import analytics.AnalyticsTracker;
import analytics.AnalyticsTracker2;
import contract.BookingPresenterContract;
import contract.BookingView;
import contract.CancelBookingContract;
import app.presenter.CancelBookingPresenter;
import contract.CancelBookingView;
import app.presenter.FacilityBookingPresenter;
import app.util.AmountFormatter;
import util.AppLogger;
import app.util.ContextHelper;
import app.util.DebouncedClickListener;
import app.util.DoorUtilities;
import app.util.RequestStatus;
import app.util.StringUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.FacilityUnit;
import com.app.nobrokerhood.models.MaxSize;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FacilityBookingDoneFragment extends SuperFragment implements CancelBookingView, BookingView {
    private TextView statusText, statusMessage, cancelButton, title, payButton;
    private TextView amountText, membersText;
    private View  statusContainer;
    private ConstraintLayout headerLayout;
    private TextView headerTitle, headerSubtitle;
    private ImageView headerIcon, unusedIcon, photoView, amountIcon;
    private TextView dateText, endDateText;
    private TextView locationText;
    private TextView dateTime, facilityName;
    public FacilityBookingBinding4 binding;
    /**
     * The booking being shown. It is set from the arguments in onCreate and replaced by
     * showBooking, and the cancel and pay handlers read the current value when tapped.
     */
    private FacilityBookingWrapper booking;
    /**
     * Every trackEvent call in this class goes through this tracker, which is built with
     * "Amenities". The pay tap is logged through DoorUtilities instead.
     */
    private AnalyticsTracker analytics = new AnalyticsTracker2("Amenities");
    /**
     * Shared formatter giving an English month abbreviation, a two-digit day and a four-digit
     * year. populateView and the cancel dialog both use it for the start and end dates.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
    /**
     * Built as a CancelBookingPresenter in onCreate; the cancel dialog's submit button calls
     * cancelBooking on it.
     */
    private CancelBookingContract bookingPresenter;
    /**
     * Built as a FacilityBookingPresenter in onCreate; onActivityResult calls bookFacility on it
     * after the payment screen returns.
     */
    private BookingPresenterContract cancelPresenter;

    /**
     * The names are compared with equalsIgnoreCase against the status strings the booking carries,
     * so a lower-case server value still matches.
     */
    public enum PaymentStatus {
        PAYMENT_PENDING,
        PAYMENT_PARTIAL_PENDING,
        PAYMENT_SUCCESSFULL,
        CANCELLED,
        REJECTED
    }

    /**
     * Does nothing when no booking was passed in, so a fragment created without arguments keeps
     * the layout as it was inflated.
     */
    private void populateView() {
        if (booking == null) return;
        // The binding gets the wrapper, and its date, title and item variables are cleared to null
        // before the views are set by hand below.
        binding.setBookingWrapper(booking);
        binding.setDate(null);
        binding.setTitle(null);
        binding.setItem(null);
        String time = booking.getBooking().getFromTimeString() + " - " + booking.getBooking().getToTimeString();
        String date = DATE_FORMAT.format(new Date(booking.getBooking().getDate()));
        String endDate = DATE_FORMAT.format(new Date(booking.getBooking().getEndDate()));
        boolean isMultiDayAmenity = booking.getFacility() != null ? booking.getFacility().isMultiDayAmenity() : false;
        String bookingStatus = booking.getBooking().getBookingStatus();
        String paymentStatus = booking.getBooking().getPaymentStatus();
        String rejectedNote = booking.getBooking().getRejectNote();
        // The payment status takes precedence over the booking status for the status text and
        // note, and the booking status is used only when the payment status is empty. The colour
        // further down always comes from the booking status.
        String status = FacilityStatusHelper.statusText(TextUtils.isEmpty(paymentStatus) ? bookingStatus : paymentStatus);
        String statusHead = FacilityStatusHelper.statusNote(TextUtils.isEmpty(paymentStatus) ? bookingStatus : paymentStatus, rejectedNote);
        boolean isPastBooking = booking.isPastBooking();
        if (booking.getUnitDetails() != null && booking.getFacility() != null) {
            // This line reads the facility's area without a null check, and runs whenever unit
            // details and the facility are present.
            String address = booking.getFacility().getArea().getName() + ", " + booking.getUnitDetails().getUnitName();
            locationText.setText(address);
        }

        String memberString= booking.getBooking().getTotalUserCount();
        int color = FacilityStatusHelper.statusColor(bookingStatus);
        if(booking.getFacility()!=null){
            String facName = booking.getFacility().getName();
            facilityName.setText(StringUtils.normalize(facName));
        }


        String name = DoorUtilities.getInstance2().getPerson2(getContext()).getName();
        if (name.contains(" ")) {
            name = name.substring(0, name.indexOf(' '));
        }
        if(memberString!=null){
            int totalMemberCount=Integer.parseInt(memberString);
            totalMemberCount--;

        }
        membersText.setText(booking.getBooking().getBookingMembersLabel());

        // For a multi-day amenity the day span is added to the time range. DAYS.convert truncates,
        // so a gap of 172,800,000 ms gives "(+2 days)", while a 36-hour gap gives "(+1 day)" in
        // the singular.
        if (!isMultiDayAmenity) {
            dateTime.setText(time);
        } else {
            Date inDate=new Date(booking.getBooking().getDate());
            Date outDate=new Date(booking.getBooking().getEndDate());
            long difference = (outDate.getTime() - inDate.getTime());
            String days = String.valueOf(TimeUnit.DAYS.convert
                    (difference, TimeUnit.MILLISECONDS));

            if (Integer.parseInt(days) == 1) {
                String byDate = time
                        .concat(" (+".concat(days).concat(" day)"));
                dateTime.setText(byDate);
            } else {
                String byDate = time
                        .concat(" (+".concat(days).concat(" days)"));
                dateTime.setText(byDate);
            }
        }
        dateText.setText(date);
        // The end date appears only when it is positive and the amenity is multi-day. Otherwise
        // the view's visibility is left untouched.
        if (booking.getBooking().getEndDate() > 0 && isMultiDayAmenity) {

            endDateText.setVisibility(View.VISIBLE);
            String details = endDate;
            details = "- ".concat(details);
            endDateText.setText(details);
        }

        statusText.setText(status);
        statusMessage.setText(statusHead);
        statusText.setTextColor(color);

        String payAmount = "";
        String totalAmount = "";

        // An invoice amount of 0 is treated like a missing invoice and leaves payAmount empty, so
        // the pay button keeps its existing text.
        if (booking.getBooking().getInvoice() != null && booking.getBooking().getInvoice().getAmount() != 0) {
            payAmount = AmountFormatter.format(booking.getBooking().getInvoice().getAmount(), true);
        }


        if (booking.getBooking().getInvoice() != null && booking.getBooking().getInvoice().getTotalAmount() != 0) {
            totalAmount = AmountFormatter.format(booking.getBooking().getInvoice().getTotalAmount(), true);
        }

        // The cost row and its icon use the invoice total, not the amount still due, and both are
        // hidden when there is no non-zero total.
        if (!TextUtils.isEmpty(totalAmount)) {
            amountText.setText(totalAmount);
            amountText.setVisibility(View.VISIBLE);
            amountIcon.setVisibility(View.VISIBLE);
        } else {
            amountText.setVisibility(View.GONE);
            amountIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(payAmount)) {
            payButton.setText(String.format(getString(R.string.pay_button_text), payAmount));
        }

        // The first matching branch wins. A past or cancelled booking hides both buttons.
        // PAYMENT_PENDING shows both. PAYMENT_PARTIAL_PENDING shows only Pay. A non-zero total
        // with nothing due hides both. Any other case shows only Cancel.
        if (isPastBooking || (!TextUtils.isEmpty(bookingStatus) && bookingStatus.equalsIgnoreCase(PaymentStatus.CANCELLED.name()))) {
            cancelButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(paymentStatus) && paymentStatus.equalsIgnoreCase(PaymentStatus.PAYMENT_PENDING.name())) {
            showPayAndCancelButtons();
        } else if (!TextUtils.isEmpty(paymentStatus) && paymentStatus.equalsIgnoreCase(PaymentStatus.PAYMENT_PARTIAL_PENDING.name())) {
            showPayButtonOnly();
        } else if (!TextUtils.isEmpty(totalAmount) && TextUtils.isEmpty(payAmount)) {
            hideActionButtons();
        } else {
            showCancelButtonOnly();
        }
        title.setText("Booking");
        // Runs after the button choice above, and hideStatusViews also hides the cancel button.
        // For example, an APPROVED booking with PAYMENT_PENDING shows both buttons first and is
        // then left with only Pay.
        if (RequestStatus.PENDING_APPROVAL.name().equals(bookingStatus) || RequestStatus.INITIATED.name().equals(bookingStatus)) {
            hideStatusViews();
            headerTitle.setText(R.string.easy_pay);
            headerSubtitle.setText(R.string.thank_you_booking_done);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.facility_status_light_pending));
            headerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_waiting));
        } else if (RequestStatus.SUCCESSFUL.name().equals(bookingStatus) || RequestStatus.APPROVED.name().equals(bookingStatus) || RequestStatus.COMPLETED.name().equals(bookingStatus)) {
            hideStatusViews();
            headerTitle.setText(R.string.booking_done);
            headerSubtitle.setText(R.string.see_you);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.door_my_books_green));
            headerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_approved));
        }
        // The photo is loaded only when a facility with a photo is present; otherwise the image
        // view keeps what the layout gives it.
        if (booking.getFacility() != null && booking.getFacility().getPhoto() != null) {
            Glide.with(this)
                    .load(booking.getFacility().getPhoto())
                    .into(photoView);
        }
    }

    /**
     * Builds a bottom sheet that repeats the booking summary, using the same time, date and
     * multi-day formatting as populateView, and asks the user to confirm the cancellation.
     */
    private void displayCancelBookingDialog(FacilityBookingWrapper wrapper) {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.item_cancel_booking);
        String time = wrapper.getBooking().getFromTimeString() + " - " + wrapper.getBooking().getToTimeString();
        String date =  DATE_FORMAT.format(new Date(wrapper.getBooking().getDate()));
        String endDate = DATE_FORMAT.format(new Date(wrapper.getBooking().getEndDate()));
        // Like populateView(), this dialog tolerates a missing facility or missing unit details.
        boolean isMultiDayAmenity = wrapper.getFacility() != null && wrapper.getFacility().isMultiDayAmenity();
        String address = wrapper.getFacility() != null && wrapper.getUnitDetails() != null ? wrapper.getFacility().getArea().getName() + ", " + wrapper.getUnitDetails().getUnitName() : "";
        String memberString= wrapper.getBooking().getTotalUserCount();


        // The dialog's own facility name view is looked up here
        TextView facilityName = (TextView) dialog.findViewById(R.id.fac_name);
        TextView dateTime = (TextView) dialog.findViewById(R.id.date_time);
        TextView dateText= (TextView) dialog.findViewById(R.id.fac_date);
        TextView endDateText = (TextView) dialog.findViewById(R.id.end_date_text);
        TextView locationText = (TextView) dialog.findViewById(R.id.fac_location);
        ImageView photo = dialog.findViewById(R.id.fac_photo);
        CardView noMembersCard= (CardView)dialog.findViewById(R.id.zero_members_text_card);
        TextView noMembers= (TextView)dialog.findViewById(R.id.members_text);

        // An empty name is shown when the wrapper has no facility.
        facilityName.setText(wrapper.getFacility() != null ? wrapper.getFacility().getName() : "");
        locationText.setText(address);

        if (!isMultiDayAmenity) {
            dateTime.setText(time);
        } else {
            Date inDate=new Date(wrapper.getBooking().getDate());
            Date outDate=new Date(wrapper.getBooking().getEndDate());
            long difference = (outDate.getTime() - inDate.getTime());
            String days = String.valueOf(TimeUnit.DAYS.convert
                    (difference, TimeUnit.MILLISECONDS));

            if (Integer.parseInt(days) == 1) {
                String byDate = time
                        .concat(" (+".concat(days).concat(" day)"));
                dateTime.setText(byDate);
            } else {
                String byDate = time
                        .concat(" (+".concat(days).concat(" days)"));
                dateTime.setText(byDate);
            }
        }
        dateText.setText(date);
        if (wrapper.getBooking().getEndDate() > 0 && isMultiDayAmenity) {

            endDateText.setVisibility(View.VISIBLE);
            endDateText.setText("- ".concat(endDate));
        }
        // The no-members card is always hidden here, and the members label from the booking is
        // shown instead.
        noMembersCard.setVisibility(View.GONE);
        String name = DoorUtilities.getInstance2().getPerson2(getContext()).getName();
        if (name.contains(" ")) {
            name = name.substring(0, name.indexOf(' '));
        }

        if(memberString!=null){
            int totalMemberCount=Integer.parseInt(memberString);
            totalMemberCount--;
        }
        noMembers.setText(wrapper.getBooking().getBookingMembersLabel());
        // Glide is given null when there is no facility, so the call is made even without a photo
        // URL.
        Glide.with(this)
                .load(wrapper.getFacility() != null ? wrapper.getFacility().getPhoto() : null)
                .into(photo);


        // The close icon and the container both dismiss without cancelling and log the same deny
        // event.
        dialog.findViewById(R.id.cancel_dialog_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        analytics.trackEvent("BookingCancelDeny");
                    }
                });

        dialog.findViewById(R.id.cancel_booking_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        analytics.trackEvent("BookingCancelDeny");
                    }
                });
        // The dialog is dismissed before the cancel request is sent. The outcome arrives later
        // through the presenter's view callbacks.
        dialog.findViewById(R.id.cancel_booking_submit_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        bookingPresenter.cancelBooking(wrapper.getBooking().getId());
                        analytics.trackEvent("BookingCancelConfirm");
                    }
                });
        dialog.show();
    }

    /**
     * Does nothing unless the host activity is a FacilitiesActivity. Both callers pass true for
     * removeAll.
     */
    private void displayMyBookings(boolean removeAll) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FacilitiesActivity) {
            ((FacilitiesActivity) activity).showListing(removeAll, true, BookingsTabsFragment.BookingTab.FACILITY);
        }
    }

    /**
     * Must run before populateView, since populateView and the button helpers write to the fields
     * assigned here.
     */
    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.header_facility_booked_tv);
        facilityName=(TextView)view.findViewById(R.id.fac_name);
        dateTime = (TextView) view.findViewById(R.id.date_time);
        dateText = (TextView) view.findViewById(R.id.fac_date);
        endDateText = (TextView) view.findViewById(R.id.end_date_text);
        locationText = (TextView) view.findViewById(R.id.fac_location);
        statusText = (TextView) view.findViewById(R.id.booking_status);
        statusMessage = (TextView) view.findViewById(R.id.booking_status_message);
        cancelButton = (TextView) view.findViewById(R.id.cancel_button);
        payButton = (TextView) view.findViewById(R.id.pay_button);
        photoView = (ImageView) view.findViewById(R.id.fac_photo);
        amountText = (TextView) view.findViewById(R.id.fac_cost);
        amountIcon = (ImageView) view.findViewById(R.id.fac_cost_icon);
        headerLayout = view.findViewById(R.id.head_layout);
        headerTitle = view.findViewById(R.id.head_title);
        headerSubtitle = view.findViewById(R.id.head_sub_title);
        headerIcon = view.findViewById(R.id.head_icon);
        membersText=view.findViewById(R.id.members_text);
        unusedIcon = view.findViewById(R.id.cost_icon);
        statusContainer = view.findViewById(R.id.status_container);

        // This tap goes through DebouncedClickListener, so the work is done in onDebouncedClick
        // and not in onClick.
        view.findViewById(R.id.my_bookings)
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        analytics.trackEvent("BookingConf_ViewBookings");
                        displayMyBookings(true);
                    }
                });

        // Closing the screen behaves like the system back action of the host activity.
        view.findViewById(R.id.header_close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });

        // Uses the current value of the booking field at tap time, so a booking refreshed through
        // showBooking is the one offered for cancellation.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCancelBookingDialog(booking);
                analytics.trackEvent("BookingCardCancel");
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoorUtilities.getInstance2().logEventName("BookingCardPay");
                openPayment();
            }
        });

    }

    /**
     * Passes the booking's bill id together with the society and apartment ids. Request code 1000
     * must match the check in onActivityResult, or the booking won't be reloaded on return.
     */
    private void openPayment() {
        Intent mIntent = new Intent(getActivity(), MaintenanceActivity.class);
        mIntent.putExtra("invoice_id", booking.getBooking().getBillId());
        mIntent.putExtra("title", "Payments");
        mIntent.putExtra("fromBooking", true);
        mIntent.putExtra("societyId", DoorUtilities.getInstance2().getSocietyId(getActivity()));
        mIntent.putExtra("apartmentId", DoorUtilities.getInstance2().getApartment2().getId());
        startActivityForResult(mIntent, 1000);
    }

    /**
     * The wrapper is stored under "Facility.Booking", the same key onCreate reads back.
     */
    public static FacilityBookingDoneFragment newInstance(FacilityBookingWrapper wrapper) {
        Bundle args = new Bundle();
        args.putParcelable("Facility.Booking", wrapper);
        FacilityBookingDoneFragment fragment = new FacilityBookingDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showBooking(FacilityBookingWrapper booking) {
        this.booking = booking;
        populateView();
    }

    public void showCancelButtonOnly() {
        cancelButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
    }

    @Override
    public void showUnits(List<FacilityUnit> units, String date, Facility facility) {

    }

    public void showPayButtonOnly() {
        payButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
    }

    public void hideActionButtons() {
        // Hides both actions; populateView uses this when an invoice total exists but nothing is
        // left to pay.
        cancelButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);

    }

    public void showPayAndCancelButtons() {
        payButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewBookings() {
        displayMyBookings(true);
    }

    @Override
    public void showMaxSize(MaxSize maxSize) {
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void onEmptyState() {

    }

    @Override
    public void showDefaultError() {
        // Shows a fixed error message through DoorUtilities' unique alert. showToast uses the same
        // alert with the given text, and showError below uses a toast instead.
        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.pass_error_message), getActivity());
    }

    @Override
    public void showToast(String msg) {
        DoorUtilities.getInstance2().showUniqueAlert(msg, getActivity());
    }


    @Override
    public void onDataLoaded() {

    }

    @Override
    public String getFragmentName() {
        return "FacilityBookingDoneFragment";
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onDataRefreshed() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so returning from the payment screen by any route, including
        // back, triggers the reload.
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the booking after returning from the payment screen
        if(requestCode==1000){
            cancelPresenter.bookFacility(booking.getBooking().getId());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the booking stays null, and populateView then returns early.
        if (getArguments() != null) {
            booking = getArguments().getParcelable("Facility.Booking");
        }

        // Both presenters get a new FacilityApiService and a ContextHelper wrapping the host
        // activity, and they are attached only later, in onViewCreated.
        bookingPresenter = new CancelBookingPresenter(
                new FacilityApiService(),
                new ContextHelper(getActivity()));

        cancelPresenter = new FacilityBookingPresenter(
                new FacilityApiService(),
                new ContextHelper(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's own getLayoutInflater rather than the inflater passed
        // in, without attaching to the container.
        binding = FacilityBookingBinding4.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaching here pairs with the attach calls in onViewCreated, so the presenters don't
        // call back into views that no longer exist.
        super.onDestroyView();
        bookingPresenter.detach();
        cancelPresenter.detach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The views are filled from the argument booking before the presenters are attached, so
        // the first draw never waits for a presenter callback.
        populateView();
        bookingPresenter.attach(this);
        cancelPresenter.attach(this);
    }

    @Override
    public void showDialogue(String message) {
        // A plain message dialog whose OK button only closes it.
        new androidx.appcompat.app.AlertDialog
                .Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void setProgressVisible(boolean show) {
        // Showing and hiding both use the single progressDialog instance. An IllegalStateException
        // thrown by show, for example once the fragment's state is saved, is logged rather than
        // rethrown, and hiding uses dismissAllowingStateLoss for the same reason.
        if (show) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", "Please wait...");
            try {
                progressDialog.setArguments(bundle);
                progressDialog.show(getFragmentManager(), LoadingDialogFragment.class.getSimpleName());
            } catch (IllegalStateException e) {
                AppLogger.logError(e);
            }

        } else {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showError(String message) {
        DoorUtilities.getInstance2().showUniqueToast(message, getActivity());
    }

    @Override
    public void onConnectionError() {

    }

    /**
     * One loading dialog reused across every setProgressVisible call, each show replacing its
     * arguments with the "Please wait..." title.
     */
    private LoadingDialogFragment progressDialog = new LoadingDialogFragment();


    /**
     * Besides the status texts and their container, this also hides the cancel button.
     * populateView relies on that for pending and approved bookings.
     */
    public void hideStatusViews() {
        statusContainer.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        statusMessage.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }
}

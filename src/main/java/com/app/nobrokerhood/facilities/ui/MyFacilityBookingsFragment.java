/*
 * Lists the user's facility bookings, with actions to view details, accept or reject an
 * invitation, pay, cancel or book again. onCreate builds a cancel presenter and a listing
 * presenter that share one FacilityApiService. onViewCreated binds the views, attaches both
 * presenters, creates the view model and starts the load. The listing presenter drives the
 * shimmer, empty view, placeholder and list through the view callbacks. After an accept or reject,
 * the view model's index stream redraws one row. Loads run only under FacilitiesActivity and
 * always request the "FACILITY" type, and returning from the payment screen reloads the list.
 */
package com.app.nobrokerhood.facilities.ui;

import adapters.FacilityBookingsAdapter;

import api.FacilityApiService;

import app.presenter.CancelBookingPresenter;
import presenter.FacilityBookingsPresenter;

import contract.CancelBookingContract;
import contract.CancelBookingView;
import contract.FacilityBookingsFragmentContract;
import contract.FacilityBookingsPresenterContract;

import analytics.AnalyticsTracker;
import analytics.AnalyticsTracker2;

import app.databinding.FacilityBookingBinding3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity;
import com.app.nobrokerhood.models.FacilityBookingView;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.MyFacilityBookingsListingViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import util.AppLogger;
import app.util.ContextHelper;
import app.util.DoorUtilities;

/**
 * Acts as the view for both the listing presenter and the cancel presenter.
 */
public class MyFacilityBookingsFragment extends HiltSuperFragmentC implements FacilityBookingsFragmentContract, CancelBookingView {

    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;
    private FacilityBookingsAdapter adapter;
    /**
     * Listing presenter that loads facility bookings and delivers them to showBookings.
     */
    private FacilityBookingsPresenterContract classPresenter;
    /**
     * Sends the cancel request when the user confirms in the cancel sheet.
     */
    private CancelBookingContract bookingPresenter;
    private View emptyView;
    private View placeholderView;
    /**
     * Assigned in onViewCreated, so it stays null until the view exists. The adapter listener
     * callbacks and the index observer both dereference it.
     */
    private MyFacilityBookingsListingViewModel viewModel;
    private String searchQuery = "";
    /**
     * One loading dialog instance, reused for every show and hide in setProgressVisible.
     */
    private LoadingDialogFragment progressDialog = new LoadingDialogFragment();
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
    private AnalyticsTracker analytics = new AnalyticsTracker2("Amenities");
    /**
     * Set from DoorUtilities in onViewCreated. loadBookings reads the host activity's society id
     * into a local variable instead.
     */
    private String societyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacilityApiService apiService = new FacilityApiService();
        bookingPresenter = new CancelBookingPresenter(apiService, new ContextHelper(getActivity()));
        classPresenter = new FacilityBookingsPresenter(apiService, new ContextHelper(getActivity()));
        analytics.track("BookingsOpen");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_bookings_2, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        classPresenter.detach();
        bookingPresenter.detach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setupRecyclerView(view);
        classPresenter.attach(this);
        bookingPresenter.attach(this);
        societyId = DoorUtilities.getInstance2().getSocietyId(getActivity());
        viewModel = new ViewModelProvider(this).get(MyFacilityBookingsListingViewModel.class);
        // Each emitted index redraws only that row; for example, index 2 rebinds the third booking
        // after its status changed.
        viewModel.getIndex().observe(getViewLifecycleOwner(), (Integer index) -> {
            if (adapter != null) {
                adapter.notifyItemChanged(index);
            }
        });
        loadBookings();
    }




    private void setupRecyclerView(View view) {
        // The adapter takes the view lifecycle owner, which exists only once a view has been
        // created, so this call has to happen after onCreateView, as it does here.
        adapter = new FacilityBookingsAdapter(getViewLifecycleOwner());
        recyclerView = view.findViewById(R.id.recycler_view_facility_bookings);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        int leftInset = getResources().getDimensionPixelOffset(R.dimen.booking_left_inset);
        int bottomDecorationOffset = getResources().getDimensionPixelOffset(R.dimen.booking_bottom_decoration_offset);
        // Vertical spacing is split between the top and bottom of each item
        int halfOffset = bottomDecorationOffset / 2;
        SpacingItemDecoration decoration = new SpacingItemDecoration(leftInset, halfOffset, leftInset, halfOffset, bottomDecorationOffset, bottomDecorationOffset);
        recyclerView.addItemDecoration(decoration);
        adapter.setListener(new FacilityBookingsAdapter.FacilityBookingsAdapterListener() {
            @Override
            public void onInvoiceAction(FacilityBookingWrapper bookingwrapper,
                                        String status,
                                        String invoiceId, int index) {
                // Status is matched ignoring case. Details opens the status screen, Accept and
                // Reject update the booking, and any other value is ignored.
                if (status.equalsIgnoreCase("Details")) {
                    if (getActivity() instanceof FacilitiesActivity) {
                        ((FacilitiesActivity) getActivity()).showAmenityBookingStatus(bookingwrapper, false);
                        // The details event depends on whether the current person is the booking's
                        // party. A match is tracked as the inviter; anything else, including a
                        // missing booking, party or id, is tracked as the invitee.
                        if (bookingwrapper.getBooking() != null && bookingwrapper.getBooking().getParty() != null &&
                                bookingwrapper.getBooking().getParty().getId() != null &&
                                bookingwrapper.getBooking().getParty().getId().equals(DoorUtilities.getInstance2().getPersonId(DoorAppController.getInstance()))) {
                            viewModel.trackEvent("inviter_mybking_details");
                        } else {
                            viewModel.trackEvent("invitee_mybking_details");
                        }
                    }
                } else if (status.equalsIgnoreCase("Accept") || status.equalsIgnoreCase("Reject")) {
                    if (status.equalsIgnoreCase("Accept")) {
                        viewModel.trackEvent("invitee_mybking_accept");
                    }
                    if (status.equalsIgnoreCase("Reject")) {
                        viewModel.trackEvent("invitee_mybking_reject");
                    }
                    // index is the row's adapter position. The getIndex observer in onViewCreated
                    // redraws whichever position the view model emits.
                    viewModel.updateBookingStatus(invoiceId, index, bookingwrapper);
                }
            }

            @Override
            public void onPayClick(FacilityBookingWrapper booking) {
                openPayment(booking);
            }

            @Override
            public void onCancelBooking(FacilityBookingWrapper booking) {
                // Only opens the confirmation sheet; the cancel request is sent when the sheet's
                // action button is pressed, but both events are tracked as soon as it opens.
                displayCancelBookingDialog(booking);
                analytics.track("BookingCardCancel");
                viewModel.trackEvent("inviter_mybking_cancel");
            }

            @Override
            public void onBookAgainClick(FacilityBookingWrapper booking) {
                // The tap is logged both through DoorUtilities and through the view model before
                // the sheet opens.
                DoorUtilities.getInstance2().logEventName("bookAgainClicked");
                viewModel.trackEvent("inviter_book_again");
                showBookAgainSheet(booking);

            }

            @Override
            public void onApprovalRequest(FacilityBookingWrapper bookingwrapper) {
                ((FacilitiesActivity) getActivity()).showAmenityBookingStatus(bookingwrapper, false);
            }

            @Override
            public void onTrack(String message) {
                viewModel.trackEvent(message);

            }
        });
    }

    /**
     * Passes the booking wrapper as a Parcelable under "data" and shows the sheet through the
     * child fragment manager, which ties it to this fragment's lifecycle.
     */
    private void showBookAgainSheet(FacilityBookingWrapper bookAgainData) {
        BookAgainBottomSheet bookAgainSheetDialogFragment = new BookAgainBottomSheet();

        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bookAgainData);
        bookAgainSheetDialogFragment.setArguments(bundle);
        if (getChildFragmentManager() != null) {
            bookAgainSheetDialogFragment.show(getChildFragmentManager(), "BookAgainSheet");
        }

    }

    /**
     * Facility strings are set first, and commercial societies then overwrite both with their own
     * wording. The button retries the load.
     */
    private void initView(View view) {
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        emptyView = view.findViewById(R.id.empty);
        placeholderView = view.findViewById(R.id.placeholder_view);
        TextView titleText = view.findViewById(R.id.title);
        TextView messageText = view.findViewById(R.id.sub_title);
        TextView refreshText = view.findViewById(R.id.button);
        titleText.setText(R.string.empty_facility_sub);
        messageText.setText(R.string.empty_booking_sub);
        if (DoorUtilities.isCurrentSocietyCommercial()) {
            messageText.setText(R.string.empty_commercial_booking_sub);
            titleText.setText(R.string.empty_commercial_facility_sub);
        }

        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBookings();
            }
        });
    }


    /**
     * Does nothing outside FacilitiesActivity. Otherwise it requests "FACILITY" bookings for the
     * current user and the activity's society id, and results come back through showBookings and
     * the visibility callbacks.
     */
    private void loadBookings() {
        if (getActivity() instanceof FacilitiesActivity) {
            String societyId = ((FacilitiesActivity) getActivity()).getSocietyId();
            String userId = DoorUtilities.getInstance2().getUser2(getActivity()).getPerson().getId();
            classPresenter.loadFacilityBookings(userId, "FACILITY", societyId);
        }
    }

    /**
     * The invoice id is the booking's bill id, so booking.getBooking() must be non-null. Request
     * code 1000 lets onActivityResult reload the list when the payment screen returns.
     */
    private void openPayment(FacilityBookingWrapper booking) {
        Intent myIntent = new Intent(getActivity(), MaintenanceActivity.class);
        myIntent.putExtra("invoice_id", booking.getBooking().getBillId());
        myIntent.putExtra("title", "Payments");
        myIntent.putExtra("fromBooking", true);
        myIntent.putExtra("societyId", DoorUtilities.getInstance2().getSocietyId(getActivity()));
        myIntent.putExtra("apartmentId", DoorUtilities.getInstance2().getApartment2().getId());
        startActivityForResult(myIntent, 1000);
        DoorUtilities.getInstance2().logEventName("BookingCardPay");
    }

    @Override
    public void showGenericError() {
        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong), getActivity());
    }

    @Override
    public void showErrorMessage(String str) {
        DoorUtilities.getInstance2().showUniqueAlert(str, getActivity());
    }

    @Override
    public void showPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRecyclerView() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBookings(List<FacilityBookingView> list) {
        adapter.setBookings(list);
    }

    @Override
    public String getFragmentName() {
        return "MyFacilityBookingsListingFragment";
    }

    @Override
    public void hidePlaceholder() {
        placeholderView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    @Override
    public void hideProgress() {
        shimmerLayout.setVisibility(View.GONE);
        shimmerLayout.stopShimmer();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            Bundle message = new Bundle();
            message.putString("TITLE", "Please wait...");
            try {
                progressDialog.setArguments(message);
                progressDialog.show(getFragmentManager(), LoadingDialogFragment.class.getSimpleName());
            } catch (IllegalStateException e) {
                AppLogger.e(e);
            }
        } else {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showMessage(String message) {
        DoorUtilities.getInstance2().showUniqueToast(message, getActivity());
    }

    @Override
    public void onRefresh() {
        loadBookings();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload after returning from the payment screen
        if (requestCode == 1000) {
            loadBookings();
        }
    }

    /**
     * Builds a cancellable bottom sheet bound to the booking. Both close icons dismiss it and
     * record a deny event. The action button dismisses it, sends the cancel request and records a
     * confirm event. Back or an outside touch dismisses it with no event.
     */
    public void displayCancelBookingDialog(com.app.nobrokerhood.models.FacilityBookingWrapper booking) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setCancelable(true);
        FacilityBookingBinding3 binding = FacilityBookingBinding3.inflate(LayoutInflater.from(getActivity()));
        binding.bindBooking(booking);
        dialog.setContentView(binding.getRoot());
        binding.iconFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                analytics.track("BookingCancelDeny");
            }
        });
        binding.iconTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                analytics.track("BookingCancelDeny");

            }
        });
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Uses the booking's id, so booking.getBooking() must be non-null. The request
                // goes through the cancel presenter attached in onViewCreated.
                bookingPresenter.cancelBooking(booking.getBooking().getId());
                analytics.track("BookingCancelConfirm");
            }
        });
        dialog.show();
    }

}

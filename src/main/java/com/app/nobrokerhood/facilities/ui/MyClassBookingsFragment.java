/*
 * Shows the current user's class subscriptions and bookings in a list, and lets the user
 * unsubscribe, cancel a booking or pay an invoice. onCreate builds two presenters over one
 * ApiClient and ContextHelper, plus a view model whose LiveData observers are tied to the
 * fragment's lifecycle. onViewCreated binds the views, attaches both presenters to this fragment
 * and starts a load. The listing presenter then drives the shimmer, empty view, placeholder and
 * list through the view callbacks. Cancellations go through the view model, and a true result
 * triggers a reload. Loads run only when the host is a FacilitiesActivity, which supplies the
 * society and apartment ids.
 */
package com.app.nobrokerhood.facilities.ui;

import api.ApiClient;

import app.presenter.QuavoNorPresenter;

import app.presenter.ClassBookingListingPresenter;

import contract.ClassBookingListingContract;
import contract.ClassBookingListingView;
import contract.ClassBookingPresenter;
import contract.ClassBookingView2;

import analytics.AnalyticsTracker;
import analytics.AnalyticsTracker2;

import org.greenrobot.eventbus.EventBus;

import ui.bookings.MyBookingsAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity;
import com.app.nobrokerhood.models.ClassBookingView;
import com.app.nobrokerhood.models.ClassListingRefreshEvent;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import util.AppLogger;
import app.util.ContextHelper;
import app.util.DoorUtilities;

/**
 * Implements both the listing view and the booking view, so each presenter calls back into this
 * same fragment.
 */
public class MyClassBookingsFragment extends HiltSuperFragmentB implements ClassBookingListingView, ClassBookingView2 {

    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView recyclerView;
    private MyBookingsAdapter adapter;
    private ClassBookingListingContract classPresenter;
    private ClassBookingPresenter bookingPresenter;
    private View emptyView;
    private View placeholderView;
    private QuavoNorViewModel viewModel;
    /**
     * One loading dialog instance, reused each time the view model's loading stream toggles it.
     */
    private LoadingDialogFragment progressDialog = new LoadingDialogFragment();
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

    /**
     * Events tracked below are recorded under the "Classes" category.
     */
    private AnalyticsTracker analytics = new AnalyticsTracker2("Classes");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient apiClient = new ApiClient();
        ContextHelper contextHelper = new ContextHelper(getActivity());
        classPresenter = new ClassBookingListingPresenter(apiClient, contextHelper);
        bookingPresenter = new QuavoNorPresenter(apiClient, contextHelper);
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned after a configuration change.
        viewModel = new ViewModelProvider(this).get(QuavoNorViewModel.class);
        // Must come after the viewModel assignment, because initObservers dereferences it.
        initObservers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_bookings, container, false);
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
        loadBookings();
        analytics.track("SubscribedClasses");
    }

    private void cancelSubscription(String bookingId) {
        // The outcome comes back through the view model LiveData observed in initObservers. A true
        // cancel result reloads the list, and any message is shown in an alert.
        viewModel.cancelSubscription(bookingId);
    }

    private static void onCancelDialog(DialogInterface dialog) {
    }

    private void setupRecyclerView(View view) {
        adapter = new MyBookingsAdapter();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // These pixel values are read from dimension resources, so they follow the device density.
        int leftInset = getResources().getDimensionPixelOffset(R.dimen.booking_left_inset);
        int bottomDecorationOffset = getResources().getDimensionPixelOffset(R.dimen.booking_bottom_decoration_offset);
        // Vertical spacing is split between the top and bottom of each item
        int halfOffset = bottomDecorationOffset / 2;
        // halfOffset uses integer division: an offset of 16 px gives 8 px above and 8 px below
        // each item, while 15 px gives 7 and 7.
        SpacingItemDecoration decoration = new SpacingItemDecoration(leftInset, halfOffset, leftInset, halfOffset, bottomDecorationOffset, bottomDecorationOffset);
        recyclerView.addItemDecoration(decoration);
        // Routes adapter taps: class cards open the unsubscribe dialog, pay actions open the
        // payment screen, and booking cards open the cancel-booking dialog.
        adapter.setListener(new MyBookingsAdapter.MyBookingsListener() {
            @Override
            public void onClassClick(com.app.nobrokerhood.models.Class classDetails) {
                showUnsubscribeDialog(classDetails);
            }

            @Override
            public void onActionClick(String str) {
                gotoMaintenanceActivity(str);
            }

            @Override
            public void onFacilityBookingClick(FacilityBookingWrapper facilityBooking) {
                // The dialog opens only when the wrapper, its class, its booking and the booking
                // id are all non-null; otherwise the tap is ignored.
                if (facilityBooking != null) {
                    if (facilityBooking.getClasss() != null) {
                        if (facilityBooking.getBooking() != null && facilityBooking.getBooking().getId() != null) {
                            showClassBookingDialog(facilityBooking.getClasss(), facilityBooking.getBooking().getId(), facilityBooking.getBooking().getDate(), facilityBooking.getBooking().getEndDate());
                        }
                    }
                }

            }
        });
    }

    /**
     * Passes null start and end dates, unlike showClassBookingDialog, which passes a formatted
     * date range for a specific booking.
     */
    private void showUnsubscribeDialog(com.app.nobrokerhood.models.Class classDetails) {
        ClassConfirmDialog dialog = new ClassConfirmDialog(getActivity(), classDetails, true, false, null, null);
        dialog
                .setPositiveListener(new ClassConfirmDialog.ConfirmListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        unsubscribeClass(classDetails);
                    }
                });
        // Backing out of the dialog records a cancel event; confirming it goes to unsubscribeClass
        // instead.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                analytics.track("UnsubscribeCancel");
            }
        });
        dialog.show();
    }

    private void unsubscribeClass(com.app.nobrokerhood.models.Class classDetails) {
        // The request is sent only inside FacilitiesActivity, which supplies the apartment id, but
        // the tap event is tracked in every case.
        if (getActivity() instanceof FacilitiesActivity) {
            String id = DoorUtilities.getInstance2().getUser2(getActivity()).getPerson().getId();
            String classId = classDetails.getId();
            String apartmentId = ((FacilitiesActivity) getActivity()).getApartmentId();
            // Goes through the booking presenter, whereas cancelSubscription goes through the view
            // model.
            bookingPresenter.unsubscribeClass(id, classId, apartmentId);
        }
        analytics.track("UnsubscribeTap");
    }

    /**
     * Request code 1000 is what onActivityResult matches to reload the list when the payment
     * screen returns.
     */
    private void gotoMaintenanceActivity(String invoiceId) {
        Intent myIntent = new Intent(getActivity(), MaintenanceActivity.class);
        myIntent.putExtra("invoice_id", invoiceId);
        myIntent.putExtra("title", "Payments");
        myIntent.putExtra("fromBooking", true);
        myIntent.putExtra("societyId", DoorUtilities.getInstance2().getSocietyId(getActivity()));
        myIntent.putExtra("apartmentId", DoorUtilities.getInstance2().getApartment2().getId());
        startActivityForResult(myIntent, 1000);
        DoorUtilities.getInstance2().logEventName("BookingCardPay");
    }

    private void initObservers() {
        // Reloads only on a true result. A false result leaves the list unchanged, and any
        // explanation arrives through the message observer below.
        viewModel.getCancelResult().observe(this, success -> {
            if (success) {
                loadBookings();
            }
        });
        viewModel.getMessageLiveData().observe(this, message -> {
            if (message != null) {
                // Each non-null message opens a new alert, and its Ok button only dismisses it.
                new AlertDialog.Builder(requireActivity()).setMessage(message).setPositiveButton("Ok", (dialog, which) -> {
                    // Do Nothing
                }).show();
            }
        });
        // Drives the blocking dialog in setProgressVisible, which is separate from the shimmer
        // controlled by showProgress and hideProgress.
        viewModel.getLoadingLiveData().observe(this, loading -> {
            setProgressVisible(loading);
        });
    }


    /**
     * Does nothing outside FacilitiesActivity. Otherwise it passes the society, user and apartment
     * ids to the listing presenter, which reports back through the view callbacks.
     */
    private void loadBookings() {
        if (getActivity() instanceof FacilitiesActivity) {
            String societyId = ((FacilitiesActivity) getActivity()).getSocietyId();
            String userId = DoorUtilities.getInstance2().getUser2(getActivity()).getPerson().getId();
            String apartmentId = ((FacilitiesActivity) getActivity()).getApartmentId();
            classPresenter.loadClassBookings(societyId, userId, apartmentId);
        }
    }

    /**
     * The empty-state layout is shared with other booking screens, so its title and subtitle are
     * set to the class-specific strings here. Its button retries the load.
     */
    private void initView(View view) {
        shimmerLayout = view.findViewById(R.id.shimmer_view_container);
        emptyView = view.findViewById(R.id.empty);
        placeholderView = view.findViewById(R.id.placeholder_view);
        TextView titleText = view.findViewById(R.id.title);
        TextView messageText = view.findViewById(R.id.sub_title);
        TextView refreshText = view.findViewById(R.id.button);
        titleText.setText(R.string.empty_class_sub);
        messageText.setText(R.string.empty_class_bookings_sub);
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBookings();
            }
        });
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
        } else if (progressDialog.getFragmentManager() != null) {
            // Hides only a shown dialog (a lone false may come); allows state loss after onSaveInstanceState.
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showMessage(String message) {
        DoorUtilities.getInstance2().showUniqueToast(message, getActivity());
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
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClassSelected(com.app.nobrokerhood.models.Class classDetails) {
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
    public void showClassBookings(List<ClassBookingView> list) {
        adapter.setBookings(list);
    }

    @Override
    public String getFragmentName() {
        return "MyClassBookingsFragment";
    }

    @Override
    public void hidePlaceholder() {
        placeholderView.setVisibility(View.GONE);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload after returning from the payment screen
        if (requestCode == 1000) {
            loadBookings();
        }
    }

    /**
     * Start and end are epoch-millisecond timestamps, formatted with the MMM dd, yyyy pattern and
     * English month names whatever the device locale. Confirming cancels the booking by id through
     * the view model.
     */
    private void showClassBookingDialog(com.app.nobrokerhood.models.Class classDetails, String bookingId, long startDate, long endDate) {
        Format formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH); // To get DAY,Month & Year
        String startDateStr = formatter.format(startDate);
        String endDateStr= formatter.format(endDate);
        ClassConfirmDialog dialog = new ClassConfirmDialog(getActivity(), classDetails, true, false,startDateStr,endDateStr);
        // The negative button is relabelled Cancel, and the positive button confirms the
        // cancellation.
        dialog.setNegativeButtonText("Cancel");
        dialog.setPositiveListener(() -> cancelSubscription(bookingId));
        dialog.setOnCancelListener(dialog1 -> onCancelDialog(dialog1));
        dialog.show();
    }

    @Override
    public void onRefresh() {
        loadBookings();
        EventBus.getDefault().post(new ClassListingRefreshEvent());
    }
}

/*
 * Confirms a class booking: it shows the booked class's name, instructors, date range, location
 * and photo from a Class parcelable in the arguments. From here the user can unsubscribe after a
 * confirmation dialog or jump to the class bookings list. The lifecycle matches the details
 * screen: onCreate reads the arguments and builds the presenter, onViewCreated binds the views and
 * then attaches the presenter, and onDestroyView detaches it. When an unsubscribe succeeds, the
 * host activity switches to the bookings listing on the class tab and a ClassListingRefreshEvent
 * is posted.
 */
package com.app.nobrokerhood.facilities.ui;

import api.ApiClient;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.app.nobrokerhood.models.Class;
import com.app.nobrokerhood.models.ClassListingRefreshEvent;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.AppLogger;
import app.util.ContextHelper;
import app.util.DebouncedClickListener;
import app.util.DoorUtilities;
import app.util.StringUtils;

import app.presenter.QuavoNorPresenter;
import contract.ClassBookingPresenter;
import contract.ClassSubscriptionView;
import analytics.AnalyticsTracker;
import analytics.CategoryAnalyticsTracker;
import imaging.ImageRequestOptions;
import org.greenrobot.eventbus.EventBus;

public class ClassBookingDoneFragment extends SuperFragment implements ClassSubscriptionView {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

    private TextView titleText;
    private TextView instructorsText;
    private TextView datesText;
    private TextView locationText;
    private ImageView photo;
    private TextView unsubscribeButton;
    private TextView myBookingsLink;

    /**
     * Stays null without arguments, in which case bindBookingDetails leaves the views unfilled.
     */
    private Class classBooking;
    private ClassBookingPresenter presenter;
    private LoadingDialogFragment progressDialog = new LoadingDialogFragment();
    private AnalyticsTracker tracker = new CategoryAnalyticsTracker("Classes");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_booking_done, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindBookingDetails();
        // Attached only after the views are found and bound, so presenter callbacks see assigned
        // views.
        presenter.attach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classBooking = bundle.getParcelable("Class.Booking");
        }

        // Created per fragment in onCreate, before onViewCreated attaches it.
        presenter = new QuavoNorPresenter(new ApiClient(), new ContextHelper(getActivity()));
    }

    /**
     * Left empty because this screen only ever asks the presenter to unsubscribe.
     */
    @Override
    public void onSubscribeSuccess(Class booking) {

    }

    @Override
    public void onUnsubscribeSuccess() {
        // Instead of just going back, the host is asked to show the bookings listing on the class
        // tab. Hosts other than FacilitiesActivity only get the refresh event.
        final FragmentActivity parentActivity = getActivity();
        if (parentActivity instanceof FacilitiesActivity) {
            ((FacilitiesActivity) parentActivity).showListing(true, true, BookingsTabsFragment.BookingTab.CLASS);
        }
        EventBus.getDefault().post(new ClassListingRefreshEvent());
    }

    @Override
    public void showProgress(boolean visible) {
        // Same handling as the details screen: an IllegalStateException from setArguments or show
        // is logged, and hiding uses dismissAllowingStateLoss.
        if (visible) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", "Please wait...");
            try {
                progressDialog.setArguments(bundle);
                progressDialog.show(getFragmentManager(), LoadingDialogFragment.class.getSimpleName());
            } catch (IllegalStateException exception) {
                AppLogger.e(exception);
            }
        } else {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showDefaultError() {
        // This screen's generic failure text is transaction_details_not_found.
        DoorUtilities.getInstance().showUniqueAlert(getString(R.string.transaction_details_not_found), getActivity());
    }

    @Override
    public void showErrorMessage(String message) {
        DoorUtilities.getInstance().showUniqueAlert(message, getActivity());
    }

    @Override
    public void showToastMessage(String message) {
        DoorUtilities.getInstance().showUniqueToast(message, getActivity());
    }

    @Override
    public String getFragmentName() {
        return "ClassBookingDoneFragment";
    }

    private void initView(View view) {
        this.titleText = view.findViewById(R.id.class_details_title);
        this.instructorsText = view.findViewById(R.id.class_done_bookingInstructors);
        this.datesText = view.findViewById(R.id.class_done_bookingDates);
        this.locationText = view.findViewById(R.id.class_done_bookingLocation);
        this.photo = view.findViewById(R.id.class_done_classImage);

        this.unsubscribeButton = view.findViewById(R.id.class_details_unsubscribe_button);
        this.myBookingsLink = view.findViewById(R.id.class_done_goto_my_bookings);

        // Opens the class bookings listing through displayMyBookings with the class flag set.
        View myBookingsButton = view.findViewById(R.id.class_done_my_bookings_button);
        myBookingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                displayMyBookings(true);
            }
        });

        // A tap anywhere on the main layout leaves the screen through the activity's back
        // handling.
        View classDoneMainLayout = view.findViewById(R.id.class_done_main_layout);
        classDoneMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        unsubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnsubscribeDialog(classBooking);
            }
        });

        // The bookings link is shown whatever booking is bound.
        myBookingsLink.setVisibility(View.VISIBLE);
    }

    /**
     * The flag is passed on as the first listing argument. The tab is always CLASS, and a host
     * that is not a FacilitiesActivity makes this a no-op.
     */
    private void displayMyBookings(boolean isClassBooking) {
        FragmentActivity activity = getActivity();
        if (activity instanceof FacilitiesActivity) {
            ((FacilitiesActivity) activity).showListing(isClassBooking, true, BookingsTabsFragment.BookingTab.CLASS);
        }
    }

    /**
     * The "Class.Booking" key must match the one read in onCreate.
     */
    public static ClassBookingDoneFragment newInstance(Class classBooking) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Class.Booking", classBooking);
        ClassBookingDoneFragment fragment = new ClassBookingDoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindBookingDetails() {
        if (classBooking == null) {
            return;
        }

        // Same rule as the details screen: "facility, area", with the unit name in front when it
        // is non-empty.
        String location = classBooking.getFacility().getName() + ", " + classBooking.getFacility().getArea().getName();
        String unitName = classBooking.getUnitName();

        location = !TextUtils.isEmpty(unitName) ? unitName + ", " + location : location;

        // Start and end are epoch milliseconds shown as one range joined with " - ".
        String scheduleDateText = dateFormat.format(new Date(classBooking.getStartDate())) + " - " +
                dateFormat.format(new Date(classBooking.getEndDate()));

        titleText.setText(classBooking.getName());
        instructorsText.setText(StringUtils.join(classBooking.getInstructors()));
        datesText.setText(scheduleDateText);
        locationText.setText(location);

        ImageRequestOptions options = new ImageRequestOptions()
                .e0(R.drawable.ic_dummy_gym)
                .n(R.drawable.ic_dummy_gym);
        Glide.with(this).load(classBooking.getPhoto()).apply(options).into(photo);
    }

    /**
     * The booking passed in is captured by the confirm listener, so the request uses exactly the
     * class shown in the dialog.
     */
    private void showUnsubscribeDialog(final Class classBooking) {
        final ClassConfirmDialog dialog = new ClassConfirmDialog(getActivity(), classBooking, false, false, null, null);
        dialog.setPositiveListener(new ClassConfirmDialog.ConfirmListener() {
            @Override
            public void onPositiveButtonClick() {
                unsubscribeClass(classBooking);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tracker.trackEvent("UnsubscribeCancel");
            }
        });

        dialog.show();
    }

    /**
     * Unlike the details screen, the class id comes straight from the booking. The tap is logged
     * even when the host is not a FacilitiesActivity and no request is sent.
     */
    private void unsubscribeClass(Class classBooking) {
        if (getActivity() instanceof FacilitiesActivity) {
            String userId = DoorUtilities.getInstance().getUser(getActivity()).getPerson().getId();
            String classId = classBooking.getId();
            String apartmentId = ((FacilitiesActivity) getActivity()).getApartmentId();

            presenter.unsubscribeClass(userId, classId, apartmentId);
        }
        tracker.trackEvent("UnsubscribeTap");
    }

}

/*
 * Shows one class's details, taken from a ClassDetails parcelable in the arguments, and lets the
 * user subscribe, unsubscribe, or, in booking mode, move to the booking screen. onCreate reads the
 * arguments and builds the presenter. onViewCreated finds the views, builds the schedule list,
 * binds the data and only then attaches the presenter. onDestroyView detaches it. The presenter
 * reports back through the ClassSubscriptionView callbacks, whose success handlers swap the two
 * buttons and post a ClassListingRefreshEvent on the default EventBus. One LoadingDialogFragment
 * instance is reused for every progress show and hide.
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
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment;
import com.app.nobrokerhood.models.Class;
import com.app.nobrokerhood.models.ClassDetails;
import com.app.nobrokerhood.models.ClassListingRefreshEvent;
import com.app.nobrokerhood.models.ClassTimeScheduleWrapper;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.AppLogger;
import app.util.ContextHelper;
import app.util.DebouncedClickListener;
import app.util.DoorUtilities;
import app.util.StringUtils;

import app.presenter.QuavoNorPresenter;
import ui.bookings.ScheduleRowAdapter;
import contract.ClassBookingPresenter;
import contract.ClassSubscriptionView;
import analytics.AnalyticsTracker;
import analytics.CategoryAnalyticsTracker;
import imaging.ImageRequestOptions;
import org.greenrobot.eventbus.EventBus;

public class ClassBookingDetailsFragment extends SuperFragment implements ClassSubscriptionView {

    /**
     * One static formatter is shared by all instances. The fixed English locale keeps month
     * abbreviations in English whatever the device locale is.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);


    private ImageView photo;
    private TextView titleText;
    private TextView locationText;
    private TextView daysText;
    private TextView instructorsText;
    private TextView datesText;
    private TextView infoText;
    private TextView rulesText;
    private RecyclerView recyclerView;
    private ScheduleRowAdapter adapter;
    private TextView subscribeButton;
    private TextView unsubscribeButton;

    /**
     * Stays null when the fragment has no arguments. Binding and both click handlers return early
     * in that case, and then no button listeners are ever set.
     */
    private ClassDetails classDetails;

    /**
     * The same dialog instance is shown and dismissed on every progress change, so showProgress
     * replaces its arguments before each show.
     */
    private LoadingDialogFragment progressDialog = new LoadingDialogFragment();
    private AnalyticsTracker tracker = new CategoryAnalyticsTracker("Classes");
    private ClassBookingPresenter presenter;
    /**
     * Decides where the Book button goes in booking mode: true pops back to the screen underneath,
     * false asks the activity to open the booking screen.
     */
    private boolean fromBookPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_class_booking_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setupRecyclerView(view);
        bindClassDetails();
        // Attached after initView and bindClassDetails, so any callback that touches the buttons
        // finds them already assigned.
        presenter.attach(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with attach in onViewCreated, so each created view is attached once and detached
        // when it is torn down.
        presenter.detach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            classDetails = bundle.getParcelable("class.details.android");
            fromBookPage = bundle.getBoolean("EXTRA_ISFROMBOOKPAGE");
        }
        // Built here rather than in onViewCreated because onViewCreated and the click handlers use
        // it. One presenter serves the whole fragment lifetime.
        presenter = new QuavoNorPresenter(new ApiClient(), new ContextHelper(getActivity()));
        // Logged once per fragment creation, not once per view recreation.
        tracker.trackEvent("ClassPage");
    }

    @Override
    public void onSubscribeSuccess(Class booking) {
        // Once subscribed, only the unsubscribe button is offered. The activity is handed the
        // returned booking, and the refresh event lets listing screens reload.
        subscribeButton.setVisibility(View.GONE);
        unsubscribeButton.setVisibility(View.VISIBLE);
        if (getActivity() instanceof FacilitiesActivity) {
            ((FacilitiesActivity) getActivity()).showClassInfo(booking);
        }
        EventBus.getDefault().post(new ClassListingRefreshEvent());
    }

    private void subscribeClass() {
        if (classDetails == null) {
            return;
        }
        // In booking mode the button leads back to, or opens, the booking screen instead of subscribing
        if (classDetails.isInvokeDetailsPage()) {
            if (getActivity() != null) {
                // When this page was opened from the booking page, that page is already on the
                // back stack, so popping returns to it instead of stacking a second copy.
                if (fromBookPage) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else if (getActivity() instanceof FacilitiesActivity) {
                    ((FacilitiesActivity) getActivity()).showQuavoNor(classDetails);
                }
            }
            // Returning here means booking-mode taps are not logged as ClassSubscribeTap.
            return;
        } else {
            if (getActivity() instanceof FacilitiesActivity) {
                // The user id comes from the stored user and the apartment id from the host
                // activity. If the host is not a FacilitiesActivity, no request is sent, but the
                // tap is still logged below.
                String userId = DoorUtilities.getInstance().getUser(getActivity()).getPerson().getId();
                String classId = classDetails.getClassData().getId();
                String apartmentId = ((FacilitiesActivity) getActivity()).getApartmentId();

                presenter.subscribeClass(userId, classId, apartmentId);
            }
        }
        tracker.trackEvent("ClassSubscribeTap");
    }

    /**
     * Reached only from the positive button of the confirmation dialog built in
     * showUnsubscribeDialog.
     */
    private void unsubscribeClass() {
        if (classDetails == null) {
            return;
        }
        if (getActivity() instanceof FacilitiesActivity) {
            String userId = DoorUtilities.getInstance().getUser(getActivity()).getPerson().getId();
            String classId = classDetails.getClassData().getId();
            String apartmentId = ((FacilitiesActivity) getActivity()).getApartmentId();

            presenter.unsubscribeClass(userId, classId, apartmentId);
        }
        tracker.trackEvent("UnsubscribeTap");
    }

    @Override
    public void onUnsubscribeSuccess() {
        // Restores the subscribe button, posts the refresh so listings drop the class, then leaves
        // the screen through the activity's back handling.
        subscribeButton.setVisibility(View.VISIBLE);
        unsubscribeButton.setVisibility(View.GONE);

        EventBus.getDefault().post(new ClassListingRefreshEvent());
        getActivity().onBackPressed();
    }

    @Override
    public void showProgress(boolean visible) {
        // show can throw IllegalStateException once the fragment state is saved, and so can
        // setArguments if the dialog is already added. Both are caught and only logged. Hiding
        // uses dismissAllowingStateLoss, so it goes through after state is saved too.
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
        // Shows the generic pass_error_message text for failures that carry no message of their
        // own.
        DoorUtilities.getInstance().showUniqueAlert(getString(R.string.pass_error_message), getActivity());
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
        return "ClassBookingDetailsFragment";
    }

    /**
     * Only the back button gets its listener here. The subscribe and unsubscribe listeners are set
     * in bindClassDetails.
     */
    private void initView(View view) {

        this.titleText = view.findViewById(R.id.class_details_title);
        this.photo = view.findViewById(R.id.class_details_photo);

        this.infoText = view.findViewById(R.id.class_details_infoText);
        this.rulesText = view.findViewById(R.id.class_details_rulesText);

        this.locationText = view.findViewById(R.id.class_details_sections_bookingDetailsLocationText);
        this.daysText = view.findViewById(R.id.class_details_sections_scheduleDaysText);
        this.datesText = view.findViewById(R.id.class_details_sections_scheduleDateText);
        this.instructorsText = view.findViewById(R.id.class_details_sections_scheduleInstructorsText);

        this.subscribeButton = view.findViewById(R.id.class_details_subscribe_button);
        this.unsubscribeButton = view.findViewById(R.id.class_details_unsubscribe_button);

        View backLayout = view.findViewById(R.id.class_details_backButtonLayout);
        backLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * The argument keys must match the ones read in onCreate, or the fragment binds nothing.
     */
    public static ClassBookingDetailsFragment newInstance(ClassDetails classDetails, boolean isFromBooking) {
        Bundle bundle = new Bundle();
        ClassBookingDetailsFragment fragment = new ClassBookingDetailsFragment();
        bundle.putParcelable("class.details.android", classDetails);
        bundle.putBoolean("EXTRA_ISFROMBOOKPAGE", isFromBooking);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindClassDetails() {
        if (classDetails == null) {
            return;
        }

        // Builds "facility, area" and puts the unit name in front when it is non-empty. For
        // example, unit "Hall B", facility "Gym" and area "Tower 1" give "Hall B, Gym, Tower 1".
        // An empty or null unit gives just "Gym, Tower 1".
        String location = classDetails.getClassData().getFacility().getName() + ", " + classDetails.getClassData().getFacility().getArea().getName();
        String unitName = classDetails.getClassData().getUnitName();

        location = !TextUtils.isEmpty(unitName) ? unitName + ", " + location : location;

        // Start and end are turned into Dates as epoch milliseconds and joined with " - ".
        String scheduleDateText = dateFormat.format(new Date(classDetails.getClassData().getStartDate()))
                + " - " + dateFormat.format(new Date(classDetails.getClassData().getEndDate()));

        List<String> instructors = classDetails.getClassData().getInstructors();
        // Each day is followed by its time slots in one flat list
        List<Object> classTimeSchedules = new ArrayList<>();
        // For example, wrappers for Mon with two slots and Wed with one slot give a five-item
        // list: Mon, slot, slot, Wed, slot. The adapter receives a mixed list of days and slots.
        for (ClassTimeScheduleWrapper item : classDetails.getTimeSchedules()) {
            classTimeSchedules.add(item.getDay());
            classTimeSchedules.addAll(item.getSchedules());
        }

        ImageRequestOptions options = new ImageRequestOptions()
                .e0(R.drawable.ic_dummy_gym)
                .n(R.drawable.ic_dummy_gym);

        Glide.with(this).load(classDetails.getClassData().getPhoto()).apply(options).into(photo);

        titleText.setText(classDetails.getClassData().getName());
        locationText.setText(location);
        daysText.setText(classDetails.getClassData().getDaysList());

        // Info and rules arrive as HTML and are rendered with flag 0, the legacy parsing mode.
        infoText.setText(HtmlCompat.fromHtml(classDetails.getClassData().getInfo(), 0));
        rulesText.setText(HtmlCompat.fromHtml(classDetails.getClassData().getRules(), 0));

        datesText.setText(scheduleDateText);
        instructorsText.setText(StringUtils.join(instructors));

        // Needs the adapter created in setupRecyclerView, which is why that runs before this
        // method in onViewCreated.
        adapter.setItems(classTimeSchedules);

        // The subscription flag decides which one of the two buttons is visible.
        if (classDetails.getClassData().isSubscribed()) {
            subscribeButton.setVisibility(View.GONE);
            unsubscribeButton.setVisibility(View.VISIBLE);
        } else {
            subscribeButton.setVisibility(View.VISIBLE);
            unsubscribeButton.setVisibility(View.GONE);
        }

        // Booking mode overrides the subscription state: the subscribe button is always shown,
        // relabelled "Book", and unsubscribe is hidden.
        if (classDetails.isInvokeDetailsPage() && subscribeButton != null && unsubscribeButton != null) {
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeButton.setText("Book");
            unsubscribeButton.setVisibility(View.GONE);
        }


        subscribeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                subscribeClass();
            }
        });

        unsubscribeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Unsubscribing always asks for confirmation first. The request is sent only from
                // the dialog's positive button.
                showUnsubscribeDialog(classDetails.getClassData());
            }
        });
    }

    private void setupRecyclerView(final View view) {
        this.adapter = new ScheduleRowAdapter();

        int offset = getResources().getDimensionPixelOffset(R.dimen.margin_16);
        // The spacing uses the margin_16 dimension and its half. For example, 32 px gives offsets
        // of 32 and 16.
        int halfOffset = offset / 2;

        final SpacingItemDecoration itemSpacing = new SpacingItemDecoration(offset, halfOffset, offset, halfOffset, offset, offset);

        recyclerView = view.findViewById(R.id.class_details_schedules_recyclerview);
        recyclerView.addItemDecoration(itemSpacing);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Confirming runs unsubscribeClass. Cancelling the dialog logs UnsubscribeCancel, so abandoned
     * unsubscribes are counted apart from UnsubscribeTap.
     */
    private void showUnsubscribeDialog(Class classInfo) {
        final ClassConfirmDialog dialog = new ClassConfirmDialog(getActivity(), classInfo, false, false, null, null);
        dialog.setPositiveListener(new ClassConfirmDialog.ConfirmListener() {
            @Override
            public void onPositiveButtonClick() {
                unsubscribeClass();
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
}

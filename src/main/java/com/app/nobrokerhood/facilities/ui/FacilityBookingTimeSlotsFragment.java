/*
 * Books a facility slot. newInstance packs the facility, listing data, schedule, subscription and
 * unit; onCreate reads them back and attaches a SlotsPresenter, whose results return through the
 * BookingView callbacks below. DatePickerHandler and AddUserTextWatcher drive the screen through
 * the static accessors, keeping the picked date and the added users on the fragment. Tapping an
 * available slot books it for the picked day with those users. The presenter's answer then either
 * opens payment or shows the booking's status.
 */
package com.app.nobrokerhood.facilities.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.FacilityListingResponse;
import com.app.nobrokerhood.models.FacilityOpsSchedule;
import com.app.nobrokerhood.models.FacilityUnit;
import com.app.nobrokerhood.models.MaxSize;
import com.app.nobrokerhood.models.TimeSlot;
import com.app.nobrokerhood.models.UnitDetail;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscriptionModel;
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import analytics.AnalyticsTracker;
import api.FacilityApiService;
import app.presenter.FacilityBookingPresenter;
import app.util.ContextHelper;
import contract.BookingView;
import util.AppHelper;
import com.google.gson.Gson;

/**
 * The facility time-slot screen that BaseFacilityBookingTimeSlotsFragment injects and
 * DaggerAppComponent names: the user picks a date (DatePickerHandler), the slots of the facility
 * for the chosen subscription period load, and extra users are added by name (AddUserTextWatcher).
 */
public class FacilityBookingTimeSlotsFragment extends BaseFacilityBookingTimeSlotsFragment implements BookingView {

    /**
     * newInstance writes each argument under these keys and onCreate reads it back, so both sides
     * must use the same constant.
     */
    private static final String ARG_FACILITY = "Facility";
    private static final String ARG_DATA = "Facility.Data";
    private static final String ARG_SCHEDULE = "Facility.Schedule";
    private static final String ARG_SUBSCRIPTION = "Facility.Subscription";
    private static final String ARG_UNIT = "Facility.Unit";

    /** The users added to the booking, guests included. */
    public final ArrayList<SuggestedUser> selectedUsers = new ArrayList<>();
    /** The price of one guest, or null when guests are free. */
    public Float guestPrice;

    /**
     * Filled from the arguments in onCreate; each one stays null when it was not passed.
     */
    private Facility facility;
    private FacilityListingResponse.Data data;
    private FacilityOpsSchedule schedule;
    private SubscriptionModel subscription;
    private UnitDetail unitDetail;

    /**
     * A new presenter is made per fragment instance in onCreate and detached in onDestroy.
     */
    private SlotsPresenter presenter;
    private final AnalyticsTracker analyticsTracker = new AnalyticsTracker("Amenities");

    /**
     * selectedDate is used as both the start and the end date of a booking. onDataRefreshed
     * reloads the slots only once selectedDateKey is set.
     */
    private String selectedDate;
    private String selectedDateKey;

    /**
     * Bound in onCreateView; they refer to the fragment's current view.
     */
    private TextView facilityName;
    private Button addUserButton;
    private EditText userNameInput;
    private TextView dateChipText;
    private LinearLayout dateChipContainer;
    private LinearLayout slotsSection;
    private LinearLayout slotsList;
    private LinearLayout usersList;
    private TextView slotsMessage;
    private ProgressBar progress;

    /**
     * Any of the five arguments may be null; a parcelable Bundle lets the system recreate the
     * fragment with the same inputs.
     */
    public static FacilityBookingTimeSlotsFragment newInstance(Facility facility, FacilityListingResponse.Data data, FacilityOpsSchedule schedule, SubscriptionModel model, UnitDetail unitDetail) {
        FacilityBookingTimeSlotsFragment fragment = new FacilityBookingTimeSlotsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FACILITY, facility);
        args.putParcelable(ARG_DATA, data);
        args.putParcelable(ARG_SCHEDULE, schedule);
        args.putParcelable(ARG_SUBSCRIPTION, model);
        args.putParcelable(ARG_UNIT, unitDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "FacilityBookingTimeSlotsFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null: no facility name is shown, and
        // getMaxUsersLimit returns 0.
        if (getArguments() != null) {
            facility = getArguments().getParcelable(ARG_FACILITY);
            data = getArguments().getParcelable(ARG_DATA);
            schedule = getArguments().getParcelable(ARG_SCHEDULE);
            subscription = getArguments().getParcelable(ARG_SUBSCRIPTION);
            unitDetail = getArguments().getParcelable(ARG_UNIT);
        }
        presenter = new SlotsPresenter(new FacilityApiService(), new ContextHelper(getActivity()));
        // attach hands the presenter this fragment as the view it reports to.
        presenter.attach(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility_booking_time_slots, container, false);
        facilityName = view.findViewById(R.id.fts_facility_name);
        addUserButton = view.findViewById(R.id.fts_add_user);
        userNameInput = view.findViewById(R.id.fts_user_name);
        dateChipText = view.findViewById(R.id.fts_date_chip_text);
        dateChipContainer = view.findViewById(R.id.fts_date_chip_container);
        slotsSection = view.findViewById(R.id.fts_slots_section);
        slotsList = view.findViewById(R.id.fts_slots_list);
        usersList = view.findViewById(R.id.fts_users_list);
        slotsMessage = view.findViewById(R.id.fts_slots_message);
        progress = view.findViewById(R.id.fts_progress);

        // The name is set only when a facility came in the arguments.
        if (facility != null) {
            facilityName.setText(facility.getName());
        }
        // The watcher gets the fragment itself and reaches its input, button and users through the
        // static accessors below.
        userNameInput.addTextChangedListener(new AddUserTextWatcher(this));
        DatePickerHandler dateHandler = new DatePickerHandler(this);
        // Each tap opens a picker at today, and setMinDate(now) blocks past days. The listener
        // passes day, month and year in that order, with the month zero-based as DatePickerDialog
        // gives it.
        view.findViewById(R.id.fts_pick_date).setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, year, month, day) -> dateHandler.setDate(day, month, year), now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(now.getTimeInMillis());
            dialog.show();
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with attach in onCreate.
        presenter.detach();
        super.onDestroy();
    }

    // Accessors of DatePickerHandler and AddUserTextWatcher.

    static Button getAddUserButton(FacilityBookingTimeSlotsFragment fragment) {
        return fragment.addUserButton;
    }

    static EditText maxUsersPerBooking(FacilityBookingTimeSlotsFragment fragment) {
        return fragment.userNameInput;
    }

    /** The users one booking may carry: the facility's additional users, or its capacity when unset. */
    static int getMaxUsersLimit(FacilityBookingTimeSlotsFragment fragment) {
        // Example: 4 additional users gives 4; null or 0 falls back to the facility's capacity;
        // with no facility the limit is 0.
        if (fragment.facility == null) return 0;
        Integer additional = fragment.facility.getMaxNumberOfAdditionalUsers();
        return additional != null && additional > 0 ? additional : fragment.facility.getMaxCapacity();
    }

    static AnalyticsTracker getAnalyticsTracker(FacilityBookingTimeSlotsFragment fragment) {
        return fragment.analyticsTracker;
    }

    static void addSuggestedUser(FacilityBookingTimeSlotsFragment fragment, SuggestedUser user) {
        // Appends without checking for duplicates; callers redraw the list with
        // notifyUsersChanged.
        fragment.selectedUsers.add(user);
    }

    /** Redraws the list of added users; tapping a row removes that user. */
    static void notifyUsersChanged(FacilityBookingTimeSlotsFragment fragment) {
        fragment.usersList.removeAllViews();
        // Iterates a snapshot, so a row's later removal never touches this loop. Each removal
        // rebuilds every row from scratch.
        for (SuggestedUser user : new ArrayList<>(fragment.selectedUsers)) {
            TextView row = new TextView(fragment.requireContext());
            row.setPadding(32, 16, 32, 16);
            // A user with a price shows the name, the currency sign and the price; any other user
            // shows the name only.
            row.setText(user.getPrice() != null ? user.getName() + "  \u20B9" + user.getPrice() : user.getName());
            row.setOnClickListener(v -> {
                // Removes the first equal user, then redraws.
                fragment.selectedUsers.remove(user);
                notifyUsersChanged(fragment);
            });
            fragment.usersList.addView(row);
        }
    }

    static void setSelectedDate(FacilityBookingTimeSlotsFragment fragment, String date) {
        fragment.selectedDate = date;
    }

    /** The key of the picked date (dd/MM/yyyy), the form the slots endpoint takes. */
    static String getSelectedDateKey(FacilityBookingTimeSlotsFragment fragment) {
        return fragment.selectedDate;
    }

    static void setSelectedDateKey(FacilityBookingTimeSlotsFragment fragment, String dateKey) {
        // onDataRefreshed reloads only once this key is non-null.
        fragment.selectedDateKey = dateKey;
    }

    static SlotsPresenter getPresenter(FacilityBookingTimeSlotsFragment fragment) {
        return fragment.presenter;
    }

    /**
     * The subscription whose period the slots are for. Opened from Book there is none: the slots are then the
     * picked day's (a subscription without an id).
     */
    static SubscriptionModel mySubscription(FacilityBookingTimeSlotsFragment fragment) {
        // Callers always get a subscription: the argument's, or the shared NO_SUBSCRIPTION.
        return fragment.subscription != null ? fragment.subscription : NO_SUBSCRIPTION;
    }

    private static final SubscriptionModel NO_SUBSCRIPTION = new SubscriptionModel(null, null, 1, null, null, null, null, null, false, null);

    static String getSelectedUnitId(FacilityBookingTimeSlotsFragment fragment) {
        // Null when no unit came in the arguments.
        return fragment.unitDetail != null ? fragment.unitDetail.getId() : null;
    }

    static TextView getDateChipText(FacilityBookingTimeSlotsFragment fragment) {
        return fragment.dateChipText;
    }

    static LinearLayout getDateChipContainer(FacilityBookingTimeSlotsFragment fragment) {
        return fragment.dateChipContainer;
    }

    /**
     * The section stays as the layout left it until this is called.
     */
    void showSlotsSection() {
        slotsSection.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the slots of this screen's facility for a subscription period: from the picked date to
     * the last day the subscription covers (the endpoint answers per unit).
     */
    class SlotsPresenter extends FacilityBookingPresenter {

        SlotsPresenter(FacilityApiService repository, ContextHelper connectivity) {
            super(repository, connectivity);
        }

        /**
         * Example: with getDays() of 3 and picked day D, the end is D plus 2 days; Calendar.add
         * rolls over month and year ends. The range widens only when subscriptionId matches this
         * screen's subscription and that subscription spans more than one day. Otherwise, or when
         * the key fails to parse, start and end are the same day.
         */
        void loadSlots(String subscriptionId, String dateKey, String unitId) {
            String endDate = dateKey;
            if (subscription != null && subscriptionId != null && subscriptionId.equals(subscription.getId()) && subscription.getDays() > 1 && dateKey != null) {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(dateKey));
                    calendar.add(Calendar.DAY_OF_MONTH, subscription.getDays() - 1);
                    endDate = format.format(calendar.getTime());
                } catch (ParseException e) {
                    endDate = dateKey;
                }
            }
            // A missing facility passes a null id.
            loadTimeSlots(facility != null ? facility.getId() : null, dateKey, endDate);
        }
    }

    // BookingView

    @Override
    public void showUnits(List<FacilityUnit> units, String date, Facility facility) {
        // Old rows are cleared first, so a reload replaces them. A null list leaves the section
        // empty without the no-slots message.
        slotsList.removeAllViews();
        if (units == null) return;
        // Slots of all units go into one list, in unit order; units without slots are skipped.
        for (FacilityUnit unit : units) {
            if (unit.getTimeSlots() == null) continue;
            for (TimeSlot slot : unit.getTimeSlots()) {
                TextView row = new TextView(requireContext());
                row.setPadding(32, 16, 32, 16);
                row.setText(slot.getStartTimeStr() + " - " + slot.getEndTimeStr());
                // Unavailable slots are disabled and drawn at 40% opacity; a disabled view
                // delivers no click, so only available slots can be booked.
                row.setEnabled(slot.isAvailability());
                row.setAlpha(slot.isAvailability() ? 1f : 0.4f);
                row.setOnClickListener(v -> book(slot));
                slotsList.addView(row);
            }
        }
        // No rows at all, for example when every unit lacks slots, shows the no-slots message.
        if (slotsList.getChildCount() == 0) onNoData();
    }

    /** Books the tapped slot of the picked day for the flat, with the users added to it. */
    private void book(TimeSlot slot) {
        // The picked day is both the start and the end date. Added users travel as a JSON array,
        // or as an empty string when none were added.
        presenter.bookFacilityWithDetails(facility.getId(), AppHelper.getInstance().getUser2(getActivity()).getPerson().getId(), "FACILITY",
                slot.getStartTime(), slot.getEndTime(), selectedDate, selectedDate, facility.getSocietyId(),
                AppHelper.getInstance().getApartment().getId(), "1", null, slot.getPrice(),
                selectedUsers.isEmpty() ? "" : new Gson().toJson(selectedUsers));
    }

    /**
     * A booking that is paid for at once opens its bill in the payments screen, as BookAgainBottomSheet's does, over
     * the facility bookings (where it shows as pending until paid); any other shows its status.
     */
    @Override
    public void showBooking(FacilityBookingWrapper booking) {
        // Only FacilitiesActivity can show the listing or the status; any other host, or none,
        // drops the result.
        if (!(getActivity() instanceof FacilitiesActivity)) return;
        if (booking.getFacility() != null && booking.getFacility().isInstantPayment()) {
            Intent intent = new Intent(getActivity(), MaintenanceActivity.class);
            intent.putExtra("invoice_id", booking.getBooking().getBillId());
            intent.putExtra("is_instant_payment", true);
            intent.putExtra("title", "Payments");
            intent.putExtra("societyId", AppHelper.getInstance().getSocietyId(getActivity()));
            intent.putExtra("apartmentId", AppHelper.getInstance().getApartment().getId());
            ((FacilitiesActivity) getActivity()).showListing(true, false, BookingsTabsFragment.BookingTab.FACILITY);
            // The host switches to the facility bookings tab before payments opens, so going back
            // lands on that listing.
            startActivity(intent);
        } else {
            ((FacilitiesActivity) getActivity()).showAmenityBookingStatus(booking, true);
        }
    }

    @Override
    public void showMaxSize(MaxSize maxSize) {
    }

    @Override
    public void onEmptyState() {
        // The empty state only hides the message and leaves any rows as they are.
        slotsMessage.setVisibility(View.GONE);
    }

    @Override
    public void showDefaultError() {
        // Shown as a toast with the generic error text.
        showToast(getString(R.string.something_went_wrong));
    }

    @Override
    public void showToast(String msg) {
        // A detached fragment has no context, so the toast is skipped.
        if (getContext() != null) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataLoaded() {
        slotsMessage.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onNoData() {
        // Clears the rows so stale slots do not show beside the message.
        slotsList.removeAllViews();
        slotsMessage.setText("No slots available");
        slotsMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataRefreshed() {
        // Before a date key is set there are no slots to refresh, so nothing is requested.
        if (selectedDateKey != null) {
            presenter.reloadTimeSlots(null);
        }
    }

    @Override
    public void showDialogue(String message) {
        if (getActivity() != null) {
            // One Ok button that only closes the dialog; skipped when detached.
            new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton("Ok", null).show();
        }
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgressVisible(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConnectionError() {
        // Connection errors appear in the slots message rather than as a toast like
        // showDefaultError.
        slotsMessage.setText(getString(R.string.something_went_wrong));
        slotsMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewBookings() {
        // Going to the bookings means going back in the host activity.
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Same flag-driven path as setProgressVisible.
        setProgressVisible(isLoading);
    }

    @Override
    public void showError(String message) {
        // Messages arrive as toasts, which are skipped while detached.
        showToast(message);
    }
}

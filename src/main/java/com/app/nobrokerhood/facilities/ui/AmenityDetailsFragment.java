/*
 * Shows the details of one amenity, or only its terms and conditions, from values passed in the
 * fragment arguments. newInstance packs the facility data, a book-button flag and optional terms
 * into a Bundle, and onCreate reads them back under the same keys. onViewCreated binds every view
 * through initView and then picks a mode: terms-only when terms were supplied, otherwise
 * populateViews. populateViews derives the status text and colour, which groups are visible and
 * whether booking is offered from the facility data. A booking click passes that data to the host
 * activity's showAmenityBooking.
 */
package com.app.nobrokerhood.facilities.ui;

import app.status.FacilityStatusHelper;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import analytics.AnalyticsTracker;
import analytics.CategoryAnalyticsTracker;
import imaging.ImageRequestOptions;
import app.util.DebouncedClickListener;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityListingResponse;
import com.bumptech.glide.Glide;

import app.util.StringUtils;

/**
 * Holds view references that are filled only by initView, so they are null until onViewCreated has
 * run.
 */
public class AmenityDetailsFragment extends SuperFragment {

    private TextView facilityNameText;
    private TextView areaNameText;
    private TextView timingsText;
    private TextView checkedInText, rulesText, termsText;
    private TextView statusText;
    private ImageView photoImage;
    private TextView infoText, capacityText;
    private TextView extraInfoText;
    private Group slotsGroup, maintenanceGroup, checkedInGroup;
    private TextView maxBookingsLabelText, maxBookingsText;
    private TextView availableBookingsText;
    private LinearLayout bookButtonContainer;
    private ScrollView scrollView;
    private ConstraintLayout contentLayout;
    /**
     * A gate from the caller: the booking buttons can appear only when this is true, the facility
     * is bookable and the whole facility is not under maintenance.
     */
    private boolean showBookButton;

    /**
     * Stays null when no arguments were given; populateViews then returns at once and a booking
     * click opens nothing.
     */
    private FacilityListingResponse.Data facilityData;
    /**
     * Any non-null value, even an empty string, switches the screen to terms-only mode.
     */
    private String termsAndConditions;

    /**
     * Logs under the "Amenities" category: one page-open event per onCreate and one book event per
     * debounced booking click.
     */
    private AnalyticsTracker analyticsTracker = new CategoryAnalyticsTracker("Amenities");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default (null data, false flag, null terms), so
        // the screen shows normal mode with nothing filled in.
        if (getArguments() != null) {
            facilityData = getArguments().getParcelable("Facility.Details");
            showBookButton = getArguments().getBoolean("ShowBookButton");
            termsAndConditions = getArguments().getString("EXTRA_TC");
        }

        // Runs on every onCreate, so a recreated fragment logs the page-open event again.
        analyticsTracker.trackEvent("AmenityPageOpen");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_facility_details, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Null terms select the normal details screen; any other value hides the details and
        // booking buttons.
        if (termsAndConditions == null) {
            populateViews();
        } else {
            // Only the terms and conditions are shown in this mode
            scrollView.setVisibility(View.GONE);
            bookButtonContainer.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            termsText.setText(termsAndConditions);
        }
    }

    /**
     * Must run before populateViews or the terms-only branch, since both write to the fields
     * assigned here.
     */
    private void initView(View view) {
        bookButtonContainer = view.findViewById(R.id.booking_buttons_container);
        facilityNameText = view.findViewById(R.id.facility_name);
        areaNameText = view.findViewById(R.id.area_name);
        timingsText = view.findViewById(R.id.facility_timings);
        checkedInText = view.findViewById(R.id.checked_in_text);
        statusText = view.findViewById(R.id.status_text);
        checkedInGroup = view.findViewById(R.id.checked_in_group);
        extraInfoText = view.findViewById(R.id.extra_info);
        maintenanceGroup = view.findViewById(R.id.maintenance_group);
        slotsGroup = view.findViewById(R.id.slots_group);
        infoText = view.findViewById(R.id.info_text);
        rulesText = view.findViewById(R.id.rules);
        photoImage = view.findViewById(R.id.image);
        maxBookingsLabelText = view.findViewById(R.id.max_number_of_bookings);
        maxBookingsText = view.findViewById(R.id.max_bookings);
        availableBookingsText = view.findViewById(R.id.available_bookings);
        capacityText = view.findViewById(R.id.capacity);
        scrollView = view.findViewById(R.id.screen);
        contentLayout = view.findViewById(R.id.content);
        termsText = view.findViewById(R.id.terms);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves this screen through the host activity's back handling.
                getActivity().onBackPressed();
            }
        });
        // The debounced listener filters out repeated taps, so one tap opens booking once.
        view.findViewById(R.id.book_facility_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (facilityData != null) {
                    ((FacilitiesActivity) getActivity()).showAmenityBooking(facilityData.getFacility(), facilityData, null, null, null);
                }
                // Logged even when facilityData is null and nothing opened.
                analyticsTracker.trackEvent("AmenityPageBook");
            }
        });
    }

    @Override
    public String getFragmentName() {
        return "FacilityBookingDetailsFragment";
    }

    /**
     * The keys here must match the ones read in onCreate; passing null terms gives the normal
     * details screen.
     */
    public static AmenityDetailsFragment newInstance(FacilityListingResponse.Data facilityData, boolean showBookButton, String termsAndCondition) {
        Bundle args = new Bundle();
        args.putParcelable("Facility.Details", facilityData);
        args.putBoolean("ShowBookButton", showBookButton);
        args.putString("EXTRA_TC", termsAndCondition);
        AmenityDetailsFragment fragment = new AmenityDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void populateViews() {
        // With no data every view keeps its layout defaults.
        if (this.facilityData == null) return;

        // Only the first schedule is shown, and an empty schedule list shows no timings. For
        // example, "06:00 AM" and "10:00 PM" display as "06:00 AM - 10:00 PM".
        String timings = this.facilityData.getOperationSchedules().isEmpty() ? "" : this.facilityData.getOperationSchedules().get(0).getOpenTimeString() + " - " + this.facilityData.getOperationSchedules().get(0).getCloseTimeString();
        String checkedIn = this.facilityData.getCheckedInString();
        String eventRemarks;
        // True when the whole facility is flagged or any unit is, so 2 units under maintenance
        // count even if the facility flag is false.
        boolean isUnderMaintenance = this.facilityData.getFacility().getIsUnderMaintenance() || this.facilityData.getUnitsUnderMaintenance() > 0;
        boolean isOpen = this.facilityData.getFacility().isOpenNow();
        boolean isBookable = this.facilityData.getFacility().isBookable();
        this.facilityData.getFacility().getBookingApprovalRequired();
        eventRemarks = this.facilityData.getEventRemarks();

        Facility facility = this.facilityData.getFacility();
        if (facility == null) return;

        facilityNameText.setText(StringUtils.formatName(facility.getName()));
        areaNameText.setText(facility.getArea().getName());
        timingsText.setText(timings);
        checkedInText.setText(checkedIn);
        // The same default banner is shown while the photo loads and if loading fails.
        Glide.with(this).load(facility.getPhoto()).apply(new ImageRequestOptions().placeholder(R.drawable.amenities_banner_default).error(R.drawable.amenities_banner_default)).into(photoImage);

        // Both maintenance cases show the not-open colour, and use the event remarks when present,
        // else the helper's text for the unit count. A fully flagged facility shows only the
        // maintenance group, while partial maintenance keeps the slots visible.
        if (isUnderMaintenance) {
            int textColor = FacilityStatusHelper.getStatusColor(false);
            String remarks = TextUtils.isEmpty(eventRemarks) ? FacilityStatusHelper.getStatusText(false, facilityData.getUnitsUnderMaintenance()) : eventRemarks;
            // Separates whole-facility maintenance from maintenance of only some units.
            if (facilityData.getFacility().getIsUnderMaintenance()) {
                bookButtonContainer.setVisibility(View.GONE);
                checkedInGroup.setVisibility(View.GONE);
                maintenanceGroup.setVisibility(View.VISIBLE);
                slotsGroup.setVisibility(View.GONE);
            } else {
                bookButtonContainer.setVisibility(View.VISIBLE);
                checkedInGroup.setVisibility(View.GONE);
                maintenanceGroup.setVisibility(View.GONE);
                slotsGroup.setVisibility(View.VISIBLE);
            }
            statusText.setText(remarks);
            statusText.setTextColor(textColor);
        } else {
            maintenanceGroup.setVisibility(View.GONE);
            slotsGroup.setVisibility(View.VISIBLE);
            checkedInGroup.setVisibility(View.VISIBLE);
            if (isBookable) {
                bookButtonContainer.setVisibility(View.VISIBLE);
            } else {
                bookButtonContainer.setVisibility(View.GONE);
            }
            // Open uses the helper's open colour and text with a count of 0. Closed uses the
            // not-open text for the unit count and hides the book buttons.
            if (isOpen) {
                int statusTextColor = FacilityStatusHelper.getStatusColor(true);
                String statusTextMessage = FacilityStatusHelper.getStatusText(true, 0);
                statusText.setText(statusTextMessage);
                statusText.setTextColor(statusTextColor);
            } else {
                int statusTextColor = FacilityStatusHelper.getStatusColor(false);
                String statusTextMessage = FacilityStatusHelper.getStatusText(false, facilityData.getUnitsUnderMaintenance());
                statusText.setText(statusTextMessage);
                statusText.setTextColor(statusTextColor);
                bookButtonContainer.setVisibility(View.GONE);
            }
            // Hides the checked-in row when there is no checked-in text, for example null or "".
            if (TextUtils.isEmpty(checkedIn)) {
                checkedInGroup.setVisibility(View.GONE);
            }
        }
        // This final check overwrites every earlier visibility choice for the booking buttons. For
        // example, a bookable facility that is closed, with showBookButton true, ends with the
        // buttons visible. With showBookButton false they are always hidden.
        if (showBookButton && isBookable && !facilityData.getFacility().getIsUnderMaintenance()) {
            bookButtonContainer.setVisibility(View.VISIBLE);
        } else {
            bookButtonContainer.setVisibility(View.GONE);
        }

        // Html.fromHtml turns the markup in the info and rules strings into styled text rather
        // than showing the tags.
        infoText.setText(Html.fromHtml(facilityData.getFacility().getInfo()));
        rulesText.setText(Html.fromHtml(facilityData.getFacility().getRules()));

        // Each of these three optional values is shown only when non-null and hidden otherwise, so
        // its row takes no space.
        if (this.facilityData.getMaxBookingsLabel() != null) {
            maxBookingsLabelText.setVisibility(View.VISIBLE);
            maxBookingsLabelText.setText(this.facilityData.getMaxBookingsLabel());
        } else {
            maxBookingsLabelText.setVisibility(View.GONE);
        }

        if (this.facilityData.getMaxBookings() != null) {
            maxBookingsText.setVisibility(View.VISIBLE);
            maxBookingsText.setText(this.facilityData.getMaxBookings());
        } else {
            maxBookingsText.setVisibility(View.GONE);
        }

        if (this.facilityData.getAvailableBookings() != null) {
            availableBookingsText.setVisibility(View.VISIBLE);
            availableBookingsText.setText(this.facilityData.getAvailableBookings());
        } else {
            availableBookingsText.setVisibility(View.GONE);
        }

        // Multi-day amenities show their multi-day capacity, others the number of bookings
        // allowed; a value of 12 displays as "12 people".
        if(facility.isMultiDayAmenity()){
            capacityText.setText(String.valueOf(facility.getMultiDayAmenityCapacity()).concat(" people"));
        }else{
            capacityText.setText(String.valueOf(facility.getNoOfBookingAllowed()).concat(" people"));
        }
    }
}

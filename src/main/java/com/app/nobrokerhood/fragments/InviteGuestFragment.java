/*
 * Lets the user invite the already chosen contacts for one visit day (today, tomorrow or a picked
 * date) or, with the long-duration checkbox, a from/to range. It then posts either a new visit or,
 * in reschedule mode, an update of an existing one. onCreateView wires the views and taps the
 * today chip so a day is preset, then getBundleData loads contacts from the host activity and may
 * override that day from the arguments. Two pairs of dd/MM/yyyy fields hold the dates, and the
 * checkbox decides which pair is validated and sent. changeDrawable repaints the continue button
 * after each date change, and onClick ignores the button while it is red.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.GuestListAdapter;

import app.session.SessionManager;

import listeners.DatePickerListener;
import network.ResponseListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Contact;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.VisitorInfo;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import sanitizer.TextSanitizer;

import util.AppLogger;
import app.util.ApiRequest;
import util.ApiConfig;
import app.util.DoorUtilities;

/**
 * Registered as the click listener for the continue button, the three day chips, the two range
 * fields and the long-duration checkbox, so all their taps go through onClick's switch on view id.
 */
public class InviteGuestFragment extends SuperFragment implements View.OnClickListener {
    private static final String TAG = InviteGuestFragment.class.getName();
    /**
     * Shows the selected contacts in the horizontal list. getBundleData creates or reuses it, and
     * both contactDeselected and the show-more link notify it after changing its state.
     */
    public GuestListAdapter selectedGuestAdapter;
    public String date = "";
    private Button buttonContinue;
    private RecyclerView recyclerView;
    private TextView textViewTomorrow, textViewToday, textViewDatePick, textViewFromDate, textViewToDate, textViewDateRange, textViewDayVisit, showMoreContacts;
    private LinearLayout todayLL, tomorrowLL, pickDateLL, linearLayoutDaySelection, linearLayoutDateSelection, linearLayoutToDate, linearLayoutFromDate;
    private ImageView todayIV, tomorrowIV, imageViewFromDate, imageViewToDate;
    private CheckBox checkboxLongDuration, cb_private;
    /**
     * expectedFromTime and expectedToTime hold the single-day visit as dd/MM/yyyy strings and are
     * always set to the same day. visitID is the visit that the update call targets in reschedule
     * mode.
     */
    private String expectedFromTime, expectedToTime, visitID;
    /**
     * The long-duration range as dd/MM/yyyy strings. Null or empty means the end is not chosen
     * yet; while the checkbox is ticked, that keeps the continue button red and blocks submission.
     */
    private String expectedFromTimeLonger, expectedToTimeLonger;
    /**
     * Read from the bundleTitleKey argument in getBundleData. When true, createModelForAPI sends
     * an update of visitID instead of a new visit request.
     */
    private boolean isNewFlag;
    /**
     * The guests to invite. getBundleData replaces this list with the host activity's one, and the
     * first phone number of each entry is what gets sent.
     */
    private List<Contact> contacts = new ArrayList<>();

    /**
     * Called when a guest is removed from the horizontal list. It drops the guest here and
     * refreshes the label, then walks every fragment in the activity's fragment manager to clear
     * that contact's selection in each source tab, so those tabs and their counters agree with
     * this list.
     */
    public void contactDeselected(Contact contact) {
        contacts.remove(contact);
        selectedGuestAdapter.notifyDataSetChanged();
        // The nested ternary picks the noun: exactly one contact gives the singular, and any other
        // count, including 0, gives the plural. Commercial societies say Visitor instead of Guest.
        // Example: two contacts in a residential society read Invite 2 Guests.
        buttonContinue.setText("Invite " + contacts.size() + (contacts.size() == 1 ? DoorUtilities.isCurrentSocietyCommercial() ? " Visitor" : " Guest" : (DoorUtilities.isCurrentSocietyCommercial() ? " Visitors" : " Guests")));
        FragmentManager fm = getActivity().getSupportFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        AppLogger.debug("", "");
        if (fragmentList != null) {
            InviteGuestTabFragment topFragment = null;
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof InviteContactFragment) {

                    InviteContactFragment fragmentFinder = (InviteContactFragment) fragment;
                    // indexOf finds the matching entry through the list's equality lookup. A
                    // negative index means this tab never held the contact, so its counter is left
                    // alone rather than dropping by one.
                    int index = fragmentFinder.getContactList().indexOf(contact);
                    if (index >= 0) {
                        fragmentFinder.getContactList().get(index).setSelected(false);
                        fragmentFinder.getAdapter().notifyDataSetChanged();
                        fragmentFinder.setTotalSelectedContact(fragmentFinder.getTotalSelectedContact() - 1);
                        fragmentFinder.updateTabText();
                    }
                } else if (fragment instanceof CallLogFragment) {
                    CallLogFragment fragmentFinder = (CallLogFragment) fragment;
                    int index = fragmentFinder.getCallLogList().indexOf(contact);
                    if (index >= 0) {
                        fragmentFinder.getCallLogList().get(index).setSelected(false);
                        fragmentFinder.getAdapter().notifyDataSetChanged();
                        fragmentFinder.setTotalSelectedContact(fragmentFinder.getTotalSelectedContact() - 1);
                        fragmentFinder.updateTabText();
                    }
                } else if (fragment instanceof InviteByNumberFragment) {
                    InviteByNumberFragment fragmentFinder = (InviteByNumberFragment) fragment;
                    // Unlike the other tabs, this one removes the contact from its list instead of
                    // unselecting it, so no index check is needed. List.remove simply returns
                    // false when the contact is absent.
                    fragmentFinder.getContactList().remove(contact);
                    fragmentFinder.getAdapter().notifyDataSetChanged();
                    fragmentFinder.updateTabText();
                } else if (fragment instanceof InviteGuestTabFragment) {
                    InviteGuestTabFragment fragmentFinder = (InviteGuestTabFragment) fragment;
                    // The tab container is remembered so its invite text is refreshed once, after
                    // the loop has cleared the contact from every tab.
                    topFragment = fragmentFinder;
                    if (fragmentFinder.horizontalList != null) {
                        int index = fragmentFinder.horizontalList.indexOf(contact);
                        if (index >= 0) {
                            fragmentFinder.horizontalList.get(index).setSelected(false);
                        }
                    }
                }
            }
            if (topFragment != null) {
                topFragment.updateInviteText();
            }
        }
        // With no guests left there is nothing to invite, so the screen is popped off the back
        // stack and the empty list is hidden.
        if (contacts.size() == 0) {
            getActivity().getSupportFragmentManager().popBackStack();
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getFragmentName() {
        return "InviteGuestFragment";
    }

    @Override
    public void onClick(View view) {
        try {
            // The number of months ahead the date pickers may reach: default 3, replaced by the
            // integer in the feature's configValue. A configValue that is not an integer throws
            // here, the outer catch logs it, and the tap does nothing.
            int validFor = 3;
            HashMap<String, String> data = DoorUtilities.getFeatureMetadata("ALLOW_YEAR_LONG_TERM_VISITOR");
            if (!TextUtils.isEmpty(data.get("configValue"))) {
                validFor = Integer.parseInt(Objects.requireNonNull(data.get("configValue")));
            }
            switch (view.getId()) {
                case R.id.button_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.button_continue:
                    // The button still shows the disabled colour, so the tap is ignored
                    if ((buttonContinue.getBackground() instanceof ColorDrawable) && ((ColorDrawable) buttonContinue.getBackground())
                            .getColor() == (getContext().getResources().getColor(R.color.reds))) {
                        return;
                    }
                    // Long mode needs both ends of the range. Single-day mode checks only the
                    // start, because every path that sets expectedFromTime also sets
                    // expectedToTime to the same day.
                    if (checkboxLongDuration.isChecked()) {
                        if (TextUtils.isEmpty(expectedFromTimeLonger)) {
                            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_valid_from_date), getContext());
                            return;
                        }
                        if (TextUtils.isEmpty(expectedToTimeLonger)) {
                            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_valid_to_date), getContext());
                            return;
                        }
                    } else if (TextUtils.isEmpty(expectedFromTime)) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_valid_date), getContext());
                        return;
                    }
                    // Reached only after validation passes; createModelForAPI decides between a
                    // new request and an update.
                    createModelForAPI();
                    break;
                case R.id.linear_layout_to:
                    // The end date cannot be picked before a start date, because both of its
                    // limits are derived from the start.
                    if (expectedFromTimeLonger == null) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_valid_from_date), getActivity());
                        return;
                    }
                    GradientDrawable buttonDrawable = new GradientDrawable();
                    buttonDrawable.setShape(GradientDrawable.RECTANGLE);
                    buttonDrawable.setCornerRadius(6);
                    buttonDrawable.setColor(getResources().getColor(R.color.checked_bg));
                    DatePickerFragment datePickerFragment = new DatePickerFragment();
                    // Must match the pattern the from-date callback uses to store
                    // expectedFromTimeLonger, or the parse fails.
                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    Calendar startCal = Calendar.getInstance();
                    try {
                        startCal.setTime(df.parse(expectedFromTimeLonger));
                    } catch (ParseException e) {
                        AppLogger.error(e);
                    }
                    // The earliest end offered is the day after the start. Example: start D gives
                    // a minimum of D+1.
                    startCal.add(Calendar.DAY_OF_MONTH, 1);
                    datePickerFragment.minDate = startCal.getTimeInMillis();
                    // The latest end is the start plus validFor months. This parse sits outside
                    // the inner try, so an unparsable start throws to the outer catch and no
                    // picker opens.
                    datePickerFragment.maxDate = DoorUtilities.addMonths(validFor, df.parse(expectedFromTimeLonger)).getTime();
                    datePickerFragment.setDatePickerInterface(new DatePickerListener() {
                        @Override
                        public void setDate(int dayOfMonth, int month, int year) {
                            final Calendar fromCal = Calendar.getInstance();
                            // Calendar.getInstance keeps the current clock time and only year,
                            // month and day are replaced. The month goes straight to Calendar.set,
                            // which counts months from 0.
                            fromCal.set(year, month, dayOfMonth);
                            // Two formats are used: dd MMM, yyyy for the visible label and
                            // dd/MM/yyyy for the stored value that is sent to the server.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
                            String selectedDate = sdf.format(fromCal.getTime());
                            SimpleDateFormat orginal = new SimpleDateFormat("dd/MM/yyyy");
                            expectedToTimeLonger = orginal.format(fromCal.getTime());
                            AppLogger.debug(TAG, "setDate: " + expectedToTimeLonger);
                            textViewToDate.setText(selectedDate);
                            imageViewToDate.setColorFilter(ContextCompat.getColor(getActivity(), R.color.checked_bg));
                            // Repaints the continue button now that the range may be complete.
                            changeDrawable();

                        }
                    });

                    datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
                    break;
                case R.id.linear_layout_from:
                    GradientDrawable buttonDrawable2 = new GradientDrawable();
                    buttonDrawable2.setShape(GradientDrawable.RECTANGLE);
                    buttonDrawable2.setCornerRadius(6);
                    buttonDrawable2.setColor(getResources().getColor(R.color.checked_bg));
                    DatePickerFragment datePickerFragment1 = new DatePickerFragment();
                    // Only an upper bound is set here: today plus validFor months. Example: with
                    // validFor 3, the start can be at most three months ahead.
                    datePickerFragment1.maxDate = DoorUtilities.addMonths(validFor, new Date()).getTime();
                    datePickerFragment1.setDatePickerInterface(new DatePickerListener() {
                        @Override
                        public void setDate(int dayOfMonth, int month, int year) {
                            final Calendar fromCal = Calendar.getInstance();
                            fromCal.set(year, month, dayOfMonth);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
                            String selectedDate = sdf.format(fromCal.getTime());
                            SimpleDateFormat orginal = new SimpleDateFormat("dd/MM/yyyy");
                            // An existing end date that is no longer after the new start is
                            // discarded, so the user has to pick the end again.
                            if (!TextUtils.isEmpty(expectedToTimeLonger)) {
                                try {
                                    // The stored end date is compared with the new start date.
                                    AppLogger.debug(TAG, "setDate: " + expectedToTimeLonger);
                                    Date fromDate = fromCal.getTime();
                                    Date toDate = orginal.parse(expectedToTimeLonger);
                                    // fromDate carries the current clock time while the parsed end
                                    // is at midnight, so picking the end's own day counts as after
                                    // and clears it. equals only matches at exactly midnight.
                                    // Example: with end D stored, picking start D at 14:00
                                    // compares D 14:00 with D 00:00, which is after, so the end is
                                    // cleared.
                                    if (fromDate.after(toDate) || fromDate.equals(toDate)) {
                                        textViewToDate.setText(R.string.select_date);
                                        expectedToTimeLonger = null;
                                    }

                                } catch (ParseException e) {
                                    AppLogger.error(e);
                                }
                            }
                            // Stored in dd/MM/yyyy, the pattern the to-date picker parses to set
                            // its limits.
                            expectedFromTimeLonger = orginal.format(fromCal.getTime());
                            AppLogger.debug(TAG, "setDate: " + expectedFromTimeLonger);
                            textViewFromDate.setText(selectedDate);
                            imageViewFromDate.setColorFilter(ContextCompat.getColor(getActivity(), R.color.checked_bg));
                            changeDrawable();
                        }
                    });

                    datePickerFragment1.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
                    break;
                case R.id.check_box_long_duration:

                    // performClick on a CheckBox toggles it before this listener runs, so
                    // isChecked already reflects the new state.
                    if (checkboxLongDuration.isChecked()) {
                        DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "LongDurationVisit-select", new HashMap<String, String>());

                        linearLayoutDateSelection.setVisibility(View.VISIBLE);
                        linearLayoutDaySelection.setVisibility(View.GONE);
                    } else {
                        DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "LongDurationVisit-unSelect", new HashMap<String, String>());
                        linearLayoutDateSelection.setVisibility(View.GONE);
                        linearLayoutDaySelection.setVisibility(View.VISIBLE);
                        // Leaving long mode clears the single-day start, so continue stays blocked
                        // until a day chip is tapped again. The range values are kept in case the
                        // user switches back.
                        expectedFromTime = null;
                    }
                    // 0 matches no case id, so toggleDaySelection takes its default branch and
                    // greys every day chip.
                    toggleDaySelection(0);
                    // Only long mode repaints the button here; after unchecking, the button keeps
                    // whatever background it had.
                    if (checkboxLongDuration.isChecked()) {
                        if (TextUtils.isEmpty(expectedFromTimeLonger)) {
                            buttonContinue.setBackgroundDrawable(DoorUtilities.getInstance2().createRoundedBackground(getContext(), R.color.reds));
                        } else if (TextUtils.isEmpty(expectedToTimeLonger)) {
                            buttonContinue.setBackgroundDrawable(DoorUtilities.getInstance2().createRoundedBackground(getContext(), R.color.reds));
                        } else {
                            buttonContinue.setBackgroundResource(R.drawable.gradient_button_green);
                        }
                    }
                    break;

                // Both chips share one path: toggleDaySelection stores the day's date, and
                // changeDrawable can then turn the button green because expectedFromTime is set.
                case R.id.linear_layout_today:
                case R.id.linear_layout_tomorrow:
                    toggleDaySelection(view.getId());
                    changeDrawable();
                    break;

                case R.id.linear_layout_pick_date:
                    // Unlike the range pickers, this picker gets no minimum or maximum date.
                    DatePickerFragment datePickerFragment2 = new DatePickerFragment();
                    datePickerFragment2.setDatePickerInterface(new DatePickerListener() {
                        @Override
                        public void setDate(int dayOfMonth, int month, int year) {
                            final Calendar cal = Calendar.getInstance();
                            cal.set(year, month, dayOfMonth);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
                            String selectedDate = sdf.format(cal.getTime());
                            SimpleDateFormat orginal = new SimpleDateFormat("dd/MM/yyyy");
                            // Both ends get the same day, which keeps the single-day rule that
                            // validation relies on.
                            expectedToTime = orginal.format(cal.getTime());
                            expectedFromTime = expectedToTime;
                            textViewDatePick.setText(selectedDate);
                            // view is the pick-date layout captured from onClick. That branch of
                            // toggleDaySelection leaves the dates and the label alone, so both
                            // must be set before this call.
                            toggleDaySelection(view.getId());
                            changeDrawable();

                        }
                    });

                    datePickerFragment2.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
                    break;

            }
        } catch (Exception e) {
            // Any exception thrown while handling a tap, including parse and config errors, is
            // only logged, and handling of that tap ends there.
            AppLogger.error(e);
        }
    }

    /**
     * In long mode the button is red until both range ends exist, then green. In single-day mode
     * it only ever paints green, and the colour stays unchanged while no day is chosen.
     */
    private void changeDrawable() {
        if (checkboxLongDuration.isChecked()) {
            if (TextUtils.isEmpty(expectedFromTimeLonger)) {
                buttonContinue.setBackgroundDrawable(DoorUtilities.getInstance2().createRoundedBackground(getContext(), R.color.reds));
            } else if (TextUtils.isEmpty(expectedToTimeLonger)) {
                buttonContinue.setBackgroundDrawable(DoorUtilities.getInstance2().createRoundedBackground(getContext(), R.color.reds));
            } else {
                buttonContinue.setBackgroundResource(R.drawable.gradient_button_green);
            }
        } else {
            if (TextUtils.isEmpty(expectedFromTime)) {
                return;
            }
            // Re-invites, flagged by the isReInvite argument, get a flat colour instead of the
            // green gradient.
            if (getArguments() != null && getArguments().containsKey("isReInvite")) {
                buttonContinue.setBackgroundColor(Color.parseColor("#17be99"));
            } else {
                buttonContinue.setBackgroundResource(R.drawable.gradient_button_green);
            }
        }

    }

    /**
     * Turns each contact into a VisitorInfo with a sanitised name and its first phone number
     * formatted with the country code. A contact with an empty phone list throws here; onClick's
     * catch logs it and no request is sent.
     */
    private void createModelForAPI() {
        List<VisitorInfo> visitorInfoList = new ArrayList<>();
        for (Contact contact : contacts) {
            String phoneNumber = DoorUtilities.getInstance2().formatPhoneNumber(contact.getPhoneList().get(0), contact.getCountryCode());
            visitorInfoList.add(new VisitorInfo(TextSanitizer.sanitize(contact.getName()), phoneNumber, contact.getCountryCode()));
        }
        // A set isNewFlag means an existing visit is being rescheduled rather than created.
        if (isNewFlag) {
            updateVisit(visitorInfoList);
        } else {
            requestVisit(visitorInfoList);
        }

        AppLogger.debug("s", "s");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_guest, container, false);
        // Order matters. Views and listeners must exist before performClick, which runs onClick
        // for the today chip so a default day and a green button are preset. getBundleData runs
        // last so that times passed as arguments can override that default.
        initViews(view);
        initClickListeners();
        todayLL.performClick();
        getBundleData();
        ((TextView) view.findViewById(R.id.header_view).findViewById(R.id.text_view_header_title)).setText(DoorUtilities.isCurrentSocietyCommercial() ? "Invite Visitor" : "Invite Guest");
        // Inside VisitorsActivity the form is hidden in place; any other host gets a normal back
        // press.
        view.findViewById(R.id.image_view_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() instanceof VisitorsActivity) {
                    ((VisitorsActivity) getActivity()).hideInviteGuest();
                } else {
                    getActivity().onBackPressed();
                }

            }
        });
        return view;
    }

    /**
     * Loads the contacts from the host activity and sets up the list. In VisitorsActivity it also
     * restores the times, the privacy flag and reschedule mode from the arguments. Any other host
     * leaves contacts empty and creates no adapter.
     */
    private void getBundleData() {
        if (getActivity() instanceof InviteGuestActivity) {
            // The ArrayList cast below requires the activity to return an ArrayList; any other
            // list type throws ClassCastException.
            contacts = ((InviteGuestActivity) getActivity()).getContacts();
            buttonContinue.setText("Invite " + contacts.size() + (contacts.size() == 1 ? DoorUtilities.isCurrentSocietyCommercial() ? " Visitor" : " Guest" : (DoorUtilities.isCurrentSocietyCommercial() ? " Visitors" : " Guests")));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // An adapter kept from an earlier view is given the new list rather than rebuilt.
            if (selectedGuestAdapter == null) {
                selectedGuestAdapter = new GuestListAdapter((ArrayList<Contact>) contacts, this);
            } else {
                selectedGuestAdapter.setGuests((ArrayList<Contact>) contacts);
            }

            recyclerView.setAdapter(selectedGuestAdapter);
            AppLogger.debug("Jordan", "getBundleData: " + contacts.toString());
        } else if (getActivity() instanceof VisitorsActivity) {
            contacts = ((VisitorsActivity) getActivity()).getSelectedContacts();
            long intime = 0L;
            Bundle args = getArguments();
            // Times arrive as epoch milliseconds. Each one present fills its range label and
            // stored value, so a switch to long mode already shows them.
            if (args != null && args.containsKey("guest_in_time")) {
                long timestamp = args.getLong("guest_in_time");
                Date date = new Date(timestamp);
                String dateFormatted = new SimpleDateFormat("dd MMM, yyyy").format(date);
                textViewFromDate.setText(dateFormatted);
                intime = timestamp;
                expectedFromTimeLonger = new SimpleDateFormat("dd/MM/yyyy").format(date);
            }
            long outtime = 0L;
            if (args != null && args.containsKey("guest_out_time")) {
                long timestamp = args.getLong("guest_out_time");
                outtime = timestamp;

                Date date = new Date(timestamp);
                String dateFormatted = new SimpleDateFormat("dd MMM, yyyy").format(date);
                textViewToDate.setText(dateFormatted);
                expectedToTimeLonger = new SimpleDateFormat("dd/MM/yyyy").format(date);
            }
            // When the argument is present, the checkbox is ticked if the value is true and is
            // made unclickable either way.
            if (args != null && args.containsKey("is_private")) {
                Boolean isPrivate = args.getBoolean("is_private", false);
                if (isPrivate) {
                    cb_private.setChecked(true);
                }
                cb_private.setClickable(false);
            }
            // A mode is chosen only when both times were passed. The same calendar day in the
            // device time zone means single-day mode; different days mean long mode.
            if (intime != 0L && outtime != 0L) {

                Calendar currentDate = Calendar.getInstance();
                Calendar recedingDate = Calendar.getInstance();
                recedingDate.setTimeInMillis(intime);
                Calendar expectedDate = Calendar.getInstance();
                expectedDate.setTimeInMillis(outtime);

                // Day, month and year are compared separately, and all three must match for the
                // two times to fall on the same date.
                boolean isSameDay = recedingDate.get(Calendar.DATE) == expectedDate.get(Calendar.DATE);
                boolean isSameMonth = recedingDate.get(Calendar.MONTH) == expectedDate.get(Calendar.MONTH);
                boolean isSameYear = recedingDate.get(Calendar.YEAR) == expectedDate.get(Calendar.YEAR);
                if (isSameDay && isSameMonth && isSameYear) {

                    boolean today = (recedingDate.get(Calendar.DATE) == currentDate.get(Calendar.DATE) && recedingDate.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) && recedingDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR));
                    // Adding a day lets Calendar roll over month and year ends. Example: the last
                    // day of a month plus one becomes the 1st of the next, so tomorrow is still
                    // matched.
                    currentDate.add(Calendar.DAY_OF_MONTH, 1);
                    boolean tomorrow = (recedingDate.get(Calendar.DATE) == currentDate.get(Calendar.DATE) && recedingDate.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH) && recedingDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR));
                    // Today and tomorrow go through performClick, so the usual chip handling sets
                    // the dates, colours and button state.
                    if (today) {
                        todayLL.performClick();
                    } else if (tomorrow) {
                        tomorrowLL.performClick();

                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        DateFormat parseFormat = new SimpleDateFormat("dd MMM, yyyy");
                        String statedArrivalTimeStr = dateFormat.format(recedingDate.getTime());
                        String statedArrivalTimeStr1 = parseFormat.format(recedingDate.getTime());
                        // Any other day is handled like a picked date: both single-day times get
                        // it, and the pick-date chip is highlighted with that day as its label.
                        expectedFromTime = statedArrivalTimeStr;
                        expectedToTime = statedArrivalTimeStr;
                        toggleDaySelection(pickDateLL.getId());
                        textViewDatePick.setText(statedArrivalTimeStr1);

                    }
                } else {
                    // performClick toggles the checkbox and runs the long-duration branch of
                    // onClick, which shows the range fields already filled above.
                    checkboxLongDuration.performClick();
                }
            }
            // The count label is written before the reschedule check below, which replaces it with
            // Reschedule.
            buttonContinue.setText("Invite " + contacts.size() + (contacts.size() == 1 ? DoorUtilities.isCurrentSocietyCommercial() ? " Visitor" : " Guest" : (DoorUtilities.isCurrentSocietyCommercial() ? " Visitors" : " Guests")));

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Unlike the InviteGuestActivity path, this path always builds a fresh adapter.
            selectedGuestAdapter = new GuestListAdapter((ArrayList<Contact>) contacts, this);
            recyclerView.setAdapter(selectedGuestAdapter);
            if (isNewFlag) selectedGuestAdapter.removable = false;
            Bundle bundle = getArguments();
            if (getArguments() != null) {
                // bundleTitleKey marks a reschedule, and the id argument is the visit that
                // updateVisit will send.
                isNewFlag = bundle.getBoolean("bundleTitleKey", false);
                visitID = bundle.getString("id");
                if (isNewFlag) {
                    // Reschedule mode marks the adapter as not removable and makes continue green
                    // straight away, because the dates were restored from the arguments.
                    selectedGuestAdapter.removable = false;
                    buttonContinue.setText("Reschedule");
                    buttonContinue.setBackgroundResource(R.drawable.gradient_button_green);
                }
            }

        }
    }

    private void initClickListeners() {
        // Only the continue button is wired here; initViews attaches this listener to the other
        // form views.
        buttonContinue.setOnClickListener(this);
    }

    private void initViews(View view) {
        buttonContinue = view.findViewById(R.id.button_continue);
        showMoreContacts = view.findViewById(R.id.show_more_contacts);
        // Relies on getBundleData having created the adapter. The tap hides the link, sets the
        // adapter's selectable flag and redraws the list.
        showMoreContacts.setOnClickListener(v -> {
            DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "SeeMoreGuest", new HashMap<String, String>());

            showMoreContacts.setVisibility(View.GONE);
            selectedGuestAdapter.selectable = true;
            selectedGuestAdapter.notifyDataSetChanged();
        });
        textViewDatePick = view.findViewById(R.id.text_view_datepick);
        textViewTomorrow = view.findViewById(R.id.text_view_tomorrow);
        textViewToday = view.findViewById(R.id.text_view_today);
        textViewFromDate = view.findViewById(R.id.text_view_from);
        textViewToDate = view.findViewById(R.id.text_view_to);
        textViewDateRange = view.findViewById(R.id.text_view_date_range);
        textViewDayVisit = view.findViewById(R.id.text_view_day_visit);
        todayLL = view.findViewById(R.id.linear_layout_today);
        tomorrowLL = view.findViewById(R.id.linear_layout_tomorrow);
        pickDateLL = view.findViewById(R.id.linear_layout_pick_date);
        cb_private = view.findViewById(R.id.cb_private);

        todayLL.setOnClickListener(this);
        tomorrowLL.setOnClickListener(this);
        pickDateLL.setOnClickListener(this);
        todayIV = view.findViewById(R.id.image_view_today);
        tomorrowIV = view.findViewById(R.id.image_view_tommorrow);
        linearLayoutDaySelection = view.findViewById(R.id.linear_layout_day_selection);
        linearLayoutDateSelection = view.findViewById(R.id.linear_layout_pick_date_selection);
        linearLayoutToDate = view.findViewById(R.id.linear_layout_to);
        linearLayoutFromDate = view.findViewById(R.id.linear_layout_from);
        recyclerView = view.findViewById(R.id.recycler_view_guest);
        checkboxLongDuration = view.findViewById(R.id.check_box_long_duration);
        imageViewFromDate = view.findViewById(R.id.image_view_from);
        imageViewToDate = view.findViewById(R.id.image_view_to);

        linearLayoutToDate.setOnClickListener(this);
        linearLayoutFromDate.setOnClickListener(this);
        checkboxLongDuration.setOnClickListener(this);
        // The long-duration option is shown unless DoorUtilities reports DISABLE_LONGTERM_VISIT as
        // enabled.
        if (!DoorUtilities.isFeatureEnabled("DISABLE_LONGTERM_VISIT", false)) {
            checkboxLongDuration.setVisibility(View.VISIBLE);
        } else {
            checkboxLongDuration.setVisibility(View.GONE);
        }


    }

    /**
     * Posts a new visit for the given guests. On status 1 the user sees a toast, and then either
     * the VisitorsActivity form is hidden or VisitorsActivity is started and the current activity
     * finished. Any other status shows the server message, or a generic alert when the message is
     * empty.
     */
    private void requestVisit(final List<VisitorInfo> contactList) {
        ResponseListener responseListener = new ResponseListener<InviteVisitorResponse>() {
            @Override
            public void onError(VolleyError error) {
                DoorUtilities.getInstance2().showUniqueAlert("Something went wrong", getContext());
            }

            @Override
            public void onSuccess(InviteVisitorResponse response) {
                if (response.getSts() == 1) {
                    DoorUtilities.getInstance2().showUniqueToast(getString(R.string.generated_invitation), getContext());

                    if (getActivity() instanceof VisitorsActivity) {
                        ((VisitorsActivity) getActivity()).hideInviteGuest();
                    } else {
                        Intent i = new Intent(DoorAppController.getInstance(), VisitorsActivity.class);
                        i.putExtra("bundleTitleKey", true);
                        // A visitor id is passed on only when it is unambiguous: one guest and
                        // exactly one id in the response.
                        if (contactList.size() == 1) {
                            if (response.getData() != null) {
                                if (response.getData().size() == 1) {
                                    i.putExtra("visitor_id", response.getData().get(0));
                                }
                            }

                        }
                        getActivity().startActivity(i);
                        getActivity().finish();
                    }
                } else {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), getContext());
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert("Something went wrong", getContext());
                    }

                }
            }
        };
        String contactListJsonStr = new Gson().toJson(contactList);
        HashMap<String, String> map = new HashMap<>();
        // The checkbox picks which date pair is sent, matching the pair onClick validated.
        map.put("expectedInTime", checkboxLongDuration.isChecked() ? expectedFromTimeLonger : expectedFromTime);
        map.put("expectedOutTime", checkboxLongDuration.isChecked() ? expectedToTimeLonger : expectedToTime);
        map.put("visitorInfo", contactListJsonStr);
        map.put("visitorType", "GUEST");
        map.put("vehicleType", "");
        map.put("note", "");
        map.put("vehicleNo", "");
        // String concatenation turns the boolean into the text true or false.
        map.put("isPrivate", cb_private.isChecked() + "");
        // The analytics event name embeds the privacy flag, giving SURPRISE_GUEST_true or
        // SURPRISE_GUEST_false. The call comes before apartmentId is put in the map.
        DoorUtilities.getInstance2().logEventWithParams("SURPRISE_GUEST_" + cb_private.isChecked(), map);

        if (DoorAppController.getInstance() != null) {
            SessionManager sessionManager = SessionManager.INSTANCE;
            // apartmentId is added only when the session holds an apartment with an id; otherwise
            // the request is sent without it.
            if (sessionManager.getApartment() != null && sessionManager.getApartment().getId() != null) {
                map.put("apartmentId", sessionManager.getApartment().getId());

            }
        }
        ApiRequest<InviteVisitorResponse> apiRequest = new ApiRequest<>(ApiConfig.API_ROOT_URL + "api/v1/secured/visit/request", map, Request.Method.POST, responseListener, InviteVisitorResponse.class);
        // Runs the POST with the title Please wait..., using the activity's fragment manager; the
        // listener above handles the result.
        apiRequest.executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());
    }

    /**
     * Reschedules visitID with the current dates. The payload matches requestVisit, plus visitId
     * and without apartmentId. A status other than 1 shows the server message or a generic alert
     * and stops. On success it hides the form and reloads the visitors inside VisitorsActivity, or
     * elsewhere opens VisitorsActivity and finishes.
     */
    private void updateVisit(final List<VisitorInfo> contactList) {
        ResponseListener responseListener = new ResponseListener<Response>() {
            @Override
            public void onError(VolleyError error) {
                DoorUtilities.getInstance2().showUniqueAlert("Something went wrong", getContext());
            }

            @Override
            public void onSuccess(Response response) {
                if (response.getSts() != 1) {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), getContext());
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert("Something went wrong", getContext());
                    }
                    return;
                }
                if (getActivity() instanceof VisitorsActivity) {
                    ((VisitorsActivity) getActivity()).hideInviteGuest();
                    DoorUtilities.getInstance2().showUniqueToast(getString(R.string.rescheduled), getContext());
                    ((VisitorsActivity) getActivity()).loadVisitors("");
                } else {
                    Intent i = new Intent(DoorAppController.getInstance(), VisitorsActivity.class);
                    getActivity().startActivity(i);
                    getActivity().finish();
                }
            }
        };
        String contactListJsonStr = new Gson().toJson(contactList);
        HashMap<String, String> map = new HashMap<>();
        map.put("expectedInTime", checkboxLongDuration.isChecked() ? expectedFromTimeLonger : expectedFromTime);
        map.put("expectedOutTime", checkboxLongDuration.isChecked() ? expectedToTimeLonger : expectedToTime);
        map.put("visitorInfo", contactListJsonStr);
        map.put("visitorType", "GUEST");
        map.put("vehicleType", "");
        map.put("note", "");
        map.put("vehicleNo", "");
        // Comes from the id argument read in getBundleData, and is null when that argument was not
        // passed.
        map.put("visitId", visitID);
        map.put("isPrivate", cb_private.isChecked() + "");
        DoorUtilities.getInstance2().logEventWithParams("SURPRISE_GUEST_" + cb_private.isChecked(), map);

        ApiRequest<Response> apiRequest = new ApiRequest<>(ApiConfig.API_ROOT_URL + "api/v1/secured/visit/update", map, Request.Method.POST, responseListener, Response.class);
        apiRequest.executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());
    }

    /**
     * Highlights one of the three day chips by id and, for today and tomorrow, stores that day as
     * both single-day times. The chosen chip gets the white and off-green border, green text and
     * icon and elevation 10; the others get the grey style and elevation 0.
     */
    private void toggleDaySelection(int selectedTabId) {
        GradientDrawable unSelectedDrawable = new GradientDrawable();
        unSelectedDrawable.setShape(GradientDrawable.RECTANGLE);
        unSelectedDrawable.setCornerRadius(6);
        unSelectedDrawable.setColor(getResources().getColor(R.color.checked_bg));
        unSelectedDrawable.mutate();
        GradientDrawable buttonDrawable = DoorUtilities.getInstance2().createRoundedBorderDrawable(getContext(), R.color.lightGrey, R.color.off_white);
        GradientDrawable buttonDrawable2 = DoorUtilities.getInstance2().createRoundedBorderDrawable(getContext(), R.color.white, R.color.off_green);

        switch (selectedTabId) {
            case R.id.linear_layout_today:
                DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "InviteGuest-today", new HashMap<String, String>());
                textViewDatePick.setText("Pick a date");
                todayIV.setColorFilter(getResources().getColor(R.color.off_green));
                tomorrowIV.setColorFilter(getResources().getColor(R.color.medium_grey));
                todayLL.setBackgroundDrawable(buttonDrawable2);
                textViewToday.setTextColor(getResources().getColor(R.color.off_green));
                tomorrowLL.setBackgroundDrawable(buttonDrawable);
                textViewTomorrow.setTextColor(getResources().getColor(R.color.medium_grey));
                pickDateLL.setBackgroundDrawable(buttonDrawable);
                textViewDatePick.setTextColor(getResources().getColor(R.color.medium_grey));
                ViewCompat.setElevation(todayLL, 10);
                ViewCompat.setElevation(tomorrowLL, 0);
                ViewCompat.setElevation(pickDateLL, 0);
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat orginal = new SimpleDateFormat("dd/MM/yyyy");
                // Formatted as dd/MM/yyyy, the same pattern used for every other stored date.
                expectedFromTime = orginal.format(cal.getTime());
                expectedToTime = expectedFromTime;
                break;
            case R.id.linear_layout_tomorrow:
                DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "InviteGuest-tomorrow", new HashMap<String, String>());
                textViewDatePick.setText("Pick a date");
                todayIV.setColorFilter(getResources().getColor(R.color.medium_grey));
                tomorrowIV.setColorFilter(getResources().getColor(R.color.off_green));
                tomorrowLL.setBackgroundDrawable(buttonDrawable2);
                textViewTomorrow.setTextColor(getResources().getColor(R.color.off_green));
                todayLL.setBackgroundDrawable(buttonDrawable);
                textViewToday.setTextColor(getResources().getColor(R.color.medium_grey));
                pickDateLL.setBackgroundDrawable(buttonDrawable);
                textViewDatePick.setTextColor(getResources().getColor(R.color.medium_grey));
                ViewCompat.setElevation(todayLL, 0);
                ViewCompat.setElevation(tomorrowLL, 10);
                ViewCompat.setElevation(pickDateLL, 0);
                Calendar cal1 = Calendar.getInstance();
                // Adding 1 to Calendar.DATE rolls into the next month or year as needed.
                cal1.add(Calendar.DATE, 1);
                SimpleDateFormat orginal2 = new SimpleDateFormat("dd/MM/yyyy");
                expectedFromTime = orginal2.format(cal1.getTime());
                expectedToTime = expectedFromTime;
                break;
            // Changes only colours and elevation. Callers set the dates and the label before
            // calling, as both the pick-date callback and getBundleData do.
            case R.id.linear_layout_pick_date:
                DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "InviteGuest-PickedDate", new HashMap<String, String>());
                todayIV.setColorFilter(getResources().getColor(R.color.medium_grey));
                tomorrowIV.setColorFilter(getResources().getColor(R.color.medium_grey));
                todayLL.setBackgroundDrawable(buttonDrawable);
                textViewToday.setTextColor(getResources().getColor(R.color.medium_grey));
                tomorrowLL.setBackgroundDrawable(buttonDrawable);
                textViewTomorrow.setTextColor(getResources().getColor(R.color.medium_grey));
                pickDateLL.setBackgroundDrawable(buttonDrawable2);
                textViewDatePick.setTextColor(getResources().getColor(R.color.off_green));
                ViewCompat.setElevation(todayLL, 0);
                ViewCompat.setElevation(tomorrowLL, 0);
                ViewCompat.setElevation(pickDateLL, 10);


                break;
            // Reached with id 0 when the long-duration checkbox is toggled. All chips go grey, the
            // label resets and both icons turn green, while the stored dates and the elevations
            // are left unchanged.
            default:
                todayLL.setBackgroundDrawable(buttonDrawable);
                textViewToday.setTextColor(getResources().getColor(R.color.medium_grey));
                tomorrowLL.setBackgroundDrawable(buttonDrawable);
                textViewTomorrow.setTextColor(getResources().getColor(R.color.medium_grey));
                pickDateLL.setBackgroundDrawable(buttonDrawable);
                textViewDatePick.setTextColor(getResources().getColor(R.color.medium_grey));
                textViewDatePick.setText("Pick a date");
                todayIV.setColorFilter(getResources().getColor(R.color.off_green));
                tomorrowIV.setColorFilter(getResources().getColor(R.color.off_green));
        }
    }

}

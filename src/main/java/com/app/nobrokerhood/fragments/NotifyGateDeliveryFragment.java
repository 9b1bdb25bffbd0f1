/*
 * Builds a screen where the user picks a delivery company from a short horizontal row, a day
 * (today, tomorrow or a picked date) and either a time window or the whole day, then sends the
 * visit to the server. Arguments set the mode: the "flag" argument makes the submit button update
 * an existing visit (updateGuard, visit/update) instead of creating one (notifyGuard,
 * visit/request), and other arguments restore a stored company, window and options. The window
 * lives in four shared strings, dates as dd/MM/yyyy and times as HH:mm, which the chip handlers,
 * the pickers and outDate keep in step and the senders join into "dd/MM/yyyy HH:mm". The company
 * row comes from a cached recent list or the remote company list, and a company chosen on the
 * search screen comes back through onActivityResult.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.NotifyGateAdapter;

import app.session.SessionManager;

import prefs.PrefsManager;

import listeners.DatePickerListener;
import listeners.NamedFragment;
import network.ResponseListener;
import listeners.TimePickerListener;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.NotifyGateSearchActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Info;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;

/**
 * Acts as its own click listener for every chip, row and button, and as the NotifyGateAdapter
 * callback target, since the adapter receives this fragment and enableButton is an override. All
 * state is kept in fields shared by the handlers below.
 */
public class NotifyGateDeliveryFragment extends SuperFragment implements View.OnClickListener, NamedFragment {
    private ImageView imageViewBack;
    private TextView textViewTitle;
    TextView textViewDatePick, textViewToday, textViewTomorrow, textViewTime, textViewOneHour, textViewThirtyMinute;
    private RelativeLayout workTime, relativeLayoutCourier;
    private ImageView imageViewMore;
    private LinearLayout linearLayout, todayChildLinearLayout;
    private Button notifyGate;
    private EditText editTextNumber, editTextName, editTextOther;
    private RecyclerView recyclerView;
    private String screenTitle = "Pre-approve Delivery";
    private NotifyGateAdapter horizontalNotifyGateAdapter;
    private TextInputLayout otherWrapper;
    private CheckBox checkboxCollect;
    private CheckBox checkboxDay;
    /**
     * True when the "collect" title argument was given; it forces shouldCollectAtGate and pickup
     * to "true" on submit, whatever the checkbox shows.
     */
    private boolean isfromCollectCourier = false;

    /**
     * The companies shown in the row; the adapter's selected position indexes into this list, so
     * entries must only be added or moved together with an adapter refresh.
     */
    private ArrayList<NotifyGateRemoteConfig> horizontalCompanyList = new ArrayList<>();
    private ArrayList<NotifyGateRemoteConfig> cachedCompanyList = new ArrayList<>();
    private CheckBox cb_surprise;
    /**
     * Id of the visit being edited, sent as visitId by updateGuard only.
     */
    private String visitID;
    /**
     * Clock time as HH:mm, recorded when a 30-minute or 1-hour chip is applied or when arguments
     * are restored; the submit check compares the start time against this value rather than the
     * time of the tap on submit.
     */
    private String stringTime;

    /**
     * Which day chip is active: "today", "tomorrow" or "pickedDate", and empty before any chip is
     * applied. It gates the past-time checks and is appended to the "InviteDelivery" event key.
     */
    private String timeForEvent = "";
    /**
     * The company submitted by the last notifyGuard call; its display name is passed on to
     * VisitorsActivity after success.
     */
    private NotifyGateRemoteConfig config = null;
    /**
     * Company name from the "selected_delivery" argument, used as the visitor info when no row
     * entry is selected at submit time.
     */
    private String selectedCompany;
    /**
     * Start and end times as zero-padded 24-hour HH:mm, so comparing them as strings orders them
     * like clock times.
     */
    private String expectedInTime, expectedOutTime;
    /**
     * Moves the given Calendar forward by roundUp hours and formats the moved value, so the
     * caller's Calendar is changed; roundUp 0 only formats. Example: 22:30 with "HH:mm" and 2
     * gives "00:30" and leaves c on the next day.
     */
    public static String add2Hr(String format, Calendar c, int roundUp) {
        c.add(Calendar.HOUR_OF_DAY, roundUp);
        return new SimpleDateFormat(format).format(c.getTime());
    }
    /**
     * Same as add2Hr but in minutes: 23:45 with "HH:mm" and 30 gives "00:15" and moves c past
     * midnight.
     */
    public static String addMinute(String format, Calendar c, int roundUp) {
        c.add(Calendar.MINUTE, roundUp);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    @Override
    public String getFragmentName() {
        return "NotifyGateDeliveryFragment";
    }
    /**
     * Start and end dates as dd/MM/yyyy. The end date is later than the start date only when the
     * window crosses midnight.
     */
    private String expectedInDate, expectedOutDate;

    /**
     * Set from the "flag" argument; when true, submit updates the visit, the company cannot be
     * changed through the more button, the time label is not reset by the today chip and the
     * default 1-hour window is skipped.
     */
    private boolean isFlag;
    private View actionBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and listeners attached before any chip is clicked, because the
        // clicks below go through toggleDaySelection, which touches all five chips and the time
        // label.
        View root = inflater.inflate(R.layout.fragment_delivery, container, false);
        todayChildLinearLayout = root.findViewById(R.id.linear_layout_today_child);
        textViewThirtyMinute = root.findViewById(R.id.text_view_30min);
        textViewOneHour = root.findViewById(R.id.text_view_1hr);


        textViewThirtyMinute.setOnClickListener(this);
        textViewOneHour.setOnClickListener(this);

        textViewTitle = root.findViewById(R.id.text_view_title);
        textViewDatePick = root.findViewById(R.id.text_view_date_pick);
        textViewToday = root.findViewById(R.id.text_view_today);
        textViewTomorrow = root.findViewById(R.id.text_view_tomorrow);
        textViewTime = root.findViewById(R.id.text_view_time);
        workTime = root.findViewById(R.id.relative_layout_work_time);
        imageViewBack = root.findViewById(R.id.image_view_back);
        imageViewMore = root.findViewById(R.id.image_view_more);
        linearLayout = root.findViewById(R.id.linear_layout_more);
        notifyGate = root.findViewById(R.id.button_notify_gate);
        editTextNumber = root.findViewById(R.id.edit_text_number);
        editTextName = root.findViewById(R.id.edit_text_name);
        checkboxCollect = root.findViewById(R.id.checkbox_collect);
        checkboxDay = root.findViewById(R.id.checkbox_day);
        otherWrapper = root.findViewById(R.id.other_wrapper_edit_text);
        editTextOther = root.findViewById(R.id.edit_text_other);
        relativeLayoutCourier = root.findViewById(R.id.relative_layout_courier);
        actionBarView = root.findViewById(R.id.action_bar_layout);
        cb_surprise = root.findViewById(R.id.cb_surprise);
        // Only afterTextChanged does work: any edit to the other-company field clears the error
        // shown by showOtherEditTextError.
        editTextOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                otherWrapper.setErrorEnabled(false);
            }
        });
        recyclerView = root.findViewById(R.id.horizontal_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created here, before selectedDelivery and enableButton read its selected
        // position.
        populateRecyclerView();
        enableButton();
        textViewDatePick.setOnClickListener(this);
        textViewToday.setOnClickListener(this);
        textViewTomorrow.setOnClickListener(this);
        workTime.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        notifyGate.setOnClickListener(this);
        checkboxDay.setOnClickListener(this);
        relativeLayoutCourier.setOnClickListener(this);
        // Applies the today chip first, so today's dates are the default; isFlag is still false
        // here, so the time label is reset to the placeholder until a "delivery_time" argument
        // sets it again.
        textViewToday.performClick();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Argument keys are read independently; a missing key leaves the defaults set above in
            // place.
            if (bundle.containsKey("flag")) {
                isFlag = bundle.getBoolean("flag");
            }
            if (bundle.containsKey("selected_delivery")) {
                selectedCompany = bundle.getString("selected_delivery");
            }
            // Selects the stored company in the row, adding it from the remote list if the cached
            // row lacks it.
            if (bundle.containsKey("selected_delivery")) {
                selectedDelivery(bundle.getString("selected_delivery"));
            }
            if (bundle.containsKey("delivery_time")) {
                textViewTime.setText(bundle.getString("delivery_time"));
            }
            if (bundle.containsKey("id")) {
                visitID = bundle.getString("id");
            }
            // The false default only applies if the key holds a non-boolean value, since the key
            // is known to be present.
            if (bundle.containsKey("delivery_pickup_courier")) {
                checkboxCollect.setChecked(bundle.getBoolean("delivery_pickup_courier", false));
            }
            // The stored timestamp is mapped back onto the today, tomorrow or picked-date chip by
            // comparing "dd/MM/yyyy" strings with today and tomorrow. The end date is then set
            // from the start date and the two times.
            if (bundle.containsKey("delivery_in_time")) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                expectedInDate = expectedOutDate = sdf.format(bundle.getLong("delivery_in_time"));
                Calendar c = Calendar.getInstance();
                // A second format of the same Calendar one day later gives tomorrow's string; both
                // strings share the dd/MM/yyyy pattern with expectedInDate so plain string
                // equality decides the chip.
                String todayDate = sdf.format(c.getTimeInMillis());
                c.add(Calendar.DAY_OF_MONTH, 1);

                String tomorrowDate = sdf.format(c.getTimeInMillis());

                if (expectedInDate.equalsIgnoreCase(todayDate)) {
                    toggleDaySelection(R.id.text_view_today);
                } else if (expectedInDate.equalsIgnoreCase(tomorrowDate)) {
                    // The quick 30-minute and 1-hour chips only make sense for today, so they are
                    // hidden for any other restored day.
                    todayChildLinearLayout.setVisibility(View.GONE);
                    toggleDaySelection(R.id.text_view_tomorrow);
                } else {
                    todayChildLinearLayout.setVisibility(View.GONE);
                    textViewDatePick.setText(expectedInDate);
                    toggleDaySelection(R.id.text_view_date_pick);
                }

                // The start and end times come from separate arguments; the end date follows the
                // start date and moves to the next day when the end time is before the start.
                expectedInTime = new SimpleDateFormat("HH:mm").format(bundle.getLong("delivery_in_time"));
                expectedOutTime = new SimpleDateFormat("HH:mm").format(bundle.getLong("delivery_out_time"));
                Calendar inDay = Calendar.getInstance();
                inDay.setTimeInMillis(bundle.getLong("delivery_in_time"));
                expectedOutDate = outDate(inDay);
                // Records the current clock time so the submit check can reject a restored start
                // time that is already past when the restored day is today.
                stringTime = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
                AppLogger.debug("DeliveryLog", "onCreateView: " + todayDate + "  " + tomorrowDate);
            }
            // A "delivery" title shows the courier-collect row only when the pref_manage_courier
            // preference is true; this check and the "collect" one below are separate, so a value
            // matching neither leaves the default title and mode.
            if (bundle.containsKey("bundleTitleKey")) {
                if (bundle.getString("bundleTitleKey").equalsIgnoreCase("delivery")) {
                    screenTitle = getString(R.string.string_pre_approve_delivery);
                    if (PrefsManager.getSingleTonInstance().getBoolean(DoorAppController.getInstance(), "pref_manage_courier", false))
                        relativeLayoutCourier.setVisibility(View.VISIBLE);
                    else
                        relativeLayoutCourier.setVisibility(View.GONE);
                    isfromCollectCourier = false;
                }
            }
            if (bundle.containsKey("bundleTitleKey")) {
                if (bundle.getString("bundleTitleKey").equalsIgnoreCase("collect")) {
                    screenTitle = getString(R.string.string_pre_approve_collect);
                    relativeLayoutCourier.setVisibility(View.GONE);
                    isfromCollectCourier = true;
                }
            }
            // The in-fragment action bar is shown only in collect mode; in delivery mode it is
            // hidden.
            if (isfromCollectCourier) {
                actionBarView.setVisibility(View.VISIBLE);
            } else {
                actionBarView.setVisibility(View.GONE);
            }
            // When the argument is present the surprise checkbox is locked in either state; it is
            // only ticked when the value is true.
            if (bundle.containsKey("is_private")) {
                if (bundle.getBoolean("is_private", false))
                    cb_surprise.setChecked(true);
                cb_surprise.setClickable(false);
            }
            textViewTitle.setText(screenTitle);
        }
        // Backgrounds are built from the Context and are skipped if the fragment is not attached.
        if(getContext()!=null){
            imageViewMore.setBackground(AppHelper.getInstance().createRoundedGradient(getContext(), R.color.vendor_color));
            notifyGate.setBackground(AppHelper.getInstance().createRoundedBackground(getContext(), R.color.colorPrimary));
        }
        // For a new visit the 1-hour chip is applied by default, giving a window from now to one
        // hour later on today.
        if(getActivity().getIntent() != null && !isFlag && textViewOneHour != null){
             textViewOneHour.performClick();
        }
        return root;
    }

    /**
     * Fills the row with at most three companies. With a non-empty cache it takes cached entries,
     * limited by both the cache size and the remote list size; otherwise it takes the first three
     * remote entries. Example: 10 remote companies and 2 cached gives the 2 cached ones; a null
     * remote list gives an empty row. Exceptions are logged and not rethrown.
     */
    private void populateRecyclerView() {
        try {
            horizontalCompanyList = new ArrayList<>();
            // Stored by saveCompanyListToCache after each new request, with the last submitted
            // company first.
            cachedCompanyList = getCompanyListFromCache("pre_approval_company");
            List<NotifyGateRemoteConfig> companyList = AppHelper.getInstance().getDeliveryCompanies();
            if (companyList != null)
                for (int i = 0; i < companyList.size(); i++) {
                    if (i < 3) {
                        if (cachedCompanyList != null && !cachedCompanyList.isEmpty()) {
                            if (i < cachedCompanyList.size())
                                horizontalCompanyList.add(cachedCompanyList.get(i));
                        } else
                            horizontalCompanyList.add(companyList.get(i));
                    }
                }
            horizontalNotifyGateAdapter = new NotifyGateAdapter(horizontalCompanyList, getActivity(), "DELIVERY", this);
            recyclerView.setAdapter(horizontalNotifyGateAdapter);
            // Both scroll calls reset the row to its first item after the adapter is replaced.
            recyclerView.scrollToPosition(0);
            recyclerView.smoothScrollToPosition(0);
        } catch (Exception e) {
            AppLogger.e(e);
        }

    }

    /** The out date of a window that starts on the given day: the next day where the kept end time is before the start. */
    private String outDate(Calendar day) {
        day.add(Calendar.DATE, !checkboxDay.isChecked() && expectedInTime != null && expectedOutTime.compareTo(expectedInTime) < 0 ? 1 : 0);
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }

    @Override
    public void onClick(View v) {
        // Each branch keeps the shared date and time strings consistent with the chip it
        // highlights; submit reads only those strings and the checkboxes.
        switch (v.getId()) {
            case R.id.text_view_date_pick: {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setDatePickerInterface(new DatePickerListener() {
                    @Override
                    public void setDate(int day, int month, int year) {
                        // Picking a date clears the quick-chip highlight and hides them, since
                        // they only apply to today.
                        resetTodayChildButtons();
                        todayChildLinearLayout.setVisibility(View.GONE);

                        Calendar c = Calendar.getInstance();
                        // The month is handed to Calendar.set unchanged, and Calendar counts
                        // January as 0.
                        c.set(year, (month), day);

                        // The chip shows the "dd MMM, yyyy" form while expectedInDate keeps
                        // dd/MM/yyyy; the chip text is formatted before outDate may move c.
                        String dateText = (new SimpleDateFormat("dd MMM, yyyy")).format(c.getTime());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String givenDate = sdf.format(c.getTime());
                        expectedInDate = givenDate;
                        expectedOutDate = outDate(c);
                        textViewDatePick.setText(dateText);
                        // v is the date-pick chip, so this highlights it and sets timeForEvent to
                        // "pickedDate".
                        toggleDaySelection(v.getId());
                    }
                });
                datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
                break;
            }
            case R.id.text_view_today: {
                toggleDaySelection(v.getId());
                todayChildLinearLayout.setVisibility(View.VISIBLE);
                // The quick chips stay hidden when the whole-day box is ticked.
                if (checkboxDay.isChecked()) {
                    todayChildLinearLayout.setVisibility(View.GONE);
                } else {
                    todayChildLinearLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.text_view_tomorrow: {
                toggleDaySelection(v.getId());
                todayChildLinearLayout.setVisibility(View.GONE);
                break;
            }

            case R.id.relative_layout_courier: {
                // Lets the whole row toggle the checkbox by forwarding the tap to it.
                checkboxCollect.performClick();
                break;

            }
            case R.id.relative_layout_work_time: {
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setTimePickerInterface(new TimePickerListener() {
                    @Override
                    public void setTime(int hour, int minute, String name) {

                    }

                    @Override
                    public void setTime(int hour, int minute) {
                        Calendar calendar = Calendar.getInstance();
                        // The picked hour and minute are applied on the chosen start date, not on
                        // today, so a window that crosses midnight gets the right end date.
                        if (expectedInDate != null) calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(expectedInDate, new ParsePosition(0)));
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);

                        // Only for today is a past time rejected. Example: at 14:30, picking 13:50
                        // fails on the hour test and picking 14:20 fails on the minute test; 14:30
                        // itself is accepted.
                        if ("today".equalsIgnoreCase(timeForEvent)) {
                            Calendar instance = Calendar.getInstance();
                            int currentHour = instance.get(Calendar.HOUR_OF_DAY);
                            int currentMinute = instance.get(Calendar.MINUTE);
                            if (hour < currentHour) {
                                AppHelper.getInstance().showUniqueAlert("Please select after time", getActivity());
                                return;
                            } else if (hour == currentHour) {
                                if (currentMinute > minute) {
                                    AppHelper.getInstance().showUniqueAlert("Please select after time", getActivity());
                                    return;
                                }
                            }

                        }

                        // Both strings come from the same moment: a 12-hour label like "02:30PM"
                        // for display and "14:30" for the request. The window is always two hours
                        // long.
                        String strInHrs = add2Hr("hh:mma", calendar, 0);
                        expectedInTime = add2Hr("HH:mm", calendar, 0);
                        Calendar calendarOut = Calendar.getInstance();
                        // calendarOut is a copy at the start time, so the two-hour shift for the
                        // label does not move calendar; calendar is shifted separately on the next
                        // line.
                        calendarOut.setTimeInMillis(calendar.getTimeInMillis());
                        String strOutHrs = add2Hr("hh:mma", calendarOut, 2);
                        // add2Hr changes the Calendar it is given, so calendar itself moves
                        // forward two hours here and expectedOutTime and expectedOutDate are
                        // formatted from that moved value.
                        expectedOutTime = add2Hr("HH:mm", calendar, 2);
                        expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
                        textViewTime.setText(strInHrs + " - " + strOutHrs);
                        textViewTime.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        AppLogger.debug("DeliveryLog", "setTime: " + expectedInTime + "   " + expectedOutTime);
                        enableButton();
                        // A picked time replaces any quick-chip window, so their highlight is
                        // cleared.
                        resetTodayChildButtons();
                    }
                });
                // With the whole-day box ticked no time is needed, so the picker is not shown and
                // an alert is raised instead.
                if (!checkboxDay.isChecked())
                    timePickerFragment.show(getActivity().getSupportFragmentManager(), "TAG");
                else {
                    AppHelper.getInstance().showUniqueAlert("Your delivery time is whole day", getContext());
                }
                break;
            }
            case R.id.text_view_30min: {
                // The quick chips keep timeForEvent unchanged and compute a window starting now;
                // see toggleDaySelection.
                toggleDaySelection(v.getId());
                break;
            }
            case R.id.text_view_1hr: {
                toggleDaySelection(v.getId());
                break;
            }
            case R.id.image_view_back: {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            }
            case R.id.checkbox_day: {
                // Rebuilds the end date from the start date, since ticking the box drops the
                // next-day shift that outDate adds for a window crossing midnight, and unticking
                // brings it back.
                Calendar day = Calendar.getInstance();
                if (expectedInDate != null) day.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(expectedInDate, new ParsePosition(0)));
                expectedOutDate = outDate(day);
                if (checkboxDay.isChecked()) {
                    todayChildLinearLayout.setVisibility(View.GONE);
                } else {
                    // When the box is unticked, the quick chips come back only while today is the
                    // selected day.
                    if (timeForEvent != null && timeForEvent.equalsIgnoreCase("today")) {
                        todayChildLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
                enableButton();
                break;
            }
            case R.id.linear_layout_more: {
                // The tap is logged before the isFlag check, so it is recorded even when the
                // change is refused.
                AppHelper.getInstance().logEventWithExtras("NotifyGate", "MoreDelivery", new HashMap<>());
                if (isFlag) {
                    AppHelper.getInstance().showUniqueAlert(getString(R.string.string_cannot_be_change), getContext());
                    return;
                }
                Intent intent = new Intent(getContext(), NotifyGateSearchActivity.class);
                intent.putExtra("bundleTitleKey", "DELIVERY");
                // The current selection is passed as "ITEM" so the search screen can show it; the
                // result comes back in onActivityResult with request code 0.
                if (horizontalNotifyGateAdapter != null && horizontalNotifyGateAdapter.getSelectedPosition() != -1) {
                    intent.putExtra("ITEM", horizontalCompanyList.get(horizontalNotifyGateAdapter.getSelectedPosition()));
                }
                startActivityForResult(intent, 0);
                break;
            }
            case R.id.button_notify_gate: {
                // Both dates are set by every day chip and by the date picker, so this fails only
                // if none of those has run.
                if (TextUtils.isEmpty(expectedInDate) || TextUtils.isEmpty(expectedOutDate)) {
                    AppHelper.getInstance().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                    return;
                }
                // This list exists only to check the "Others" case below; the request body is
                // built again in updateGuard or notifyGuard.
                List<Info> infos = new ArrayList<>();
                int position = horizontalNotifyGateAdapter.getSelectedPosition();
                if (position != -1) {
                    NotifyGateRemoteConfig model = horizontalCompanyList.get(position);
                    String name = "";
                    if (!editTextName.getText().toString().equals("")) {
                        name = editTextName.getText().toString().trim();
                    }
                    Info info = new Info(name, editTextNumber.getText().toString().trim());
                    info.setCompany(model.getDisplayName());
                    infos.add(info);
                }
                // Choosing "Others" requires typed text unless the society feature
                // DELIVERY_COMPANY_NAME_NON_MANDATORY is on.
                if (infos.size() > 0 && infos.get(0).getCompany().equalsIgnoreCase("Others") && editTextOther.getText().toString().trim().length() <= 0) {
                    if (!AppHelper.isFeatureEnabled(SocietyFeatureEnum.DELIVERY_COMPANY_NAME_NON_MANDATORY.name(), false)) {
                        showOtherEditTextError();
                        return;
                    }
                }
                // A whole-day visit skips every time check, because the senders send 00:00 and
                // 23:59 instead of the stored times.
                if (checkboxDay.isChecked()) {
                    if (isFlag) {
                        updateGuard();
                    } else {
                        notifyGuard();
                    }
                } else if ((!TextUtils.isEmpty(expectedInTime) && !TextUtils.isEmpty(expectedOutTime))) {
                    // The label still holding the placeholder means no window was applied, even
                    // though times may be left over from earlier state.
                    if (textViewTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.string_time))) {
                        AppHelper.getInstance().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                        return;
                    }
                    // Rejects a start time for today that lies before the current time
                    if ("today".equalsIgnoreCase(timeForEvent) && stringTime != null && expectedInTime != null) {
                        // Zero-padded HH:mm strings order like clock times. Example: stringTime
                        // "14:30" and expectedInTime "14:00" gives a positive result, so the start
                        // is cleared and an alert asks for a future time.
                        int i = stringTime.compareTo(expectedInTime);
                        if (i > 0) {
                            expectedInTime = null;
                            AppHelper.getInstance().showUniqueAlert(getResources().getString(R.string.choose_future_time), getContext());
                            return;
                        }
                    }
                    if (isFlag) {
                        updateGuard();
                    } else {
                        notifyGuard();
                    }
                } else {
                    AppLogger.debug("DeliveryLog", "onClick: " + checkboxDay.isChecked());
                    AppHelper.getInstance().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                }
                break;
            }
        }
    }

    /**
     * Returns both quick chips to the unselected look without changing any date or time field.
     */
    private void resetTodayChildButtons() {
        GradientDrawable normal = AppHelper.getInstance().createRoundedBorderDrawable(getContext(), R.color.chip_background, R.color.chip_border);
        textViewThirtyMinute.setElevation(0);
        textViewOneHour.setElevation(0);
        textViewThirtyMinute.setBackgroundDrawable(normal);
        textViewThirtyMinute.setTextColor(getResources().getColor(R.color.textColorTertiary));
        textViewOneHour.setBackgroundDrawable(normal);
        textViewOneHour.setTextColor(getResources().getColor(R.color.textColorTertiary));
    }

    /**
     * Called after each selection change to refresh two things: the time label colour, which shows
     * whether whole day is ticked, and the other-company field, which is visible only when the
     * selected company is named "Others". With no selection (-1) the field's visibility is left as
     * it was. Exceptions are logged and not rethrown.
     */
    @Override
    public void enableButton() {

        try {
            if (getActivity() != null) {
                List<Info> infos = new ArrayList<>();
                if (horizontalNotifyGateAdapter != null) {
                    int position = horizontalNotifyGateAdapter.getSelectedPosition();
                    if (position != -1) {
                        NotifyGateRemoteConfig model = horizontalCompanyList.get(position);
                        Info info = new Info(model.getDisplayName(), "");
                        infos.add(info);
                    }
                }
                if (checkboxDay.isChecked()) {
                    textViewTime.setTextColor(getResources().getColor(R.color.vendor_color));
                } else {
                    textViewTime.setTextColor(getResources().getColor(R.color.textColorPrimary));
                }
            }
            if (horizontalNotifyGateAdapter != null) {
                int position = horizontalNotifyGateAdapter.getSelectedPosition();
                if (position != -1) {
                    NotifyGateRemoteConfig model = horizontalCompanyList.get(position);
                    if ("Others".equalsIgnoreCase(model.getDisplayName())) {
                        otherWrapper.setVisibility(View.VISIBLE);
                    } else {
                        otherWrapper.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }

    }

    /**
     * Shows the courier-name error on the other-company field; the TextWatcher above clears it on
     * the next edit.
     */
    private void showOtherEditTextError() {
        otherWrapper.setErrorEnabled(true);
        otherWrapper.setError(getResources().getString(R.string.string_enter_courier));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 with data is handled; the request code is not checked.
        if (resultCode == 0) {
            if (data != null) {
                // The returned company is a parcelable stored under "bundleTitleKey". It is added
                // to the row when no entry has an equal display name, so the row can grow past
                // three entries.
                NotifyGateRemoteConfig model = data.getParcelableExtra("bundleTitleKey");
                boolean isSelectedCompanyAvailableInHorizontal = false;
                for (NotifyGateRemoteConfig notifyCompany : horizontalCompanyList) {
                    if (notifyCompany.getDisplayName().equals(model.getDisplayName())) {
                        isSelectedCompanyAvailableInHorizontal = true;
                    }
                }

                if (!isSelectedCompanyAvailableInHorizontal) {
                    horizontalCompanyList.add(model);
                }
                int positionToSelect = -1;
                // Selects the last entry whose display name matches and sets the other-company
                // field for it, then redraws the row and scrolls to it.
                for (int i = 0; i < horizontalCompanyList.size(); i++) {
                    NotifyGateRemoteConfig c = horizontalCompanyList.get(i);
                    if (c.getDisplayName().equals(model.getDisplayName())) {
                        if ("Others".equalsIgnoreCase(c.getDisplayName())) {
                            otherWrapper.setVisibility(View.VISIBLE);
                        } else {
                            otherWrapper.setVisibility(View.GONE);
                        }
                        positionToSelect = i;
                    }
                }
                horizontalNotifyGateAdapter.selectPosition(positionToSelect);
                horizontalNotifyGateAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(positionToSelect);
                recyclerView.smoothScrollToPosition(positionToSelect);
                AppLogger.debug("DeliveryLog", "onActivityResult: " + data.getParcelableExtra("bundleTitleKey").toString());
            }
        }
    }

    /**
     * Sends the edited visit to visit/update. The visitor info joins company and name as
     * "company/name", using the typed text for "Others" when it is not blank. Example: company
     * "Courier" and name "Sam" gives "Courier/Sam".
     */
    private void updateGuard() {
        ResponseListener guardListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {

                // Any status other than 1 shows the server message, or a fallback text when the
                // message is empty or null.
                if (response.getSts() != 1) {
                    AppHelper.getInstance().showUniqueAlert(response.getMsg() != null && response.getMsg().length() > 0 ? response.getMsg() : "Something went wrong", getContext());
                    return;
                }
                if (isFlag) {
                    AppLogger.debug("DeliveryLog", "onSuccess: Refresh");
                    // Result code 300 reports to the calling activity that the visit was changed.
                    getActivity().setResult(300);
                    getActivity().finish();
                } else {
                    AppLogger.debug("DeliveryLog", "onSuccess: New Launch");
                    Intent intent = new Intent(getActivity(), VisitorsActivity.class);
                    intent.putExtra("bundleTitleKey", true);
                    startActivity(intent);
                    getActivity().finish();
                }

            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        List<Info> infoList = new ArrayList<>();
        int position = horizontalNotifyGateAdapter.getSelectedPosition();
        if (position != -1) {
            NotifyGateRemoteConfig model = horizontalCompanyList.get(position);
            String name = "";
            if (!editTextName.getText().toString().equals("")) {
                name = "/" + editTextName.getText().toString().trim();
            }
            String company = "Others".equalsIgnoreCase(model.getDisplayName()) && editTextOther.getText().toString().trim().length() > 0 ? editTextOther.getText().toString().trim() : model.getDisplayName();
            Info info = new Info(company + name, editTextNumber.getText().toString().trim());
            infoList.add(info);
        }
        // Falls back to the company from the arguments when nothing is selected in the row, so an
        // edit can keep the stored company.
        if (infoList.isEmpty() && selectedCompany != null) {
            Info info = new Info(selectedCompany, "");
            info.setCompany(selectedCompany);
            infoList.add(info);
        }
        // Without at least one visitor info the request is refused unless the society makes the
        // company name optional.
        if (!AppHelper.isFeatureEnabled(SocietyFeatureEnum.DELIVERY_COMPANY_NAME_NON_MANDATORY.name(), false) && infoList.isEmpty()) {
            AppHelper.getInstance().showUniqueAlert(getString(R.string.string_enter_courier), getContext());
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("visitorType", "DELIVERY");
        map.put("visitorInfo", new Gson().toJson(infoList));
        if (checkboxDay.isChecked()) {
            // A whole-day visit spans 00:00 on the start date to 23:59 on the end date.
            map.put("expectedInTime", expectedInDate + " 00:00");
            map.put("expectedOutTime", expectedOutDate + " 23:59");
        } else {
            map.put("expectedInTime", expectedInDate + " " + expectedInTime);
            map.put("expectedOutTime", expectedOutDate + " " + expectedOutTime);
        }

        map.put("note", "");
        map.put("visitId", visitID);
        // Collect mode always requests collection at the gate; otherwise the checkbox decides.
        if (checkboxCollect.isChecked() || isfromCollectCourier) {
            map.put("shouldCollectAtGate", "true");
        } else {
            map.put("shouldCollectAtGate", "false");
        }
        map.put("isPrivate", cb_surprise.isChecked() + "");
        // The analytics event name carries the surprise flag, e.g. SURPRISE_DELIVERY_true, with
        // the request map as parameters.
        AppHelper.getInstance().logEventWithParams("SURPRISE_DELIVERY_" + cb_surprise.isChecked(), map);
        ApiRequest<Response> request = new ApiRequest<>(ApiUrls.BASE_URL + "api/v1/secured/visit/update", map, 1, guardListener, Response.class);
        request.executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());
    }


    /**
     * Creates a new pre-approved delivery through visit/request. It also moves the submitted
     * company to the front of the row and saves the row, so the next screen opened shows it first.
     */
    private void notifyGuard() {
        ResponseListener guardListener = new ResponseListener<Response>() {

            @Override
            public void onSuccess(Response response) {

                // On success a new visit opens VisitorsActivity with the pre-approval banner
                // extras and the company name from config; with isFlag set it only closes.
                if (response.getSts() == 1) {
                    if (isFlag) {
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), VisitorsActivity.class);
                        intent.putExtra("bundleTitleKey", true);
                        intent.putExtra("toOpenPreApprovalBanner", true);
                        intent.putExtra("type", "delivery");
                        if (config != null) {
                            intent.putExtra("company", config.getDisplayName());
                        }
                        startActivity(intent);
                        getActivity().finish();
                    }

                } else {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        AppHelper.getInstance().showUniqueAlert(response.getMsg(), getContext());
                    } else {
                        AppHelper.getInstance().showUniqueAlert("Something went wrong", getContext());
                    }

                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        Map<String, String> map = new HashMap<>();
        List<Info> infoList = new ArrayList<>();

        int position = horizontalNotifyGateAdapter.getSelectedPosition();
        // config is cleared first so a submit with no selection does not pass on a company from an
        // earlier call.
        config = null;
        if (position != -1) {
            config = horizontalCompanyList.get(position);
            // The entry is moved to index 0 and selected there, keeping the adapter's selected
            // position pointing at the same company.
            if (horizontalCompanyList.contains(config)) {
                horizontalCompanyList.remove(config);
            }
            horizontalCompanyList.add(0, config);
            horizontalNotifyGateAdapter.selectPosition(0);
            horizontalNotifyGateAdapter.notifyDataSetChanged();
            // The whole row is saved, including entries beyond three added from the search screen;
            // populateRecyclerView reads back only the first three.
            saveCompanyListToCache(horizontalCompanyList, "pre_approval_company");
            String name = editTextName.getText().toString().equals("") ? "" : editTextName.getText().toString().trim();
            Info info = new Info(name, editTextNumber.getText().toString().trim());

            if (checkboxCollect.isChecked() || isfromCollectCourier) {
                info.setPickup("true");
            } else {
                info.setPickup("false");
            }

            info.setCompany(config.getDisplayName());
            infoList.add(info);
            // The "company" value is set here and may be set again below with the trimmed typed
            // text.
            if (infoList.size() > 0 && infoList.get(0).getCompany().equalsIgnoreCase("Others")) {
                map.put("company", editTextOther.getText().toString());
            } else {
                map.put("company", config.getDisplayName());
            }
        }
        if (infoList.isEmpty() && selectedCompany != null) {
            Info info = new Info(selectedCompany, "");
            info.setCompany(selectedCompany);
            infoList.add(info);
        }
        if (!AppHelper.isFeatureEnabled(SocietyFeatureEnum.DELIVERY_COMPANY_NAME_NON_MANDATORY.name(), false) && infoList.isEmpty()) {
            AppHelper.getInstance().showUniqueAlert(getString(R.string.string_enter_courier), getContext());
            return;
        }

        map.put("visitorType", "DELIVERY");
        // For "Others" the typed text replaces the company in the visitor info and the name is
        // cleared, so the request never sends the literal "Others" as the company.
        if (infoList.size() > 0 && infoList.get(0).getCompany().equalsIgnoreCase("Others")) {
            infoList.get(0).setCompany(editTextOther.getText().toString().trim());
            infoList.get(0).setName("");
            map.put("company", editTextOther.getText().toString().trim());
        }
        map.put("visitorInfo", new Gson().toJson(infoList));
        if (checkboxDay.isChecked()) {
            map.put("expectedInTime", expectedInDate + " 00:00");
            map.put("expectedOutTime", expectedOutDate + " 23:59");
        } else {
            map.put("expectedInTime", expectedInDate + " " + expectedInTime);
            map.put("expectedOutTime", expectedOutDate + " " + expectedOutTime);
        }
        map.put("note", "");
        SessionManager instance = SessionManager.INSTANCE;
        // The apartment id is added only when the session has an apartment; otherwise the key is
        // left out.
        if (instance.getApartment() != null) {
            map.put("apartmentId", instance.getApartment().getId());
        }
        map.put("isPrivate", cb_surprise.isChecked() + "");
        AppHelper.getInstance().logEventWithParams("SURPRISE_DELIVERY_" + cb_surprise.isChecked(), map);
        ApiRequest<Response> request = new ApiRequest<>(ApiUrls.BASE_URL + "api/v1/secured/visit/request", map, 1, guardListener, Response.class);
        request.executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());
        // Events are keyed by day choice, e.g. "InviteDeliverytoday" or
        // "InviteDeliverypickedDate".
        String genericKey = "InviteDelivery" + timeForEvent;
        AppHelper.getInstance().logEventWithExtras("NotifyGate", genericKey, new HashMap<>());
    }

    private void saveCompanyListToCache(ArrayList<NotifyGateRemoteConfig> horizontalCompanyList, String key) {
        // Stores the list as JSON under the given key for getCompanyListFromCache.
        PrefsManager.getSingleTonInstance().Save(getContext(), key, new Gson().toJson(horizontalCompanyList));
    }

    /**
     * Reads the JSON written by saveCompanyListToCache; when nothing has been saved the default is
     * parsed instead, and populateRecyclerView treats a null or empty result as no cache.
     */
    private ArrayList<NotifyGateRemoteConfig> getCompanyListFromCache(String key) {
        String autoApprovalModel = PrefsManager.getSingleTonInstance().getString(getContext(), key, "");
        Type type = new TypeToken<ArrayList<NotifyGateRemoteConfig>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(autoApprovalModel, type);
    }

    /**
     * Used when restoring a visit: adds the named company from the remote list if the row lacks
     * it, then selects it. The adapter must already exist, which the populateRecyclerView call in
     * onCreateView ensures.
     */
    private void selectedDelivery(String displayName) {
        List<NotifyGateRemoteConfig> companyList = AppHelper.getInstance().getDeliveryCompanies();
        boolean match = false;
        for (NotifyGateRemoteConfig notifyCompany : horizontalCompanyList) {
            if (notifyCompany.getDisplayName().equals(displayName)) {
                match = true;
            }
        }
        if (!match) {
            for (NotifyGateRemoteConfig c : companyList) {
                if (c.getDisplayName().equals(displayName)) {
                    horizontalCompanyList.add(c);
                }
            }
        }
        int positionToSelect = -1;
        for (int i = 0; i < horizontalCompanyList.size(); i++) {
            NotifyGateRemoteConfig c = horizontalCompanyList.get(i);
            // The match is containment, ignoring case, and the last match wins. Example: "Amazon
            // Fresh" contains both "amazon" and "amazon fresh", so whichever of those comes later
            // in the row is selected.
            if (displayName != null && displayName.toLowerCase().contains(c.getDisplayName().toLowerCase())) {
                positionToSelect = i;
            }
        }
        // Puts the adapter in its edit source mode before selecting.
        horizontalNotifyGateAdapter.setSource("EDIT_DELIVERY");
        horizontalNotifyGateAdapter.selectPosition(positionToSelect);
        horizontalNotifyGateAdapter.notifyDataSetChanged();
        // Scrolls only to a valid position past the first; position 0 is already in view and -1
        // means no match.
        if (recyclerView.getAdapter().getItemCount() > positionToSelect && positionToSelect > 0) {
            recyclerView.scrollToPosition(positionToSelect);
            recyclerView.smoothScrollToPosition(positionToSelect);

        }

    }

    /**
     * Resets all five chips to the unselected look, then highlights the chip for id and updates
     * the date or time fields it owns. enableButton runs before and after, so the time label
     * colour and the other-company field follow the new state.
     */
    private void toggleDaySelection(int id) {
        enableButton();
        GradientDrawable normal = AppHelper.getInstance().createRoundedBorderDrawable(getContext(), R.color.chip_background, R.color.chip_border);
        GradientDrawable selected = AppHelper.getInstance().createRoundedBorderDrawable(getContext(), R.color.error_red, R.color.white);
        textViewToday.setElevation(0);
        textViewTomorrow.setElevation(0);
        textViewDatePick.setElevation(0);
        textViewThirtyMinute.setElevation(0);
        textViewOneHour.setElevation(0);

        textViewToday.setBackgroundDrawable(normal);
        textViewToday.setTextColor(getResources().getColor(R.color.textColorTertiary));
        textViewTomorrow.setBackgroundDrawable(normal);
        textViewTomorrow.setTextColor(getResources().getColor(R.color.textColorTertiary));
        textViewDatePick.setBackgroundDrawable(normal);
        textViewDatePick.setTextColor(getResources().getColor(R.color.textColorTertiary));
        textViewThirtyMinute.setBackgroundDrawable(normal);
        textViewThirtyMinute.setTextColor(getResources().getColor(R.color.textColorTertiary));
        textViewOneHour.setBackgroundDrawable(normal);
        textViewOneHour.setTextColor(getResources().getColor(R.color.textColorTertiary));
        switch (id) {
            case R.id.text_view_date_pick: {
                timeForEvent = "pickedDate";
                textViewDatePick.setBackgroundDrawable(selected);
                textViewDatePick.setTextColor(getResources().getColor(R.color.white));
                textViewDatePick.setElevation(10.0F);
                break;
            }
            case R.id.text_view_today: {
                // Selecting today sets both dates to today, with the end date moved to tomorrow by
                // outDate when the kept window crosses midnight.
                timeForEvent = "today";
                textViewToday.setBackgroundDrawable(selected);
                textViewToday.setTextColor(getResources().getColor(R.color.white));
                textViewToday.setElevation(10.0F);
                textViewDatePick.setText("Pick a date");
                Calendar c = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String date = sdf.format(c.getTime());
                expectedInDate = date;
                expectedOutDate = outDate(c);
                // For a new visit the time label goes back to the placeholder, so submit then
                // needs a new window; when editing, the restored label is kept.
                if(!isFlag){
                    textViewTime.setText(getResources().getString(R.string.string_time));
                    textViewTime.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
                }
                break;
            }
            case R.id.text_view_1hr: {
                // The quick chips also highlight the today chip but leave timeForEvent unchanged,
                // so the today checks still apply.
                textViewToday.setBackgroundDrawable(selected);
                textViewToday.setTextColor(getResources().getColor(R.color.white));
                textViewOneHour.setBackgroundDrawable(selected);
                textViewOneHour.setTextColor(getResources().getColor(R.color.white));
                textViewOneHour.setElevation(10.0F);

                // The start is now and the end is one hour later; the end date comes from calendar
                // after its shift, so 23:30 gives "00:30" on the next day.
                Calendar calendar = Calendar.getInstance();
                String strInHrs = add2Hr("hh:mma", calendar, 0);
                expectedInTime = add2Hr("HH:mm", calendar, 0);
                Calendar calendarOut = Calendar.getInstance();
                calendarOut.setTimeInMillis(calendarOut.getTimeInMillis());
                String strOutHrs = add2Hr("hh:mma", calendarOut, 1);
                expectedOutTime = add2Hr("HH:mm", calendar, 1);
                expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
                textViewTime.setText(strInHrs + " - " + strOutHrs);
                SimpleDateFormat sdfHHmm = new SimpleDateFormat("HH:mm");
                stringTime = sdfHHmm.format(Calendar.getInstance().getTime());
                break;
            }
            case R.id.text_view_30min: {
                textViewToday.setBackgroundDrawable(selected);
                textViewToday.setTextColor(getResources().getColor(R.color.white));
                textViewThirtyMinute.setBackgroundDrawable(selected);
                textViewThirtyMinute.setTextColor(getResources().getColor(R.color.white));
                textViewThirtyMinute.setElevation(10.0F);
                // Same as the 1-hour chip with a 30-minute window: at 23:45 the start is "23:45",
                // the end "00:15" and expectedOutDate the next day.
                Calendar calendar = Calendar.getInstance();
                String strInHrs = addMinute("hh:mma", calendar, 0);
                expectedInTime = addMinute("HH:mm", calendar, 0);
                Calendar calendarOut = Calendar.getInstance();
                calendar.setTimeInMillis(calendar.getTimeInMillis());
                String strOutHrs = addMinute("hh:mma", calendarOut, 30);
                expectedOutTime = addMinute("HH:mm", calendar, 30);
                expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
                textViewTime.setText(strInHrs + " - " + strOutHrs);
                SimpleDateFormat sdfHHmm = new SimpleDateFormat("HH:mm");
                stringTime = sdfHHmm.format(Calendar.getInstance().getTime());
                break;

            }
            case R.id.text_view_tomorrow: {
                // Tomorrow's date is set as the start, with outDate adding one more day when the
                // kept window crosses midnight; the time fields are left as they were.
                timeForEvent = "tomorrow";
                textViewTomorrow.setBackgroundDrawable(selected);
                textViewTomorrow.setTextColor(getResources().getColor(R.color.white));
                textViewDatePick.setText("Pick a date");
                textViewTomorrow.setElevation(10.0F);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String date = sdf.format(c.getTime());
                expectedInDate = date;
                expectedOutDate = outDate(c);
                break;
            }
        }
        enableButton();
    }
}

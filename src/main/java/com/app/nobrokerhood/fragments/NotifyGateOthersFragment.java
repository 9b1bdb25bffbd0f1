/*
 * Collects one visitor's name, phone and optional company plus a visit window, then posts it as a
 * new visit request or as an update to an existing visit. The window lives in four shared string
 * fields: dates as dd/MM/yyyy and times as HH:mm. The day chips, the 30-minute and one-hour chips,
 * the date picker, the time picker and the fragment arguments all write those fields, and
 * enableButton recolours the submit button from them. On submit, onClick validates the fields,
 * then calls updateGuard in edit mode (arguments carry "flag") and notifyGuard otherwise.
 * onCreateView selects today first, then applies the arguments, and in create mode finally selects
 * the one-hour chip.
 */
package com.app.nobrokerhood.fragments;

import app.session.SessionManager;

import listeners.DatePickerListener;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.models.Info;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.AppHelper;
import util.ApiConfig;
import app.util.ApiRequest;
import util.AppLogger;

public class NotifyGateOthersFragment extends Fragment implements View.OnClickListener {

    /**
     * textViewTime shows the chosen range, or the string_time placeholder; the submit path treats
     * the placeholder as "no time chosen".
     */
    TextView textViewDatePick, textViewToday, textViewTomorrow, textViewTime, tvPhoneNumberNotMandatory;
    /**
     * Set from society feature flags in onCreateView (default false); when true, a blank name or
     * phone passes validation.
     */
    boolean nameNonMandatory = false, phoneNumberNonMandatory = false;
    private RelativeLayout workTime;
    private ImageView imageViewBack;
    private Button notifyGate;
    private CheckBox checkboxDay;
    private TextView textViewTitle;
    private EditText editTextNumber;
    private EditText editTextName;
    private EditText editTextCompany;
    /**
     * Holds "today", "tomorrow" or "pickedDate", set by toggleDaySelection. It is appended to the
     * analytics event name, and "today" turns on the checks that reject a past start time.
     */
    private String timeForEvent = "";
    private NotifyGateRemoteConfig notifyGateRemoteConfig;
    private LinearLayout todayChildLinearLayout;
    /**
     * Dates are dd/MM/yyyy and times are 24-hour HH:mm; outside whole-day mode they are sent
     * joined by a space. visitID is set only in edit mode, and visitorType comes from the
     * arguments.
     */
    private String expectedInTime, expectedOutTime, visitID, visitorType, expectedInDate, expectedOutDate;
    /**
     * True when the arguments carry "flag": submitting then calls updateGuard, and the today chip
     * keeps the time label instead of resetting it.
     */
    private boolean isNewFlag;

    private TextInputLayout nameInputLayout;
    /**
     * Besides the colours, a chip's elevation above zero is the only record of which slot is
     * selected; the submit path reads it.
     */
    TextView textViewThirtyMinute, textViewOneHour;

    private CountryCodePicker ccp;

    /**
     * Adds min hours (not minutes) to the given Calendar, changing it in place, then formats it.
     * Calls on the same calendar therefore accumulate: with 14:30, add2Hr("HH:mm", cal, 2) returns
     * "16:30" and leaves cal at 16:30.
     */
    public static String add2Hr(String setFormat, Calendar calendar, int min) {
        String time;
        SimpleDateFormat simpleDateFormat1;
        calendar.add(Calendar.HOUR_OF_DAY, min);
        time = setFormat;
        simpleDateFormat1 = new SimpleDateFormat(time);
        return simpleDateFormat1.format(calendar.getTime());

    }

    /**
     * Same as add2Hr but adds min minutes; the passed Calendar is changed in place, so a second
     * call with 0 formats the already moved time.
     */
    public static String addMinute(String setFormat, Calendar calendar, int min) {
        String time;
        SimpleDateFormat simpleDateFormat1;
        calendar.add(Calendar.MINUTE, min);
        time = setFormat;
        simpleDateFormat1 = new SimpleDateFormat(time);
        return simpleDateFormat1.format(calendar.getTime());

    }

    /**
     * Posts a new visit request built from the form fields and the window fields. On sts 1 it
     * opens the visitors screen, finishes this activity and shows a toast with the name. Otherwise
     * it shows the server message, or a generic alert when that message is empty. onError is
     * empty, so the listener reacts to nothing on a network failure.
     */
    private void notifyGuard() {
        ResponseListener<Response> listener = new ResponseListener<Response>() {

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(Response response) {

                if (response.getSts() == 1) {

                    Intent i = new Intent(getActivity(), VisitorsActivity.class);
                    i.putExtra("bundleTitleKey", true);
                    startActivity(i);
                    getActivity().finish();
                    AppHelper.getInstance().showUniqueToast(getString(R.string.entry_pre_approved_for)
                            + editTextName.getText().toString().trim(), getActivity());

                } else {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        AppHelper.getInstance().showUniqueAlert(response.getMsg(), getActivity());
                    } else {
                        AppHelper.getInstance().showUniqueAlert("Something went wrong", getActivity());
                    }

                }

            }
        };


        List<Info> infoList = new ArrayList<>();
        // The phone is formatted together with the picker's selected country code; a blank company
        // is stored as "".
        Info info = new Info(editTextName.getText().toString().trim(), AppHelper.getInstance().formatPhoneNumber(editTextNumber.getText().toString().trim(), ccp.getSelectedCountryCode()));
        info.setCompany(TextUtils.isEmpty(editTextCompany.getText().toString().trim()) ? "" : editTextCompany.getText().toString().trim());
        infoList.add(info);
        if (infoList.isEmpty()) {
            AppHelper.getInstance().showUniqueAlert(getString(R.string.select_alteast_one_visitor), getContext());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("visitorType", "SERVICES");

        // visitorInfo travels as a JSON array of the Info objects serialised by Gson.
        params.put("visitorInfo", new Gson().toJson(infoList));


        // Whole-day mode sends bare dates. Otherwise each value is date plus space plus time, for
        // example the in date followed by " 14:30".
        if (checkboxDay.isChecked()) {
            params.put("expectedInTime", expectedInDate);
            params.put("expectedOutTime", expectedOutDate);
        } else {
            params.put("expectedInTime", expectedInDate + " " + expectedInTime);
            params.put("expectedOutTime", expectedOutDate + " " + expectedOutTime);
        }
        params.put("note", "");
        params.put("issueToType", TextUtils.isEmpty(editTextCompany.getText().toString().trim()) ? "" : editTextCompany.getText().toString().trim());
        params.put("company", !TextUtils.isEmpty(editTextCompany.getText().toString().trim()) ? editTextCompany.getText().toString().trim() : "");


        // Four display names, matched case-insensitively, map to fixed subtype codes; any other
        // visitorType is sent unchanged as the subtype.
        if (visitorType.equalsIgnoreCase("Water Tanker")) {
            params.put("visitorSubType", "WATERTANKER");
        } else if (visitorType.equalsIgnoreCase("Gym Instructor")) {
            params.put("visitorSubType", "GYM");
        } else if (visitorType.equalsIgnoreCase("Yoga Instructor")) {
            params.put("visitorSubType", "YOGA");
        } else if (visitorType.equalsIgnoreCase("Sport teacher")) {
            params.put("visitorSubType", "SPORT");
        } else {
            params.put("visitorSubType", visitorType);
        }

        // apartmentId is added only when the session holds an apartment.
        if (SessionManager.INSTANCE.getApartment() != null) {
            params.put("apartmentId", SessionManager.INSTANCE.getApartment().getId());
        }

        // The request is run with a "Please wait..." title through the activity's fragment
        // manager; the response is parsed into Response.
        ApiRequest<Response> request = new ApiRequest<>(ApiConfig.baseUrl + "api/v1/secured/visit/request", params, 1, listener, Response.class);
        request.executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());

        // Logged as soon as the request is started, not on success; the event name is
        // "InviteOthers" plus timeForEvent, for example "InviteOtherstoday".
        AppHelper.getInstance().logEventWithExtras("NotifyGate", "InviteOthers" + timeForEvent, new HashMap<>());

    }

    /**
     * Drops both slot chips back to the unselected look with zero elevation. The zero elevation is
     * what stops the submit path from re-taking a now-based slot later.
     */
    private void resetTodayChildButtons() {
        GradientDrawable backgroundDrawable = AppHelper.getInstance().createRoundedBorderDrawable(getContext(), R.color.chip_background, R.color.chip_border);


        textViewThirtyMinute.setElevation(0);
        textViewOneHour.setElevation(0);


        textViewThirtyMinute.setBackgroundDrawable(backgroundDrawable);
        textViewThirtyMinute.setTextColor(getResources().getColor(R.color.textColorTertiary));

        textViewOneHour.setBackgroundDrawable(backgroundDrawable);
        textViewOneHour.setTextColor(getResources().getColor(R.color.textColorTertiary));
    }

    /**
     * Resets every chip to the unselected look, then highlights the chip for viewId and updates
     * the window fields for it. The final enableButton call recolours the button from the values
     * just written.
     */
    private void toggleDaySelection(int viewId) {

        enableButton();

        // Prepare drawables
        GradientDrawable backgroundDrawable = AppHelper.getInstance().createRoundedBorderDrawable(getContext(), R.color.chip_background, R.color.chip_border);
        GradientDrawable selectedDrawable = AppHelper.getInstance().createRoundedBorderDrawable(getContext(), R.color.white, R.color.selected_color);

        textViewToday.setElevation(0);
        textViewTomorrow.setElevation(0);
        textViewDatePick.setElevation(0);
        textViewThirtyMinute.setElevation(0);
        textViewOneHour.setElevation(0);

        textViewToday.setBackgroundDrawable(backgroundDrawable);
        textViewToday.setTextColor(getResources().getColor(R.color.textColorTertiary));

        textViewTomorrow.setBackgroundDrawable(backgroundDrawable);
        textViewTomorrow.setTextColor(getResources().getColor(R.color.textColorTertiary));

        // Reset all
        textViewDatePick.setBackgroundDrawable(backgroundDrawable);
        textViewDatePick.setTextColor(getResources().getColor(R.color.textColorTertiary));


        textViewThirtyMinute.setBackgroundDrawable(backgroundDrawable);
        textViewThirtyMinute.setTextColor(getResources().getColor(R.color.textColorTertiary));

        textViewOneHour.setBackgroundDrawable(backgroundDrawable);
        textViewOneHour.setTextColor(getResources().getColor(R.color.textColorTertiary));

        // viewId may come from a click or from a direct call, as in onCreateView and the submit
        // path, which re-run a slot or restore a day.
        switch (viewId) {
            // The 30-minute slot highlights today too and runs from now to now plus 30 minutes.
            // expectedInDate is left as it is, and the out date comes from the moved calendar. At
            // 14:10 this gives "14:10"–"14:40" and the label "02:10PM - 02:40PM"; at 23:50 the out
            // date becomes the next day.
            case R.id.tvThirtyMinute:
                textViewToday.setBackgroundDrawable(selectedDrawable);
                textViewToday.setTextColor(getResources().getColor(R.color.selected_color));

                textViewThirtyMinute.setTextColor(getResources().getColor(R.color.selected_color));
                textViewThirtyMinute.setBackgroundDrawable(selectedDrawable);
                textViewThirtyMinute.setElevation(10);


                String timeFormat30 = "hh:mma";
                String rangeTimeFormat30 = "HH:mm";
                Calendar calendar30 = Calendar.getInstance();
                String fromTime30 = addMinute(timeFormat30, calendar30, 0);
                expectedInTime = addMinute(rangeTimeFormat30, calendar30, 0);


                Calendar toCalendar30 = Calendar.getInstance();
                calendar30.setTimeInMillis(calendar30.getTimeInMillis());
                // The label end comes from the separate toCalendar30, while expectedOutTime and
                // the out date come from calendar30 after it moves 30 minutes.
                String toTime30 = addMinute(timeFormat30, toCalendar30, 30);
                expectedOutTime = addMinute(rangeTimeFormat30, calendar30, 30);
                expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar30.getTime());

                textViewTime.setText(fromTime30 + " - " + toTime30);


                break;

            // The one-hour slot follows the same steps with hours: for example now 09:05 gives
            // "09:05"–"10:05", and the out date is the day calendar1 lands on after the hour is
            // added.
            case R.id.tvOneHour:
                textViewToday.setBackgroundDrawable(selectedDrawable);
                textViewToday.setTextColor(getResources().getColor(R.color.selected_color));

                textViewOneHour.setBackgroundDrawable(selectedDrawable);
                textViewOneHour.setTextColor(getResources().getColor(R.color.selected_color));
                textViewOneHour.setElevation(10);


                String timeFormat1 = "hh:mma";
                String rangeTimeFormat1 = "HH:mm";
                Calendar calendar1 = Calendar.getInstance();
                String fromTime1 = add2Hr(timeFormat1, calendar1, 0);
                expectedInTime = add2Hr(rangeTimeFormat1, calendar1, 0);


                Calendar toCalendar1 = Calendar.getInstance();
                toCalendar1.setTimeInMillis(toCalendar1.getTimeInMillis());
                String toTime1 = add2Hr(timeFormat1, toCalendar1, 1);
                expectedOutTime = add2Hr(rangeTimeFormat1, calendar1, 1);
                expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar1.getTime());

                textViewTime.setText(fromTime1 + " - " + toTime1);


                break;
            // Only styling and timeForEvent change here; the picker callback sets the dates before
            // it calls this.
            case R.id.text_view_date:
                timeForEvent = "pickedDate";
                textViewDatePick.setBackgroundDrawable(selectedDrawable);
                textViewDatePick.setTextColor(getResources().getColor(R.color.selected_color));
                textViewDatePick.setElevation(10);
                break;
            // Tomorrow sets the in date to today plus one day. outDate may push the out date one
            // day further when the kept times cross midnight.
            case R.id.text_view_tomorrow:
                timeForEvent = "tomorrow";
                textViewTomorrow.setBackgroundDrawable(selectedDrawable);
                textViewTomorrow.setTextColor(getResources().getColor(R.color.selected_color));
                textViewDatePick.setText("Pick a date");

                Calendar calendar2 = Calendar.getInstance();
                calendar2.add(Calendar.DATE, 1);
                expectedInDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar2.getTime());
                expectedOutDate = outDate(calendar2);

                textViewTomorrow.setElevation(10);

                break;
            // Today sets the in date to the current date. Outside edit mode it resets the label to
            // the placeholder, so the submit path refuses until a time or slot is chosen again.
            case R.id.text_view_today:
                timeForEvent = "today";
                textViewToday.setBackgroundDrawable(selectedDrawable);
                textViewToday.setTextColor(getResources().getColor(R.color.selected_color));
                textViewDatePick.setText("Pick a date");

                Calendar calendar3 = Calendar.getInstance();
                String  todaysDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar3.getTime());
                expectedInDate = todaysDate;
                expectedOutDate = outDate(calendar3);

                textViewToday.setElevation(10);

                if (!isNewFlag) {
                    textViewTime.setText(getResources().getString(R.string.string_time));
                    textViewTime.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
                }


                break;
        }
        enableButton();

    }

    /**
     * Sends an update for visitID. Unlike notifyGuard, it sends visitorType as received,
     * issueToType as the raw company text, and no visitorSubType, company or apartmentId.
     */
    private void updateGuard() {
        ResponseListener<Response> listener = new ResponseListener<Response>() {

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(Response response) {

                // On failure it shows the server message, or a generic alert when that message is
                // empty. On success in edit mode it finishes with result code 300; otherwise it
                // opens the visitors screen.
                if (response.getSts() != 1) {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        AppHelper.getInstance().showUniqueAlert(response.getMsg(), getActivity());
                    } else {
                        AppHelper.getInstance().showUniqueAlert("Something went wrong", getActivity());
                    }
                } else if (isNewFlag) {
                    getActivity().setResult(300);
                    getActivity().finish();
                } else {
                    Intent i = new Intent(getActivity(), VisitorsActivity.class);
                    i.putExtra("bundleTitleKey", true);
                    startActivity(i);
                    getActivity().finish();
                }

            }
        };

        List<Info> infoList = new ArrayList<>();
        infoList.add(new Info(editTextName.getText().toString().trim(), AppHelper.getInstance().formatPhoneNumber(editTextNumber.getText().toString().trim(), ccp.getSelectedCountryCode())));
        if (infoList.isEmpty()) {
            AppHelper.getInstance().showUniqueAlert(getString(R.string.select_alteast_one_visitor), getContext());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("visitorType", visitorType);


        params.put("visitorInfo", new Gson().toJson(infoList));


        if (checkboxDay.isChecked()) {
            params.put("expectedInTime", expectedInDate);
            params.put("expectedOutTime", expectedOutDate);
        } else {
            params.put("expectedInTime", expectedInDate + " " + expectedInTime);
            params.put("expectedOutTime", expectedOutDate + " " + expectedOutTime);
        }
        params.put("note", "");
        params.put("issueToType", editTextCompany.getText().toString().trim());
        params.put("visitId", visitID);

        ApiRequest<Response> request = new ApiRequest<>(ApiConfig.baseUrl + "api/v1/secured/visit/update", params, 1, listener, Response.class);
        request.executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());

    }


    /**
     * Changes only the submit button's background and the time label's colour. The button stays
     * clickable either way, and onClick does the actual validation.
     */
    public void enableButton() {
        if (checkboxDay.isChecked()) {
            // In whole-day mode the button takes the primary colour unless both dates are empty.
            if (TextUtils.isEmpty(expectedInDate) && TextUtils.isEmpty(expectedOutDate)) {
                notifyGate.setBackgroundDrawable(AppHelper.getInstance().createRoundedBackground(getContext(), R.color.vendor_color));
            } else {
                notifyGate.setBackgroundDrawable(AppHelper.getInstance().createRoundedBackground(getContext(), R.color.colorPrimary));

            }
            textViewTime.setTextColor(getResources().getColor(R.color.vendor_color));
        } else {
            // With a time range, the primary colour needs the out time plus at least one of the in
            // date, out date or in time.
            if ((!TextUtils.isEmpty(expectedInDate) || !TextUtils.isEmpty(expectedOutDate)) || !TextUtils.isEmpty(expectedInTime)) {

                if (!TextUtils.isEmpty(expectedOutTime)) {
                    notifyGate.setBackgroundDrawable(AppHelper.getInstance().createRoundedBackground(getContext(), R.color.colorPrimary));
                } else {
                    notifyGate.setBackgroundDrawable(AppHelper.getInstance().createRoundedBackground(getContext(), R.color.vendor_color));
                }
            } else {
                notifyGate.setBackgroundDrawable(AppHelper.getInstance().createRoundedBackground(getContext(), R.color.vendor_color));
            }
            textViewTime.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }
    }

    /** The out date of a window that starts on the given day: the next day where the kept end time is before the start. */
    private String outDate(Calendar day) {
        // The string comparison works because HH:mm is zero-padded 24-hour time. For example,
        // "01:00" < "23:00" moves the out date one day. The passed Calendar itself is changed.
        day.add(Calendar.DATE, !checkboxDay.isChecked() && expectedInTime != null && expectedOutTime.compareTo(expectedInTime) < 0 ? 1 : 0);
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }

    /**
     * Dispatches every click registered in onCreateView.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.text_view_date:
                // The callback runs later, once a date is picked. The slot chips are cleared and
                // hidden because they count from the current moment.
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setDatePickerInterface(new DatePickerListener() {
                    @Override
                    public void setDate(int day, int month, int year) {

                        resetTodayChildButtons();
                        todayChildLinearLayout.setVisibility(View.GONE);

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, day);
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy");
                        String date = format1.format(calendar.getTime());

                        format1 = new SimpleDateFormat("dd/MM/yyyy");
                        // The picked day becomes the in date, and the out date unless a previously
                        // chosen time, which is kept, passes midnight.
                        expectedInDate = format1.format(calendar.getTime());
                        expectedOutDate = outDate(calendar);
                        textViewDatePick.setText(date);
                        // view is the date label, so this routes into the text_view_date case
                        // after both dates are already set.
                        toggleDaySelection(view.getId());
                    }
                });
                datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
                break;
            case R.id.text_view_tomorrow:
                toggleDaySelection(view.getId());
                // The slot chips are hidden for tomorrow since they start from now.
                todayChildLinearLayout.setVisibility(View.GONE);
                break;

            case R.id.text_view_today:
                toggleDaySelection(view.getId());
                todayChildLinearLayout.setVisibility(View.VISIBLE);
                // The chips shown just before are hidden again in whole-day mode.
                if (checkboxDay.isChecked()) {
                    todayChildLinearLayout.setVisibility(View.GONE);
                } else {
                    todayChildLinearLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvOneHour:
                toggleDaySelection(view.getId());
                break;
            case R.id.tvThirtyMinute:
                toggleDaySelection(view.getId());
                break;
            case R.id.work_time:
                // Only the two-argument setTime is handled; the three-argument overload is empty.
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                timePickerFragment.setTimePickerInterface(new TimePickerListener() {
                    @Override
                    public void setTime(int hour, int min, String meridian) {

                    }

                    @Override
                    public void setTime(int hour, int min) {


                        // For today, a start earlier than now is rejected. At 14:30, picking 14:15
                        // fails, while 14:30 passes because only nowMin > min rejects.
                        if ("today".equalsIgnoreCase(timeForEvent)) {
                            final Calendar cal = Calendar.getInstance();
                            int nowHour = cal.get(Calendar.HOUR_OF_DAY);
                            int nowMin = cal.get(Calendar.MINUTE);
                            if (hour < nowHour) {
                                AppHelper.getInstance().showUniqueAlert("Please select after time", getActivity());
                                return;
                            } else if (hour == nowHour) {
                                if (nowMin > min) {
                                    AppHelper.getInstance().showUniqueAlert("Please select after time", getActivity());
                                    return;
                                }
                            }
                        }

                        Calendar calendar = Calendar.getInstance();
                        // The time is placed on the chosen in date, so the out date follows that
                        // day. When no in date is set, the current day is used.
                        if (expectedInDate != null) calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(expectedInDate, new ParsePosition(0)));
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, min);


                        String timeFormat = "hh:mma";
                        String rangeTimeFormat = "HH:mm";
                        String fromTime = add2Hr(timeFormat, calendar, 0);
                        expectedInTime = add2Hr(rangeTimeFormat, calendar, 0);


                        Calendar toCalendar = Calendar.getInstance();
                        toCalendar.setTimeInMillis(calendar.getTimeInMillis());
                        // The window is a fixed two hours. A 22:30 start gives out time "00:30"
                        // and, from the moved calendar, the next day's date as out date.
                        String toTime = add2Hr(timeFormat, toCalendar, 2);
                        expectedOutTime = add2Hr(rangeTimeFormat, calendar, 2);
                        expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
                        textViewTime.setText(fromTime + " - " + toTime);
                        textViewTime.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));


                        AppLogger.log("Riley", "setTime: " + expectedInTime + "   " + expectedOutTime);


                        enableButton();

                        // Clearing the chips after a manual time stops the submit path from
                        // overwriting it with a now-based slot.
                        resetTodayChildButtons();

                    }
                });
                // The picker opens only outside whole-day mode; otherwise an alert explains the
                // whole day is used.
                if (!checkboxDay.isChecked())
                    timePickerFragment.show(getActivity().getSupportFragmentManager(), "TAG");
                else
                    AppHelper.getInstance().showUniqueAlert("Your delivery time is whole day", getContext());

                break;

            case R.id.image_view_back:
                getActivity().finish();
                break;
            // Submission has two branches: whole-day mode, where dates are enough, and time-range
            // mode, which also needs times.
            case R.id.button_notify:
                if (checkboxDay.isChecked()) {
                    nameInputLayout.setErrorEnabled(false);

                    // The checks run in order, and a failing phone check clears isNumber.
                    boolean isNumber = true;
                    if (TextUtils.isEmpty(expectedInDate) || TextUtils.isEmpty(expectedOutDate)) {
                        AppHelper.getInstance().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                    } else if (TextUtils.isEmpty(editTextNumber.getText().toString()) && !phoneNumberNonMandatory) {
                        editTextNumber.setError(getString(R.string.invalid_phone_number));
                        editTextNumber.setError("Phone number is required");
                        isNumber = false;
                    } else if ((!phoneNumberNonMandatory || (editTextNumber.getText().length() != 0 && !AppHelper.getInstance().isValidPhone(editTextNumber, ccp)))
                            && !AppHelper.getInstance().isValidPhone(editTextNumber, ccp)) {
                        editTextNumber.setError(getString(R.string.invalid_phone_number));
                        isNumber = false;
                    }

                    // A required empty name blocks the call; otherwise the request goes out when
                    // isNumber still holds.
                    if (TextUtils.isEmpty(editTextName.getText().toString()) && !nameNonMandatory) {
                        nameInputLayout.setErrorEnabled(false);
                        nameInputLayout.setError("Name is required");

                    } else if (isNumber) {
                        if (isNewFlag) {
                            updateGuard();
                        } else {
                            notifyGuard();
                        }
                    }
                } else {
                    nameInputLayout.setErrorEnabled(false);

                    // Both flags start false, and a request is sent only when dates, times and
                    // phone all pass.
                    boolean isTimeSlot = false;
                    boolean isNumber = false;
                    if (TextUtils.isEmpty(expectedInDate) || TextUtils.isEmpty(expectedOutDate)) {
                        AppHelper.getInstance().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                    } else if (TextUtils.isEmpty(expectedInTime) || TextUtils.isEmpty(expectedOutTime)) {
                        AppHelper.getInstance().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                    } else {
                        isTimeSlot = true;
                        if (TextUtils.isEmpty(editTextNumber.getText().toString()) && !phoneNumberNonMandatory) {
                            editTextNumber.setError("Phone number is required");
                        } else if (phoneNumberNonMandatory && (editTextNumber.getText().length() == 0 || AppHelper.getInstance().isValidPhone(editTextNumber, ccp))) {
                            isNumber = true;
                        } else if (AppHelper.getInstance().isValidPhone(editTextNumber, ccp)) {
                            isNumber = true;
                        } else {
                            editTextNumber.setError(getString(R.string.invalid_phone_number));
                        }
                    }

                    if (TextUtils.isEmpty(editTextName.getText().toString()) && !nameNonMandatory) {
                        nameInputLayout.setErrorEnabled(true);
                        nameInputLayout.setError("Name is required");
                    } else if (!checkboxDay.isChecked() && textViewTime.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.string_time))) {
                        AppHelper.getInstance().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                    } else {

                        // A 30-minute or one-hour slot (its chip raised) runs from now, so it is taken again
                        // here: the minutes spent on the form do not leave its start behind.
                        if (textViewOneHour.getElevation() > 0) {
                            toggleDaySelection(R.id.tvOneHour);
                        } else if (textViewThirtyMinute.getElevation() > 0) {
                            toggleDaySelection(R.id.tvThirtyMinute);
                        }
                        // Rejects a today start that has already passed, by comparing zero-padded
                        // HH:mm strings. At "14:31" against "14:30" the result is positive. The in
                        // time is cleared, so later presses stop at "choose valid time" until a
                        // new time is set.
                        String timeShemp = new SimpleDateFormat("HH:mm").format(Calendar.getInstance().getTime());
                        if (("today".equalsIgnoreCase(timeForEvent)) && (timeShemp != null && expectedInTime != null)) {
                            int result = timeShemp.compareTo(expectedInTime);
                            if (result > 0) {
                                expectedInTime = null;
                                AppHelper.getInstance().showUniqueAlert(getResources().getString(R.string.choose_future_time), getContext());
                                return;
                            }
                        }
                        if (isNumber && isTimeSlot) {
                            if (isNewFlag) {
                                updateGuard();
                            } else {
                                notifyGuard();
                            }
                        }

                    }
                }
                break;
            // The checkbox only changes chip visibility and the button colour; the stored dates
            // and times stay. The chips reappear only when today is selected.
            case R.id.check_box_day:

                if (checkboxDay.isChecked()) {
                    todayChildLinearLayout.setVisibility(View.GONE);
                } else {
                    if (timeForEvent != null && timeForEvent.equalsIgnoreCase("today")) {
                        todayChildLinearLayout.setVisibility(View.VISIBLE);
                    }
                }

                enableButton();
                break;
        }
    }

    /**
     * Binds views and listeners, then today is clicked as the default selection. Arguments then
     * overwrite the fields in edit mode. In create mode the one-hour chip is clicked last, to give
     * a default window from now.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notify_gate_others, container, false);
        // Both flags default to false when the feature is not found enabled.
        nameNonMandatory = AppHelper.isFeatureEnabled(SocietyFeatureEnum.OTHERS_NAME_NON_MANDATORY.name(), false);
        phoneNumberNonMandatory = AppHelper.isFeatureEnabled(SocietyFeatureEnum.OTHERS_NUMBER_NON_MANDATORY.name(), false);

        todayChildLinearLayout = (LinearLayout) view.findViewById(R.id.childLinearLayout);

        textViewThirtyMinute = view.findViewById(R.id.tvThirtyMinute);
        textViewOneHour = view.findViewById(R.id.tvOneHour);


        textViewThirtyMinute.setOnClickListener(this);
        textViewOneHour.setOnClickListener(this);

        textViewTitle = view.findViewById(R.id.text_view_title);
        textViewDatePick = view.findViewById(R.id.text_view_date);
        textViewToday = view.findViewById(R.id.text_view_today);
        textViewTomorrow = view.findViewById(R.id.text_view_tomorrow);
        textViewTime = view.findViewById(R.id.text_view_time);
        workTime = view.findViewById(R.id.work_time);
        imageViewBack = view.findViewById(R.id.image_view_back);
        notifyGate = view.findViewById(R.id.button_notify);
        checkboxDay = view.findViewById(R.id.check_box_day);
        editTextNumber = view.findViewById(R.id.edit_text_number);
        editTextName = view.findViewById(R.id.edit_text_name);
        editTextCompany = view.findViewById(R.id.edit_text_company);
        tvPhoneNumberNotMandatory = view.findViewById(R.id.tvPhoneNumberNotMandatory);

        nameInputLayout = view.findViewById(R.id.nameInputLayout);
        ccp = view.findViewById(R.id.ccp);


        // The picker starts on the society's default country code, or 91 when that is blank.
        int countryCode = TextUtils.isEmpty(AppHelper.getInstance().getSelectedApartment().getSociety().getDefaultCountryCode()) ? 91 : Integer.valueOf(AppHelper.getInstance().getSelectedApartment().getSociety().getDefaultCountryCode());
        ccp.setCountryForPhoneCode(countryCode);

        ccp.showNameCode(false);
        ccp.showArrow(false);
        AppHelper.getInstance().setupCountryPicker(ccp);

        ccp.setCustomMasterCountries(AppHelper.getInstance().getCountryList());

        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing in the name clears its error.
                nameInputLayout.setErrorEnabled(false);

            }
        });
        if (phoneNumberNonMandatory)
            editTextNumber.setHint(R.string.phone_number_optional);

        if (nameNonMandatory)
            editTextName.setHint(R.string.name_optional);

        tvPhoneNumberNotMandatory.setVisibility(View.VISIBLE);
        // A one-element array lets the country-change lambda swap the details that both phone
        // watchers read.
        final CountryDetails[] countryDetails = {AppHelper.getInstance().getCountryDetails(ccp.getSelectedCountryNameCode())};

        ccp.setOnCountryChangeListener(() -> {
            countryDetails[0] = AppHelper.getInstance().getCountryDetails(ccp.getSelectedCountryNameCode());
        });

        editTextNumber.addTextChangedListener(new TextWatcher() {
            boolean isUpdating = false;

            @Override
            public void afterTextChanged(Editable s) {

                // Flags the field when the trimmed text is longer than the selected country's
                // maximum length; no check runs without a known maximum.
                String currentText = editTextNumber.getText().toString().trim();
                if (countryDetails != null && countryDetails.length > 0) {
                    CountryDetails countryDetail = countryDetails[0];
                    if (countryDetail != null && countryDetail.getMaxPhoneLength() != null) {

                        if (currentText.length() > countryDetails[0].getMaxPhoneLength()) {
                            editTextNumber.setError("Phone number exceeds the maximum allowed length");
                        } else {
                            editTextNumber.setError(null);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText inside this callback calls the watcher again. The flag makes that nested
                // call return, and finally clears it.
                if (isUpdating) {
                    return;
                }

                isUpdating = true;

                try {

                    String input = s.toString();
                    StringBuilder digitsOnly = new StringBuilder();

                    // Filter out non-numeric characters
                    for (int i = 0; i < input.length(); i++) {
                        char c = input.charAt(i);
                        if (Character.isDigit(c)) {
                            digitsOnly.append(c);
                        }
                    }

                    // Compare with the previous text and revert if necessary
                    if (!input.equals(digitsOnly.toString())) {
                        editTextNumber.setText(digitsOnly.toString());
                        editTextNumber.setSelection(editTextNumber.getText().length());
                    }
                    String phoneText = editTextNumber.getText().toString().trim();
                    String formattedText = phoneText.replace("+", "");

                    if (countryDetails.length > 0) {

                        CountryDetails countryDetail = countryDetails[0];
                        if (countryDetail != null && countryDetail.getMaxPhoneLength() != null) {

                            // When the text is longer than the country's maximum and begins with
                            // the country code, the first occurrence of the code is removed. For
                            // example, with code "44" and maximum 10, a 12-digit entry starting
                            // "44" keeps the other 10 digits.
                            if (formattedText.length() > countryDetails[0].getMaxPhoneLength() &&
                                    formattedText.substring(0, ccp.getSelectedCountryCode().length()).contains(ccp.getSelectedCountryCode())) {
                                formattedText = formattedText.replace(" ", "");
                                formattedText = formattedText.replaceFirst(ccp.getSelectedCountryCode(), "");
                                editTextNumber.setText(formattedText);
                                editTextNumber.setSelection(editTextNumber.getText().length());

                            }


                            // With a known maximum, the 10-digit fallback below is skipped.
                            return;
                        }
                    }
                    // Without a known maximum, 10 digits is the limit for stripping a leading
                    // country code.
                    if (formattedText.length() > 10 &&
                            formattedText.substring(0, ccp.getSelectedCountryCode().length()).contains(ccp.getSelectedCountryCode())) {
                        formattedText = formattedText.replace(" ", "");
                        formattedText = formattedText.replaceFirst(ccp.getSelectedCountryCode(), "");
                        editTextNumber.setText(formattedText);
                        editTextNumber.setSelection(editTextNumber.getText().length());

                    }


                } catch (Exception e) {
                    // Any exception is only logged, and the flag is still reset in finally.
                    AppLogger.logException(e);
                } finally {
                    isUpdating = false;
                }
            }
        });
        textViewDatePick.setOnClickListener(this);
        textViewToday.setOnClickListener(this);
        textViewTomorrow.setOnClickListener(this);
        workTime.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        notifyGate.setOnClickListener(this);
        checkboxDay.setOnClickListener(this);

        // Default selection
        textViewToday.performClick();

        // Today is already selected at this point; the arguments below may replace that choice.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("flag")) {

                // isNewFlag is set before the chip calls, so the today case keeps the
                // "others_time" label.
                isNewFlag = true;
                visitID = bundle.getString("id");
                visitorType = bundle.getString("others_name");

                // The title capitalises the first letter of "others_name" and lowercases the rest.
                textViewTitle.setText("Pre-approve " + bundle.getString("others_name").toString().substring(0, 1).toUpperCase() + bundle.getString("others_name").toString().substring(1).toLowerCase());

                textViewTime.setText(bundle.getString("others_time"));

                // Both dates start as the in day from the "others_in_time" millis. The matching
                // chip is then selected: today, tomorrow, or the picked-date label for any other
                // day.
                String date = new SimpleDateFormat("dd/MM/yyyy").format(bundle.getLong("others_in_time"));
                expectedInDate = expectedOutDate = date;


                Calendar calendar = Calendar.getInstance();
                String todayTime = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTimeInMillis());

                calendar.add(Calendar.DATE, 1);
                String tomarrowTime = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTimeInMillis());

                if (date.equalsIgnoreCase(todayTime)) {
                    toggleDaySelection(R.id.text_view_today);
                } else if (date.equalsIgnoreCase(tomarrowTime)) {
                    todayChildLinearLayout.setVisibility(View.GONE);
                    toggleDaySelection(R.id.text_view_tomorrow);
                } else {
                    todayChildLinearLayout.setVisibility(View.GONE);
                    textViewDatePick.setText(date);
                    toggleDaySelection(R.id.text_view_date);
                }

                // Each prefilled argument also locks its field against editing.
                if (bundle.containsKey("bundle_company")) {
                    editTextCompany.setText(bundle.getString("bundle_company"));
                    editTextCompany.setEnabled(false);
                }

                if (bundle.containsKey("phone")) {
                    if (bundle.getString("phone") != null && !bundle.getString("phone").isEmpty()) {
                        // The stored phone is split into its national number for the field and its
                        // country code for the picker.
                        editTextNumber.setText("" + AppHelper.getInstance().parsePhoneNumber(bundle.getString("phone")).getNationalNumber());
                        ccp.setCountryForPhoneCode(AppHelper.getInstance().parsePhoneNumber(bundle.getString("phone")).getCountryCode());
                    } else {
                        editTextNumber.setText("");
                    }
                    ccp.setCcpClickable(false);
                    editTextNumber.setEnabled(false);
                }

                if (bundle.containsKey("user_name")) {
                    editTextName.setText(bundle.getString("user_name"));
                    editTextName.setEnabled(false);
                }

                // Times and the out date are set last from the argument millis, so they replace
                // anything the chip calls computed.
                expectedInTime = new SimpleDateFormat("HH:mm").format(bundle.getLong("others_in_time"));
                expectedOutTime = new SimpleDateFormat("HH:mm").format(bundle.getLong("others_out_time"));
                expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(bundle.getLong("others_out_time"));

                AppLogger.log("Riley", "onCreateView: " + todayTime + "  " + tomarrowTime);

            } else {
                // In create mode the ITEM config supplies the title and visitorType, which
                // notifyGuard maps to a subtype.
                notifyGateRemoteConfig = bundle.getParcelable("ITEM");
                textViewTitle.setText("Pre-approve " + notifyGateRemoteConfig.getDisplayName());
                visitorType = notifyGateRemoteConfig.getDisplayName();
                AppLogger.log("Riley", "onCreateView: " + visitorType);

            }
        }
        // Recolours the button once the arguments have filled the fields.
        enableButton();
        // In create mode a click on the one-hour chip sets a default window from now to one hour
        // later.
        if (getActivity().getIntent() != null && !(isNewFlag)) {
            if (textViewOneHour != null)
                textViewOneHour.performClick();
        }
        return view;
    }

}

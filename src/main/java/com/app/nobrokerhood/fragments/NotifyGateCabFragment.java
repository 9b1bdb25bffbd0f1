/*
 * Builds the screen for pre-approving a cab at the gate. It either creates a new visit request or,
 * when the arguments carry "flag", edits an existing one. The user picks a company from a short
 * row of chips backed by horizontalCabCompanyList and NotifyGateAdapter, and enters a vehicle
 * number either as free text or as four characters typed into a hidden field that is mirrored into
 * four boxes. The user also picks either a single-day slot (Today, Tomorrow, a picked date, 30
 * minutes, one hour, or a two-hour window from the time picker) or a long-duration date range.
 * Chip clicks and picker callbacks all write the shared expectedIn/Out date and time strings,
 * mostly through toggleDaySelection; the notifyGate click validates them before notifyOrUpdate
 * hands them to updateCab or notifyCab. A raised chip elevation marks the selected slot, and the
 * submitted company is moved to the front of a list cached in preferences so the next visit shows
 * it first.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.NotifyGateAdapter;

import app.session.SessionManager;

import prefs.PrefsManager;

import listeners.DatePickerListener;
import listeners.NamedFragment;
import network.ResponseListener;
import listeners.TimePickerListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.NotifyGateSearchActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import com.app.nobrokerhood.models.Info;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import util.AppLogger;
import app.util.ApiRequest;
import util.ApiConfig;
import app.util.DoorUtilities;

public class NotifyGateCabFragment extends SuperFragment implements View.OnClickListener, NamedFragment, TextWatcher, View.OnFocusChangeListener, View.OnKeyListener {
    /**
     * The four visible boxes only display characters; text is typed into mPinHiddenEditText, whose
     * watcher (this fragment) copies each character into its box, so the submit checks and both
     * requests read the hidden field, not the boxes.
     */
    private EditText mPinFirstDigitEditText;
    private EditText mPinSecondDigitEditText;
    private EditText mPinThirdDigitEditText;
    private EditText mPinForthDigitEditText;
    private EditText mPinHiddenEditText;
    private EditText editTextOther;
    TextView textViewThirtyMinute;
    TextView textViewOneHour;
    TextView textViewDatePick;
    TextView textViewToday;
    TextView textViewTomorrow;
    TextView textViewTime;
    private RelativeLayout workTime;
    private TextView textViewTitle;
    private ImageView imageViewBack, imageViewMore;
    private LinearLayout ll_full_vehicle_number, ll_cab_default, todayChildLinearLayout;
    private LinearLayout linearLayout;
    private TextInputLayout otherWrapper, vehicleNumberWrapper, cabNumberInput;
    private Button notifyGate;
    /**
     * Visit id from the "id" argument; only updateCab sends it, as "visitId".
     */
    private String visitID;
    /**
     * Set by toggleDaySelection to "today", "tomorrow" or "pickedDate" and empty until a day chip
     * is chosen. It is appended to the InviteCab analytics event and, when "today", makes the time
     * picker and notifyOrUpdate refuse start times earlier than now.
     */
    private String timeForEvent = "";
    private CheckBox checkboxLongDuration;
    private LinearLayout linearLayoutDateSelection, linearLayoutDaySelection, linearLayoutToDate, linearLayoutFromDate;
    TextView textViewFromDate, textViewToDate;
    private ImageView imageViewFromDate, imageViewToDate;
    /**
     * Long-visit bounds, formatted "dd/MM/yyyy 00:00:00" for the start and "dd/MM/yyyy 23:59:59"
     * for the end so the range covers whole days; both requests send them instead of the
     * short-visit fields while the long-duration box is checked.
     */
    private String expectedFromTimeLonger;
    private String expectedToTimeLonger;
    private RelativeLayout relativeLayoutTime;
    /**
     * Short-visit parts: dates as "dd/MM/yyyy" and times as 24-hour "HH:mm", joined by the
     * requests as date + " " + time. They stay null until a day or slot chip, the time picker or
     * the restored arguments fill them.
     */
    private String expectedInTime, expectedOutTime, expectedInDate, expectedOutDate;
    private EditText editTextVehicleNumber;
    /**
     * True when editing an existing visit ("flag" argument). It routes submission to updateCab,
     * keeps the time label when Today is selected, blocks the search for more cabs and skips the
     * automatic one-hour slot.
     */
    private boolean isFlag;

    private RecyclerView recyclerView;
    private NotifyGateAdapter horizontalNotifyGateAdapter;
    /**
     * Set from the ENABLE_FULL_VEHICLE_CAPTURE_VISIT preference in onCreateView: true shows the
     * free-text number field, false the four-box input.
     */
    private Boolean isFullVehicleNumber = true;
    /**
     * Backing list of the chip row; adapter positions index straight into it. It is rebuilt by
     * populateRecyclerView, grown by selectedCab and onActivityResult, and reordered and cached by
     * notifyCab.
     */
    private ArrayList<NotifyGateRemoteConfig> horizontalCabCompanyList = new ArrayList<>();
    private ArrayList<NotifyGateRemoteConfig> cachedCabCompanyList = new ArrayList<>();
    /**
     * Validates the full vehicle number as it is typed. Empty is accepted only when
     * CAB_NUMBER_NON_MANDATORY is on; a non-empty trimmed number under six characters shows the
     * invalid-number error, e.g. "ABC12" (5) fails and "ABC123" passes.
     */
    TextWatcher textWatcher = new TextWatcher() {
        // Read once, when the fragment object and this watcher are created, whereas the notifyGate
        // click reads the feature again on every submit.
        final boolean cabNumberNonMandatory = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CAB_NUMBER_NON_MANDATORY.name(), false);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (cabNumberNonMandatory && TextUtils.isEmpty(editTextVehicleNumber.getText().toString().trim())) {
                vehicleNumberWrapper.setErrorEnabled(false);
                enableButton();
            } else if (TextUtils.isEmpty(editTextVehicleNumber.getText().toString().trim())) {
                vehicleNumberWrapper.setErrorEnabled(true);
                vehicleNumberWrapper.setError(getContext().getString(R.string.vehicle_number_required));
            } else if (!TextUtils.isEmpty(editTextVehicleNumber.getText().toString().trim()) &&
                    editTextVehicleNumber.getText().toString().trim().length() < 6) {
                vehicleNumberWrapper.setErrorEnabled(true);
                vehicleNumberWrapper.setError(getContext().getString(R.string.text_not_valid_number));
            } else {
                vehicleNumberWrapper.setErrorEnabled(false);
                enableButton();
            }
        }
    };
    /**
     * Company name passed in "selected_cab"; notifyCab and updateCab fall back to it when no chip
     * is selected.
     */
    private String selectedCompany;
    /**
     * Chip that notifyCab last submitted. On success its display name goes to VisitorsActivity as
     * "company"; for the "Others" chip that is "Others", not the typed name.
     */
    private NotifyGateRemoteConfig config = null;


    /**
     * Switches between the date-range controls and the single-day controls according to the
     * checkbox state, which has already changed by the time this runs. Unchecking clears
     * expectedInTime, so a time must be chosen again before submit passes. The final
     * toggleDaySelection(0) hits its default case and unselects every day and slot chip in both
     * directions.
     */
    private void longDurationClick() {
        if (checkboxLongDuration.isChecked()) {
            DoorUtilities.getInstance2().logEventWithExtras("InviteCab", "LongDurationVisit-select", new HashMap<>());
            linearLayoutDateSelection.setVisibility(View.VISIBLE);
            linearLayoutDaySelection.setVisibility(View.GONE);
            relativeLayoutTime.setVisibility(View.GONE);
            workTime.setVisibility(View.GONE);
        } else {
            DoorUtilities.getInstance2().logEventWithExtras("InviteCab", "LongDurationVisit-unSelect", new HashMap<>());
            linearLayoutDateSelection.setVisibility(View.GONE);
            linearLayoutDaySelection.setVisibility(View.VISIBLE);
            relativeLayoutTime.setVisibility(View.VISIBLE);
            workTime.setVisibility(View.VISIBLE);
            expectedInTime = null;
        }
        toggleDaySelection(0);
    }

    /**
     * Builds and posts a new visit request. The selected chip becomes the visitor info, with
     * selectedCompany as the fallback; if neither exists and the company is mandatory, an alert is
     * shown and nothing is sent.
     */
    private void notifyCab() {
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response object) {

                // sts 1 is the only status treated as success: edit mode just finishes, while
                // create mode opens VisitorsActivity with the pre-approval banner extras. Any
                // other sts shows the server message, or a generic alert when it is null or empty.
                if (object.getSts() == 1) {
                    DoorUtilities.getInstance2().showUniqueToast(object.getMsg(), getActivity());

                    if (isFlag) {
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getActivity(), VisitorsActivity.class);
                        intent.putExtra("bundleTitleKey", true);
                        intent.putExtra("toOpenPreApprovalBanner", true);
                        intent.putExtra("type", "cab");
                        if (config != null) {
                            intent.putExtra("company", config.getDisplayName());
                        }
                        startActivity(intent);
                        getActivity().finish();

                    }
                } else {
                    if (object.getMsg() != null && object.getMsg().length() > 0) {
                        DoorUtilities.getInstance2().showUniqueAlert(object.getMsg(), getActivity());
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert("Something went wrong", getActivity());
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        List<Info> infoList = new ArrayList<>();
        // -1 means no chip is selected.
        int selectedPosition = horizontalNotifyGateAdapter.getSelectedPosition();
        // Cleared first so that a submit without a selected chip does not pass the previously
        // submitted company to VisitorsActivity.
        config = null;
        if (selectedPosition != -1) {
            config = horizontalCabCompanyList.get(selectedPosition);


            // Moves the submitted company to the front and persists the whole list, so the next
            // populateRecyclerView shows it first: [A, B, C] with C submitted is saved as [C, A,
            // B]. The list size does not change.
            if (horizontalCabCompanyList.contains(config)) {
                horizontalCabCompanyList.remove(config);
            }
            horizontalCabCompanyList.add(0, config);
            saveCabCompanyListToCache(horizontalCabCompanyList, "pre_approval_cab_company");

            Info info = new Info(config.getDisplayName(), "");
            info.setCompany(config.getDisplayName());
            infoList.add(info);
        }

        if (infoList.isEmpty() && selectedCompany != null) {
            Info info = new Info(selectedCompany, "");
            info.setCompany(selectedCompany);
            infoList.add(info);
        }
        // The company is required unless CAB_COMPANY_NON_MANDATORY is on; this check runs before
        // any parameter is built.
        if (!DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CAB_COMPANY_NON_MANDATORY.name(), false) && infoList.isEmpty()) {
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.please_select_cab), getContext());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("visitorType", "CAB");
        // A long visit sends whole-day bounds; a short one joins the "dd/MM/yyyy" date and the
        // "HH:mm" time with a space.
        params.put("expectedInTime", checkboxLongDuration.isChecked() ? expectedFromTimeLonger : expectedInDate + " " + expectedInTime);
        params.put("expectedOutTime", checkboxLongDuration.isChecked() ? expectedToTimeLonger : expectedOutDate + " " + expectedOutTime);
        // In four-box mode the number is sent only when all four characters are present. The
        // submit checks let a shorter value through only when the cab number is non-mandatory and
        // the field is empty, and then no "vehicleNo" is sent.
        if (isFullVehicleNumber) {
            params.put("vehicleNo", editTextVehicleNumber.getText().toString());
        } else {
            if (mPinHiddenEditText.getText().toString().length() == 4)
                params.put("vehicleNo", mPinHiddenEditText.getText().toString());
        }
        params.put("vehicleType", "FOUR_WHEELER");
        params.put("note", "");

        final SessionManager sessionManager = SessionManager.INSTANCE;
        // apartmentId is added only when the session has an apartment.
        if (sessionManager.getApartment() != null)
            params.put("apartmentId", sessionManager.getApartment().getId());

        // Clears any earlier "company required" error before the check below may set it again.
        otherWrapper.setErrorEnabled(false);

        // For the "Others" chip the typed name replaces the company and the name is blanked. An
        // empty typed name stops the request only while the company is mandatory; otherwise
        // "Others" itself is sent.
        if (infoList.size() > 0 && infoList.get(0).getCompany().equalsIgnoreCase("Others")) {
            if (editTextOther.getText().toString().trim().length() > 0) {
                infoList.get(0).setCompany(editTextOther.getText().toString().trim());
                infoList.get(0).setName("");
            } else if (!DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CAB_COMPANY_NON_MANDATORY.name(), false)) {
                showOtherEditTextError();

                return;
            }
        }
        Gson gson = new Gson();
        // visitorInfo is a JSON array of Info objects; this method builds at most one entry.
        params.put("visitorInfo", gson.toJson(infoList));
        new ApiRequest<Response>(ApiConfig.baseUrl + "api/v1/secured/visit/request",
                params, 1, responseListener, Response.class).executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());
        // timeForEvent is appended to the event name, e.g. "InviteCabtoday".
        DoorUtilities.getInstance2().logEventWithExtras("NotifyGate", "InviteCab" + timeForEvent, new HashMap<>());
    }

    /**
     * Runs the checks shared by create and edit, then calls updateCab when isFlag is set and
     * notifyCab otherwise. It repeats the "Others" name check so that error shows before the time
     * checks.
     */
    private void notifyOrUpdate() {
        List<Info> infoList = new ArrayList<>();
        int selectedPosition = horizontalNotifyGateAdapter.getSelectedPosition();
        if (selectedPosition != -1) {
            NotifyGateRemoteConfig config = horizontalCabCompanyList.get(selectedPosition);

            Info info = new Info(config.getDisplayName(), "");
            info.setCompany(config.getDisplayName());
            infoList.add(info);
        }
        if (infoList.size() > 0 && infoList.get(0).getCompany().equalsIgnoreCase("Others")) {
            if (editTextOther.getText().toString().trim().length() <= 0 &&
                    !DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CAB_COMPANY_NON_MANDATORY.name(), false)) {
                showOtherEditTextError();
                return;
            }
        }

        // A 30-minute or one-hour slot (its chip raised) runs from now, so it is taken again here: the
        // minutes spent on the form do not leave its start behind.
        if (!checkboxLongDuration.isChecked() && textViewOneHour.getElevation() > 0) {
            toggleDaySelection(R.id.textViewOneHour);
        } else if (!checkboxLongDuration.isChecked() && textViewThirtyMinute.getElevation() > 0) {
            toggleDaySelection(R.id.textViewThirtyMinute);
        }
        // Current clock time as "HH:mm", compared below with the chosen start.
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat format4 = new SimpleDateFormat("HH:mm");
        String timeStamp4 = format4.format(currentTime);

        // The checks run in order. Missing long-visit bounds come first; next, for a short visit
        // on "today", a start already in the past is refused. Zero-padded 24-hour "HH:mm" strings
        // compare correctly as text, e.g. now "14:05" against "13:50" gives a positive result. A
        // refused start clears expectedInTime, so the submit checks fail until a new time is
        // picked.
        if (checkboxLongDuration.isChecked() && (expectedFromTimeLonger == null || expectedToTimeLonger == null)) {
            DoorUtilities.getInstance2().showUniqueAlert("Please selected valid expected date of visit", getContext());
        } else if (!checkboxLongDuration.isChecked() && "today".equalsIgnoreCase(timeForEvent) && timeStamp4 != null
                && expectedInTime != null && timeStamp4.compareTo(expectedInTime) > 0) {
            expectedInTime = null;
            DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.choose_future_time), getContext());
        } else {
            if (isFlag) {
                updateCab();
            } else {
                notifyCab();
            }
        }
    }

    /**
     * Builds at most three chips: the first cached entries when the cache holds any, otherwise the
     * first entries of the configured cab company list. The loop runs over the configured list, so
     * its size also bounds the count. With five configured and two cached the row shows the two
     * cached entries; with two configured and five cached it shows the first two cached. Any
     * exception is logged and the rest is skipped.
     */
    private void populateRecyclerView() {
        try {
            // A new list rather than a cleared one, so the adapter created below holds this
            // instance, which notifyCab, selectedCab and onActivityResult then change.
            horizontalCabCompanyList = new ArrayList<>();
            cachedCabCompanyList = getCabCompanyListFromCache("pre_approval_cab_company");
            List<NotifyGateRemoteConfig> cabCompanyList = DoorUtilities.getInstance2().getCabCompanyList();
            for (int i = 0; i < cabCompanyList.size(); i++) {
                if (i < 3) {
                    if (cachedCabCompanyList != null && !cachedCabCompanyList.isEmpty()) {
                        if (i < cachedCabCompanyList.size()) {
                            horizontalCabCompanyList.add(cachedCabCompanyList.get(i));
                        }
                    } else {
                        horizontalCabCompanyList.add(cabCompanyList.get(i));
                    }
                }
            }

            // The adapter keeps the selection; the rest of the fragment reads it back through
            // getSelectedPosition.
            horizontalNotifyGateAdapter = new NotifyGateAdapter(horizontalCabCompanyList, getActivity(), "CAB", this);
            recyclerView.setAdapter(horizontalNotifyGateAdapter);
            recyclerView.scrollToPosition(0);
            recyclerView.smoothScrollToPosition(0);

        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Stores the list as JSON under the given preference key, replacing any earlier value.
     */
    private void saveCabCompanyListToCache(ArrayList<NotifyGateRemoteConfig> horizontalCabCompanyList, String preApprovalCabCompany) {
        PrefsManager.getInstance().putString(getContext(), preApprovalCabCompany, new Gson().toJson(horizontalCabCompanyList));
    }

    /**
     * Reads the list saved by saveCabCompanyListToCache from the "pre_approval_cab_company"
     * preference. populateRecyclerView treats a null or empty result as no cache.
     */
    private ArrayList<NotifyGateRemoteConfig> getCabCompanyListFromCache(String key) {
        String cabCompanyListStr = PrefsManager.getInstance().getString(getContext(), "pre_approval_cab_company", "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NotifyGateRemoteConfig objects.
        Type type = new TypeToken<ArrayList<NotifyGateRemoteConfig>>() {
        }.getType();
        return new Gson().fromJson(cabCompanyListStr, type);
    }

    /**
     * Binds views and listeners, builds the chip row, then applies the arguments. Order matters
     * here. The PIN listeners are set before the cab number is written into the hidden field, so
     * its watcher fills the boxes. populateRecyclerView runs before selectedCab, which needs the
     * adapter and the chip list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify_gate_cab, container, false);

        todayChildLinearLayout = view.findViewById(R.id.todayIDLinearLayout);
        textViewThirtyMinute = view.findViewById(R.id.textViewThirtyMinute);
        textViewOneHour = view.findViewById(R.id.textViewOneHour);
        textViewThirtyMinute.setOnClickListener(this);
        textViewOneHour.setOnClickListener(this);
        mPinFirstDigitEditText = (EditText) view.findViewById(R.id.pin_first_edittext);
        mPinSecondDigitEditText = (EditText) view.findViewById(R.id.pin_second_edittext);
        mPinThirdDigitEditText = (EditText) view.findViewById(R.id.pin_third_edittext);
        mPinForthDigitEditText = (EditText) view.findViewById(R.id.pin_forth_edittext);
        mPinHiddenEditText = (EditText) view.findViewById(R.id.pin_hidden_edittext);
        editTextOther = (EditText) view.findViewById(R.id.editTextOther);
        vehicleNumberWrapper = view.findViewById(R.id.vehicleNumberWrapper);
        editTextVehicleNumber = view.findViewById(R.id.et_vehicle_number);
        ll_full_vehicle_number = view.findViewById(R.id.ll_full_vehicle_number);
        ll_cab_default = view.findViewById(R.id.ll_cab_default);
        checkboxLongDuration = view.findViewById(R.id.checkboxLongDuration);
        linearLayoutDateSelection = view.findViewById(R.id.linearLayoutDateSelection);
        linearLayoutToDate = view.findViewById(R.id.linearLayoutToDate);
        linearLayoutFromDate = view.findViewById(R.id.linearLayoutFromDate);
        textViewFromDate = view.findViewById(R.id.textViewFromDate);
        textViewToDate = view.findViewById(R.id.textViewToDate);
        imageViewFromDate = view.findViewById(R.id.imageViewFromDate);
        imageViewToDate = view.findViewById(R.id.imageViewToDate);
        linearLayoutDaySelection = view.findViewById(R.id.linearLayoutDaySelection);
        relativeLayoutTime = view.findViewById(R.id.llLongDurationTime);
        editTextOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                otherWrapper.setErrorEnabled(false);
            }
        });

        // Must precede the "cab_number" handling below: setting the hidden field's text runs
        // afterTextChanged, which copies the characters into the boxes.
        setPINListeners();

        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewTitle.setText("Pre-approve cab");
        textViewDatePick = view.findViewById(R.id.textViewDatePick);
        textViewToday = view.findViewById(R.id.textViewToday);
        textViewTomorrow = view.findViewById(R.id.textViewTomorrow);
        textViewTime = view.findViewById(R.id.textViewTime);
        workTime = view.findViewById(R.id.workTime);
        imageViewBack = view.findViewById(R.id.imageViewBack);
        imageViewMore = view.findViewById(R.id.imageViewMore);
        linearLayout = view.findViewById(R.id.linearLayoutMore);
        otherWrapper = view.findViewById(R.id.otherWrapper);
        notifyGate = view.findViewById(R.id.notifyGate);
        cabNumberInput = view.findViewById(R.id.cabNumberInput);
        recyclerView = view.findViewById(R.id.recyclerCabList);

        // For Horizontal RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Creates horizontalNotifyGateAdapter, which enableButton (called next) and selectedCab
        // read.
        populateRecyclerView();
        enableButton();
        textViewDatePick.setOnClickListener(this);
        textViewToday.setOnClickListener(this);
        textViewTomorrow.setOnClickListener(this);
        workTime.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        notifyGate.setOnClickListener(this);
        isFullVehicleNumber = PrefsManager.getInstance().getBoolean(getActivity(), "ENABLE_FULL_VEHICLE_CAPTURE_VISIT", false);
        if (isFullVehicleNumber) {
            ll_full_vehicle_number.setVisibility(View.VISIBLE);
            ll_cab_default.setVisibility(View.GONE);
        } else {
            ll_full_vehicle_number.setVisibility(View.GONE);
            ll_cab_default.setVisibility(View.VISIBLE);

        }
        Bundle bundle = getArguments();
        // Without arguments none of this restore runs: isFlag stays false and only the one-hour
        // click further down picks a slot.
        if (bundle != null) {
            // A missing "flag" reads as false, i.e. create mode.
            isFlag = bundle.getBoolean("flag");
            if (bundle.containsKey("cab_number")) {
                String cabNumber = bundle.getString("cab_number");
                mPinHiddenEditText.setText(cabNumber);
                List<String> letters;
                if (cabNumber != null) {
                    // Splitting on the empty pattern yields one-character strings, e.g. "1234"
                    // gives ["1","2","3","4"]; their count chooses the layout below.
                    letters = Arrays.asList(cabNumber.trim().split(""));

                } else {
                    letters = Collections.emptyList();
                }
                // With more than five characters the number fills the full-number field, which is
                // locked. With exactly four it fills the four boxes, which are locked. Any other
                // count, including five or an empty number, only locks whichever input the
                // preference chose.
                if (letters.size() > 5) {
                    editTextVehicleNumber.setText(cabNumber);
                    editTextVehicleNumber.setEnabled(false);
                    ll_full_vehicle_number.setVisibility(View.VISIBLE);
                    ll_cab_default.setVisibility(View.GONE);
                } else if (letters.size() == 4) {
                    mPinFirstDigitEditText.setText(letters.get(0));
                    mPinSecondDigitEditText.setText(letters.get(1));
                    mPinThirdDigitEditText.setText(letters.get(2));
                    mPinForthDigitEditText.setText(letters.get(3));
                    mPinHiddenEditText.setEnabled(false);
                    mPinFirstDigitEditText.setEnabled(false);
                    mPinSecondDigitEditText.setEnabled(false);
                    mPinThirdDigitEditText.setEnabled(false);
                    mPinForthDigitEditText.setEnabled(false);
                } else {
                    if (isFullVehicleNumber) {
                        ll_full_vehicle_number.setVisibility(View.VISIBLE);
                        editTextVehicleNumber.setEnabled(false);
                        ll_cab_default.setVisibility(View.GONE);
                    } else {
                        ll_full_vehicle_number.setVisibility(View.GONE);
                        ll_cab_default.setVisibility(View.VISIBLE);
                        mPinHiddenEditText.setEnabled(false);
                        mPinFirstDigitEditText.setEnabled(false);
                        mPinSecondDigitEditText.setEnabled(false);
                        mPinThirdDigitEditText.setEnabled(false);
                        mPinForthDigitEditText.setEnabled(false);
                    }
                }
            }
            // Keeps the name as the submit fallback and highlights its chip, adding it to the row
            // when it is missing.
            if (bundle.containsKey("selected_cab")) {
                selectedCompany = bundle.getString("selected_cab");
                selectedCab(bundle.getString("selected_cab"));
            }

            // The label is set from "cab_time" whenever "cab_in_time" is present.
            if (bundle.containsKey("cab_in_time")) {
                textViewTime.setText(bundle.getString("cab_time"));
            }
            if (bundle.containsKey("id")) {
                visitID = bundle.getString("id");
            }
            // Restores the time choice from epoch millis, and only when both the in and out times
            // are non-zero. In and out on the same calendar day select Today, Tomorrow or the date
            // chip. Different days switch to long-duration mode with whole-day bounds. Without
            // "cab_in_time", Today is clicked, which also selects the one-hour slot.
            if (bundle.containsKey("cab_in_time")) {
                long checkInTime = 0l, checkOutTime = 0l;
                boolean todayDate = false, tomorrowDate = false, sameDate = false, sameMonth = false, sameYear = false;
                if (bundle.containsKey("cab_in_time")) {
                    checkInTime = bundle.getLong("cab_in_time");
                }
                if (bundle.containsKey("cab_out_time")) {
                    checkOutTime = bundle.getLong("cab_out_time");
                }
                if (checkInTime != 0l && checkOutTime != 0l) {
                    Calendar cal = Calendar.getInstance();
                    Calendar checkInCal = Calendar.getInstance();
                    checkInCal.setTimeInMillis(checkInTime);
                    Calendar checkOutCal = Calendar.getInstance();
                    checkOutCal.setTimeInMillis(checkOutTime);
                    sameDate = checkInCal.get(Calendar.DAY_OF_MONTH) == checkOutCal.get(Calendar.DAY_OF_MONTH);
                    sameMonth = checkInCal.get(Calendar.MONTH) == checkOutCal.get(Calendar.MONTH);
                    sameYear = checkInCal.get(Calendar.YEAR) == checkOutCal.get(Calendar.YEAR);
                    if (sameDate && sameMonth && sameYear) {
                        todayDate = checkInCal.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH) &&
                                checkInCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                                checkInCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
                        // cal moves to tomorrow only after todayDate is computed, so one Calendar
                        // serves both comparisons.
                        cal.add(Calendar.DATE, 1);
                        tomorrowDate = checkInCal.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH) &&
                                checkInCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
                                checkInCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
                        if (todayDate) {
                            toggleDaySelection(R.id.textViewToday);
                        } else if (tomorrowDate) {
                            toggleDaySelection(R.id.textViewTomorrow);
                        } else {
                            // A single-day visit on another day puts that day into the in and out
                            // dates; the date chip then computes the slot times from it.
                            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat dfInside = new SimpleDateFormat("dd MMM, yyyy");

                            expectedOutDate = df.format(checkInCal.getTime());
                            expectedInDate = expectedOutDate;

                            String outDateText = dfInside.format(checkInCal.getTime());
                            textViewDatePick.setText(outDateText);
                            toggleDaySelection(R.id.textViewDatePick);
                        }
                    } else {
                        // setChecked does not run the click listener, so longDurationClick is
                        // called at the end to apply the date-range layout.
                        checkboxLongDuration.setChecked(true);
                        Date fromDate = new Date(checkInTime);
                        // The digits and colons in the pattern are literal text, so any in time
                        // that day becomes the day followed by " 00:00:00".
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy 00:00:00");
                        expectedFromTimeLonger = df.format(fromDate);
                        SimpleDateFormat dfInside = new SimpleDateFormat("dd MMM, yyyy");
                        try {
                            String outDateText = dfInside.format(fromDate);
                            textViewFromDate.setText(outDateText);
                        } catch (Exception e) {
                            AppLogger.e(e);
                        }

                        Date toDate = new Date(checkOutTime);
                        SimpleDateFormat dfInsideTo = new SimpleDateFormat("dd MMM, yyyy");
                        try {
                            String outDateText = dfInsideTo.format(toDate);
                            textViewToDate.setText(outDateText);
                        } catch (Exception e) {
                            AppLogger.e(e);
                        }
                        // Same idea for the end: the last second of the out day.
                        SimpleDateFormat dfTo = new SimpleDateFormat("dd/MM/yyyy 23:59:59");
                        try {
                            expectedToTimeLonger = dfTo.format(toDate);
                        } catch (Exception e) {
                            AppLogger.e(e);
                        }
                        longDurationClick();
                    }
                }
            } else {
                textViewToday.performClick();
            }


        }
        imageViewMore.setBackgroundDrawable(DoorUtilities.getInstance2().createRoundedGradient(getContext(), R.color.vendor_color));
        // Added after the arguments are applied, so restoring a cab number into the full field
        // does not run this validation.
        editTextVehicleNumber.addTextChangedListener(textWatcher);
        // In create mode the screen starts on the one-hour slot from now. Its click runs
        // toggleDaySelection, which replaces any slot the arguments selected; in edit mode the
        // restored choice is kept.
        if (getActivity().getIntent() != null) {
            if (!isFlag && textViewOneHour != null) {
                textViewOneHour.performClick();
            }
        }
        linearLayoutToDate.setOnClickListener(this);
        linearLayoutFromDate.setOnClickListener(this);
        checkboxLongDuration.setOnClickListener(this);

        // Long-duration visits are offered unless DISABLE_LONGTERM_VISIT is on.
        if (!DoorUtilities.isFeatureEnabled("DISABLE_LONGTERM_VISIT", false)) {
            checkboxLongDuration.setVisibility(View.VISIBLE);
        } else {
            checkboxLongDuration.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Handles every clickable control. The month limit for long visits is read on each click: 3 by
     * default, or the "configValue" of the ALLOW_YEAR_LONG_TERM_VISITOR metadata, which must parse
     * as an integer or parseInt throws.
     */
    @Override
    public void onClick(View v) {
        int allowedVisitorsMonths = 3;
        HashMap<String, String> featureMetaData = DoorUtilities.getFeatureMetadata("ALLOW_YEAR_LONG_TERM_VISITOR");
        if (!TextUtils.isEmpty(featureMetaData.get("configValue")))
            allowedVisitorsMonths = Integer.parseInt(Objects.requireNonNull(featureMetaData.get("configValue")));
        switch (v.getId()) {
            case R.id.imageViewBack:
                getActivity().finish();
                break;
            case R.id.linearLayoutMore:
                DoorUtilities.getInstance2().logEventWithExtras("NotifyGate", "MoreCabs", new HashMap<>());
                // In edit mode the company cannot be changed through the search screen.
                if (isFlag) {
                    DoorUtilities.getInstance2().showUniqueAlert("Can not select other cabs", getContext());
                } else if(!isFlag) {
                    // The chosen company comes back in onActivityResult; the selected chip, if
                    // any, is passed as "ITEM".
                    Intent intent = new Intent(getContext(), NotifyGateSearchActivity.class);
                    intent.putExtra("bundleTitleKey", "CAB");
                    if (horizontalNotifyGateAdapter.getSelectedPosition() != -1) {
                        intent.putExtra("ITEM", horizontalCabCompanyList.get(horizontalNotifyGateAdapter.getSelectedPosition()));
                    }
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.workTime:
                TimePickerFragment newFragment = new TimePickerFragment();
                newFragment.setTimePickerInterface(new TimePickerListener() {
                    @Override
                    public void setTime(int hour, int min, String time) {

                    }

                    @Override
                    public void setTime(int hour, int min) {
                        // Only "today" rejects past times: an earlier hour, or the current hour
                        // with fewer minutes. At 14:20, a pick of 14:10 is refused while 14:20 is
                        // accepted.
                        if ("today".equalsIgnoreCase(timeForEvent)) {
                            Calendar currentCal = Calendar.getInstance();
                            int currentHour = currentCal.get(Calendar.HOUR_OF_DAY);
                            int currentMin = currentCal.get(Calendar.MINUTE);
                            if (hour < currentHour) {
                                DoorUtilities.getInstance2().showUniqueAlert("Please select after time", getActivity());
                                return;
                            } else if (hour == currentHour && currentMin > min) {
                                DoorUtilities.getInstance2().showUniqueAlert("Please select after time", getActivity());
                                return;
                            }
                        }
                        Calendar cal = Calendar.getInstance();
                        // Starts from the selected in date ("dd/MM/yyyy") when one exists,
                        // otherwise from today; the picked hour and minute are then set on it.
                        if (expectedInDate != null) cal.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(expectedInDate, new ParsePosition(0)));
                        cal.set(Calendar.HOUR_OF_DAY, hour);
                        cal.set(Calendar.MINUTE, min);

                        // add2Hr changes the Calendar it is given. The +0 calls only format it,
                        // cal2 takes a copy before adding two hours for the label, and the out
                        // time then adds the two hours to cal itself. A pick of 22:30 gives the in
                        // time "22:30" and the out time "00:30".
                        String textTime = add2Hr("hh:mma", cal, 0) + " - ";
                        expectedInTime = add2Hr("HH:mm", cal, 0);

                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTimeInMillis(cal.getTimeInMillis());
                        textTime += add2Hr("hh:mma", cal2, 2);
                        // The visit window picked from the time picker is always two hours long, from
                        // the chosen day; it ends on the day its end falls on.
                        expectedOutTime = add2Hr("HH:mm", cal, 2);
                        expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());

                        textViewTime.setText(textTime);
                        textViewTime.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        AppLogger.debug("Jordan", "setTime: " + expectedInTime + "   " + expectedOutTime);
                        enableButton();
                        // Lowers the 30-minute and one-hour chips, so notifyOrUpdate does not
                        // replace this picked time with a fresh slot from now.
                        resetTodayChildButtons();
                    }
                });
                newFragment.show(getActivity().getSupportFragmentManager(), "TAG");
                break;
            case R.id.textViewThirtyMinute:

                toggleDaySelection(v.getId());
                break;
            case R.id.textViewOneHour:

                toggleDaySelection(v.getId());
                break;
            case R.id.textViewDatePick:
                DatePickerFragment frag = new DatePickerFragment();
                frag.setDatePickerInterface(new DatePickerListener() {
                    @Override
                    public void setDate(int day, int month, int year) {
                        // Picking a date drops any slot chip and hides the 30-minute and one-hour
                        // row, which applies to today only.
                        resetTodayChildButtons();
                        todayChildLinearLayout.setVisibility(View.GONE);
                        Calendar cal = Calendar.getInstance();

                        // Only the date matters here; toggleDaySelection takes the start time from
                        // the current clock.
                        cal.set(year, month, day);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

                        expectedOutDate = df.format(cal.getTime());
                        expectedInDate = expectedOutDate;
                        textViewDatePick.setText(dateFormat.format(cal.getTime()));
                        // v is the clicked date chip, so this selects the date chip and computes
                        // its slot.
                        toggleDaySelection(v.getId());
                    }
                });
                frag.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
                break;
            case R.id.textViewToday:
                toggleDaySelection(v.getId());
                // The 30-minute and one-hour row shows only for today; Today's toggle has already
                // clicked the one-hour chip.
                todayChildLinearLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.textViewTomorrow:
                toggleDaySelection(v.getId());
                todayChildLinearLayout.setVisibility(View.GONE);
                break;
            case R.id.notifyGate:
                // Long visits need both bounds. Short visits need the in and out dates and times,
                // plus a time label that no longer shows the string_time placeholder. The vehicle
                // number is checked next, by input mode, before notifyOrUpdate runs.
                if (checkboxLongDuration.isChecked()) {
                    if (TextUtils.isEmpty(expectedFromTimeLonger)) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.select_start_date_first), getContext());
                        return;
                    }
                    if (TextUtils.isEmpty(expectedToTimeLonger)) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.select_end_date), getContext());
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(expectedInDate) || TextUtils.isEmpty(expectedOutDate)) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                        return;
                    }
                    if (TextUtils.isEmpty(expectedInTime) || TextUtils.isEmpty(expectedOutTime)) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                        return;
                    }
                    if (textViewTime.getText().toString().equalsIgnoreCase(getResources().getString(R.string.string_time))) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.choose_valid_time), getContext());
                        return;
                    }
                }
                // When the cab number is non-mandatory, the full number may be empty or at least
                // six trimmed characters, and the four-box input may be empty or exactly four.
                // Otherwise the full number must be non-empty and at least six characters, and the
                // boxes must hold exactly four.
                boolean cabNumberNonMandatory = DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CAB_NUMBER_NON_MANDATORY.name(), false);
                if (cabNumberNonMandatory) {
                    if (isFullVehicleNumber) {
                        if (!TextUtils.isEmpty(editTextVehicleNumber.getText().toString().trim())) {

                            if (editTextVehicleNumber.getText().toString().trim().length() < 6) {
                                vehicleNumberWrapper.setErrorEnabled(true);
                                vehicleNumberWrapper.setError(getContext().getString(R.string.text_not_valid_number));
                                editTextVehicleNumber.addTextChangedListener(textWatcher);

                            } else {
                                vehicleNumberWrapper.setErrorEnabled(false);
                                notifyOrUpdate();
                            }
                        } else {
                            vehicleNumberWrapper.setErrorEnabled(false);
                            notifyOrUpdate();
                        }
                    } else {
                        if (mPinHiddenEditText.getText().length() == 0 || mPinHiddenEditText.getText().length() == 4) {
                            notifyOrUpdate();

                        } else {
                            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.cab_number_four_digits), getContext());
                        }
                    }
                } else {
                    if (isFullVehicleNumber) {
                        if (TextUtils.isEmpty(editTextVehicleNumber.getText().toString().trim())) {
                            vehicleNumberWrapper.setErrorEnabled(true);
                            vehicleNumberWrapper.setError(getContext().getString(R.string.vehicle_number_required));
                            editTextVehicleNumber.addTextChangedListener(textWatcher);

                        } else if (!TextUtils.isEmpty(editTextVehicleNumber.getText().toString().trim()) &&
                                editTextVehicleNumber.getText().toString().trim().length() < 6) {
                            vehicleNumberWrapper.setErrorEnabled(true);
                            vehicleNumberWrapper.setError(getContext().getString(R.string.text_not_valid_number));
                            editTextVehicleNumber.addTextChangedListener(textWatcher);

                        } else {
                            notifyOrUpdate();
                        }

                    } else {
                        if (mPinHiddenEditText.getText().length() == 4) {
                            notifyOrUpdate();

                        } else {
                            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.cab_number_four_digits), getContext());
                        }
                    }
                }


                break;
            case R.id.linearLayoutToDate:
                try {
                    // The end date can be chosen only after a start date.
                    if (expectedFromTimeLonger == null) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.select_start_date_first), getActivity());
                    } else {

                        GradientDrawable bgShape = new GradientDrawable();
                        bgShape.setShape(GradientDrawable.RECTANGLE);
                        bgShape.setCornerRadius(6);
                        bgShape.setColor(getResources().getColor(R.color.colorPrimary));
                        DatePickerFragment toDatePicker = new DatePickerFragment();
                        // Parses only the date part of expectedFromTimeLonger;
                        // DateFormat.parse(String) does not need to consume the whole text, so the
                        // trailing " 00:00:00" is left unread.
                        SimpleDateFormat dftoDate = new SimpleDateFormat("dd/MM/yyyy");
                        Calendar cal = Calendar.getInstance();
                        try {
                            cal.setTime(dftoDate.parse(expectedFromTimeLonger));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The end must fall at least one day after the start and no later than
                        // what DoorUtilities.addMonths gives for allowedVisitorsMonths from the
                        // start. If the start cannot be parsed, the second parse throws into the
                        // outer catch, the error is logged and no picker opens.
                        cal.add(Calendar.DAY_OF_MONTH, 1);
                        toDatePicker.minDate = cal.getTimeInMillis();
                        toDatePicker.maxDate = DoorUtilities.addMonths(allowedVisitorsMonths, dftoDate.parse(expectedFromTimeLonger)).getTime();
                        toDatePicker.setDatePickerInterface(new DatePickerListener() {
                            @Override
                            public void setDate(int day, int month, int year) {
                                Calendar cal = Calendar.getInstance();
                                cal.set(year, month, day);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy 23:59:59");
                                // The end is stored as the last second of the picked day.
                                expectedToTimeLonger = df.format(cal.getTime());
                                textViewToDate.setText(dateFormat.format(cal.getTime()));
                                imageViewToDate.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                            }
                        });
                        toDatePicker.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
                    }
                } catch (Exception e) {
                    AppLogger.e(e);
                }
                break;
            case R.id.linearLayoutFromDate:
                GradientDrawable bgShape1 = new GradientDrawable();
                bgShape1.setShape(GradientDrawable.RECTANGLE);
                bgShape1.setCornerRadius(6);
                bgShape1.setColor(getResources().getColor(R.color.colorPrimary));
                DatePickerFragment fromdatePickerDialog = new DatePickerFragment();
                // The start may be at most allowedVisitorsMonths ahead of now; this picker sets no
                // earlier bound.
                fromdatePickerDialog.maxDate = DoorUtilities.addMonths(allowedVisitorsMonths, new Date()).getTime();
                fromdatePickerDialog.setDatePickerInterface(new DatePickerListener() {
                    @Override
                    public void setDate(int day, int month, int year) {
                        Calendar cal = Calendar.getInstance();

                        cal.set(year, month, day);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy 00:00:00");
                        // A start on or after the chosen end clears the end. date1 carries the
                        // current time of day while date2 is the end day at midnight, so choosing
                        // the end's own day as the start also clears it: that day at 09:00 is
                        // after that day at 00:00.
                        if (!TextUtils.isEmpty(expectedToTimeLonger)) {
                            try {

                                Date date1 = cal.getTime();

                                Date date2 = new SimpleDateFormat("dd/MM/yyyy").parse(expectedToTimeLonger);


                                if (date1.after(date2) || date1.equals(date2)) {
                                    textViewToDate.setText(R.string.select_date);
                                    expectedToTimeLonger = null;
                                }
                            } catch (ParseException e) {
                                AppLogger.e(e);
                            }
                        }
                        // The start is stored as the beginning of the picked day.
                        expectedFromTimeLonger = df.format(cal.getTime());
                        textViewFromDate.setText(dateFormat.format(cal.getTime()));
                        imageViewFromDate.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                    }
                });
                fromdatePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
                break;
            case R.id.checkboxLongDuration:
                longDurationClick();
                break;
        }
    }

    /**
     * Posts the edited visit together with visitId. The company comes from the selected chip, with
     * the typed name for "Others", or else from selectedCompany; a missing company stops the
     * request only while it is mandatory. On sts 1, edit mode returns result code 300 to the
     * caller and finishes, and otherwise VisitorsActivity is opened.
     */
    private void updateCab() {
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response object) {

                if (object.getSts() != 1) {
                    if (object.getMsg() != null && object.getMsg().length() > 0) {
                        DoorUtilities.getInstance2().showUniqueAlert(object.getMsg(), getActivity());
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert("Something went wrong", getActivity());
                    }
                    return;
                }
                if (isFlag) {
                    getActivity().setResult(300);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), VisitorsActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onError(VolleyError object) {
            }
        };
        List<Info> infoList = new ArrayList<>();
        int selectedPosition = horizontalNotifyGateAdapter.getSelectedPosition();
        if (selectedPosition != -1) {
            NotifyGateRemoteConfig config = horizontalCabCompanyList.get(selectedPosition);
            // The name and company are both filled here, as in the fallback below.
            Info info = new Info(config.getDisplayName(), "");
            info.setCompany(config.getDisplayName());
            if ("Others".equalsIgnoreCase(config.getDisplayName()) && editTextOther.getText().toString().trim().length() > 0) {
                info.setCompany(editTextOther.getText().toString().trim());
                info.setName("");
            }
            infoList.add(info);
        }
        if (infoList.isEmpty() && selectedCompany != null) {
            Info info = new Info(selectedCompany, "");
            info.setCompany(selectedCompany);
            infoList.add(info);
        }
        if (!DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.CAB_COMPANY_NON_MANDATORY.name(), false) && infoList.isEmpty()) {
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.please_select_cab), getContext());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("visitorType", "CAB");
        Gson gson = new Gson();
        params.put("visitorInfo", gson.toJson(infoList));
        params.put("expectedInTime", checkboxLongDuration.isChecked() ? expectedFromTimeLonger : expectedInDate + " " + expectedInTime);
        params.put("expectedOutTime", checkboxLongDuration.isChecked() ? expectedToTimeLonger : expectedOutDate + " " + expectedOutTime);
        if (isFullVehicleNumber) {
            params.put("vehicleNo", editTextVehicleNumber.getText().toString());
        } else {
            // Unlike notifyCab, the four-box value is sent whatever its length.
            params.put("vehicleNo", mPinHiddenEditText.getText().toString());
        }
        params.put("vehicleType", "FOUR_WHEELER");
        params.put("visitId", visitID);
        params.put("note", "");

        new ApiRequest<Response>(ApiConfig.baseUrl + "api/v1/secured/visit/update",
                params, 1, responseListener, Response.class).executeWithTitle("Please wait...", getActivity().getSupportFragmentManager());
    }

    /**
     * Every call first unselects all five chips (elevation 0, default background and text colour),
     * then applies the case for id. Elevation 10 marks the chosen chip, and notifyOrUpdate reads
     * it to re-take a slot. The 30-minute and one-hour cases paint Today as selected but set
     * neither timeForEvent nor expectedInDate, so they rely on an earlier Today selection. id 0 or
     * any unknown id leaves everything unselected.
     */
    private void toggleDaySelection(int id) {
        enableButton();
        GradientDrawable bgShape = DoorUtilities.getInstance2().createRoundedBorderDrawable(getContext(), R.color.chip_background, R.color.chip_border);
        GradientDrawable bgShapeSelect = DoorUtilities.getInstance2().createRoundedBorderDrawable(getContext(), R.color.white, R.color.selected_color);
        textViewToday.setElevation(0);
        textViewTomorrow.setElevation(0);
        textViewDatePick.setElevation(0);
        textViewThirtyMinute.setElevation(0);
        textViewOneHour.setElevation(0);
        textViewToday.setBackgroundDrawable(bgShape);
        textViewToday.setTextColor(getResources().getColor(R.color.textColorTertiary));

        textViewTomorrow.setBackgroundDrawable(bgShape);
        textViewTomorrow.setTextColor(getResources().getColor(R.color.textColorTertiary));

        textViewDatePick.setBackgroundDrawable(bgShape);
        textViewDatePick.setTextColor(getResources().getColor(R.color.textColorTertiary));

        textViewThirtyMinute.setBackgroundDrawable(bgShape);
        textViewThirtyMinute.setTextColor(getResources().getColor(R.color.textColorTertiary));

        textViewOneHour.setBackgroundDrawable(bgShape);
        textViewOneHour.setTextColor(getResources().getColor(R.color.textColorTertiary));
        switch (id) {

            case R.id.textViewToday:
                timeForEvent = "today";
                textViewToday.setBackgroundDrawable(bgShapeSelect);
                textViewToday.setTextColor(getResources().getColor(R.color.selected_color));
                textViewDatePick.setText("Pick a date");
                // In edit mode the restored time label is kept; in create mode the label and
                // expectedInTime are reset before the one-hour click below refills them.
                if (!isFlag) {
                    textViewTime.setText(getResources().getString(R.string.string_time));
                    expectedInTime = null;
                }
                Calendar calTime = Calendar.getInstance();
                SimpleDateFormat dateFormatInDate = new SimpleDateFormat("dd/MM/yyyy");
                expectedOutDate = expectedInDate = dateFormatInDate.format(calTime.getTime());
                textViewToday.setElevation(10);
                // Runs onClick for the one-hour chip, which calls toggleDaySelection again and
                // resets all elevations. Today ends up painted as selected but not raised, and the
                // remaining lines here run after that nested call.
                textViewOneHour.performClick();
                enableButton();
                break;
            case R.id.textViewTomorrow:
                timeForEvent = "tomorrow";
                textViewTomorrow.setBackgroundDrawable(bgShapeSelect);
                textViewTomorrow.setTextColor(getResources().getColor(R.color.selected_color));
                textViewDatePick.setText("Pick a date");
                // Tomorrow takes the current clock time as the start on tomorrow's date, with a
                // one-hour end. The label's end comes from a separate Calendar set to now plus one
                // hour, which shows the same clock time.
                Calendar calTime1 = Calendar.getInstance();
                calTime1.add(Calendar.DATE, 1);
                SimpleDateFormat dateFormatInDate1 = new SimpleDateFormat("dd/MM/yyyy");
                expectedOutDate = expectedInDate = dateFormatInDate1.format(calTime1.getTime());
                textViewTomorrow.setElevation(10);
                Calendar cal1 = calTime1;
                String textTime1 = add2Hr("hh:mma", cal1, 0) + " - ";
                expectedInTime = add2Hr("HH:mm", cal1, 0);

                Calendar cal21 = Calendar.getInstance();
                cal21.setTimeInMillis(cal21.getTimeInMillis());
                textTime1 += add2Hr("hh:mma", cal21, 1);
                // cal1 is calTime1 and did not move during the +0 calls, so this adds one hour to
                // the start. The out date is formatted from the moved calendar, so at 23:30 it
                // lands on the day after tomorrow.
                expectedOutTime = add2Hr("HH:mm", cal1, 1);
                expectedOutDate = dateFormatInDate1.format(cal1.getTime());
                textViewTime.setText(textTime1);
                enableButton();
                break;
            case R.id.textViewDatePick:
                timeForEvent = "pickedDate";
                textViewDatePick.setBackgroundDrawable(bgShapeSelect);
                textViewDatePick.setTextColor(getResources().getColor(R.color.selected_color));
                textViewDatePick.setElevation(10);
                // The start is the current clock time on the picked date and the end is one hour
                // later. The label is formatted from today's calendars, while the out values come
                // from re-parsing expectedInDate plus the start. A picked day at 23:30 gives the
                // out time "00:30" on the following day. expectedInDate must already be set, as
                // the date picker callback and the argument restore do before calling this.
                Calendar cal = Calendar.getInstance();
                String textTime = add2Hr("hh:mma", cal, 0) + " - ";
                expectedInTime = add2Hr("HH:mm", cal, 0);
                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(cal2.getTimeInMillis());
                textTime += add2Hr("hh:mma", cal2, 1);
                cal.setTime(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(expectedInDate + " " + expectedInTime, new ParsePosition(0)));
                expectedOutTime = add2Hr("HH:mm", cal, 1);
                expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime());
                textViewTime.setText(textTime);

                break;

            case R.id.textViewThirtyMinute:
                textViewToday.setBackgroundDrawable(bgShapeSelect);
                textViewToday.setTextColor(getResources().getColor(R.color.selected_color));
                textViewThirtyMinute.setBackgroundDrawable(bgShapeSelect);
                textViewThirtyMinute.setTextColor(getResources().getColor(R.color.selected_color));
                textViewThirtyMinute.setElevation(10);
                Calendar cal1Th = Calendar.getInstance();
                String textTime1Th = addMinute("hh:mma", cal1Th, 0) + " - ";
                expectedInTime = addMinute("HH:mm", cal1Th, 0);
                Calendar cal21Th = Calendar.getInstance();
                // In and out come from cal1Th (now, then now plus 30 minutes) and the label's end
                // from cal21Th. At 09:50 this gives "09:50" and "10:20"; at 23:45 the out date
                // becomes the next day.
                cal1Th.setTimeInMillis(cal1Th.getTimeInMillis());
                textTime1Th += addMinute("hh:mma", cal21Th, 30);
                expectedOutTime = addMinute("HH:mm", cal1Th, 30);
                expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(cal1Th.getTime());
                textViewTime.setText(textTime1Th);
                break;
            case R.id.textViewOneHour:
                textViewToday.setBackgroundDrawable(bgShapeSelect);
                textViewToday.setTextColor(getResources().getColor(R.color.selected_color));
                textViewOneHour.setBackgroundDrawable(bgShapeSelect);
                textViewOneHour.setTextColor(getResources().getColor(R.color.selected_color));
                textViewOneHour.setElevation(10);
                // The start is now and the end is now +1 hour on the same Calendar; the out date is
                // the day the end falls on (at 23:30, "00:30" of the next day).
                Calendar cal1Hr = Calendar.getInstance();
                String textTimeHr = add2Hr("hh:mma", cal1Hr, 0) + " - ";
                expectedInTime = add2Hr("HH:mm", cal1Hr, 0);
                Calendar cal21Hr = Calendar.getInstance();
                cal21Hr.setTimeInMillis(cal21Hr.getTimeInMillis());
                textTimeHr += add2Hr("hh:mma", cal21Hr, 1);
                expectedOutTime = add2Hr("HH:mm", cal1Hr, 1);
                expectedOutDate = new SimpleDateFormat("dd/MM/yyyy").format(cal1Hr.getTime());
                textViewTime.setText(textTimeHr);
                break;

            // Reached through toggleDaySelection(0) from longDurationClick: all chips stay
            // unselected and the date chip label returns to "Pick a date"; the 30-minute and
            // one-hour row keeps its visibility.
            default:
                textViewToday.setBackgroundDrawable(bgShape);
                textViewToday.setTextColor(getResources().getColor(R.color.textColorTertiary));
                textViewTomorrow.setBackgroundDrawable(bgShape);
                textViewTomorrow.setTextColor(getResources().getColor(R.color.textColorTertiary));
                textViewDatePick.setBackgroundDrawable(bgShape);
                textViewDatePick.setTextColor(getResources().getColor(R.color.textColorTertiary));
                textViewDatePick.setText("Pick a date");
                break;
        }
        enableButton();
    }

    /**
     * Unselects only the 30-minute and one-hour chips; their lowered elevation stops
     * notifyOrUpdate from re-taking those slots.
     */
    private void resetTodayChildButtons() {
        GradientDrawable bgShape = DoorUtilities.getInstance2().createRoundedBorderDrawable(getContext(), R.color.chip_background, R.color.chip_border);
        textViewThirtyMinute.setElevation(0);
        textViewOneHour.setElevation(0);

        textViewThirtyMinute.setBackgroundDrawable(bgShape);
        textViewThirtyMinute.setTextColor(getResources().getColor(R.color.textColorTertiary));

        textViewOneHour.setBackgroundDrawable(bgShape);
        textViewOneHour.setTextColor(getResources().getColor(R.color.textColorTertiary));
    }

    /**
     * Adds plusHours to cal itself and formats the result, so callers chain calls on one Calendar.
     * A +0 call formats the start and a later +1 moves it: "23:30" then "00:30", with the calendar
     * now on the next day.
     */
    public static String add2Hr(String dateFormat, Calendar cal, int plusHours) {
        cal.add(Calendar.HOUR_OF_DAY, plusHours);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }

    /**
     * Minute counterpart of add2Hr, with the same in-place change to cal.
     */
    public static String addMinute(String dateFormat, Calendar cal, int plusMins) {
        cal.add(Calendar.MINUTE, plusMins);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }

    /**
     * Handles the company chosen in NotifyGateSearchActivity. Only result code 0 with data is
     * handled, and the data must carry the item under "bundleTitleKey". The item is appended when
     * no chip has its display name; the last chip with that name is then selected and scrolled to,
     * and the "Others" field is shown or hidden to match.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            if (data != null) {
                NotifyGateRemoteConfig config = data.getParcelableExtra("bundleTitleKey");
                DoorUtilities.getInstance2().logEventWithExtras("NotifyGate", "SelectSuggestedCabs", new HashMap<>());
                boolean isPresentInList = false;

                // Matches by display name, so a returned item whose name is already in the row
                // selects that chip instead of adding a copy.
                for (NotifyGateRemoteConfig item : horizontalCabCompanyList) {
                    if (item.getDisplayName().equals(config.getDisplayName())) {
                        isPresentInList = true;
                        break;
                    }
                }

                if (!isPresentInList) {
                    horizontalCabCompanyList.add(config);
                }

                int index = -1;
                for (int i = 0; i < horizontalCabCompanyList.size(); i++) {
                    NotifyGateRemoteConfig item = horizontalCabCompanyList.get(i);
                    if (item.getDisplayName().equals(config.getDisplayName())) {
                        index = i;
                        if ("Others".equalsIgnoreCase(item.getDisplayName())) {
                            otherWrapper.setVisibility(View.VISIBLE);
                        } else {
                            otherWrapper.setVisibility(View.GONE);
                        }

                    }
                }
                horizontalNotifyGateAdapter.selectPosition(index);
                horizontalNotifyGateAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(index);
                recyclerView.smoothScrollToPosition(index);
                AppLogger.debug("Jordan", "onActivityResult: " + data.getParcelableExtra("bundleTitleKey").toString());
            }
        }
    }

    /**
     * Paints the submit button in the primary colour while attached. It shows the "Others" name
     * field when the selected chip is "Others" and hides it for any other chip; with no selection
     * the field is left as it is. It is called after most state changes, so the field follows the
     * selection.
     */
    @Override
    public void enableButton() {
        GradientDrawable bgShape;
        if (getContext() != null) {
            bgShape = DoorUtilities.getInstance2().createRoundedBackground(getContext(), R.color.colorPrimary);
            notifyGate.setBackground(bgShape);
        }

        int selectedPosition = -1;
        if (horizontalNotifyGateAdapter != null) {
            selectedPosition = horizontalNotifyGateAdapter.getSelectedPosition();
        }

        if (selectedPosition != -1) {
            NotifyGateRemoteConfig selectedConfig = horizontalCabCompanyList.get(selectedPosition);
            if ("Others".equalsIgnoreCase(selectedConfig.getDisplayName())) {
                otherWrapper.setVisibility(View.VISIBLE);
            } else {
                otherWrapper.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getFragmentName() {
        // Constant name reported through NamedFragment.
        return "NotifyGateCabFragment";
    }

    /**
     * Watches mPinHiddenEditText only. Each new length writes the newest character into its box
     * and clears the boxes after it. Typing "4" then "7" first sets box one to "4" and clears the
     * rest, then sets box two to "7". Length 0 clears only the first box, so shrinking relies on
     * onKey clearing the box first.
     */
    @Override
    public void afterTextChanged(Editable s) {
        setDefaultPinBackground(mPinFirstDigitEditText);
        setDefaultPinBackground(mPinSecondDigitEditText);
        setDefaultPinBackground(mPinThirdDigitEditText);

        // Mirror the hidden field's characters into the visible digit boxes
        if (s.length() == 0) {
            setFocusedPinBackground(mPinFirstDigitEditText);
            mPinFirstDigitEditText.setText("");
        } else if (s.length() == 1) {
            setFocusedPinBackground(mPinSecondDigitEditText);
            mPinFirstDigitEditText.setText("" + s.charAt(0));
            mPinSecondDigitEditText.setText("");
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
        } else if (s.length() == 2) {
            setFocusedPinBackground(mPinThirdDigitEditText);
            mPinSecondDigitEditText.setText("" + s.charAt(1));
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
        } else if (s.length() == 3) {
            setFocusedPinBackground(mPinForthDigitEditText);
            mPinThirdDigitEditText.setText("" + s.charAt(2));
            mPinForthDigitEditText.setText("");
        } else if (s.length() == 4) {
            mPinForthDigitEditText.setText("" + s.charAt(3));
        }

        String pinstring = mPinHiddenEditText.getText().toString();
        AppLogger.debug("Morgan", mPinHiddenEditText.getText().toString());
        enableButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Handles the delete key on the hidden field: it clears the box that matches the current
     * length, removes the last character and returns true. Returning true consumes the key so the
     * field does not delete a second character. Other keys and other views return false and are
     * processed normally.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.pin_hidden_edittext:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        if (mPinHiddenEditText.getText().length() == 4)
                            mPinForthDigitEditText.setText("");
                        else if (mPinHiddenEditText.getText().length() == 3)
                            mPinThirdDigitEditText.setText("");
                        else if (mPinHiddenEditText.getText().length() == 2)
                            mPinSecondDigitEditText.setText("");
                        else if (mPinHiddenEditText.getText().length() == 1)
                            mPinFirstDigitEditText.setText("");

                        if (mPinHiddenEditText.length() > 0) {
                            // setText runs afterTextChanged with the shorter text. The posted
                            // Runnable moves the cursor to the end after the current key event has
                            // finished.
                            mPinHiddenEditText.setText(mPinHiddenEditText.getText().subSequence(0, mPinHiddenEditText.length() - 1));

                            mPinHiddenEditText.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPinHiddenEditText.setSelection(mPinHiddenEditText.getText().toString().length());
                                }
                            });
                        }

                        return true;
                    }
                    break;

                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Shows the "company required" error under the "Others" name field; the name field's own
     * watcher clears it on the next edit.
     */
    private void showOtherEditTextError() {
        otherWrapper.setErrorEnabled(true);
        otherWrapper.setError(getResources().getString(R.string.company_name) + " is required.");
    }

    /**
     * Focus on any visible box is moved to the hidden field and the keyboard is shown, so all
     * typing reaches mPinHiddenEditText.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.pin_first_edittext:
                if (hasFocus) {
                    setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;

            case R.id.pin_second_edittext:
                if (hasFocus) {
                    setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;

            case R.id.pin_third_edittext:
                if (hasFocus) {
                    setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;

            case R.id.pin_forth_edittext:
                if (hasFocus) {
                    setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;
        }
    }

    private void setDefaultPinBackground(EditText editText) {
    }

    private void setFocusedPinBackground(EditText editText) {
    }

    /**
     * This fragment watches the text of the hidden field only; the four boxes get focus and key
     * listeners, and the hidden field also gets a key listener.
     */
    private void setPINListeners() {
        mPinHiddenEditText.addTextChangedListener(this);

        mPinFirstDigitEditText.setOnFocusChangeListener(this);
        mPinSecondDigitEditText.setOnFocusChangeListener(this);
        mPinThirdDigitEditText.setOnFocusChangeListener(this);
        mPinForthDigitEditText.setOnFocusChangeListener(this);

        mPinFirstDigitEditText.setOnKeyListener(this);
        mPinSecondDigitEditText.setOnKeyListener(this);
        mPinThirdDigitEditText.setOnKeyListener(this);
        mPinForthDigitEditText.setOnKeyListener(this);
        mPinHiddenEditText.setOnKeyListener(this);
    }

    /**
     * Asks the input method to show the keyboard for editText; it does nothing for null.
     */
    public void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Makes the view focusable, also in touch mode, before requesting focus, so requestFocus can
     * succeed on a view that was not focusable.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Selects the chip for a company given by name. When no chip has that display name, every
     * configured entry with that name is appended. The last matching chip is then selected, with
     * the adapter source set to "EDIT_CAB". A name found nowhere leaves the position at -1.
     */
    private void selectedCab(String cab) {
        List<NotifyGateRemoteConfig> cabCompanyList = DoorUtilities.getInstance2().getCabCompanyList();

        boolean isCabExistInHorizontalList = false;
        for (NotifyGateRemoteConfig remoteConfig : horizontalCabCompanyList) {
            if (remoteConfig.getDisplayName().equals(cab)) {
                isCabExistInHorizontalList = true;
            }
        }

        if (!isCabExistInHorizontalList) {
            for (NotifyGateRemoteConfig remoteConfig : cabCompanyList) {
                if (remoteConfig.getDisplayName().equals(cab)) {
                    horizontalCabCompanyList.add(remoteConfig);
                }
            }
        }

        int selectedPosition = -1;
        for (int i = 0; i < horizontalCabCompanyList.size(); i++) {
            NotifyGateRemoteConfig item = horizontalCabCompanyList.get(i);
            if (item.getDisplayName().equals(cab)) {
                selectedPosition = i;
            }
        }
        horizontalNotifyGateAdapter.setSource("EDIT_CAB");
        horizontalNotifyGateAdapter.selectPosition(selectedPosition);
        horizontalNotifyGateAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(selectedPosition);
        // Smooth scrolling runs only for positions after the first.
        if (selectedPosition > 0) {
            recyclerView.smoothScrollToPosition(selectedPosition);
        }
    }
}

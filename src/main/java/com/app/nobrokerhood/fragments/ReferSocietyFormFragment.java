/*
 * Collects a referral for a housing society, validates it and posts it as a form to the
 * refer-society endpoint. The form holds a friend's name and number, the society name, a
 * designation, a state and city, and in some cases the referrer's own name and number.
 * onViewCreated reads the arguments, binds views, wires text watchers and dropdown clicks, loads
 * designation metadata from preferences or the network, then observes a ViewModel that supplies
 * the state and city lists and a loading flag. Submission comes from the parent
 * ReferSocietyFragment calling onReferNowClick, while the Next button opens a contact picker
 * behind a READ_CONTACTS permission flow whose selection fills the name and number fields. The
 * selectedList field is shared between the dropdown click handlers and onItemClick to decide which
 * field a picked item fills.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.SimpleListAdapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.activities.ReferralTermsAndConditionsActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.AdminReferResponse;
import com.app.nobrokerhood.models.AdminReferralData;
import com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails;
import com.app.nobrokerhood.newnobrokerhood.referFom.ReferFormViewModel;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiRepository;
import listeners.PermissionTask;
import network.ResponseListener;
import prefs.PrefsManager;
import app.util.ApiRequest;
import util.AppLogger;
import app.util.ApiUrls;
import app.util.DoorUtilities;
import app.util.ItemClickListener;

/**
 * Acts as the click handler for its own views, the refer-now listener for the parent fragment, the
 * item listener for every dropdown popup, the contact-selection listener for ShowContactFragment
 * and the callback for the referral metadata fetch.
 */
public class ReferSocietyFormFragment extends Hilt_ReferSocietyFormFragment implements View.OnClickListener, ReferSocietyFragment.ReferNowClickListener, ItemClickListener<Object>, ShowContactFragment.ContactSelectedListener, ApiRepository.ApiCallback {

    public static final String TAG = ReferSocietyFormFragment.class.getName();
    /**
     * Inflated progress layout shown inside progressAlertDialog; kept as a field so its message
     * view can be set after inflation.
     */
    View customAlertDialogView;
    private EditText editTextPersonName, editTextSocietyName,
            editTextYourName, editTextYourNumber;
    private EditText numberEditText;
    private HintSpinnerView spinnerDesignation, spinnerCity, spinnerState;
    private String designation;
    /**
     * Designation choices read from the stored referral metadata; stays null until setReferralData
     * succeeds, and the designation dropdown then tries loading again on tap.
     */
    private String[] designationArray;
    /**
     * Cities for the selected state, replaced each time the ViewModel posts a new list; null until
     * a state has been picked and its cities arrive.
     */
    private ArrayList<String> citiesArray;
    private TextView textReferTitle, textReferSmallDesc;
    private String contactNumber;
    private String personName;
    private CountryCodePicker ccp;
    private String cityName;
    /**
     * Which dropdown is open: "CITY", "STATE" or "DESIGNATION". Each spinner click sets it before
     * the popup is shown, and onItemClick reads it to route the picked value.
     */
    private String selectedList = "CITY";
    private TextInputLayout inputLayoutPersonName, inputLayoutSocietyName, textInputYourNumber, textInputYourName;
    private AppCompatCheckBox checkUseMyName;
    private String societyName;
    private String bundlePersonId;
    private String referrerName;
    private String referrerPhoneNumber;
    /**
     * The single dropdown popup; each showDropDown call replaces it, so dismissPopUp only ever
     * closes the most recent one.
     */
    private PopupWindow window;
    /**
     * Loading dialog driven by the ViewModel's loader LiveData; it is created before initObservers
     * so the observer has a dialog to show.
     */
    public AlertDialog progressAlertDialog;
    private ReferFormViewModel referFormViewModel;
    /**
     * True when opened from the sign-up flow; it switches the form to ask for the referrer's own
     * details, hides the share checkbox and sends "signup" as the source.
     */
    private boolean isFromLogin = false;
    private String bundleSocietyId;
    private CardView cardReward;
    private boolean hideAmazonBanner =false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which reads isFromLogin and hideAmazonBanner to decide which
        // fields and cards to show.
        getBundle();
        initView(view);
        initEditText();
        initSpinnerView();

        // Needs textReferTitle and textReferSmallDesc from initView; it may start a network fetch
        // whose result arrives through onCallBack.
        setReferralData();
        referFormViewModel = new ViewModelProvider(this).get(ReferFormViewModel.class);
        customAlertDialogView = getLayoutInflater().inflate(R.layout.n_dialog_progress, null);
        progressAlertDialog = new AlertDialog.Builder(getActivity()).create();
        // this is set the view from XML inside AlertDialog
        progressAlertDialog.setView(customAlertDialogView);
        if (customAlertDialogView.findViewById(R.id.tv_message) != null)
            ((TextView) customAlertDialogView.findViewById(R.id.tv_message)).setText(getActivity().getResources().getString(R.string.msg_please_wait));

        // Observers are registered before fetchStateList so the loader flag raised by that fetch
        // is seen and the progress dialog appears.
        initObservers();
        referFormViewModel.fetchStateList();
    }

    private void getBundle() {
        // The person id and society id are read only when the person id key is present; otherwise
        // both stay null and are sent as such in the request params.
        if (getArguments() != null && getArguments().containsKey("bundle_person_id")) {
            bundlePersonId = getArguments().getString("bundle_person_id", "");
            bundleSocietyId = getArguments().getString("bundle_society_id", "");
        }
        if (getArguments() != null && getArguments().containsKey("bundle_is_from_login")) {
            isFromLogin = getArguments().getBoolean("bundle_is_from_login", false);
        }
        // Only true when the login flag is present and set, so this ends up equal to isFromLogin.
        if (getArguments() != null && getArguments().containsKey("bundle_is_from_login") && getArguments().getBoolean("bundle_is_from_login", false)) {
            hideAmazonBanner = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView(View view) {
        // The reward card is hidden for the sign-up flow; it stays visible in every other case.
        cardReward = view.findViewById(R.id.card_reward);
        if (hideAmazonBanner){
            cardReward.setVisibility(View.GONE);
        }
        TextView textTermsConditions = view.findViewById(R.id.text_terms_conditions);
        editTextPersonName = view.findViewById(R.id.edit_text_person_name);
        editTextSocietyName = view.findViewById(R.id.edit_text_society_name);
        spinnerDesignation = view.findViewById(R.id.spinner_designation);
        spinnerCity = view.findViewById(R.id.spinner_city);
        spinnerState = view.findViewById(R.id.spinner_state);
        inputLayoutPersonName = view.findViewById(R.id.til_person_Name);
        inputLayoutSocietyName = view.findViewById(R.id.til_society_Name);
        checkUseMyName = view.findViewById(R.id.check_use_my_name);
        textReferTitle = view.findViewById(R.id.textReferTitle);
        textReferSmallDesc = view.findViewById(R.id.textReferSmallDesc);
        numberEditText = view.findViewById(R.id.number_edittext);
        textInputYourNumber = view.findViewById(R.id.text_input_your_number);
        textInputYourName = view.findViewById(R.id.text_input_your_name);
        editTextYourName = view.findViewById(R.id.edit_text_your_name);
        editTextYourNumber = view.findViewById(R.id.edit_text_your_number);
        ccp = view.findViewById(R.id.ccp);
        View buttonNext = view.findViewById(R.id.button_next);
        buttonNext.setOnClickListener(this);
        textTermsConditions.setOnClickListener(this);

        // Registers with a static instance of the parent fragment, so that instance must already
        // exist when this view is created or this line throws.
        ReferSocietyFragment.referSocietyFragmentInstance.setReferNowClickListener(this);

        View parent = view.findViewById(R.id.parent);

        // Run on the root so that tapping anywhere outside a text field hides the soft keyboard.
        setupUI(parent);

        // From login, the user's own name and number fields are only shown when they are not
        // already stored, and the share checkbox is hidden (callReferNow then sends without it).
        if (isFromLogin) {
            inputLayoutPersonName.setHint(getString(R.string.friends_name));
            numberEditText.setHint(getString(R.string.phone_number));
            textInputYourName.setVisibility(View.VISIBLE);
            textInputYourNumber.setVisibility(View.VISIBLE);
            textInputYourNumber.setHint(getString(R.string.your_number));
            checkUseMyName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(DoorUtilities.getInstance2().getUserName(getActivity()))) {
                textInputYourName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(DoorUtilities.getInstance2().getPhoneNumber(getActivity()))) {
                textInputYourNumber.setVisibility(View.GONE);
            }
        } else {
            textInputYourName.setVisibility(View.GONE);
            textInputYourNumber.setVisibility(View.GONE);
        }
        // Country defaults to dialing code 91; the length filter is applied for that country
        // before the picker's custom country list is set.
        ccp.setCountryForPhoneCode(91);
        ccp.showNameCode(false);
        ccp.showArrow(false);
        DoorUtilities.getInstance2().applyPhoneLengthFilter(numberEditText, ccp, ccp.getSelectedCountryNameCode());
        DoorUtilities.getInstance2().setupCountryPicker(ccp);
        ccp.setCustomMasterCountries(DoorUtilities.getInstance2().getCountryList());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_form_refer_society, container, false);
    }

    private void initEditText() {
        try {
            // Each watcher clears its field's error as soon as the user edits it, so errors set by
            // isValid disappear on the next keystroke.
            editTextPersonName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    inputLayoutPersonName.setError(null);
                    inputLayoutPersonName.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            editTextSocietyName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    inputLayoutSocietyName.setError(null);
                    inputLayoutSocietyName.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The city and designation spinners are reached through their inner text field, since
            // setText from onItemClick changes that field and this clears the spinner error too.
            spinnerCity.getTextInputEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    spinnerCity.setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            spinnerDesignation.getTextInputEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    spinnerDesignation.setError(null);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Watches the phone field, but every callback is empty.
            numberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Reads every field into the member variables that callReferNow sends, then checks them all
     * without stopping at the first failure, so every invalid field shows its error at once. The
     * fields are read here because the request params come from these members and not from the
     * views directly.
     */
    private boolean isValid() {
        personName = editTextPersonName.getText().toString().trim();
        societyName = editTextSocietyName.getText().toString().trim();
        // The formatted number, built from the typed digits and the selected country code, is what
        // gets sent; the length checks below use the raw typed text instead.
        contactNumber = DoorUtilities.getInstance2().formatPhoneNumber(numberEditText.getText().toString().trim(), ccp.getSelectedCountryCode());
        designation = spinnerDesignation.getText().trim();
        cityName = spinnerCity.getText().trim();
        // A stored user name wins over the typed one, which matches initView hiding the name field
        // when a stored name exists; with neither, an empty string is sent.
        referrerName = !TextUtils.isEmpty(DoorUtilities.getInstance2().getUserName(getActivity()))? DoorUtilities.getInstance2().getUserName(getActivity()) : editTextYourName.getText().toString().trim();
        referrerPhoneNumber = !TextUtils.isEmpty(DoorUtilities.getInstance2().getPhoneNumber(getActivity()))? DoorUtilities.getInstance2().getPhoneNumber(getActivity()) : editTextYourNumber.getText().toString().trim();
        CountryDetails countryDetails = DoorUtilities.getInstance2().getCountryDetails(ccp.getSelectedCountryNameCode());
        boolean isValid = true;
        if (TextUtils.isEmpty(personName)) {
            inputLayoutPersonName.setError("Person Name is required");
            isValid = false;
        } else {
            inputLayoutPersonName.setError(null);
        }

        if (TextUtils.isEmpty(societyName)) {
            inputLayoutSocietyName.setError("Society Name is required");
            isValid = false;
        } else {
            inputLayoutSocietyName.setError(null);
        }
        // Only the first failing phone rule sets an error. The country's minimum and maximum are
        // checked first, then a fixed floor of 10 digits for code 91 and 9 digits for other codes.
        // For example, with code 91 and no country minimum, "98765" has length 5, which is below
        // 10, so "Please enter a valid number" is shown. Under a country code other than 91, an
        // 8-digit entry fails the floor of 9.
        if (TextUtils.isEmpty(contactNumber)) {
            numberEditText.setError("Contact Number is required");
            isValid = false;
        } else if (countryDetails.getMinPhoneLength() != null
                && numberEditText.getText().toString().length() < countryDetails.getMinPhoneLength())
        {
            numberEditText.setError("Please enter a valid number");
            isValid = false;
        }
        else if(countryDetails.getMaxPhoneLength() != null
                && numberEditText.getText().toString().length() > countryDetails.getMaxPhoneLength()) {
            numberEditText.setError("Please enter a valid number");
            isValid = false;
        }
        else if (ccp.getSelectedCountryCode().equalsIgnoreCase("91") && numberEditText.getText().toString().length() < 10) {
            numberEditText.setError("Please enter a valid number");
            isValid = false;
        } else if (!ccp.getSelectedCountryCode().equalsIgnoreCase("91") && numberEditText.getText().toString().length() < 9) {
            numberEditText.setError("Please enter a valid number");
            isValid = false;
        }
        if (TextUtils.isEmpty(cityName)) {

            spinnerCity.setError("City Name is required");
            isValid = false;
        } else {
            spinnerCity.setError(null);
        }

        if (TextUtils.isEmpty(designation)) {
            spinnerDesignation.setError("Designation is required");
            isValid = false;
        } else {
            spinnerDesignation.setError(null);
        }

        return isValid;
    }

    @Override
    public void onReferNowClick() {
        // Called by the parent fragment's refer-now action, so form submission starts here and not
        // from the Next button in this view.
        callReferNow();
    }

    private void callReferNow() {
        if (isValid()) {
            // Analytics for the start of a referral are logged only after validation passes,
            // before the request is built.
            DoorAppController.getInstance().logAnalyticsEvent("refer_society_init");
            ResponseListener<AdminReferResponse> listener = new ResponseListener<AdminReferResponse>() {
                @Override
                public void onSuccess(AdminReferResponse object) {
                    AppLogger.debug(TAG, "onSuccess");
                    // Only a status of 1 shows the success screen; any other status is logged as
                    // success by the debug line but gives the user no feedback.
                    if (object.getSts() == 1) {

                        DoorAppController.getInstance().logAnalyticsEvent("refer_society_success");
                        DoorUtilities.getInstance2().showReferSuccess((PromotionBaseActivity) getActivity(), isFromLogin);
                        DoorUtilities.getInstance2().trackEvent("AdminApp", "rf_success", new HashMap<>());
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    DoorAppController.getInstance().logAnalyticsEvent("refer_society_failed");
                    AppLogger.debug(TAG, "onError");
                    DoorUtilities.getInstance2().trackEvent("AdminApp", "rf_failure", new HashMap<>());

                }
            };
            Map<String, String> params = new HashMap<>();
            params.put("name", personName);
            params.put("email", "");
            params.put("phone", contactNumber);
            params.put("societyName", societyName);
            params.put("societyAddress", "");
            params.put("societyCity", cityName);
            params.put("referralDesignation", designation);
            // Sent as the text "true" or "false" from the checkbox; in the sign-up flow the
            // checkbox is hidden, and its current state is sent anyway.
            params.put("shareReferrerDetails", String.valueOf(checkUseMyName.isChecked()));
            params.put("referrerId", bundlePersonId);
            params.put("referrerSocietyId", bundleSocietyId);

            params.put("referrerName", referrerName);
            params.put("referrerNumber", referrerPhoneNumber);
            // Tells the server which flow produced the referral: "signup" when opened from login,
            // "referral" otherwise.
            if (isFromLogin) {
                params.put("source", "signup");
            } else {
                params.put("source", "referral");
            }

            String url = ApiUrls.REFER_SOCIETY;
            // The request is built every time, but it is only executed from login (where the
            // checkbox is hidden) or when the checkbox is ticked. Otherwise only a toast is shown.
            ApiRequest<AdminReferResponse> request = new ApiRequest<>(url, params, Request.Method.POST, listener, AdminReferResponse.class);
            if (isFromLogin || checkUseMyName.isChecked()) {
                request.executeWithTitle("Loading..", getFragmentManager());
            } else {
                DoorUtilities.getInstance2().showToast("Please accept terms & condition before proceeding", getContext());
            }

        }


    }

    @Override
    public String getFragmentName() {
        return "ReferSocietyFormFragment";
    }

    @Override
    public void onCallBack(Object object, String methodName) {
        // Called when the referral metadata fetch started by setReferralData reports back; a
        // non-null result makes setReferralData read the stored metadata again to fill the title,
        // description and designations.
        if (object != null) {
            setReferralData();
        }
    }

    @Override
    public void onClick(View v) {
        // The Next button starts the contact permission flow that leads to the contact picker; the
        // terms link opens the referral terms page.
        switch (v.getId()) {

            case R.id.button_next:
                checkIfAlreadyHavePermission();
                break;
            case R.id.text_terms_conditions:
                loadTermsAndConditions();
                break;
        }
    }

    private void loadTermsAndConditions() {
        DoorUtilities.getInstance2().logEventName("referral_terms_and_conditions");
        // The terms page address comes from preferences under "refer_terms_and_conditions", with a
        // built-in default when none is stored.
        String url = PrefsManager.getInstance().getString(getActivity(), "refer_terms_and_conditions", "https://app.example/webview/terms-and-condition");
        Intent intent = new Intent(getContext(), ReferralTermsAndConditionsActivity.class);
        intent.putExtra("referralPageUrl", url);
        startActivity(intent);
    }

    /**
     * The returned boolean is ignored by onClick. If the permission is already granted the contact
     * list opens at once. If not, a dialog is shown, and the stored flag set in
     * onRequestPermissionsResult decides which kind.
     */
    private boolean checkIfAlreadyHavePermission() {
        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return showContact();
        } else {
            // The flag is set once the user denied without a rationale being offered, so asking
            // again would not show the system prompt, and this dialog is shown instead.
            if (PrefsManager.getInstance().getBoolean(getActivity(), "permission_contacts", false)) {
                //show dialog to go to settings
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "denied");
                bundle.putString("bundleTitleKey", "permission_contacts");
                permissionDialogFragment.setArguments(bundle);
                permissionDialogFragment.show(getActivity().getSupportFragmentManager(), PermissionDialogFragment.class.getName());
            } else {
                //Show dialog to allow permission
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                // The dialog's task calls showContact, which makes the actual system permission
                // request with code 101 when the permission is still missing.
                permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                    @Override
                    public void runTask() {
                        showContact();
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "permission");
                bundle.putString("bundleTitleKey", "permission_contacts");
                permissionDialogFragment.setArguments(bundle);
                permissionDialogFragment.show(getActivity().getSupportFragmentManager(), PermissionDialogFragment.class.getName());
            }
        }
        return false;
    }

    private boolean showContact() {
        // Asks for the permission with request code 101 and returns false, leaving the contact
        // list to be opened by onRequestPermissionsResult once the user grants access.
        if (DoorUtilities.getInstance2().lacksContactsPermission((PromotionBaseActivity) getActivity())) {
            DoorUtilities.getInstance2().requestContactsPermission((PromotionBaseActivity) getActivity(), 101);
            return false;
        } else {
            ShowContactFragment showContactFragment = new ShowContactFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            showContactFragment.setContactSelectedListener(this);
            // Added to the back stack so that onContactSelected can close the list with a back
            // press and return to this form.
            transaction.add(R.id.contact_list, showContactFragment).addToBackStack(null).commit();
            return true;
        }
    }

    @Override
    public void onContactSelected(String selectedContact, String selectedName) {
        // A null contact leaves the form and the contact list untouched; otherwise both fields are
        // filled and the back press pops the contact list added in showContact.
        if (selectedContact != null) {
            numberEditText.setText(selectedContact);
            editTextPersonName.setText(selectedName);
            getActivity().onBackPressed();
        }
    }

    /**
     * The request code is not checked; any result that includes READ_CONTACTS is handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isContactPerGranted = false;
        for (String str : permissions) {
            if (str.equals(Manifest.permission.READ_CONTACTS)) {
                // A rationale being due means the user denied but may be asked again, so only a
                // log line is written.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), str)) {
                    //denied
                    AppLogger.debug("denied", str);
                } else {
                    // No rationale and no grant means further prompts will not appear, so the flag
                    // is stored that makes checkIfAlreadyHavePermission show the settings dialog
                    // next time.
                    if (ContextCompat.checkSelfPermission(getActivity(), str) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        AppLogger.debug("allowed", str);
                        isContactPerGranted = true;
                    } else {
                        PrefsManager.getInstance().putValue(getActivity(), "permission_contacts", Boolean.TRUE);
                    }
                }
            }
        }
        // Opens the contact list right after the grant, so the user does not have to tap Next
        // again.
        if (isContactPerGranted) {
            showContact();
        }
    }


    private void setReferralData() {
        try {
            // Stored metadata is used when present; otherwise a fetch is started and the title,
            // colors and designations stay unset until onCallBack runs this method again.
            String metaData = PrefsManager.getInstance().getString(getContext(), "adminRefMetaData", null);
            if (metaData != null) {
                Gson gson = new Gson();
                AdminReferralData adminReferralData = gson.fromJson(metaData, AdminReferralData.class);
                // The colors are parsed before the texts and designations are set, so an invalid
                // color string throws into the catch below and leaves designationArray unset as
                // well.
                textReferTitle.setTextColor(Color.parseColor(adminReferralData.getReferalDescTitleColorHex()));
                textReferSmallDesc.setTextColor(Color.parseColor(adminReferralData.getReferalDescSmallTextColorHex()));
                textReferTitle.setText(adminReferralData.getReferalDescTitle());
                textReferSmallDesc.setText(adminReferralData.getReferalDescSmallText());
                designationArray = adminReferralData.getDesignations();
            } else {
                ApiRepository apiRepository = new ApiRepository(getActivity(), this, "GetReferralData");
                apiRepository.fetchReferralData(getFragmentManager());
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Builds a fresh popup over the given list and registers this fragment as its item listener,
     * so a tap on an item goes to onItemClick.
     */
    private void showDropDown(View view, List<String> list) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.list_simple, null);
            window = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            RecyclerView recyclerView = popupView.findViewById(R.id.rv_list);
            SimpleListAdapter simpleListAdapter = new SimpleListAdapter(list, getActivity());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            simpleListAdapter.setItemClickListener(this);
            recyclerView.setAdapter(simpleListAdapter);

            window.setContentView(popupView);
            window.setBackgroundDrawable(getActivity().getDrawable(R.drawable.bg_color_white_radius_4));
            window.setElevation(2.0f);
            // Focusable and touchable outside, so a tap outside the list or the back key closes
            // the popup without picking anything.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            // Every dropdown takes the designation spinner's width, whichever field opened it.
            int popUpWindowWidth = spinnerDesignation.getWidth();
            window.setWidth(popUpWindowWidth);
            window.showAtLocation(view, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @Override
    public void onItemClick(Object item, View view, int pos) {

        if (item != null) {
            // A null item is ignored and leaves the popup open. Picking a state also requests that
            // state's cities, and the city observer then clears the current city text.
            if (selectedList.equals("CITY")) {
                spinnerCity.setText(String.valueOf(item));
            } else if (selectedList.equals("DESIGNATION")) {
                spinnerDesignation.setText(String.valueOf(item));
            } else if (selectedList.equals("STATE")) {
                spinnerState.setText(String.valueOf(item));
                referFormViewModel.fetchCityList(String.valueOf(item));
            }
            dismissPopUp();
        }
    }

    private void dismissPopUp() {
        // Dismissing can throw IllegalArgumentException when the popup's window is no longer
        // attached, so that case is caught and printed.
        if (window != null && window.isShowing()) {
            try {
                window.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void initObservers() {
        // Observers use the view lifecycle owner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        referFormViewModel.getCitiesLiveData().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> refernalModel) {
                if (refernalModel != null) {
                    spinnerCity.setVisibility(View.VISIBLE);
                    spinnerCity.setText("");
                    // The cast requires the ViewModel to post an ArrayList; the city field is
                    // emptied first because any earlier city belonged to the previous state.
                    citiesArray = (ArrayList<String>) refernalModel;
                }
            }
        });

        referFormViewModel.getLoaderLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showLoader) {
                // Shows or hides the dialog only when its current state differs, so repeated posts
                // of the same value have no effect.
                if (progressAlertDialog != null) {
                    if (showLoader && !progressAlertDialog.isShowing()) {
                        progressAlertDialog.show();
                    }
                    if (!showLoader && progressAlertDialog.isShowing()) {
                        progressAlertDialog.dismiss();
                    }
                }
            }
        });
    }

    private void initSpinnerView() {
        spinnerCity.getTextInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedList = "CITY";
                if (citiesArray != null) {
                    showDropDown(v, citiesArray);
                }
            }
        });

        spinnerState.getTextInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedList = "STATE";
                // When no state list is held yet, a fetch is requested; the dropdown opens on this
                // tap only if getStateList is non-null right after that call, and nothing is shown
                // otherwise.
                if (referFormViewModel.getStateList() == null)
                    referFormViewModel.fetchStateList();
                if (referFormViewModel.getStateList() != null)
                    showDropDown(v, referFormViewModel.getStateList());
            }
        });

        spinnerDesignation.getTextInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedList = "DESIGNATION";
                // The designation array is copied into a new list for the adapter. When it is
                // missing, setReferralData is tried first: stored metadata fills it at once, while
                // a network fetch leaves it null and shows nothing on this tap.
                if (designationArray != null) {
                    showDropDown(v, new ArrayList<String>(Arrays.asList(designationArray)));
                } else {
                    setReferralData();
                    if (designationArray != null) {
                        showDropDown(v, new ArrayList<String>(Arrays.asList(designationArray)));
                    }
                }
            }
        });
    }

    /**
     * Walks the whole view tree and gives every view that is not an EditText a touch listener that
     * hides the keyboard. Returning false lets the touch continue to the view's normal handling.
     * Because setOnTouchListener replaces any earlier listener, views under this root lose touch
     * listeners set elsewhere.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    DoorUtilities.hideSoftKeyboard(getActivity());
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

}

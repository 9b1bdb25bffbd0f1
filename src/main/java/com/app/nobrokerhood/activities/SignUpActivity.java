/*
 * Runs the sign-up screen: it prefills name, email and phone from intent extras or from a
 * caller-ID profile passed as JSON, validates the form on submit, and then takes one of four
 * paths. With a prefilled profile it posts the profile's signed payload to the account-creation
 * endpoint. With a prefilled phone number and country code 91, it asks for call permissions and
 * starts missed-call verification through the Truecaller SDK, with a timed fallback to the plain
 * sign-up request. With a prefilled email it checks whether the user exists; otherwise it posts
 * the plain sign-up request and then requests an OTP. Successful responses store credentials in
 * preferences and open OTP verification, home or locality selection, while validation state is
 * shared through fields that text watchers keep updating after a failed submit.
 */
package com.app.nobrokerhood.activities;

import com.truecaller.android.sdk.clients.VerificationDataBundle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.OtpFromResponse;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.SigninResponse;
import com.app.nobrokerhood.models.UserDataWrapper;
import com.app.nobrokerhood.models.UserNameResponse;
import com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueException;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;
import com.truecaller.android.sdk.clients.VerificationCallback;

import network.ResponseListener;
import prefs.PrefsManager;
import app.truecaller.TruecallerInitializer;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.UserDataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles its own clicks: the close and help views end the screen, and the submit button and its
 * surrounding layout both start validation.
 */
public class SignUpActivity extends BaseMediaActivity implements View.OnClickListener {
    /**
     * Shown while a missed call is expected; hidden again when verification completes, fails or
     * falls back.
     */
    private ConstraintLayout missedCallContainer;
    private TextView closeText;
    private ImageView backButton;
    private Button submitButton;
    private EditText nameField, emailField, phoneField,passwordField;
    private TextInputLayout nameLayout,emailLayout,passwordLayout;
    private TextView termsText ,subtitleText,headerText,footerText,helpText;
    private RelativeLayout submitLayout;
    private CountryCodePicker countryCodePicker;
    /**
     * Prefilled from the launching intent, and also used by validateAndSubmit to choose the submit
     * path, so a null or empty value changes which flow runs.
     */
    private String phoneNumber,email;
    /**
     * Null unless the intent carried a parseable profile; when set, it takes priority over every
     * other submit path.
     */
    private TrueProfile truecallerProfile;
    /**
     * Shared by the missed-call flow and its callbacks; it is shown and dismissed from several
     * places, so dismissals check isAdded or are wrapped to tolerate a dialog that is not showing.
     */
    private ProgressDialogFragment progressDialog;
    private ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires every view, fills the form from intent extras, and applies the phone length rule
        // for the country picked from the "country_code" extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        this.getWindow().setStatusBarColor(ContextCompat.getColor(SignUpActivity.this, R.color.DarkGray));

        missedCallContainer = findViewById(R.id.missed_call_container);
        backButton = findViewById(R.id.close);
        backButton.setOnClickListener(this);
        logoImage = findViewById(R.id.logo_image);
        submitButton = findViewById(R.id.join_btn);
        submitButton.setOnClickListener(this);
        subtitleText = findViewById(R.id.subtitle);
        headerText = findViewById(R.id.heading);
        footerText = findViewById(R.id.slogan);
        helpText = findViewById(R.id.help_info);
        emailField = findViewById(R.id.email_edit);
        nameField = findViewById(R.id.name_edit);
        passwordField = findViewById(R.id.password_edit);

        phoneField = findViewById(R.id.phone_edit);
        nameLayout = findViewById(R.id.signup_name);
        emailLayout = findViewById(R.id.signup_email);
        passwordLayout = findViewById(R.id.signup_pass);
        countryCodePicker = findViewById(R.id.country_code_picker);
        closeText = findViewById(R.id.help_text);
        submitLayout = findViewById(R.id.signup_layout);
        termsText = findViewById(R.id.acceptText2);
        SpannableString spannableStringBuilder = new SpannableString("By proceeding your phone number will be verified by Truecaller and you Thereby accept to the Terms & Conditions");
        termsText.setText(spannableStringBuilder);

        submitLayout.setOnClickListener(this);
        closeText.setOnClickListener(this);
        // These two extras decide the later submit branch as well as the initial field text.
        phoneNumber = getIntent().getStringExtra("phone_number");
        email = getIntent().getStringExtra("email");
        countryCodePicker.setCountryForNameCode(getIntent().getStringExtra("country_code"));
        countryCodePicker.showArrow(false);
        countryCodePicker.setVisibility(View.VISIBLE);
        // The length limit depends on the selected country, so it is applied here and again on
        // every country change through formatPhoneInput.
        DoorUtilities.getInstance2().applyPhoneLengthFilter(phoneField,countryCodePicker,countryCodePicker.getSelectedCountryNameCode());

        // Gson returns null when the extra is absent, and a parse error is only logged, so in both
        // cases the profile stays null and the profile path is skipped.
        try{
            truecallerProfile = new Gson().fromJson(getIntent().getStringExtra("truecallerProfile"),TrueProfile.class);
        }catch (Exception e){
            AppLogger.logException(e);
        }

        phoneField.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneField.setHint("Mobile Number");
        // Removes the country code and any literal "+91" so the phone field holds only the local
        // digits.
        if (!TextUtils.isEmpty(phoneNumber)){
            phoneField.setText(""+ DoorUtilities.getInstance2().stripCountryCode(phoneNumber).replace("+91",""));
        }
        if(!TextUtils.isEmpty(email)){
            emailField.setText(email);
        }
        // Applied after the plain extras, so profile values replace any phone or email prefilled
        // just above.
        if (truecallerProfile != null){
            nameField.setText(truecallerProfile.firstName+" "+truecallerProfile.lastName);
            emailField.setText(truecallerProfile.email);
            String phone = truecallerProfile.phoneNumber;
            phoneField.setText(""+ DoorUtilities.getInstance2().stripCountryCode(phone).replace("+91",""));
        }


        // The dialog cannot be dismissed by the user; only the verification callbacks and the
        // fallback close it.
        progressDialog = new ProgressDialogFragment();
        progressDialog.setCancelable(false);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.do_breathe_loader);
        logoImage.startAnimation(anim);

        nameField.setFilters(new InputFilter[] {DoorUtilities.controlCharFilter});
        // Re-applies the length filter so a number typed for one country is limited correctly
        // after switching to another.
        countryCodePicker.setOnCountryChangeListener(this::formatPhoneInput);
        DoorUtilities.getInstance2().setupCountryPicker(countryCodePicker);

    }


    /**
     * Called by the country picker's change listener.
     */
    private void formatPhoneInput() {
        DoorUtilities.getInstance2().applyPhoneLengthFilter(phoneField,countryCodePicker,countryCodePicker.getSelectedCountryNameCode());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close :
            case R.id.help_text:
                finish();
                break;
            case R.id.signup_layout:
            case R.id.join_btn:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Posts phone, email, name and password to the sign-up endpoint; an sts of 0 means failure and
     * only shows the server message when there is one. On any other sts it stores the returned
     * passcode and the typed phone and password in preferences, tags crash reports with the email,
     * and then requests an OTP with the returned user id, or with an empty id when the response
     * has none.
     */
    private void sendSignUpRequest() {
        ResponseListener<SigninResponse> responseListener = new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                AppLogger.info("jdoe", "SignUpActivity onSuccess response " + response);
                if (response.getSts() == 0) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), SignUpActivity.this);
                    }
                } else {
                    DoorUtilities.getInstance2().logEventWithExtras("Login", "SignUp", new HashMap<String, String>());
                    DoorUtilities.getInstance2().registerGcm();
                    PrefsManager.getInstance().putString(SignUpActivity.this, "passcode_pref", response.getData().getCode());
                    // The key user_email receives the phone field's text with a leading "+91 "
                    // removed.
                    PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", phoneField.getText().toString().trim().replace("+91 ", ""));
                    PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_password", passwordField.getText().toString().trim());
                    FirebaseCrashlytics.getInstance().setUserId(emailField.getText().toString().trim());
                    FirebaseCrashlytics.getInstance().setCustomKey("email", emailField.getText().toString().trim());

                    if (response.getData() != null && response.getData().getUser() != null
                            && response.getData().getUser().getId() != null) {
                        requestOtp(response.getData().getUser().getId());
                    } else {
                        requestOtp("");
                    }
                    // The verified flag is read from the returned user, so this step relies on the
                    // user object being present whenever data is.
                    if (response.getData() != null) {
                        PrefsManager.getInstance().putBoolean(SignUpActivity.this, "userVerifiedPref", response.getData().getUser().isUserVerified());
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        };

        Map<String, String> params = new HashMap<>();
        // The phone number is built from the typed digits and the picker's calling code, so it
        // follows the country currently selected.
        params.put("phone", DoorUtilities.getInstance2().formatPhoneNumber(phoneField.getText().toString().trim(),countryCodePicker.getSelectedCountryCode()));
        params.put("email", emailField.getText().toString());
        params.put("name", nameField.getText().toString());
        params.put("pass", passwordField.getText().toString());
        ApiRequest<SigninResponse> loginRequest = new ApiRequest<>(ApiUrls.BASE_URL + "api/v1/user/signup", params,
                Request.Method.POST, responseListener, SigninResponse.class);
        loginRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * Sends a GET to the OTP endpoint with the formatted phone as a query parameter and, on
     * success, opens OTP verification with that phone; the user id is added only when non-empty,
     * so an empty id from sendSignUpRequest leaves the extra out. The response's status is logged
     * but not checked before moving on.
     */
    private void requestOtp(String userId) {
        AppLogger.info("jdoe","requestOTP");
        String phone = DoorUtilities.getInstance2().formatPhoneNumber(phoneField.getText().toString(),countryCodePicker.getSelectedCountryCode());
        ResponseListener<OtpFromResponse> responseListener = new ResponseListener<OtpFromResponse>() {
            @Override
            public void onSuccess(OtpFromResponse otpFromResponse) {
                AppLogger.info("jdoe","requestOTP onSuccess -- "+otpFromResponse.getSts()+", "+otpFromResponse.getMsg());
                Intent intent = new Intent(SignUpActivity.this, OTPVerificationActivity.class);
                if (!TextUtils.isEmpty(userId)) {
                    intent.putExtra("userIdForGetUserInfo", userId);
                }
                intent.putExtra("phone", phone);
                startActivity(intent);
            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        String url = ApiUrls.OTP_REQUEST_URL+"?phone="+phone;
        ApiRequest<OtpFromResponse> request = new ApiRequest<>(url,null,Request.Method.GET,responseListener,OtpFromResponse.class);
        request.executeWithTitle("Please wait...",getSupportFragmentManager());
    }

    /**
     * Posts to the account-creation endpoint with the four form values and only those verification
     * fields that are non-empty, so the profile path sends payload, signature and algorithm, and
     * the missed-call path sends only the access token. The server response is handled by
     * handleSignInResponse.
     */
    private void requestSignUp(String phone, String email, String name, String pass, String accessToken, String payload, String signature, String signatureAlgorithm) {
        // Keeps only the last 10 characters, e.g. "911234567890" (12 characters) becomes
        // "1234567890"; numbers of 10 characters or fewer are sent unchanged.
        if (phone.length() > 10) {
            phone = phone.substring(phone.length() - 10);
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("email", email);
        params.put("name", name);
        params.put("password", pass);
        if(!TextUtils.isEmpty(accessToken)){
            params.put("accessToken", accessToken);
        }

        if(!TextUtils.isEmpty(payload)){
            params.put("payload", payload);
        }

        if(!TextUtils.isEmpty(signature)){
            params.put("signature", signature);
        }

        if(!TextUtils.isEmpty(signatureAlgorithm)){
            params.put("signatureAlgorithm", signatureAlgorithm);
        }

        ResponseListener<SigninResponse> responseListener = new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse signinResponse) {
                handleSignInResponse(signinResponse);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.debug("TRUECALLER",error.getLocalizedMessage());

            }
        };

        AppLogger.info("jdoe", "loginUser params " + params.keySet());
        final ApiRequest<SigninResponse> loginRequest = new ApiRequest<>(ApiUrls.CREATE_ACCOUNT_URL, params, Request.Method.POST,
                responseListener, SigninResponse.class);
        loginRequest.executeWithTitle("Creating your account...",getSupportFragmentManager());
    }

    /**
     * An sts of 0 shows the server message; any other value stores credentials the same way
     * sendSignUpRequest does and then saves user data, whose completion routes the user.
     */
    private void handleSignInResponse(SigninResponse response) {
        if (response.getSts() == 0) {
            if (!TextUtils.isEmpty(response.getMsg())) {
                DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), SignUpActivity.this);
            }
        } else {
            DoorUtilities.getInstance2().logEventWithExtras("Login", "SignUp", new HashMap<String, String>());
            DoorUtilities.getInstance2().registerGcm();
            PrefsManager.getInstance().putString(SignUpActivity.this, "passcode_pref", response.getData().getCode());
            PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", phoneField.getText().toString().trim().replace("+91 ", ""));
            PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_password", passwordField.getText().toString().trim());
            FirebaseCrashlytics.getInstance().setUserId(emailField.getText().toString().trim());
            FirebaseCrashlytics.getInstance().setCustomKey("email", emailField.getText().toString().trim());
            if (response.getData()!=null){
                PrefsManager.getInstance().putBoolean(SignUpActivity.this,"userVerifiedPref",response.getData().getUser().isUserVerified());
            }
            // Runs after saveUserData has stored the user data; it reads that stored "user_data"
            // object back and opens home if any apartment has one of the four listed ownership
            // types, compared ignoring case, otherwise locality selection. Both targets clear the
            // task, so this screen cannot be returned to.
            SaveUserDataHelper saveUserDataHelper = new SaveUserDataHelper() {
                @Override
                public void codeToExecute() {
                    UserDataWrapper userDataJson = UserDataStore.JsonStorageHolder.getObject(getApplicationContext(), "user_data", UserDataWrapper.class);
                    boolean naFound = false;
                    if (userDataJson.getData() != null && userDataJson.getData().getApartments() != null) {
                        for (ResidentApartment apartment : userDataJson.getData().getApartments()) {
                            if (apartment.getApartment().getOwnershipType() != null &&
                                    (apartment.getApartment().getOwnershipType().equalsIgnoreCase("OWNER_FAMILY") || apartment.getApartment().getOwnershipType().equalsIgnoreCase("RESIDENT_FAMILY") || apartment.getApartment().getOwnershipType().equalsIgnoreCase("OWNER") || apartment.getApartment().getOwnershipType().equalsIgnoreCase("RESIDENT"))) {
                                naFound = true;
                                Intent intent = new Intent(SignUpActivity.this, HomeActivity.class);
                                intent.putExtra("bundleTitleKey", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // Stops at the first matching apartment so only one home screen is
                                // started.
                                break;
                            }

                        }
                    }
                    if (!naFound) {
                        AppLogger.info("SignUpActivity", "data updated");
                        Intent intent = new Intent(SignUpActivity.this, SelectLocalityActivity.class);
                        intent.putExtra("fromLogin", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            };
            DoorUtilities.getInstance2().saveUserData(SignUpActivity.this, saveUserDataHelper);
        }
    }


    /**
     * Shared by validateAndSubmit and every field watcher; it starts false and holds whatever the
     * most recent check or watcher set, so it does not combine the state of all fields.
     */
    boolean inputValid = false;
    /**
     * Set to the last field that failed a check; once set it is not reset to null, so later
     * submits depend on inputValid alone.
     */
    View firstInvalidView = null;
    /**
     * Handles profile-sharing results from the Truecaller SDK. A shared profile leads to a
     * user-exists check for its phone number, a failure shows a generic alert, and a verification
     * request is only logged.
     */
    private final ITrueCallback truecallerCallback = new ITrueCallback() {
        @Override
        public void onSuccessProfileShared(@NonNull TrueProfile trueProfile) {
            AppLogger.debug("SignUpActivity", "onSuccessProfileShared: " + trueProfile.phoneNumber);
            DoorUtilities.getInstance2().logEvent("OnBoarding_ContinueClicked","OnBoarding_ContinueClicked");
            checkUserExists(trueProfile.phoneNumber);
        }

        @Override
        public void onFailureProfileShared(@NonNull TrueError trueError) {
            AppLogger.debug("SignUpActivity", "onFailureProfileShared:" + trueError.getErrorType());
            DoorUtilities.getInstance2().logEvent("OnBoarding_TruecallerFailed","OnBoarding_TruecallerFailed - "+trueError.getErrorType());
            DoorUtilities.getInstance2().showUniqueAlert(SignUpActivity.this.getString(R.string.something_went_wrong), SignUpActivity.this);
        }

        @Override
        public void onVerificationRequired(@Nullable TrueError trueError) {
            AppLogger.debug("SignUpActivity", "onVerificationRequired");
            DoorUtilities.getInstance2().logEvent("OnBoarding_UseAnotherNumber","OnBoarding_UseAnotherNumber");
        }
    };

    /**
     * Each failing check marks its field, shows an error and adds a watcher. Because later checks
     * overwrite firstInvalidView, focus goes to the last failing field in the order name, email,
     * password, phone. Every failed submit adds new watchers on top of any earlier ones.
     */
    private void validateAndSubmit(){
        if (TextUtils.isEmpty(nameField.getText().toString().trim())) {
            firstInvalidView = nameField;
            inputValid = false;
            nameLayout.setErrorEnabled(true);
            nameLayout.setError(getString(R.string.empty_name));
            nameField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(nameField.getText().toString().trim())) {
                        nameLayout.setErrorEnabled(true);
                        nameLayout.setError(getString(R.string.empty_name));
                        inputValid = false;
                    } else {
                        nameLayout.setErrorEnabled(false);
                        inputValid = true;
                    }
                }
            });
        }

        if (TextUtils.isEmpty(emailField.getText().toString().trim())) {
            firstInvalidView = emailField;
            inputValid = false;
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.empty_email));
            addEmailWatcher();
        }


        // This also runs when the email is empty, so an empty email ends with the format message
        // replacing the empty-email message, and two email watchers are added.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
            firstInvalidView = emailField;
            inputValid = false;
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.valid_email));
            addEmailWatcher();
        }

        if (TextUtils.isEmpty(passwordField.getText().toString().trim())) {
            firstInvalidView = passwordField;
            inputValid = false;
            passwordLayout.setError(getString(R.string.empty_password));
            addPasswordWatcher();
        }

        // Both phone checks below use this formatted value, not the raw field text.
        String phone = DoorUtilities.getInstance2().formatPhoneNumber(phoneField.getText().toString().trim(), countryCodePicker.getSelectedCountryCode());
        if(TextUtils.isEmpty(phone)){
            firstInvalidView = phoneField;
            inputValid = false;
            phoneField.setError("Please Enter Mobile Number");
            addPhoneWatcher();
        }

        // Requires at least 10 characters when the picker's code is 91 and at least 9 otherwise;
        // e.g. a formatted value of 8 characters fails for any country.
        if((countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("91") && phone.length() < 10) || (!countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("91") && phone.length() < 9)){
            firstInvalidView = phoneField;
            inputValid = false;
            phoneField.setError("Please enter valid mobile number");
            addPhoneWatcher();
        }

        if (!DoorUtilities.getInstance2().isValidPhone(phoneField,countryCodePicker)) {
            firstInvalidView = phoneField;
            inputValid = false;
            phoneField.setError("Please enter valid mobile number");
            addPhoneWatcher();
        }

        // On the first submit with no failures, inputValid is still false but firstInvalidView is
        // null, so the code proceeds; after a failure, submit proceeds only once a watcher or
        // check has set inputValid to true.
        if(!inputValid && firstInvalidView !=null){
            firstInvalidView.requestFocus();
            return;
        } else {
            if(firstInvalidView != null){
                firstInvalidView.clearFocus();
            }

            if (truecallerProfile != null) {
                DoorUtilities.getInstance2().logEvent("SignUp_FromTruecaller","SignUp_FromTruecaller");
                // Sends an empty access token, which requestSignUp leaves out, and relies on the
                // profile's payload and signature instead.
                String phone1 = phoneField.getText().toString().replace("+91 ", "");
                String email = emailField.getText().toString();
                String name = nameField.getText().toString();
                String password = passwordField.getText().toString();
                requestSignUp(phone1, email, name, password, "", truecallerProfile.payload, truecallerProfile.signature, truecallerProfile.signatureAlgorithm);
            } else if (!TextUtils.isEmpty(phoneNumber)){
                // Missed-call verification is only attempted for code 91; any other country goes
                // straight to the fallback, which sends the plain sign-up request if the screen is
                // in the foreground.
                if (!countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("91")){
                    DoorUtilities.getInstance2().logEvent("SignUp_PermissionNotNow","SignUp_Permission_NotNow");
                    fallbackTask.run();
                } else {
                    // The first runnable runs when call permissions are granted and the second
                    // when they are refused; the refused path falls back to the plain sign-up
                    // request.
                    DoorUtilities.checkCallPermissions(SignUpActivity.this,new Runnable() {
                        @Override
                        public void run() {
                            DoorUtilities.getInstance2().logEvent("SignUp_AllowPermission","SignUp_AllowPermission");
                            progressDialog.show(getSupportFragmentManager(),"SignUpActivity");
                            try{
                                // Results arrive in TruecallerVerificationCallback, built with the
                                // formatted phone so later steps send the same number.
                                TruecallerInitializer.INSTANCE.initialize(SignUpActivity.this, truecallerCallback);
                                TruecallerSDK.getInstance().requestVerification("IN", phone, new TruecallerVerificationCallback(phone), SignUpActivity.this);
                            }catch (Exception E){
                                AppLogger.logException(E);
                                // The SDK is initialized and the request repeated once; if that
                                // also throws, the dialog is closed and the plain sign-up request
                                // is used.
                                try {
                                    TruecallerInitializer.INSTANCE.initialize(SignUpActivity.this, truecallerCallback);
                                    TruecallerSDK.getInstance().requestVerification("IN", phone, new TruecallerVerificationCallback(phone), SignUpActivity.this);
                                }catch (Exception exception){
                                    AppLogger.logException(exception);
                                    progressDialog.dismissAllowingStateLoss();
                                    fallbackTask.run();
                                }

                            }
                        }
                    },new Runnable() {
                        @Override
                        public void run() {
                            DoorUtilities.getInstance2().logEvent("SignUp_PermissionNotNow","SignUp_Permission_NotNow");
                            fallbackTask.run();
                        }
                    });
                }
            } else if (!TextUtils.isEmpty(email)){
                DoorUtilities.getInstance2().logEvent("SignUp_EmailFlow","SignUp_EmailFlow");
                // Uses the formatted phone from the form, not the stored email, as the lookup key.
                checkUserExists(phone);
            } else {
                sendSignUpRequest();
            }
        }
    }

    /**
     * After a failed phone check, keeps re-validating while the user types: empty input or a
     * length outside the selected country's min and max (each limit applied only when present)
     * marks the form invalid. For example, with a minimum of 10, entering 9 digits shows the
     * error, and 10 digits sets inputValid to true.
     */
    private void addPhoneWatcher() {
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CountryDetails details = DoorUtilities.getInstance2().getCountryDetails(countryCodePicker.getSelectedCountryNameCode());
                // Strips a leading "+91 " so only the local digits are measured.
                String phoneEntered = phoneField.getText().toString().trim().replace("+91 ", "");
                if (TextUtils.isEmpty(phoneEntered)) {
                    inputValid = false;

                } else {
                    if ((details.getMinPhoneLength() != null && details.getMinPhoneLength() > phoneEntered.length()) ||
                            (details.getMaxPhoneLength() != null && details.getMaxPhoneLength() < phoneEntered.length())) {
                        inputValid = false;
                        phoneField.setError("Please enter valid mobile number");
                    } else {
                        inputValid = true;
                    }
                }
            }
        });
    }

    /**
     * Re-checks the password on every edit after an empty-password failure, clearing the error as
     * soon as it is non-blank.
     */
    private void addPasswordWatcher() {
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(passwordField.getText().toString().trim())) {
                    inputValid = false;
                    passwordLayout.setErrorEnabled(true);
                    passwordLayout.setError(getString(R.string.empty_password));
                } else {
                    inputValid = true;
                    passwordLayout.setErrorEnabled(false);
                }
            }
        });
    }

    private void checkUserExists(String phone) {
        SignUpUserNameCallback callback = new SignUpUserNameCallback(SignUpActivity.this, phone);
        ApiRequest<UserNameResponse> request = new ApiRequest<>(ApiUrls.USER_NAME_URL.replace("@phone", phone), new HashMap<>(), Request.Method.GET, callback, UserNameResponse.class);
        request.executeWithTitle("Verifying you...",getSupportFragmentManager());
    }

    /**
     * Re-checks the email on every edit after a failure, showing the empty message first and the
     * format message second, and clears the error once it matches the platform's email pattern.
     */
    private void addEmailWatcher() {
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(emailField.getText().toString().trim())) {
                    inputValid = false;
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getString(R.string.empty_email));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
                    inputValid = false;
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getString(R.string.valid_email));
                } else {
                    inputValid = true;
                    emailLayout.setErrorEnabled(false);
                }
            }
        });
    }

    /**
     * Posts fallbackTask after the missed-call timeout; the verification callbacks remove it once
     * they reach a result.
     */
    private Handler handler = new Handler();
    /**
     * Starts true and follows onResume and onPause, so fallbackTask does nothing while the screen
     * is paused, whether it was posted by the handler or run directly.
     */
    private boolean resumed = true;
    // Falls back to the regular sign-up request while the screen is in the foreground
    private Runnable fallbackTask = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                missedCallContainer.setVisibility(View.GONE);
                sendSignUpRequest();
                DoorUtilities.getInstance2().logEvent("SignUp_OtpFlow","SignUp_OtpFlow");
            }
        }
    };

    /**
     * The delay comes from the "missed_call_timeout" preference, defaulting to 10000 ms, i.e. the
     * plain sign-up is sent 10 seconds after the missed call starts unless a callback cancels it
     * first.
     */
    private void scheduleFallback(){
        int timeout = PrefsManager.getInstance().getInt(this, "missed_call_timeout",10000);
        handler.postDelayed(fallbackTask,timeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public String getActivityName() {
        return "SignUpActivity";
    }

    /**
     * Tracks the missed-call verification flow for one formatted phone number. Start shows the
     * missed-call panel and schedules the fallback; receipt of the call cancels the fallback and
     * asks the SDK to verify; completion or an earlier verification sends the access token to
     * requestSignUp; other codes and failures go to the fallback.
     */
    class TruecallerVerificationCallback implements VerificationCallback {

        private String phone;

        TruecallerVerificationCallback(String phone) {
            this.phone = phone;
        }
        @Override
        public void onRequestSuccess(final int requestCode,
                                     @Nullable VerificationDataBundle extras) {
            // The missed call has started: the progress dialog gives way to the missed-call panel,
            // and the timed fallback begins.
            if (requestCode == VerificationCallback.TYPE_MISSED_CALL_INITIATED) {
                AppLogger.debug("SignUpActivity", "TYPE_MISSED_CALL_INITIATED");
                missedCallContainer.setVisibility(View.VISIBLE);
                try{progressDialog.dismissAllowingStateLoss();}catch (Exception e){
                    AppLogger.logException(e);
                }
                scheduleFallback();
                DoorUtilities.getInstance2().logEvent("SignUp_MissedCallInitiate","SignUp_MissedCallInitiate");
            } else if (requestCode == VerificationCallback.TYPE_MISSED_CALL_RECEIVED) {
                AppLogger.debug("SignUpActivity", "TYPE_MISSED_CALL_RECEIVED");
                progressDialog.show(getSupportFragmentManager(),"SignUpActivity");
                // Only the first two space-separated parts of the name are used; e.g. "A B C"
                // gives first name "A" and last name "B", and a blank name gives an empty first
                // name.
                String[] name = nameField.getText().toString().trim().split(" ");
                String firstName = name[0];
                String lastName = name.length>1 ? name[1] : "";
                TruecallerInitializer.INSTANCE.initialize(SignUpActivity.this, truecallerCallback);
                TrueProfile profile = new TrueProfile.Builder(firstName, lastName).build();
                // Passing this callback makes the verification result come back to this same
                // method with a completion code.
                TruecallerSDK.getInstance().verifyMissedCall(profile, this);
                missedCallContainer.setVisibility(View.GONE);
                // The call has arrived, so the timed fallback must not also send a plain sign-up
                // request.
                handler.removeCallbacks(fallbackTask);
                DoorUtilities.getInstance2().logEvent("SignUp_MissedCallReceived","SignUp_MissedCallReceived");
            } else if (requestCode == VerificationCallback.TYPE_VERIFICATION_COMPLETE) {
                AppLogger.debug("SignUpActivity", "TYPE_VERIFICATION_COMPLETE");
                if (extras != null) {
                    // The access token is the only proof sent to the server on this path; without
                    // it the user sees a generic error and no request is made.
                    String accessToken = extras.getString("accessToken");
                    AppLogger.debug("SignUpActivity", "accessToken received: " + !TextUtils.isEmpty(accessToken));
                    if (!TextUtils.isEmpty(accessToken)){
                        requestSignUp(phone,emailField.getText().toString(),nameField.getText().toString(),passwordField.getText().toString(),accessToken,"","","");
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong),SignUpActivity.this);
                    }
                    missedCallContainer.setVisibility(View.GONE);
                    if (progressDialog != null && progressDialog.isAdded()){
                        progressDialog.dismissAllowingStateLoss();
                    }
                    DoorUtilities.getInstance2().logEvent("SignUp_VerificationComplete","SignUp_VerificationComplete");
                }
            } else if (requestCode == VerificationCallback.TYPE_PROFILE_VERIFIED_BEFORE) {
                AppLogger.debug("SignUpActivity", "TYPE_PROFILE_VERIFIED_BEFORE");
                if (extras != null && extras.getProfile() != null) {
                    String accessToken = extras.getProfile().accessToken;
                    // Uses the phone number from the earlier verified profile, which hides the
                    // field holding the number this callback was created with.
                    String phone = extras.getProfile().phoneNumber;
                    AppLogger.debug("SignUpActivity", "accessToken received: " + !TextUtils.isEmpty(accessToken) + " phone: " + phone);
                    if (!TextUtils.isEmpty(accessToken)){
                        requestSignUp(phone,emailField.getText().toString(),nameField.getText().toString(),passwordField.getText().toString(),accessToken,"","","");
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong),SignUpActivity.this);
                    }
                    missedCallContainer.setVisibility(View.GONE);
                    if (progressDialog != null && progressDialog.isAdded()){
                        progressDialog.dismissAllowingStateLoss();
                    }
                    DoorUtilities.getInstance2().logEvent("SignUp_AlreadyVerified","SignUp_AlreadyVerified");
                }
            } else if (requestCode == 1) {
                if (progressDialog != null && progressDialog.isAdded()){
                    progressDialog.dismissAllowingStateLoss();
                }
                handler.removeCallbacks(fallbackTask);
                fallbackTask.run();
                DoorUtilities.getInstance2().logEvent("SignUp_OtpInitiate","SignUp_OtpInitiate");
                DoorUtilities.getInstance2().logEvent("SignUp_PermissionDenied","SignUp_PermissionDenied");
            } else if(requestCode == 2) {
                if (progressDialog != null && progressDialog.isAdded()){
                    progressDialog.dismissAllowingStateLoss();
                }
                handler.removeCallbacks(fallbackTask);
                fallbackTask.run();
                DoorUtilities.getInstance2().logEvent("SignUp_OtpReceived","SignUp_OtpReceived");
            }
            AppLogger.debug("SignUpActivity", "extras: " + extras);
            if (extras != null && extras.getProfile() != null) {
                AppLogger.debug("SignUpActivity", "" + extras.getProfile().phoneNumber);
            }
        }

        /**
         * Any SDK failure ends the missed-call attempt: the pending timer is cancelled and the
         * fallback runs immediately, which sends the plain request only if the screen is still
         * resumed.
         */
        @Override
        public void onRequestFailure(int i, TrueException e) {
            AppLogger.debug("SignUpActivity", "requestCode:" + i + " e " + e.getExceptionMessage());
            progressDialog.dismissAllowingStateLoss();
            handler.removeCallbacks(fallbackTask);
            fallbackTask.run();
            DoorUtilities.getInstance2().logEvent("SignUp_TruecallerFailed","SignUp_TruecallerFailed - "+e.getExceptionType());
        }
    }

    // Read by the listener classes split out of this screen.
    static ProgressDialogFragment getProgressDialog(SignUpActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Exposes the same callback instance the SDK was initialized with, so profile results reach
     * this screen.
     */
    static ITrueCallback getTruecallerCallback(SignUpActivity activity) {
        return activity.truecallerCallback;
    }

    /**
     * Returns the one fallback instance, so handler.removeCallbacks can still cancel it when it is
     * run from elsewhere.
     */
    static Runnable getFallbackTask(SignUpActivity activity) {
        return activity.fallbackTask;
    }

    static CountryCodePicker getCountryCodePicker(SignUpActivity activity) {
        return activity.countryCodePicker;
    }
}

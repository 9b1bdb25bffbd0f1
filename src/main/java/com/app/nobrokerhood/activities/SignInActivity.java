/*
 * Sign-in screen that takes either an email with a password or a phone number, and sends each kind
 * of input down its own login path. A phone number goes to a server user check (verifyPhone), to
 * an OTP request (requestOtp), or, through the Truecaller SDK callbacks, to a missed-call check
 * that ends in an access-token login (loginWithAccessToken). Email logins and session-based
 * auto-logins post credentials through loginUser. Both loginUser and loginWithAccessToken finish
 * in handleLoginResponse, which stores the credentials and picks the next screen. timeoutRunnable,
 * timeoutHandler, isResumed, missedCallLayout and progressDialog are shared by the click handler,
 * the lifecycle methods and the verification callbacks. Views must be bound in onCreate before
 * listeners are attached, and the event bus is live only between onStart and onStop.
 */
package com.app.nobrokerhood.activities;

import com.truecaller.android.sdk.clients.VerificationDataBundle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.MyEvent;
import com.app.nobrokerhood.models.OtpFromResponse;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.SigninResponse;
import com.app.nobrokerhood.models.TruecallerUser;
import com.app.nobrokerhood.models.UserDataWrapper;
import com.app.nobrokerhood.models.UserNameResponse;
import com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails;
import com.app.nobrokerhood.onboarding.MultiProfileActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import viewmodel.SignInViewModel;
import prefs.PrefsManager;
import network.ResponseListener;
import app.session.SessionManager;
import app.truecaller.TruecallerInitializer;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.UserDataStore;
import auth.LoginType;

/**
 * One onClick method serves as the click listener for the sign-in button, the sign-up,
 * forgot-password, OTP and referral texts, the back arrow and the OTP checkbox, and it branches on
 * the view id.
 */
public class SignInActivity extends PromotionBaseActivity implements View.OnClickListener {
    private Button signInButton;
    private TextView signUpText, forgotPasswordText, requestOtpText, termsText, linkText, helpText, loginOtpText;
    private TextInputLayout passwordInputLayout, phoneInputLayout;
    private EditText loginInput, passwordInput;
    private AppCompatCheckBox otpCheckBox;
    /**
     * Starts true and is cleared in onPause and set again in onResume, so the missed-call timeout
     * only falls back to an OTP request while the screen is in the foreground.
     */
    private boolean isResumed = true;
    /**
     * Scratch result of validateInput; it is reset to false at the start of each call and is not
     * meaningful outside it.
     */
    private boolean inputValid = false;
    /**
     * Read from the launching intent's "deeplink" extra in onCreate and forwarded unchanged to
     * HomeActivity; it stays null when the extra is absent.
     */
    private String deeplink;
    private CountryCodePicker countryCodePicker;
    private ImageView backIcon, animatedIcon;
    private ProgressDialogFragment progressDialog;
    /**
     * Its login-state LiveData drives showProgressDialog, and the missed-call verification path
     * sets its missed-call-received flag.
     */
    SignInViewModel viewModel;
    private ConstraintLayout missedCallLayout;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity; the missed-call timeout runnable is posted and cancelled through
     * it.
     */
    private Handler timeoutHandler = new Handler();

    private ImageView showPasswordIcon, hidePasswordIcon;
    // Falls back to the OTP flow when the missed call does not arrive in time.
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            AppLogger.info("SignInActivity", "timeout runnable: ");
            // When the timeout fires while the screen is paused, nothing happens: the missed-call
            // layout stays as it is and no OTP is requested.
            if (isResumed) {
                missedCallLayout.setVisibility(View.GONE);
                requestOtp();
                DoorUtilities.getInstance2().logEvent("SignIn_OtpFlow", "SignIn_OtpFlow");
            }
        }
    };

    @Override
    public String getActivityName() {
        return "SignInActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_sign_in;
    }

    boolean pendingFlag = false;

    /**
     * Returns true only when Play services report SUCCESS, and in that case it records
     * "play_service_available" in preferences. Otherwise it returns false after showing the
     * platform's error dialog (request code 9000) for a user-recoverable status, or a short "not
     * supported" toast for any other status.
     */
    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 9000);
                if (dialog != null) {
                    // The dialog cannot be cancelled by back or outside touch, so the user has to
                    // act on it. The dismiss listener set below decides whether the screen
                    // survives.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Only the SERVICE_INVALID status closes the sign-in screen on
                            // dismiss; other recoverable statuses leave it open.
                            if (ConnectionResult.SERVICE_INVALID == status) {
                                finish();
                            }
                        }
                    });
                }
            } else {
                Toast.makeText(DoorAppController.getInstance().getApplicationContext(), "This device is not supported", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        PrefsManager.getInstance().putBoolean(getApplicationContext(), "play_service_available", true);
        return true;
    }

    /**
     * Used after a successful single-profile login when the stored user data lists at least one
     * apartment. Result code 101 is set for the caller, and the screen finishes so back navigation
     * does not return to sign-in.
     */
    private void openHomeActivity() {
        Intent intent = new Intent(SignInActivity.this, HomeActivity.class);
        intent.putExtra("deeplink", deeplink);
        startActivity(intent);
        setResult(101);
        finish();
    }

    /**
     * Counterpart of openHomeActivity for a user with no apartments; it reports the same 101
     * result and also finishes.
     */
    private void openLocalitySelection() {
        startActivity(new Intent(SignInActivity.this, SelectLocalityActivity.class));
        setResult(101);
        finish();
    }

    View lastErrorView = null;

    /**
     * Called when the server says the phone is not verified. It stores the number as "user_email"
     * with a leading "+91 " removed (for example "+91 9876543210" becomes "9876543210"), but
     * passes the unmodified number in the "phone" extra together with generateOtp=true.
     */
    private void goToOtpVerification(String phoneNumber) {
        AppLogger.debug("jdoe", "goToOtpVerification phone " + phoneNumber);
        PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", phoneNumber.trim().replace("+91 ", ""));
        AppLogger.debug("jdoe", "username " + PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", ""));
        Intent intent = new Intent(SignInActivity.this, OTPVerificationActivity.class);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("generateOtp", true);
        startActivity(intent);
    }

    /**
     * Shared end point of the password login and the token login. Exactly one of pwd or token is
     * meaningful: loginUser passes an empty token, and loginWithAccessToken passes an empty
     * password. Status 1 is a success and status 0 a failure whose message picks the reaction; any
     * other status does nothing.
     */
    private void handleLoginResponse(SigninResponse response, String username, String pwd, String token) {
        if (response.getSts() == 1) {
            DoorUtilities.getInstance2().logEventWithExtras("Login", "UserLoggedIn-password", new HashMap<>());
            if (response.getData() != null)
                PrefsManager.getInstance().putBoolean(SignInActivity.this, "userVerifiedPref", response.getData().getUser().isUserVerified());

            DoorUtilities.getInstance2().registerGcm();
            PrefsManager.getInstance().putString(SignInActivity.this, "passcode_pref", response.getData().getCode());
            SessionManager.INSTANCE.setSessionData(null);
            // An unverified phone takes priority, so the user is sent to OTP verification before
            // any profile choice or data fetch.
            if (!response.getData().getUser().isPhoneVerified()) {
                goToOtpVerification(response.getData().getUser().getPerson().getPhone());
            } else {
                // The profile chooser opens only when the multiple-profile flag is set and the
                // list holds more than one entry. A list of exactly one profile falls through to
                // the single-profile path below.
                if (response.getData() != null && response.getData().getHasMultipleProfile() && response.getData().getMultipleProfileData() != null && response.getData().getMultipleProfileData().size() > 1) {
                    Intent intent = new Intent(SignInActivity.this, MultiProfileActivity.class);
                    intent.putExtra("fromLogin", true);
                    intent.putExtra("username", username);
                    intent.putExtra("password", pwd);
                    intent.putExtra("accessToken", token);
                    intent.putExtra("otpSignIn", false);
                    intent.putExtra(MultiProfileActivity.Companion.getTitleKey(), response.getData().getTitleText());
                    intent.putParcelableArrayListExtra(MultiProfileActivity.Companion.getProfilesKey(), response.getData().getMultipleProfileData());
                    // NEW_TASK with CLEAR_TASK empties the back stack, so neither this screen nor
                    // earlier ones can be reached by back from the chooser. The username, password
                    // and token are passed on as extras.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // Runs after the user data has been fetched or saved by DoorUtilities. An
                    // empty username falls back to the current input text, and an empty password
                    // falls back to the server code, which is the case for token logins. An empty
                    // token leaves the stored "accessToken" untouched.
                    SaveUserDataHelper helper = new SaveUserDataHelper() {
                        @Override
                        public void codeToExecute() {
                            if (!TextUtils.isEmpty(username))
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", username);
                            else
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", loginInput.getText().toString());

                            if (!TextUtils.isEmpty(pwd))
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_password", pwd);
                            else
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_password", response.getData().getCode());

                            if (!TextUtils.isEmpty(token))
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "accessToken", token);

                            // The next screen is chosen from the "user_data" object that the fetch
                            // or save step has just stored: home if it lists any apartment,
                            // locality selection otherwise.
                            List<ResidentApartment> residentApartments = UserDataStore.INSTANCE.GetObject(SignInActivity.this.getApplicationContext(), "user_data", UserDataWrapper.class).getData().getApartments();

                            if (residentApartments != null && !residentApartments.isEmpty()) {
                                openHomeActivity();
                            } else {
                                openLocalitySelection();
                            }
                        }
                    };
                    // A non-empty user id lets the data be fetched for that user; without one,
                    // saveUserData runs instead with the same helper.
                    if (!TextUtils.isEmpty(response.getData().getUser().getId()))
                        DoorUtilities.getInstance2().fetchUserData(this, helper, response.getData().getUser().getId());
                    else
                        DoorUtilities.getInstance2().saveUserData(this, helper);
                }
            }
        } else if (response.getSts() == 0) {
            // "Signup Needed" clears the typed password and fires the sign-up text's click, which
            // goes through onClick and opens SignUpActivity.
            if (response.getMsg() != null && response.getMsg().equalsIgnoreCase("Signup Needed")) {
                passwordInput.setText("");
                signUpText.performClick();
            } else if ("No User found for the given email/phone".equalsIgnoreCase(response.getMsg())) {
                DoorUtilities.getInstance2().logEvent("SignIn_NoUserFound", "SignIn_NoUserFound");
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class).putExtra("email", loginInput.getText().toString()));
            } else if (response.getMsg() != null && !response.getMsg().isEmpty()) {
                DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), this);
            } else {
                DoorUtilities.getInstance2().showUniqueAlert("Email/Phone or password is not valid.", this);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Truecaller handling is limited to users DoorUtilities treats as Indian. The SDK is
        // initialised again with trueCallback before a result with request code 100 is forwarded
        // to it.
        if (DoorUtilities.getInstance2().isIndianUser()) {
            TruecallerInitializer.INSTANCE.initialize(this, trueCallback);
            if (requestCode == 100) {
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Must run after initViews, because every listener is attached to a view field that initViews
     * assigns.
     */
    private void setListeners() {
        backIcon.setOnClickListener(this);
        signUpText.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        otpCheckBox.setOnClickListener(this);
        requestOtpText.setOnClickListener(this);
        linkText.setOnClickListener(this);
        countryCodePicker.setOnCountryChangeListener(this::onCountryChanged);
        loginInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence input, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ip = editable.toString();
                // The 50-character cap is reset on every change. In the digits-only branch,
                // applyPhoneLengthFilter then replaces it with a rule based on the selected
                // country.
                loginInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                // Three modes follow from the text: empty hides the password and country controls,
                // digits only (such as "98765") switches to phone mode with the country picker,
                // and anything else (such as "a@b") shows the password field and the
                // forgot-password link.
                if (ip.length() == 0) {
                    passwordInputLayout.setVisibility(View.GONE);
                    forgotPasswordText.setVisibility(View.GONE);
                    otpCheckBox.setVisibility(View.GONE);
                    showPasswordIcon.setVisibility(View.GONE);
                    hidePasswordIcon.setVisibility(View.GONE);
                    countryCodePicker.setVisibility(View.GONE);
                } else if (DoorUtilities.getInstance2().isDigitsOnly(ip)) {
                    passwordInputLayout.setVisibility(View.GONE);
                    forgotPasswordText.setVisibility(View.GONE);
                    otpCheckBox.setVisibility(View.GONE);
                    showPasswordIcon.setVisibility(View.GONE);
                    countryCodePicker.setVisibility(View.VISIBLE);
                    DoorUtilities.getInstance2().applyPhoneLengthFilter(loginInput, countryCodePicker, countryCodePicker.getSelectedCountryNameCode());
                } else {
                    countryCodePicker.setVisibility(View.GONE);
                    passwordInputLayout.setVisibility(View.VISIBLE);
                    forgotPasswordText.setVisibility(View.VISIBLE);
                    otpCheckBox.setVisibility(View.GONE);
                    showPasswordIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the password removes the blank-password error that validateInput may
                // have set.
                passwordInputLayout.setErrorEnabled(false);
            }
        });

        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPasswordIcon.setVisibility(View.GONE);
                hidePasswordIcon.setVisibility(View.VISIBLE);
                // The two icons swap visibility so that only one is shown.
                // HideReturnsTransformationMethod reveals the password, and the hide icon below
                // restores masking with PasswordTransformationMethod.
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        hidePasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePasswordIcon.setVisibility(View.GONE);
                showPasswordIcon.setVisibility(View.VISIBLE);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

    }

    /**
     * Keeps the phone length limit in step with the newly selected country while the user stays in
     * phone mode.
     */
    private void onCountryChanged() {
        DoorUtilities.getInstance2().applyPhoneLengthFilter(loginInput, countryCodePicker, countryCodePicker.getSelectedCountryNameCode());
    }

    /**
     * Only shows the dialog; a false value is ignored, and dismissal happens in the verification
     * callbacks. The visibility and isAdded checks prevent the same fragment instance from being
     * added twice.
     */
    private void showProgressDialog(Boolean showProgress) {
        if (showProgress) {
            if (progressDialog != null && !progressDialog.isVisible() && !progressDialog.isAdded()) {
                progressDialog.show(getSupportFragmentManager(), "SignInActivity");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signInButton:
                // Input that passes as a phone for the selected country goes to the server user
                // check. Anything else is treated as an email login and needs validateInput to
                // pass before loginUser runs. The sign-in type is saved to preferences before
                // either request.
                if (DoorUtilities.getInstance2().isValidPhone(loginInput, countryCodePicker)) {
                    PrefsManager.getInstance().putString(getApplicationContext(), "USER_SIGNIN_PREF", LoginType.MOBILE_SIGNIN.toString());
                    DoorUtilities.getInstance2().logEvent("SignIn_NumberVerification", "SignIn_NumberVerification");
                    // The trimmed input is combined with the picker's numeric country code before
                    // the check, so the server receives the formatted number rather than the raw
                    // digits.
                    verifyPhone(DoorUtilities.getInstance2().formatPhoneNumber(loginInput.getText().toString().trim(), countryCodePicker.getSelectedCountryCode()));
                } else {
                    PrefsManager.getInstance().putString(getApplicationContext(), "USER_SIGNIN_PREF", LoginType.EMAIL_SIGNIN.toString());
                    DoorUtilities.getInstance2().logEvent("SignIn_EmailVerification", "SignIn_EmailVerification");
                    if (validateInput()) {
                        loginUser(loginInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                    }
                }

                break;
            case R.id.sign_up_text:
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
                break;
            case R.id.tvForgotPassword:
                PrefsManager.getInstance().putString(getApplicationContext(), "USER_SIGNIN_PREF", LoginType.EMAIL_SIGNIN.toString());
                // A leading "+91 " is removed before the email check. A valid email is stored as
                // "user_email" and sent to the OTP screen in the "phone" extra with
                // loginViaEmailOtp=true.
                String email = loginInput.getText().toString().trim().replace("+91 ", "");
                if (DoorUtilities.isValidEmail(email)) {
                    PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", email);
                    PrefsManager.getInstance().putString(getApplicationContext(), "USER_SIGNIN_PREF", LoginType.EMAIL_SIGNIN.toString());
                    Intent intent = new Intent(SignInActivity.this, OTPVerificationActivity.class);
                    intent.putExtra("loginViaEmailOtp", true);
                    intent.putExtra("phone", email);
                    startActivity(intent);
                } else {
                    DoorUtilities.getInstance2().showUniqueAlert("Please enter valid email", this);
                }
                break;
            case R.id.ivBackArrow:
                finish();
                break;
            case R.id.otpCheckbox:
                // Unchecking the box does nothing. Checking it requests an OTP only for a valid
                // phone; otherwise it shows an error and unchecks the box again.
                if (otpCheckBox.isChecked()) {
                    if (DoorUtilities.getInstance2().isValidPhone(loginInput, countryCodePicker)) {
                        requestOtp();
                    } else {
                        loginInput.setError("Enter your Mobile Number");
                        otpCheckBox.setChecked(false);
                    }
                }
                break;
            case R.id.requestOtpText:
                // The country min/max test only sets an error and does not stop the request;
                // whether requestOtp runs depends on the chain below. For country code "91",
                // "98765" (5 characters) is rejected as too short and "9876543210" goes ahead.
                // Other codes need at least 9 characters.
                CountryDetails countryDetails = DoorUtilities.getInstance2().getCountryDetails(countryCodePicker.getSelectedCountryNameCode());
                if ((countryDetails.getMaxPhoneLength() != null && loginInput.getText().toString().trim().length() > countryDetails.getMaxPhoneLength()) || (countryDetails.getMinPhoneLength() != null && loginInput.getText().toString().trim().length() < countryDetails.getMinPhoneLength())) {
                    lastErrorView = loginInput;
                    loginInput.setError(getString(R.string.invalid_phone_number));
                }
                if (TextUtils.isEmpty(loginInput.getText().toString().trim())) {
                    lastErrorView = loginInput;
                    loginInput.setError(getString(R.string.invalid_phone_number));

                } else if ((countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("91") && loginInput.getText().toString().trim().length() < 10) || (!countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("91") && loginInput.getText().toString().trim().length() < 9)) {
                    lastErrorView = loginInput;
                    loginInput.setError(getString(R.string.invalid_phone_number));
                } else
                    requestOtp();
                break;
            case R.id.referral_field:
                startActivity(new Intent(SignInActivity.this, ReferSocietyActivity.class));
                break;
        }
    }

    /**
     * Does nothing unless the session holds both param1 and param2. It posts them as sc1 and sc2,
     * plus sc3 when param3 exists. A status-1 reply logs in with the returned phone as the
     * username and the returned OTP as the password. onStart, onResume and the
     * "autoLoginBroadcast" event all call it.
     */
    private void fetchOtpFromSession() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        if (sessionManager.getOtpParams() != null && sessionManager.getOtpParams().getParam1() != null && sessionManager.getOtpParams().getParam2() != null) {
            ResponseListener<OtpFromResponse> responseListener = new ResponseListener<OtpFromResponse>() {
                @Override
                public void onSuccess(OtpFromResponse response) {
                    // Any exception while reading the reply is logged rather than allowed to
                    // escape the response callback.
                    try {
                        if (response.getSts() == 1)
                            loginUser(response.getData().getPhone(), response.getData().getOtp());
                        else if (response.getSts() == 0 && response.getMsg() != null && response.getMsg().length() > 0) {
                            DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), SignInActivity.this);
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {

                }
            };
            HashMap<String, String> params = new HashMap<>();

            // replaceAll treats "sc=" as a pattern and removes every occurrence, so "sc=abc" is
            // sent as "abc".
            params.put("sc1", sessionManager.getOtpParams().getParam1().replaceAll("sc=", ""));
            params.put("sc2", sessionManager.getOtpParams().getParam2());
            if (sessionManager.getOtpParams().getParam3() != null) {
                params.put("sc3", sessionManager.getOtpParams().getParam3());
            }

            ApiRequest<OtpFromResponse> request = new ApiRequest<>(ApiUrls.AUTO_LOGIN, params, 1, responseListener, OtpFromResponse.class);
            request.executeWithTitle("Please wait...", getSupportFragmentManager());
        }
    }

    /**
     * Posts the username, trimmed and with "+91 " removed, plus the password as given, to the
     * multiprofile login endpoint. A non-null reply goes to handleLoginResponse with an empty
     * token. Network errors are not reported to the user.
     */
    private void loginUser(String username, String pwd) {
        AppLogger.debug("jdoe", "loginUser");
        ResponseListener<SigninResponse> responseListener = new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                if (response != null) {
                    handleLoginResponse(response, username, pwd, "");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        };

        Map<String, String> parameters = new HashMap<>();
        parameters.put("username", username.trim().replace("+91 ", ""));
        parameters.put("password", pwd);
        AppLogger.debug("jdoe", "loginUser params " + parameters.keySet());
        ApiRequest<SigninResponse> request = new ApiRequest<>(ApiUrls.BASE_URL + "multiprofile/login", parameters, 1, responseListener, SigninResponse.class);
        request.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * Formats the raw input with the picker's country code and sends it as the phone query
     * parameter of a request to the OTP endpoint. On status 1 the formatted number becomes
     * "user_email" and the OTP screen opens; any other status shows the server message. Both
     * outcomes uncheck the OTP box so it can trigger a new request.
     */
    private void requestOtp() {
        AppLogger.debug("jdoe", "requestOTP");
        String formattedPhone = loginInput.getText().toString();
        formattedPhone = DoorUtilities.getInstance2().formatPhoneNumber(formattedPhone, countryCodePicker.getSelectedCountryCode());
        // An effectively final copy is needed because the anonymous listener below captures it,
        // and formattedPhone is reassigned above.
        String finalFormattedPhone = formattedPhone;
        ResponseListener<OtpFromResponse> responseListener = new ResponseListener<OtpFromResponse>() {
            @Override
            public void onSuccess(OtpFromResponse response) {
                AppLogger.debug("jdoe", "requestOTP onSuccess -- " + response.getSts() + ", " + response.getMsg() + " , " + response.getData());
                if (response.getSts() == 1) {
                    otpCheckBox.setChecked(false);
                    PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", finalFormattedPhone);
                    Intent intent = new Intent(SignInActivity.this, OTPVerificationActivity.class);
                    intent.putExtra("bundle_key", true);
                    intent.putExtra("phone", finalFormattedPhone);
                    startActivity(intent);
                    // The Crashlytics user id and "email" key are set from the raw typed input,
                    // not from the formatted number.
                    FirebaseCrashlytics.getInstance().setUserId(loginInput.getText().toString().trim());
                    FirebaseCrashlytics.getInstance().setCustomKey("email", loginInput.getText().toString().trim());

                } else {
                    otpCheckBox.setChecked(false);
                    DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), SignInActivity.this);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        };
        String url = ApiUrls.REQUEST_OTP + "?phone=" + formattedPhone;

        ApiRequest<OtpFromResponse> request = new ApiRequest<>(url, null, 0, responseListener, OtpFromResponse.class);
        request.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * Exchanges a Truecaller access token for a login. Only the last 10 characters of the phone
     * are sent, so "+919876543210" (13 characters) becomes "9876543210". A non-null reply goes to
     * handleLoginResponse with an empty password, and a network error is only logged.
     */
    private void loginWithAccessToken(String phone, String token) {
        // The backend expects the national number without the country prefix.
        if (phone.length() > 10)
            phone = phone.substring(phone.length() - 10);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("phone", phone);
        parameters.put("accessToken", token);
        // The anonymous listener needs an effectively final copy because phone may have been
        // reassigned by the trimming step.
        String finalPhone = phone;
        ResponseListener<SigninResponse> responseListener = new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                if (response != null) {
                    handleLoginResponse(response, finalPhone, "", token);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                AppLogger.info("SignInActivity", volleyError.getLocalizedMessage());
            }
        };

        AppLogger.debug("jdoe", "loginUser params " + parameters.keySet());
        ApiRequest<SigninResponse> request = new ApiRequest<>(ApiUrls.LOGIN_TOKEN, parameters, 1, responseListener, SigninResponse.class);
        request.executeWithTitle("Logging you in...", getSupportFragmentManager());
    }

    /**
     * Reads the timeout from the "missed_call_timeout" preference and uses 10 * 1000 = 10000 ms
     * when it is absent. The timeout is cancelled when the missed call arrives; an OTP fallback or
     * a Truecaller failure runs the runnable at once instead.
     */
    private void startMissedCallTimeout() {
        int timeout = PrefsManager.getInstance().getInt(this, "missed_call_timeout", 10 * 1000);
        timeoutHandler.postDelayed(timeoutRunnable, timeout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The auto-login check is skipped when the application controller instance is null;
        // isResumed is set afterwards either way.
        if (DoorAppController.getInstance() != null) {
            SessionManager sessionManager = SessionManager.INSTANCE;
            if (sessionManager.getOtpParams() != null && sessionManager.getOtpParams().getParam1() != null && sessionManager.getOtpParams().getParam2() != null)
                fetchOtpFromSession();
        }
        isResumed = true;
    }

    private boolean validateInput() {
        inputValid = false;

        String phoneOrEmail = loginInput.getText().toString();
        // Resets the 50-character cap before validating, in the same way as the login text
        // watcher.
        loginInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        if (phoneOrEmail.length() == 0) {
            loginInput.setError(getString(R.string.hint_cant_be_blank));
        } else if (DoorUtilities.getInstance2().isDigitsOnly(phoneOrEmail)) {
            if (!DoorUtilities.getInstance2().isValidPhone(loginInput, countryCodePicker)) {
                inputValid = false;
                loginInput.setError(getString(R.string.invalid_phone_number));
            } else {
                inputValid = true;
            }
        } else if (!DoorUtilities.isValidEmail(phoneOrEmail)) {
            loginInput.setError(getString(R.string.enter_valid_email));
        } else if (DoorUtilities.isValidEmail(phoneOrEmail)) {
            inputValid = true;
        }

        // The password error is set only when the login text itself passed, so the user sees at
        // most one kind of error per attempt.
        if (inputValid && TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            passwordInputLayout.setErrorEnabled(true);
            passwordInputLayout.setError("Password field cannot be blank");
        }
        return inputValid && !TextUtils.isEmpty(passwordInput.getText().toString().trim());
    }

    /**
     * The steps run in order: views are bound before listeners, and the progress dialog is created
     * before the login-state observer is attached, so showProgressDialog has an instance to show.
     * The value returned by checkPlayServices is not used here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SignInViewModel.class);
        getWindow().setStatusBarColor(ContextCompat.getColor(SignInActivity.this, R.color.white_purple));
        setContentView(R.layout.activity_sign_in);
        initViews();
        setListeners();
        checkPlayServices();
        // The deeplink is kept only when the launching intent carries the extra; otherwise the
        // field stays null.
        if (getIntent() != null) {
            if (getIntent().hasExtra("deeplink"))
                deeplink = getIntent().getStringExtra("deeplink");
        }
        progressDialog = new ProgressDialogFragment();
        progressDialog.setCancelable(false);

        viewModel.getLoginState().observe(this, this::showProgressDialog);
    }

    private void verifyPhone(String phoneNumber) {
        UserNameCheckCallback userNameCheckCallback = new UserNameCheckCallback(this, phoneNumber);
        ApiRequest<UserNameResponse> request = new ApiRequest<>(ApiUrls.VERIFY_USER.replace("@phone", phoneNumber),
                new HashMap<>(), 0, userNameCheckCallback, UserNameResponse.class);
        request.executeWithTitle("Verifying you...", getSupportFragmentManager());
    }

    /**
     * Profile sharing through the SDK leads to the same server user check as a typed number. A
     * failure shows a generic alert, and a verification-required result is only logged.
     */
    private final ITrueCallback trueCallback = new ITrueCallback() {
        @Override
        public void onFailureProfileShared(TrueError trueError) {
            AppLogger.info("SignInActivity", "onFailureProfileShared:" + trueError.getErrorType());
            DoorUtilities.getInstance2().logEvent("OnBoarding_TruecallerFailed", "OnBoarding_TruecallerFailed - " + trueError.getErrorType());
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong), SignInActivity.this);
        }

        @Override
        public void onSuccessProfileShared(TrueProfile trueProfile) {
            AppLogger.info("SignInActivity", "onSuccessProfileShared: " + new Gson().toJson(trueProfile));
            DoorUtilities.getInstance2().logEvent("OnBoarding_ContinueClicked", "OnBoarding_ContinueClicked");
            verifyPhone(trueProfile.phoneNumber);
        }

        @Override
        public void onVerificationRequired(TrueError trueError) {
            AppLogger.info("SignInActivity", "onVerificationRequired");
            DoorUtilities.getInstance2().logEvent("OnBoarding_UseAnotherNumber", "OnBoarding_UseAnotherNumber");
        }
    };

    /**
     * Binds every view field used elsewhere, sets the static terms and forgot-password texts,
     * starts the icon's zoom animation and configures the country picker.
     */
    private void initViews() {
        missedCallLayout = findViewById(R.id.missedCallLayout);
        signUpText = findViewById(R.id.sign_up_text);
        helpText = findViewById(R.id.helpText);
        loginOtpText = findViewById(R.id.loginOtpText);
        requestOtpText = findViewById(R.id.requestOtpText);
        forgotPasswordText = findViewById(R.id.tvForgotPassword);
        signInButton = findViewById(R.id.signInButton);
        loginInput = findViewById(R.id.login_input);
        passwordInput = findViewById(R.id.passwordInput);
        phoneInputLayout = findViewById(R.id.loginInputLayout);
        passwordInputLayout = findViewById(R.id.passwordInputLayout);
        otpCheckBox = findViewById(R.id.otpCheckbox);
        linkText = findViewById(R.id.tvLogin);
        countryCodePicker = findViewById(R.id.countryCodePicker);
        showPasswordIcon = findViewById(R.id.showPasswordIcon);
        hidePasswordIcon = findViewById(R.id.hidePasswordIcon);
        findViewById(R.id.referral_field).setOnClickListener(this);
        termsText = findViewById(R.id.signInText);
        String terms = "By proceeding your phone number will be verified by Truecaller and you Thereby accept to the Terms & Conditions";
        SpannableString finalString = new SpannableString(terms);
        termsText.setText(finalString);
        backIcon = findViewById(R.id.ivBackArrow);
        animatedIcon = findViewById(R.id.ivAnimatedIcon);
        String forgotPassword = "Forgot Password? Login with OTP";
        // Characters 17 to 31 are exactly "Login with OTP": "Forgot Password? " is 17 characters
        // and the full string is 31.
        SpannableString finalText = new SpannableString(forgotPassword);
        // Highlights the "Login with OTP" part of the text.
        finalText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)), 17, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgotPasswordText.setText(finalText);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_out);
        animatedIcon.startAnimation(myAnim);
        countryCodePicker.setAutoDetectedCountry(true);
        DoorUtilities.getInstance2().setupCountryPicker(countryCodePicker);
        countryCodePicker.showArrow(false);
        // The referral entry stays visible only when the picker's code is "91" and the user is
        // also treated as Indian; failing either condition hides it.
        if (!countryCodePicker.getSelectedCountryCode().equalsIgnoreCase("91") || !DoorUtilities.getInstance2().isIndianUser()) {
            findViewById(R.id.referral_field).setVisibility(View.GONE);
        }
        countryCodePicker.setCustomMasterCountries(DoorUtilities.getInstance2().getCountryList());
    }

    /**
     * Receives the Truecaller SDK's verification progress for one number. truecallerUser supplies
     * the name needed to finish a missed-call check, and phoneNumber is used for the token login
     * when verification completes.
     */
    class TruecallerVerificationCallback implements VerificationCallback {

        private TruecallerUser truecallerUser;
        private String phoneNumber;

        TruecallerVerificationCallback(TruecallerUser truecallerUser, String phoneNumber) {
            this.truecallerUser = truecallerUser;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onRequestSuccess(int requestCode, VerificationDataBundle extras) {
            // Shows the missed-call layout, dismisses the progress dialog and starts the fallback
            // timeout, which leads to an OTP request if the call does not arrive in time.
            if (requestCode == VerificationCallback.TYPE_MISSED_CALL_INITIATED) {
                AppLogger.info("SignInActivity", "TYPE_MISSED_CALL_INITIATED");
                missedCallLayout.setVisibility(View.VISIBLE);
                if (progressDialog != null && progressDialog.isAdded())
                    progressDialog.dismissAllowingStateLoss();
                startMissedCallTimeout();
                DoorUtilities.getInstance2().logEvent("SignIn_MissedCallInitiate", "SignIn_MissedCallInitiate");

            } else if (requestCode == VerificationCallback.TYPE_MISSED_CALL_RECEIVED) {
                AppLogger.info("SignInActivity", "TYPE_MISSED_CALL_RECEIVED");
                // Verification continues only when both a user and a progress dialog exist. The
                // SDK is initialised again, and a profile built from the stored first and last
                // names is passed with this same callback, so later results arrive here.
                if (truecallerUser != null && progressDialog != null) {

                    try {
                        viewModel.setMissedCallReceived(true);
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                    TruecallerInitializer.INSTANCE.initialize(SignInActivity.this, trueCallback);

                    TrueProfile mTrueProfile = new TrueProfile.Builder(truecallerUser.getFirstName(), truecallerUser.getLastName()).build();
                    TruecallerSDK.getInstance().verifyMissedCall(mTrueProfile, this);

                }
                // Whether or not verification continued, the layout is hidden and the pending
                // timeout is cancelled, so the OTP fallback cannot fire after the call has
                // arrived.
                missedCallLayout.setVisibility(View.GONE);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                DoorUtilities.getInstance2().logEvent("SignIn_MissedCallReceived", "SignIn_MissedCallReceived");
            } else if (requestCode == VerificationCallback.TYPE_VERIFICATION_COMPLETE) {
                AppLogger.info("SignInActivity", "TYPE_VERIFICATION_COMPLETE");
                if (extras != null) {
                    // The token comes from the extras bundle, and the login uses the number this
                    // callback was created with; an empty token shows a generic alert instead.
                    String accessToken = extras.getString("accessToken");
                    AppLogger.info("SignInActivity", "accessToken received: " + !TextUtils.isEmpty(accessToken));
                    if (!TextUtils.isEmpty(accessToken))
                        loginWithAccessToken(phoneNumber, accessToken);
                    else
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong), SignInActivity.this);
                    missedCallLayout.setVisibility(View.GONE);
                    if (progressDialog != null && progressDialog.isAdded())
                        progressDialog.dismissAllowingStateLoss();

                    DoorUtilities.getInstance2().logEvent("SignIn_VerificationComplete", "SignIn_VerificationComplete");

                }
            } else if (requestCode == VerificationCallback.TYPE_PROFILE_VERIFIED_BEFORE) {
                AppLogger.info("SignInActivity", "TYPE_PROFILE_VERIFIED_BEFORE");
                if (extras != null && extras.getProfile() != null) {
                    String accessToken = extras.getProfile().accessToken;
                    // This local variable shadows the field, so an already verified profile logs
                    // in with the number the SDK returns, not the one given to the constructor.
                    String phoneNumber = extras.getProfile().phoneNumber;
                    AppLogger.info("SignInActivity", "accessToken received: " + !TextUtils.isEmpty(accessToken) + " phone: " + phoneNumber);

                    if (!TextUtils.isEmpty(accessToken))
                        loginWithAccessToken(phoneNumber, accessToken);
                    else
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong), SignInActivity.this);
                    missedCallLayout.setVisibility(View.GONE);
                    if (progressDialog != null && progressDialog.isAdded())
                        progressDialog.dismissAllowingStateLoss();

                    DoorUtilities.getInstance2().logEvent("SignIn_AlreadyVerified", "SignIn_AlreadyVerified");

                }
            } else if (requestCode == VerificationCallback.TYPE_OTP_INITIATED) {
                AppLogger.info("SignInActivity", "TYPE_OTP_INITIATED");
                if (progressDialog != null && progressDialog.isAdded())
                    progressDialog.dismissAllowingStateLoss();
                // Removing the pending runnable and running it directly moves the fallback
                // forward: if the screen is resumed, the missed-call layout is hidden and an OTP
                // is requested at once.
                timeoutHandler.removeCallbacks(timeoutRunnable);
                timeoutRunnable.run();
                DoorUtilities.getInstance2().logEvent("SignIn_OtpInitiate", "SignIn_OtpInitiate");
                DoorUtilities.getInstance2().logEvent("SignIn_PermissionDenied", "SignIn_PermissionDenied");
            }
            AppLogger.info("SignInActivity", "extras: " + extras);

            // The profile is logged as JSON only when the extras carry one; this runs after every
            // request code, including unhandled ones.
            if (extras != null && extras.getProfile() != null)
                AppLogger.info("SignInActivity", "" + new Gson().toJson(extras.getProfile()));

        }

        @Override
        public void onRequestFailure(int requestCode, TrueException e) {
            AppLogger.info("SignInActivity", "requestCode:" + requestCode + " e " + e.getExceptionMessage());
            if (progressDialog != null && progressDialog.isAdded()) {
                progressDialog.dismissAllowingStateLoss();
            }
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable.run();
            DoorUtilities.getInstance2().logEvent("SignIn_TruecallerFailed", "SignIn_TruecallerFailed - " + e.getExceptionType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyEvent event) {
        // Only events keyed "autoLoginBroadcast" (case-insensitive) trigger the session
        // auto-login; the session must hold OTP parameters, and fetchOtpFromSession then checks
        // them again.
        if (event != null && event.getKey() != null && event.getKey().equalsIgnoreCase("autoLoginBroadcast")) {
            if (SessionManager.INSTANCE.getOtpParams() != null)
                fetchOtpFromSession();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session check runs before registration, so an auto-login already pending is started
        // without waiting for a broadcast.
        if (SessionManager.INSTANCE.getOtpParams() != null)
            fetchOtpFromSession();
        // Registration lasts until onStop, so events posted while the screen is stopped are not
        // delivered to onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Read by the listener classes split out of this screen.
    static Runnable getTimeoutRunnable(SignInActivity activity) {
        return activity.timeoutRunnable;
    }

    /**
     * Gives package code the same trueCallback instance that onActivityResult and the missed-call
     * path pass to the SDK initialiser.
     */
    static ITrueCallback getTrueCallback(SignInActivity activity) {
        return activity.trueCallback;
    }

    /**
     * Returns the live picker, so callers see the country selected at call time.
     */
    static CountryCodePicker getCountryCodePicker(SignInActivity activity) {
        return activity.countryCodePicker;
    }
}

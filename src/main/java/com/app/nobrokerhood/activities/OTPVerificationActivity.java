/*
 * Shows a six-box code entry screen and checks the code with the server for phone login,
 * email-code login, password reset, IVR number change and family member addition, with the flow
 * picked from intent extras in onCreate. Keystrokes go into one input, otpInput, whose TextWatcher
 * copies each character into the six digit boxes. Focus on any box is sent back to that input, and
 * backspace trims it. Codes can also arrive through an SMS broadcast receiver or the SMS retriever
 * handler, and both call fillOtpDigits, which fills the boxes and then calls verifyOtp at once.
 * The fields set in onCreate (otpType, phoneNumber, ivrPhone, email, loginViaEmailOtp) decide
 * which endpoint each request method calls and where a successful check leads.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.OtpFromResponse;
import com.app.nobrokerhood.models.OtpVerificationResponse;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.User;
import com.app.nobrokerhood.models.UserDataWrapper;
import com.app.nobrokerhood.onboarding.MultiProfileActivity;
import com.app.nobrokerhood.receivers.MySMSBroadcastReceiver;

import app.api.ApiRepository;
import prefs.PrefsManager;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.UserDataStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The activity is its own focus, key, text and click listener, so one instance serves the six
 * digit boxes, the hidden input and the buttons.
 */
public class OTPVerificationActivity extends BaseMediaActivity implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher, View.OnClickListener, ApiRepository.ApiCallback {
    /**
     * The six digit boxes only display the code; onTextChanged, fillOtpDigits, onKey and
     * clearOtpFields write them, and verification never reads them.
     */
    private EditText firstDigit;
    private EditText secondDigit;
    private EditText thirdDigit;
    private EditText fourthDigit;
    private EditText fifthDigit;
    private EditText sixthDigit;
    private TextView verifyButton;
    /**
     * Holds the code that verification sends; the digit boxes mirror its text.
     */
    private EditText otpInput;
    private TextView resendButton;
    private TextView resendTimerView;
    /**
     * Counts how many more times the resend button may come back when a 60-second countdown ends.
     * From 2, the first two countdowns end with the button shown and the third hides both the
     * button and the label.
     */
    private int retriesLeft = 2;
    private ProgressDialog progressDialog;
    /**
     * Limits the auto-login spinner to 20 seconds; ticks are only logged, and onFinish closes the
     * dialog if no SMS code arrived first.
     */
    CountDownTimer timer = new CountDownTimer(20000, 1000) {
        public void onTick(long millisUntilFinished) {
            AppLogger.logVerbose(getTAG(), "tic tic: " + millisUntilFinished);
        }

        public void onFinish() {
            dismissProgressDialog();
        }
    };
    /**
     * Phone number from the "phone" extra; requests strip a leading "+91 " from it in place, so
     * later requests reuse the stripped value. In email-code login it is also sent as the email
     * parameter.
     */
    private String phoneNumber = "";
    private String email = "";
    private String personId = "";
    /**
     * Defaults to "91" and is sent only with the IVR code request.
     */
    private String countryCode = "91";
    /**
     * When true and no email extra is present, onCreate requests a phone code straight away.
     */
    private boolean generateOtp = false;
    /**
     * Passed to MultiProfileActivity as "isFromSignin"; when false, HomeActivity gets the
     * "bundleTitleKey" extra.
     */
    private boolean bundleKey = false;
    /**
     * Target number for the CHANGE_IVR and FAMILY_MEMBER_ADDITION flows, read from the "phone"
     * extra; those flows call replace on it, so they need the extra to be present.
     */
    private String ivrPhone;

    /**
     * Picks the request endpoint, the parameters and the screen shown after a successful check.
     */
    public enum OtpType {
        LOGIN, CHANGE_PASSWORD, CHANGE_IVR, FAMILY_MEMBER_ADDITION
    }

    private OtpType otpType = OtpType.LOGIN;
    /**
     * Registered only when READ_SMS is granted, and unregistered in onStop.
     */
    BroadcastReceiver smsReceiver;


    private ImageView closeImageView;
    private TextView subtitleTextView;
    private TextView emptyOtpErrorTextView;
    private TextView otpDescriptionTextView;

    private TextView messageTextView;
    private TextView titleTextView;
    /**
     * Sends the verify click to verifyMultiProfileOtp and the resend click to requestEmailOtp.
     */
    private boolean loginViaEmailOtp;
    /**
     * One-shot flag set by the resend button so the next requestEmailOtp shows a titled progress
     * dialog; requestEmailOtp clears it on use.
     */
    private boolean resendPendingEmailOtp;
    private ConstraintLayout loginLayout;
    private View passwordLayout;

    /**
     * Read with the "email" extra; sendOtpRequest does nothing while it is null.
     */
    private User user;
    String userIdForInfo = "";

    /**
     * Shows the countdown text in place of the resend button while a resend countdown runs.
     */
    private void showResendLabel() {
        resendTimerView.setVisibility(View.VISIBLE);
        resendButton.setVisibility(View.GONE);
    }

    /**
     * Listens for incoming SMS broadcasts and picks the registerReceiver overload by SDK level.
     * Each call builds a new receiver and stores it in smsReceiver.
     */
    private void registerSmsReceiver() {
        smsReceiver = new OurSMSReceiver();
        AppLogger.logDebug("devlog", "registerForReadingSMS");
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(smsReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(smsReceiver, filter);
        }
    }

    /**
     * Opens a cancelable spinner and starts the 20-second timer; the timer's onFinish or
     * fillOtpDigits closes it.
     */
    private void startAutoLogin() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Trying to auto log in....");
        progressDialog.setCancelable(true);
        progressDialog.show();
        timer.start();
    }

    /**
     * Nulls the field after dismissing, so repeated calls do nothing. Exceptions from dismiss are
     * logged, not thrown.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (IllegalArgumentException e) {
            AppLogger.logException(e);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * A null view is ignored; otherwise the soft keyboard is asked to open for it.
     */
    public void showKeyboardFor(EditText view) {
        if (view == null) return;
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, 0);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Callback from ApiRepository. Only the "verifyOtp" tag, used by email code validation, ends
     * the screen with result 123; the "requestOtp" tag from sendOtpRequest is ignored.
     */
    @Override
    public void onCallBack(Object response, String enumResponse) {
        if (enumResponse.equalsIgnoreCase("verifyOtp")) {
            setResult(123, new Intent());
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public String getActivityName() {
        return "OTPVerificationActivity";
    }

    /**
     * 1007 is the request code used to launch ChangePasswordActivity, so any return from it closes
     * this screen, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1007)
            finish();

    }

    /**
     * Checks run in this order: empty input shows the error label, an email extra validates
     * through ApiRepository, email-code login uses the multi-profile endpoint, and otherwise
     * exactly six characters are needed. For example, four digits in the phone flow show "Invalid
     * OTP". The email branch does not check the length.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.otpVerifyTextView:
                if (TextUtils.isEmpty(otpInput.getText().toString())) {
                    emptyOtpErrorTextView.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(email)) {
                    new ApiRepository(this, this, "verifyOtp").validateEmailOtp(personId, getSupportFragmentManager(), email, otpInput.getText().toString());
                } else if (loginViaEmailOtp) {
                    verifyMultiProfileOtp();
                } else if (otpInput.getText().length() == 6){
                    verifyOtp();
                }else {
                    DoorUtilities.getInstance2().showUniqueAlert("Invalid OTP", getApplicationContext());
                }

                break;
            // Both back controls simply close the screen.
            case R.id.btnBackToPassword:
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        // A true "bundleItem" extra selects CHANGE_PASSWORD. Because the next branch is an
        // else-if, an "otpType" extra is then ignored.
        if (getIntent() != null && getIntent().hasExtra("bundleItem") && getIntent().getBooleanExtra("bundleItem", false)) {
            otpType = OtpType.CHANGE_PASSWORD;
            View passwordLayout = findViewById(R.id.passwordLayout);
            TextView tvTitle = passwordLayout.findViewById(R.id.tvTitle);
            tvTitle.setText(getResources().getString(R.string.password));
            View btnBackToPassword = passwordLayout.findViewById(R.id.btnBackToPassword);
            btnBackToPassword.setOnClickListener(this);
        } else if (getIntent() != null && getIntent().hasExtra("otpType")) {
            if (getIntent().getSerializableExtra("otpType") == OtpType.CHANGE_IVR) {
                otpType = OtpType.CHANGE_IVR;
                ivrPhone = getIntent().getStringExtra("phone");
            } else if (getIntent().getSerializableExtra("otpType") == OtpType.FAMILY_MEMBER_ADDITION) {
                otpType = OtpType.FAMILY_MEMBER_ADDITION;
                ivrPhone = getIntent().getStringExtra("phone");
            }
        }
        if (getIntent() != null && getIntent().hasExtra("userIdForGetUserInfo")) {
            userIdForInfo = getIntent().getStringExtra("userIdForGetUserInfo");

        }
        // Sets the fields here; the passwordLayout declared above is a local that hides the field.
        passwordLayout = findViewById(R.id.passwordLayout);
        loginLayout = findViewById(R.id.clLoginDesign);


        AppLogger.logInfo("devlog", "OTPVerificationActivity onCreate");
        closeImageView = findViewById(R.id.back);
        closeImageView.setOnClickListener(this);

        titleTextView = findViewById(R.id.tvSignIntoAccount);
        messageTextView = findViewById(R.id.tvEnterOtp);
        emptyOtpErrorTextView = findViewById(R.id.otpErrorTextView);
        subtitleTextView = findViewById(R.id.subTitleTextView);
        otpDescriptionTextView = findViewById(R.id.optDescriptionTextView);
        verifyButton = findViewById(R.id.otpVerifyTextView);
        resendButton = findViewById(R.id.resendOtpButton);
        resendTimerView = findViewById(R.id.optResendTextView);
        // Clearing the fields first also runs onTextChanged with empty text. An email extra
        // resends through ApiRepository, email-code login resends by email with a progress title,
        // and every other flow requests a phone code.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearOtpFields();
                if (TextUtils.isEmpty(email)) {
                    if (loginViaEmailOtp) {
                        resendPendingEmailOtp = true;
                        requestEmailOtp();
                    } else {
                        requestPhoneOtp();
                    }
                } else {
                    sendOtpRequest();
                }
            }
        });
        // The extras are read after otpType is settled and before init, and the request methods
        // called later read them.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("phone")) {
            this.phoneNumber = intent.getStringExtra("phone");
        }
        // The email extra also brings personId and the user object that sendOtpRequest needs.
        if (intent != null && intent.hasExtra("email")) {
            otpDescriptionTextView.setText(R.string.title_enter_otp_message_desc);
            this.email = intent.getStringExtra("email");
            this.personId = intent.getStringExtra("personId");
            this.user = intent.getParcelableExtra("user");
        }
        if (intent != null && intent.hasExtra("generateOtp")) {
            this.generateOtp = intent.getBooleanExtra("generateOtp", false);
        }
        if (intent != null && intent.hasExtra("countryCode")) {
            this.countryCode = intent.getStringExtra("countryCode");
        }
        if (intent != null && intent.hasExtra("bundle_key")) {
            this.bundleKey = intent.getBooleanExtra("bundle_key", false);
        }
        if (intent != null && intent.hasExtra("loginViaEmailOtp")) {
            this.loginViaEmailOtp = intent.getBooleanExtra("loginViaEmailOtp", false);
        }

        AppLogger.logInfo("devlog", "OTPVerificationActivity onCreate phone " + phoneNumber);
        // init must run before registerListeners and before anything touches the digit boxes,
        // including codes delivered by the SMS handler.
        init();
        registerListeners();

        verifyButton.setOnClickListener(this);

        // The family flow gets its own wording and titles. Both messages end with the phone
        // number.
        SpannableString messageString = null;
        if (getIntent().getSerializableExtra("otpType") == OtpType.FAMILY_MEMBER_ADDITION) {
            messageString = new SpannableString("We could not verify mobile number using missed call, please enter OTP sent to " + phoneNumber);
            titleTextView.setText("Verifying");
            otpDescriptionTextView.setText("Enter the OTP sent to the mobile");
        } else {
            messageString = new SpannableString("We could not verify your mobile number using missed call, please enter OTP sent to " + phoneNumber);
        }
        // Bolds the last ten characters, which covers the number when it has ten digits, e.g.
        // "…sent to 9876543210". A shorter number lets the bold reach back into the text before
        // it.
        messageString.setSpan(new StyleSpan(Typeface.BOLD), messageString.length() - 10, messageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTextView.setText(messageString);
        // Without READ_SMS only a log line is written. A later grant with request code 1 runs the
        // same two steps in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.logInfo("devlog", "OTPVerificationActivity onCreate    111");
        } else {
            AppLogger.logInfo("devlog", "OTPVerificationActivity onCreate  2222");
            registerSmsReceiver();
            startAutoLogin();
        }
        // A phone code is requested only when generateOtp is set and there is no email. With an
        // email, the email code is sent, which needs user to be non-null. Without either, nothing
        // is requested here.
        if (generateOtp && TextUtils.isEmpty(email)) {
            requestPhoneOtp();
        } else if (!TextUtils.isEmpty(email)) {
            sendOtpRequest();
        }
        // Email-code login replaces the texts set above and requests the code silently, because
        // resendPendingEmailOtp is still false.
        if(loginViaEmailOtp) {
            otpDescriptionTextView.setText(R.string.title_enter_otp_message_desc);
            titleTextView.setText("Verification Code");
            messageTextView.setText("OTP sent to " + phoneNumber);
            requestEmailOtp();
        }

        // CHANGE_PASSWORD shows the password layout. IVR and family flows request their code here
        // and leave both layouts as inflated. Every other flow shows the login layout and sets the
        // status bar colour.
        if (otpType == OtpType.CHANGE_PASSWORD) {
            passwordLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else if (otpType == OtpType.CHANGE_IVR || otpType == OtpType.FAMILY_MEMBER_ADDITION) {
            requestPhoneOtp();
        } else {
            passwordLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.md_blue_chambray));
        }
        // The static smsHandler is replaced by a handler bound to this activity, so retriever
        // messages reach the newest screen.
        MySMSBroadcastReceiver.startRetriever(this);
        MySMSBroadcastReceiver.smsHandler = new OtpMessageHandler(this);
    }

    /**
     * A static nested class holding only a WeakReference, so the static smsHandler field does not
     * keep a finished activity alive. It runs on the main looper so it can update views, drops
     * messages once the activity is gone or finishing, reads the "otp" string from the message
     * data, and logs any exception.
     */
    private static class OtpMessageHandler extends Handler {
        private final WeakReference<OTPVerificationActivity> activityRef;

        OtpMessageHandler(OTPVerificationActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            OTPVerificationActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            try {
                Bundle bundle = message.getData();
                String otp = bundle.getString("otp");
                if (otp != null) {
                    activity.fillOtpDigits(otp);
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Sends the email code through ApiRepository under the "requestOtp" tag, which onCallBack
     * ignores; user must be non-null.
     */
    private void sendOtpRequest() {
        if (user != null) {
            ApiRepository apiRepository = new ApiRepository(this, this, "requestOtp");
            apiRepository.sendEmailOtp(user.getPerson().getId(), email, getSupportFragmentManager());
        }
    }

    /**
     * Sends a GET to REQUEST_EMAIL_OTP with phoneNumber formatted into the URL. With sts 1 the
     * server message is toasted if present; otherwise its message is toasted, or a generic
     * server-down alert is shown when there is none. onError is empty.
     */
    private void requestEmailOtp() {
        AppLogger.logDebug("devlog", "requestEmailOTP");
        ResponseListener<Response> responseListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                AppLogger.logDebug("devlog", "requestEmailOTP onSuccess -- " + response.getSts() + ", " + response.getMsg());
                if (response.getSts() == 1) {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), getApplicationContext());
                    }
                } else {
                    if (response.getMsg() != null && response.getMsg().length() > 0) {
                        DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), OTPVerificationActivity.this);
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.generic_server_down), OTPVerificationActivity.this);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
            }

        };
        String urlTemp = ApiUrls.REQUEST_EMAIL_OTP;
        AppLogger.logDebug("devlog", "requestEmailOTP -- " + urlTemp + ", " + phoneNumber);
        // Removes "+91 " including the space and keeps the result in the field, e.g. "+91
        // 9876543210" becomes "9876543210".
        phoneNumber = phoneNumber.replace("+91 ", "");

        String url = String.format(urlTemp, phoneNumber);
        ApiRequest<Response> emailRequest = new ApiRequest<>(url, null, Request.Method.GET, responseListener, Response.class);
        // Only a resend shows the titled progress dialog; the first request from onCreate runs
        // without one.
        if (resendPendingEmailOtp) {
            resendPendingEmailOtp = false;
            emailRequest.executeWithTitle("Please wait...", getSupportFragmentManager());
        } else {
            emailRequest.execute();
        }
    }

    /**
     * Shares one response handler across all flows, with the same toast and alert rules as
     * requestEmailOtp, and picks the endpoint and method by otpType.
     */
    private void requestPhoneOtp() {
        AppLogger.logDebug("devlog", "requestOTP");
        ResponseListener<OtpFromResponse> responseListener = new ResponseListener<OtpFromResponse>() {
            @Override
            public void onSuccess(OtpFromResponse response) {
                AppLogger.logDebug("devlog", "requestOTP onSuccess -- " + response.getSts() + ", " + response.getMsg() + " , " + response.getData());
                if (response.getSts() == 1) {
                    if (response.getMsg() != null && !response.getMsg().isEmpty()) {
                        DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), getApplicationContext());
                    }
                } else {
                    if (response.getMsg() != null && !response.getMsg().isEmpty()) {
                        DoorUtilities.getInstance2().showUniqueToast(response.getMsg(), OTPVerificationActivity.this);
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.generic_server_down), OTPVerificationActivity.this);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        phoneNumber = phoneNumber.replace("+91 ", "");
        String urlEncoded;
        // IVR and family flows send POST bodies built from ivrPhone with "+91" removed (no space
        // needed) and trimmed. For example, "+91 98765 43210" becomes "98765 43210".
        if (otpType == OtpType.CHANGE_IVR || otpType == OtpType.FAMILY_MEMBER_ADDITION) {
            HashMap<String, String> params = new HashMap<>();
            if (otpType == OtpType.CHANGE_IVR) {
                params.put("otpType", "IVR_CALL");
                params.put("phone", ivrPhone.replace("+91", "").trim());
                params.put("countryCode", countryCode);
                urlEncoded = ApiUrls.IVR_OTP;
                new ApiRequest<OtpFromResponse>(urlEncoded, params, Request.Method.POST, responseListener, OtpFromResponse.class).executeWithTitle("Please wait...", getSupportFragmentManager());

            } else if (otpType == OtpType.FAMILY_MEMBER_ADDITION) {
                // The countdown starts before the request, so the resend button is hidden at once
                // and returns only after 60 seconds if retries remain.
                showResendLabel();
                startResendCountdown();
                params.put("otpType", "FAMILY_MEMBER_ADDITION");
                params.put("phone", ivrPhone.replace("+91", "").trim());
                urlEncoded = ApiUrls.BASE_URL + "api/v1/secured/user-otp/trigger";
                new ApiRequest<OtpFromResponse>(urlEncoded, params, Request.Method.POST, responseListener, OtpFromResponse.class).executeWithTitle("Please wait...", getSupportFragmentManager());
            }
        } else {
            // Login and password reset use a GET with the phone in the query string; a reset adds
            // type=RESET_PASSWORD.
            if (otpType == OtpType.CHANGE_PASSWORD) {
                urlEncoded = ApiUrls.REQUEST_OTP + "?phone=" + phoneNumber + "&type=RESET_PASSWORD";
            } else {
                urlEncoded = ApiUrls.REQUEST_OTP + "?phone=" + phoneNumber;
            }
            new ApiRequest<OtpFromResponse>(urlEncoded, null, Request.Method.GET, responseListener, OtpFromResponse.class).executeWithTitle("Please wait...", getSupportFragmentManager());
        }
    }

    /**
     * Whichever digit box gets focus, focus moves to the hidden input and the keyboard opens, so
     * all typing lands in otpInput.
     */
    @Override
    public void onFocusChange(View view, boolean focus) {
        switch (view.getId()) {
            case R.id.digit_one:
                if (focus) {
                    requestFocusOn(otpInput);
                    showKeyboardFor(otpInput);
                }
                break;
            case R.id.digit_two:
                if (focus) {
                    requestFocusOn(otpInput);
                    showKeyboardFor(otpInput);
                }
                break;
            case R.id.digit_three:
                if (focus) {
                    requestFocusOn(otpInput);
                    showKeyboardFor(otpInput);
                }
                break;
            case R.id.digit_four:
                if (focus) {
                    requestFocusOn(otpInput);
                    showKeyboardFor(otpInput);
                }
                break;
            case R.id.digit_five:
                if (focus) {
                    requestFocusOn(otpInput);
                    showKeyboardFor(otpInput);
                }
                break;
            case R.id.digit_six:
                if (focus) {
                    requestFocusOn(otpInput);
                    showKeyboardFor(otpInput);
                }
                break;
        }
    }

    /**
     * Only key-down events on the hidden input are handled; digit box events fall through and
     * return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        switch (v.getId()) {
            case R.id.et_otp_ui:
                // Blanks the box at the current length, then drops the last character. For
                // example, "1234" clears fourthDigit and leaves "123". Returning true consumes the
                // key, so the EditText does not delete a second character.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (otpInput.getText().length() == 6) {
                        sixthDigit.setText("");
                    } else if (otpInput.getText().length() == 5) {
                        fifthDigit.setText("");
                    } else if (otpInput.getText().length() == 4) {
                        fourthDigit.setText("");
                    } else if (otpInput.getText().length() == 3) {
                        thirdDigit.setText("");
                    } else if (otpInput.getText().length() == 2) {
                        secondDigit.setText("");
                    } else if (otpInput.getText().length() == 1) {
                        firstDigit.setText("");
                    }
                    if (otpInput.length() > 0) {
                        otpInput.setText(otpInput.getText().subSequence(0, otpInput.length() - 1));
                        // setText moves the cursor to the start, so a posted runnable puts it back
                        // at the end after the update.
                        otpInput.post(new Runnable() {
                            @Override
                            public void run() {
                                otpInput.setSelection(otpInput.getText().toString().length());
                            }
                        });

                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        AppLogger.logDebug("devlog", "onRequestPermissionsResult " + requestCode + ",, ,," + grantResults.length);
        // Request code 1 with a grant starts the same SMS listening and auto-login spinner as
        // onCreate does when the permission is already held.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                registerSmsReceiver();
                startAutoLogin();
                AppLogger.logDebug("devlog", "onRequestPermissionsResult  222");
            }
        }
    }

    @Override
    protected void onStop() {
        // Listening for SMS ends once the screen stops.
        unregisterSmsReceiver();
        super.onStop();
    }

    private void clearDigitError(EditText editText) {
    }

    /**
     * Makes the view focusable in both modes before requesting focus, since requestFocus does
     * nothing on a view that cannot take focus.
     */
    public static void requestFocusOn(EditText et) {
        if (et == null)
            return;
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
    }

    private void markDigitEmpty(EditText editText) {
    }

    /**
     * Runs only for otpInput, because only it has this watcher, so writing the digit boxes does
     * not loop back here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearDigitError(firstDigit);
        clearDigitError(secondDigit);
        clearDigitError(thirdDigit);
        clearDigitError(fourthDigit);
        clearDigitError(fifthDigit);
        // Typing any character hides the empty-code error.
        if (s.length() > 0) {
            emptyOtpErrorTextView.setVisibility(View.GONE);
        }
        EditText[] boxes = {firstDigit, secondDigit, thirdDigit, fourthDigit, fifthDigit, sixthDigit};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < s.length() ? "" + s.charAt(i) : "");
        }
        // Every box is first set from its matching character, or blanked past the end, so a paste
        // or a full clear updates all of them.
        if (s.length() == 0) {
            markDigitEmpty(firstDigit);
            firstDigit.setText("");
        } else if (s.length() == 1) {
            markDigitEmpty(secondDigit);
            firstDigit.setText("" + s.charAt(0));
            secondDigit.setText("");
            thirdDigit.setText("");
            fourthDigit.setText("");
            fifthDigit.setText("");
            sixthDigit.setText("");
        } else if (s.length() == 2) {
            markDigitEmpty(thirdDigit);
            secondDigit.setText("" + s.charAt(1));
            thirdDigit.setText("");
            fourthDigit.setText("");
            fifthDigit.setText("");
            sixthDigit.setText("");

        } else if (s.length() == 3) {
            markDigitEmpty(fourthDigit);
            thirdDigit.setText("" + s.charAt(2));
            fourthDigit.setText("");
            fifthDigit.setText("");
            sixthDigit.setText("");

        } else if (s.length() == 4) {
            markDigitEmpty(fifthDigit);
            fourthDigit.setText("" + s.charAt(3));
            fifthDigit.setText("");
            sixthDigit.setText("");

        } else if (s.length() == 5) {
            clearDigitError(fifthDigit);
            fifthDigit.setText("" + s.charAt(4));
            sixthDigit.setText("");
        } else if (s.length() == 6) {
            sixthDigit.setText("" + s.charAt(5));
        }
    }

    /**
     * A receiver that is not registered makes unregisterReceiver throw IllegalArgumentException,
     * which is ignored here.
     */
    private void unregisterSmsReceiver() {
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * An inner class so it can call fillOtpDigits on this activity.
     */
    class OurSMSReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug("devlog", "OurSMSReceiver--onReceive-- ");

            // With no extras, smsMsg stays empty and fillOtpDigits ignores it.
            Bundle myBundle = intent.getExtras();
            SmsMessage[] messages = null;

            String msg_from;
            String smsMsgRaw = "";

            String smsMsg = "";
            if (myBundle != null) {
                Object[] pdus = (Object[]) myBundle.get("pdus");

                messages = new SmsMessage[pdus.length];

                // Each PDU overwrites smsMsg, so only the last part's first word is kept. For
                // example, "482913 is your code" gives "482913".
                for (int i = 0; i < messages.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    msg_from = messages[i].getDisplayOriginatingAddress();
                    smsMsgRaw = messages[i].getDisplayMessageBody();

                    // The OTP is the first word of the message body
                    int spaceIndex = smsMsgRaw.indexOf(" ");
                    smsMsg = spaceIndex >= 0 ? smsMsgRaw.substring(0, spaceIndex) : smsMsgRaw;

                }
            }
            if (smsMsg != null && smsMsg.length() > 0) {
                AppLogger.logDebug("devlog", "otp---- received");
                AppLogger.logDebug("devlog", "otp------------ " + smsMsg.length());
            }

            // fillOtpDigits acts only when the first word has exactly six characters, so other
            // messages leave the screen unchanged.
            fillOtpDigits(smsMsg);

            AppLogger.logVerbose(getTAG(), "received intent action: otp");

        }
    }

    /**
     * The text watcher is on otpInput only. Focus listeners on the boxes send focus back to it,
     * and every view gets the key listener, though onKey handles only otpInput.
     */
    private void registerListeners() {
        otpInput.addTextChangedListener(this);
        firstDigit.setOnFocusChangeListener(this);
        secondDigit.setOnFocusChangeListener(this);
        thirdDigit.setOnFocusChangeListener(this);
        fourthDigit.setOnFocusChangeListener(this);
        fifthDigit.setOnFocusChangeListener(this);
        sixthDigit.setOnFocusChangeListener(this);

        firstDigit.setOnKeyListener(this);
        secondDigit.setOnKeyListener(this);
        thirdDigit.setOnKeyListener(this);
        fourthDigit.setOnKeyListener(this);
        fifthDigit.setOnKeyListener(this);
        sixthDigit.setOnKeyListener(this);
        otpInput.setOnKeyListener(this);
    }

    /**
     * otpInput is cleared last; its watcher then blanks the boxes again.
     */
    private void clearOtpFields() {
        firstDigit.setText("");
        secondDigit.setText("");
        thirdDigit.setText("");
        fourthDigit.setText("");
        fifthDigit.setText("");
        sixthDigit.setText("");
        otpInput.setText("");
    }

    /**
     * Any input that is not exactly six characters is ignored. Setting otpInput also runs the
     * watcher. The method then closes the auto-login spinner and calls verifyOtp, which chooses
     * the endpoint from otpType whether or not this is an email-code login.
     */
    private void fillOtpDigits(String smsMsg) {
        if (smsMsg.length() == 6) {
            firstDigit.setText("" + smsMsg.charAt(0));
            secondDigit.setText("" + smsMsg.charAt(1));
            thirdDigit.setText("" + smsMsg.charAt(2));
            fourthDigit.setText("" + smsMsg.charAt(3));
            fifthDigit.setText("" + smsMsg.charAt(4));
            sixthDigit.setText("" + smsMsg.charAt(5));
            otpInput.setText(smsMsg);
            dismissProgressDialog();
            verifyOtp();
        }
    }


    /**
     * Binds the digit boxes and hidden input; registerListeners and every text method need these
     * set first.
     */
    private void init() {
        firstDigit = findViewById(R.id.digit_one);
        secondDigit = findViewById(R.id.digit_two);
        thirdDigit = findViewById(R.id.digit_three);
        fourthDigit = findViewById(R.id.digit_four);
        fifthDigit = findViewById(R.id.digit_five);
        sixthDigit = findViewById(R.id.digit_six);
        otpInput = findViewById(R.id.et_otp_ui);
    }

    /**
     * Counts 60 seconds in one-second ticks, e.g. 45000 ms left shows "Resend in 0:45s". When it
     * ends, updateResendCountdown decides whether the button returns.
     */
    private void startResendCountdown() {
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendTimerView.setText("Resend in 0:" + (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                updateResendCountdown();
            }
        }.start();
    }


    /**
     * Swaps the label for the button and uses up one retry while any remain; with none left, both
     * are hidden.
     */
    private void updateResendCountdown() {
        if (retriesLeft > 0) {
            resendTimerView.setVisibility(View.GONE);
            resendButton.setVisibility(View.VISIBLE);
            retriesLeft--;
        } else {
            resendTimerView.setVisibility(View.GONE);
            resendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the code to the v2 multi-profile endpoint with otpType LOGIN and phoneNumber sent as
     * "email". sts 0 shows the server message. Otherwise the code is saved as "user_password",
     * more than one profile opens MultiProfileActivity in a cleared task, and any other case loads
     * user data first. Exceptions raised while building the request are logged.
     */
    private void verifyMultiProfileOtp() {
        try {
            DoorUtilities.getInstance2().logEventWithExtras("Login", "ValidateOTP", new HashMap<String, Object>());
            AppLogger.logDebug("devlog", "verifyOTP");
            ResponseListener<OtpVerificationResponse> responseListener = new ResponseListener<OtpVerificationResponse>() {
                @Override
                public void onSuccess(OtpVerificationResponse response) {
                    if (response.getSts() == 0) {
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), OTPVerificationActivity.this);
                    } else {
                        DoorUtilities.getInstance2().registerGcm();

                        PrefsManager.getInstance().saveString(DoorAppController.getInstance().getApplicationContext(), "user_password", otpInput.getText().toString().trim());
                        // A single profile does not count as multiple, so it goes on to the
                        // user-data path below.
                        if (response.getData() != null && response.getData().getHasMultipleProfile() && response.getData().getMultipleProfileData() != null && response.getData().getMultipleProfileData().size() > 1) {
                            Intent intent = new Intent(OTPVerificationActivity.this, MultiProfileActivity.class);
                            intent.putExtra("fromLogin", true);
                            intent.putExtra("requestOtpType", otpType);
                            intent.putExtra("ivrOrVerifyPhoneNumber", ivrPhone);
                            intent.putExtra("isFromSignin", bundleKey);
                            intent.putExtra("otpSignInEmail", true);

                            if (!TextUtils.isEmpty(response.getData().getTitleText()))
                                intent.putExtra(MultiProfileActivity.Companion.getTitleKey(), response.getData().getTitleText());
                            intent.putParcelableArrayListExtra(MultiProfileActivity.Companion.getProfilesKey(), response.getData().getMultipleProfileData());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            return;
                        }

                        // Runs after user data is stored. Stored apartments lead to HomeActivity,
                        // and no apartments lead to SelectLocalityActivity, each in a new cleared
                        // task.
                        SaveUserDataHelper helper = new SaveUserDataHelper() {
                            @Override
                            public void codeToExecute() {
                                UserDataWrapper wrapper = UserDataStore.JsonStorageHolder.getObject(getApplicationContext(), "user_data", UserDataWrapper.class);
                                if (wrapper.getData() != null && wrapper.getData().getApartments() != null && wrapper.getData().getApartments().size() > 0) {

                                    Intent i = new Intent(OTPVerificationActivity.this, HomeActivity.class);
                                    i.putExtra("fromEmailOtpLogin", true);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    return;
                                }
                                AppLogger.logDebug(getTAG(), "data updated");

                                Intent i = new Intent(OTPVerificationActivity.this, SelectLocalityActivity.class);
                                i.putExtra("fromLogin", true);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);

                            }
                        };
                        // A user id in the response fetches that user's data; without one,
                        // saveUserData is used instead. Both then run the helper.
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getUserId()))
                            DoorUtilities.getInstance2().fetchUserData(OTPVerificationActivity.this, helper, response.getData().getUserId());
                        else
                            DoorUtilities.getInstance2().saveUserData(OTPVerificationActivity.this, helper);

                    }
                }

                @Override
                public void onError(VolleyError error) {
                }
            };
            String url;
            phoneNumber = phoneNumber.replace("+91 ", "");
            url = ApiUrls.BASE_URL + "api/v2/user/validate/multiprofile/otp";

            HashMap<String, String> params = new HashMap<>();
            params.put("otp", otpInput.getText().toString());
            params.put("otpType", "LOGIN");
            params.put("email", phoneNumber);

            ApiRequest<OtpVerificationResponse> request = new ApiRequest<>(url, params, Request.Method.POST, responseListener, OtpVerificationResponse.class);
            request.executeWithTitle("Verifying otp...", getSupportFragmentManager());
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Checks the code by flow. sts 0 shows the server message. A password reset opens
     * ChangePasswordActivity with request code 1007 and stops there. Otherwise the returned code
     * is saved, notifications are registered, and the flow ends in multi-profile selection or
     * user-data loading.
     */
    private void verifyOtp() {
        DoorUtilities.getInstance2().logEventWithExtras("Login", "ValidateOTP", new HashMap<String, Object>());
        AppLogger.logDebug("devlog", "verifyOTP");
        ResponseListener<OtpVerificationResponse> responseListener = new ResponseListener<OtpVerificationResponse>() {
            @Override
            public void onSuccess(OtpVerificationResponse response) {
                if (response.getSts() == 0) {
                    DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), OTPVerificationActivity.this);
                } else {
                    if (otpType == OtpType.CHANGE_PASSWORD) {
                        startActivityForResult(new Intent(OTPVerificationActivity.this, ChangePasswordActivity.class), 1007);
                        return;
                    }
                    if (response.getData() != null && response.getData().getCode() != null) {
                        PrefsManager.getInstance().saveString(OTPVerificationActivity.this, "passcode_pref", response.getData().getCode());
                    }
                    // Both branches log the same event, so generateOtp does not change the
                    // analytics here.
                    if (OTPVerificationActivity.this.generateOtp) {
                        DoorUtilities.getInstance2().logEventWithExtras("Login", "UserLoggedIn-otp", new HashMap<String, Object>());
                    } else {
                        DoorUtilities.getInstance2().logEventWithExtras("Login", "UserLoggedIn-otp", new HashMap<String, Object>());
                    }

                    DoorUtilities.getInstance2().registerGcm();
                    // The code is stored as "user_password" only for login and reset, not for IVR
                    // change or family addition.
                    if (otpType != OtpType.CHANGE_IVR && otpType != OtpType.FAMILY_MEMBER_ADDITION)
                        PrefsManager.getInstance().saveString(DoorAppController.getInstance().getApplicationContext(), "user_password", otpInput.getText().toString().trim());
                    if (response.getData() != null && response.getData().getHasMultipleProfile() && response.getData().getMultipleProfileData() != null && response.getData().getMultipleProfileData().size() > 1) {
                        Intent intent = new Intent(OTPVerificationActivity.this, MultiProfileActivity.class);
                        intent.putExtra("fromLogin", true);
                        intent.putExtra("requestOtpType", otpType);
                        intent.putExtra("ivrOrVerifyPhoneNumber", ivrPhone);
                        intent.putExtra("isFromSignin", bundleKey);

                        intent.putExtra("otpSignIn", true);


                        if (!TextUtils.isEmpty(response.getData().getTitleText()))
                            intent.putExtra(MultiProfileActivity.Companion.getTitleKey(), response.getData().getTitleText());
                        intent.putParcelableArrayListExtra(MultiProfileActivity.Companion.getProfilesKey(), response.getData().getMultipleProfileData());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        return;
                    }
                    SaveUserDataHelper helper = new SaveUserDataHelper() {
                        @Override
                        public void codeToExecute() {
                            // An IVR change returns result 28645 with the new number to the
                            // caller. Family addition and login go on to Home or SelectLocality
                            // based on the stored apartments.
                            if (otpType == OtpType.CHANGE_IVR) {
                                Intent intent = new Intent();
                                intent.putExtra("ivrNumber", ivrPhone);
                                setResult(28645, intent);
                                finish();
                            } else {
                                UserDataWrapper wrapper = UserDataStore.JsonStorageHolder.getObject(getApplicationContext(), "user_data", UserDataWrapper.class);
                                if (wrapper.getData() != null && wrapper.getData().getApartments() != null && wrapper.getData().getApartments().size() > 0) {
                                    Intent i = new Intent(OTPVerificationActivity.this, HomeActivity.class);
                                    if (!bundleKey) {
                                        i.putExtra("bundleTitleKey", true);
                                    }
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    return;
                                }
                                AppLogger.logDebug(getTAG(), "data updated");

                                Intent i = new Intent(OTPVerificationActivity.this, SelectLocalityActivity.class);
                                i.putExtra("fromLogin", true);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            }
                        }
                    };
                    if (response.getData() != null && !TextUtils.isEmpty(response.getData().getUserId()))
                        DoorUtilities.getInstance2().fetchUserData(OTPVerificationActivity.this, helper, response.getData().getUserId());
                    else
                        DoorUtilities.getInstance2().saveUserData(OTPVerificationActivity.this, helper);

                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        };
        String url;
        // IVR and family flows validate through the secured endpoint using ivrPhone. Login and
        // reset use the v1 multi-profile endpoint with the stripped phoneNumber, and a reset adds
        // type RESET_PASSWORD.
        if (otpType == OtpType.CHANGE_IVR) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", ivrPhone.replace("+91", "").trim());
            params.put("otp", otpInput.getText().toString());
            params.put("otpType", "IVR_CALL");
            url = ApiUrls.BASE_URL + "api/v1/secured/user-otp/validate";
            new ApiRequest<OtpVerificationResponse>(url, params, Request.Method.POST, responseListener, OtpVerificationResponse.class).executeWithTitle("Verifying otp...", getSupportFragmentManager());
        } else if (otpType == OtpType.FAMILY_MEMBER_ADDITION) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", ivrPhone.replace("+91", "").trim());
            params.put("otp", otpInput.getText().toString());
            params.put("otpType", "FAMILY_MEMBER_ADDITION");
            url = ApiUrls.BASE_URL + "api/v1/secured/user-otp/validate";
            ApiRequest<OtpVerificationResponse> request = new ApiRequest<OtpVerificationResponse>(url, params, Request.Method.POST, responseListener, OtpVerificationResponse.class);
            request.executeWithTitle("Verifying otp...", getSupportFragmentManager());
        } else {
            HashMap<String, String> params = new HashMap<>();
            phoneNumber = phoneNumber.replace("+91 ", "");
            params.put("phone", phoneNumber);
            params.put("otp", otpInput.getText().toString());
            if (otpType == OtpType.CHANGE_PASSWORD) {
                params.put("type", "RESET_PASSWORD");
            }

            url = ApiUrls.BASE_URL + "api/v1/user/validate/multiprofile/otp";

            ApiRequest<OtpVerificationResponse> request = new ApiRequest<OtpVerificationResponse>(url, params, Request.Method.POST, responseListener, OtpVerificationResponse.class);
            request.executeWithTitle("Verifying otp...", getSupportFragmentManager());
        }
    }
}

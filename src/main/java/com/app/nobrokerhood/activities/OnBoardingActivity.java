/*
 * Shows a swipeable onboarding carousel, then sends the user to a next screen chosen by launch
 * extras or into one of three sign-in paths. onCreate reads the launch extras into targetScreen
 * and deeplink, and the login button's click handler acts on them, so many flows end by calling
 * loginButton.performClick(). For users who pass isIndianUser, Get Started asks the Truecaller SDK
 * for a profile, and trueCallback then checks the number with the server and either signs the user
 * up or logs them in. While the activity is started, a stored magic link is exchanged for an OTP
 * login. Both login handlers end by opening phone verification, multi-profile selection, home or
 * locality.
 */
package com.app.nobrokerhood.activities;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.DataSource;

import network.ResponseListener;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;
import com.app.nobrokerhood.models.MyEvent;
import com.app.nobrokerhood.models.OnboardTextModel;
import com.app.nobrokerhood.models.OtpFromResponse;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.SigninResponse;
import com.app.nobrokerhood.models.UserDataWrapper;
import com.app.nobrokerhood.models.UserNameResponse;
import com.app.nobrokerhood.onboarding.MultiProfileActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TruecallerSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import auth.LoginType;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppHelper;
import app.util.UserDataStore;
import app.session.SessionManager;
import app.truecaller.TruecallerInitializer;
import prefs.PrefsManager;

public class OnBoardingActivity extends BaseMediaActivity implements View.OnClickListener {

    private Button loginButton;
    private Button nextButton;
    private ViewPager viewPager;
    private TextView titleText;
    private TextView subtitleText;
    TabLayout tabLayout;
    private OnboardPagerAdapter adapter;
    /**
     * Holds the page texts for the carousel. It is replaced in onCreate and again when an image
     * load fails, and both the adapter and the page-change listener read it, so its size must
     * match what the pager shows.
     */
    List<OnboardTextModel> onboardItems = new ArrayList<>();
    private Button getStartedButton;
    private TextView tncText;
    /**
     * Set once in onCreate from the first matching launch extra. When it is null, the login button
     * just finishes the activity.
     */
    String targetScreen;
    String deeplink;

    /**
     * Created on the main thread with the no-argument constructor, so posted runnables run on the
     * main looper, where views may be touched.
     */
    Handler handler = new Handler();
    /**
     * Advances the carousel every 3000 ms and wraps around, so with 4 pages index 3 goes back to
     * 0. It reposts itself, so it keeps running until onDestroy removes it.
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewPager.getCurrentItem();
            int nextItem = (currentItem == adapter.getCount() - 1) ? 0 : currentItem + 1;
            viewPager.setCurrentItem(nextItem);
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    public String getActivityName() {
        return "OnBoardingActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when opening SignInActivity for the login target. A result
        // of 101 from that screen closes onboarding as well.
        if (requestCode == 1001) {
            if (resultCode == 101) {
                finish();
            }
        } else if (requestCode != 123 && AppHelper.getInstance2().isIndianUser()) {
            // Callback for truecaller.
            TruecallerInitializer.INSTANCE.initialize(this, trueCallback);
            if (requestCode == 100) {
                TruecallerSDK.getInstance()
                        .onActivityResultObtained(this, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Receives the outcome of the Truecaller profile request made from Get Started. Both failure
     * cases fall back to the regular login button flow.
     */
    private final ITrueCallback trueCallback = new ITrueCallback() {
        @Override
        public void onSuccessProfileShared(@NonNull TrueProfile trueProfile) {
            AppLogger.info("OnBoardingActivity", "onSuccessProfileShared: " + new Gson().toJson(trueProfile));
            AppHelper.getInstance2().logEvent("OnBoarding_ContinueClicked", "OnBoarding_ContinueClicked");
            verifyTruecallerProfile(trueProfile);
        }

        @Override
        public void onFailureProfileShared(@NonNull TrueError trueError) {
            AppLogger.info("OnBoardingActivity", "onFailureProfileShared:" + trueError.getErrorType());
            AppHelper.getInstance2().logEvent("OnBoarding_TruecallerFailed", "OnBoarding_TruecallerFailed - " + trueError.getErrorType());
            AppHelper.getInstance2().showUniqueAlert(getString(R.string.some_issue_in_truecaller), OnBoardingActivity.this);
            // Falls back to whatever the login button does for the current targetScreen, which
            // finishes the activity when no target is set.
            loginButton.performClick();
        }

        @Override
        public void onVerificationRequired(@Nullable TrueError trueError) {
            AppLogger.info("OnBoardingActivity", "onVerificationRequired");
            AppHelper.getInstance2().logEvent("OnBoarding_UseAnotherNumber", "OnBoarding_UseAnotherNumber");
            loginButton.performClick();
        }
    };

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.loginButton) {
            // With no target from the launch intent, login simply closes onboarding and returns to
            // the previous screen.
            if (targetScreen != null) {
                switch (targetScreen) {
                    case "gotoHomeScreen":
                        // Reuses the launch intent, so all its extras, gotoHomeScreen included, go
                        // on to HomeActivity. The flags clear the task so back does not return
                        // here.
                        Intent i = getIntent();
                        i.setClass(this, HomeActivity.class);
                        if (deeplink != null) {
                            i.putExtra("deeplink", "" + deeplink);
                        }
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                        break;
                    case "gotoLocalityScreen":
                        // The locality target opens the locality chooser and closes onboarding,
                        // with no deeplink passed on.
                        startActivity(new Intent(OnBoardingActivity.this, SelectLocalityActivity.class));
                        finish();
                        break;
                    case "gotoLoginScreen":
                        Intent loginIntent = new Intent(this, SignInActivity.class);
                        if (deeplink != null) {
                            loginIntent.putExtra("deeplink", "" + deeplink);
                        }
                        // Started for a result and not finished, so onActivityResult can close
                        // onboarding when sign-in reports 101.
                        startActivityForResult(loginIntent, 1001);
                        break;
                }
            } else {
                finish();
            }
        } else if (viewId == R.id.next) {
            int currentItem = viewPager.getCurrentItem();
            // On the last page the login flow runs and nextItem stays 0, so the pager also jumps
            // back to the first page. With 3 pages, Next on index 2 clicks login and then shows
            // index 0.
            int nextItem = 0;

            if (currentItem == adapter.getCount() - 1) {
                loginButton.performClick();
            } else {
                nextItem = currentItem + 1;
            }
            viewPager.setCurrentItem(nextItem);
        } else if (viewId == R.id.getStartedButton) {
            AppHelper.getInstance2().logEvent("OnBoarding_GetStartedClicked", "OnBoarding_GetStartedClicked");
            // The Truecaller prompt only appears when the SDK reports itself usable; otherwise
            // this click has no visible effect.
            if (AppHelper.getInstance2().isIndianUser()) {
                TruecallerInitializer.INSTANCE.initialize(this, trueCallback);
                if (TruecallerSDK.getInstance().isUsable()) {
                    TruecallerSDK.getInstance().getUserProfile(this);
                }
            } else {
                loginButton.performClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.timing("processing_time_noti","onBoardingActivity oncreate");
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.purple_500));
        setContentView(R.layout.activity_on_boarding);
        loginButton = findViewById(R.id.loginButton);
        nextButton = findViewById(R.id.next);
        titleText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.subtitleText);
        getStartedButton = findViewById(R.id.getStartedButton);
        getStartedButton.setOnClickListener(this);
        tncText = findViewById(R.id.tncText);
        // The underline covers indexes 43 to 63: the 20 characters of "Terms and Conditions" that
        // follow the 42-character lead-in and its line break.
        SpannableString mSpannableString = new SpannableString("By clicking Get Started, you agree to the \nTerms and Conditions");
        mSpannableString.setSpan(new UnderlineSpan(), 43, 63, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tncText.setText(mSpannableString);
        tncText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.getInstance2().logEvent("OnBoarding_TncClicked", "OnBoarding_TncClicked");
                // The URL comes from a stored preference, with a built-in default. Request code
                // 123 is the one onActivityResult skips when forwarding to Truecaller.
                AppHelper.getInstance2().openChromeTab(OnBoardingActivity.this, 123, PrefsManager.getInstance().getString(OnBoardingActivity.this, "tnc_url", "https://www.gatedcommunity.example/terms-and-conditions"));
            }
        });

        loginButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        loginButton.setBackground(AppHelper.getInstance2().createRoundedBorderDrawable(this, R.color.onboarding_bg, R.color.onboarding_bg));
        // onboardItems must hold at least one item, because the first page's title and subtitle
        // are read directly below.
        onboardItems = AppHelper.getInstance2().getOnboardItems();
        adapter = new OnboardPagerAdapter();
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        titleText.setText(onboardItems.get(0).getTitle());
        subtitleText.setText(onboardItems.get(0).getSubTitle());

        // Only page selection matters here. It copies the selected page's texts into the shared
        // title views, since each carousel page holds only an image.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                titleText.setText(onboardItems.get(position).getTitle());
                subtitleText.setText(onboardItems.get(position).getSubTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager, true);
        // The first auto-advance fires 3000 ms after creation.
        handler.postDelayed(autoScrollRunnable, 3000);


        // The checks run in order, so gotoHomeScreen wins over gotoLocalityScreen, which wins over
        // gotoLoginScreen.
        if (getIntent() != null) {
            if (getIntent().hasExtra("gotoHomeScreen")) {
                targetScreen = "gotoHomeScreen";
                if (getIntent().hasExtra("deeplink")) {
                    deeplink = getIntent().getStringExtra("deeplink");
                }
            } else if (getIntent().hasExtra("gotoLocalityScreen")) {
                targetScreen = "gotoLocalityScreen";
            } else if (getIntent().hasExtra("gotoLoginScreen")) {
                targetScreen = "gotoLoginScreen";
            }
            // Read again whatever the target is, so a deeplink also reaches the sign-in screen.
            if (getIntent().hasExtra("deeplink")) {
                deeplink = getIntent().getStringExtra("deeplink");
            }

            // By default only Get Started and the terms text are shown. The MoreFragmentNew case
            // below swaps in the Login and Next buttons instead.
            getStartedButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            tncText.setVisibility(View.VISIBLE);

            if (getIntent().hasExtra("bundle_from")) {
                String valueBundleFrom = getIntent().getStringExtra("bundle_from");
                if (valueBundleFrom != null && valueBundleFrom.equals("MoreFragmentNew")) {
                    getStartedButton.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    // INVISIBLE hides the terms text but keeps its space in the layout.
                    tncText.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Home and locality targets redirect at once, so the carousel is never used in those
        // cases; the login target waits for the user.
        if (targetScreen != null && !"gotoLoginScreen".equals(targetScreen)) {
            loginButton.performClick();
        }

        // Registered here so that a later Get Started tap or activity result finds the callback in
        // place.
        if (AppHelper.getInstance2().isIndianUser()){
            // Callback for truecaller.
            TruecallerInitializer.INSTANCE.initialize(this, trueCallback);
        }
        AppLogger.timing("processing_time_noti","onBoardingActivity End");
        checkForNotificationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting auto-scroll so it no longer drives the pager of a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    /**
     * Builds one image page per onboardItems entry, inflating a fresh view each time and removing
     * it when ViewPager discards it.
     */
    class OnboardPagerAdapter extends PagerAdapter {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return onboardItems != null ? onboardItems.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so comparing identity is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.sites_gif_carousel_item, null);
            ImageView imageView = view.findViewById(R.id.siteImage);
            String providedString = getApplicationContext().getPackageName();
            // Prefers a cached GIF named after the page index, so page 2 reads 2.gif in the app's
            // files directory. The item's URL is downloaded only when that file is missing.
            File file = new File("/data/user/0/" + providedString + "/files/" + position + ".gif");
            if (file.exists()) {
                Glide.with(OnBoardingActivity.this).load(file).into(imageView);
            } else {
                Glide.with(OnBoardingActivity.this).load(onboardItems.get(position).getUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @Nullable Target<Drawable> target, boolean isFirstResource) {
                        // Reloads the item list after a failed download. Returning false lets
                        // Glide still report the failure to the target.
                        onboardItems = AppHelper.getInstance2().getOnboardItems();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imageView);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyEvent onLoginClickEvent) {
        if (onLoginClickEvent != null && onLoginClickEvent.getKey() != null && onLoginClickEvent.getKey().equalsIgnoreCase("autoLoginBroadcast")) {
            if (SessionManager.instance.getMagicLinkData() != null) {
                handleMagicLink();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked before registering, so a link stored while the activity was stopped is handled
        // on return; the event covers links that arrive while it is visible.
        if (SessionManager.instance.getMagicLinkData() != null) {
            handleMagicLink();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so events stop reaching this activity while it
        // is stopped.
        EventBus.getDefault().unregister(this);
    }

    private void handleMagicLink() {
        // The first two link parameters are required and the third is optional. Without the first
        // two, nothing happens.
        if (SessionManager.instance.getMagicLinkData() != null && SessionManager.instance.getMagicLinkData().getParam1() != null && SessionManager.instance.getMagicLinkData().getParam2() != null) {
            ResponseListener otpResponseListener = new ResponseListener<OtpFromResponse>() {
                @Override
                public void onSuccess(OtpFromResponse response) {
                    try {
                        // sts 1 with OTP verification required sends the user to the OTP screen
                        // with generation flagged. Otherwise the returned OTP is used as the
                        // password for a direct login.
                        if (response.getSts() == 1) {
                            if (response.getData() != null && response.getData().isOTPVerification()) {
                                openOtpVerification(response.getData().getPhone(), true);
                            } else {
                                // In this branch isOTPVerification is false whenever data is
                                // present, so it does not force phone verification in
                                // handlePasswordLoginResponse.
                                loginUser(response.getData().getPhone(), response.getData().getOtp(), response.getData().isOTPVerification());
                            }
                        } else if (response.getSts() == 0 && response.getMsg() != null && response.getMsg().length() > 0) {
                            AppHelper.getInstance2().showUniqueAlert(response.getMsg(), OnBoardingActivity.this);
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            };
            HashMap<String, String> params = new HashMap<>();
            // Strips every "sc=" occurrence, so "sc=ab12" is sent as "ab12".
            params.put("sc1", SessionManager.instance.getMagicLinkData().getParam1().replaceAll("sc=", ""));
            params.put("sc2", SessionManager.instance.getMagicLinkData().getParam2());
            if (SessionManager.instance.getMagicLinkData().getParam3() != null) {
                params.put("sc3", SessionManager.instance.getMagicLinkData().getParam3());
            }

            // Shows a progress title while the request runs. Errors are ignored, which leaves the
            // user on onboarding.
            new ApiRequest<>(ApiUrls.magicLinkUrl, params, 1, otpResponseListener, OtpFromResponse.class).executeWithTitle("Please wait...", getSupportFragmentManager());
            AppHelper.getInstance2().logEvent("MagicLink", "MagicLink");
        }
    }

    /**
     * Logs in with a phone and password through the multi-profile login endpoint. A non-null
     * response goes to handlePasswordLoginResponse with an empty access token.
     */
    private void loginUser(String username, String password, boolean isSignupAutoLogin) {
        AppLogger.debug("rohanv", "loginUser");
        String url = ApiUrls.baseUrl + "multiprofile/login";

        // Post params to be sent to the server
        HashMap<String, String> params = new HashMap<>();
        // Removes a "+91 " prefix together with its space, so "+91 9876543210" becomes
        // "9876543210".
        params.put("username", username.trim().replace("+91 ",""));
        params.put("password", password);

        ResponseListener<SigninResponse> responseListener = new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                // Recorded for every non-null or null successful response, before sts is checked.
                PrefsManager.getInstance().putString(getApplicationContext(), "USER_SIGNIN_PREF", LoginType.MOBILE_SIGNIN.toString());
                if (response != null) {
                    handlePasswordLoginResponse(response, username, password, "", isSignupAutoLogin);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        };

        AppLogger.debug("rohanv", "loginUser params " + params.keySet());
        ApiRequest<SigninResponse> request = new ApiRequest<>(url, params, 1, responseListener, SigninResponse.class);
        request.executeWithTitle("Please wait...", getSupportFragmentManager());
    }

    /**
     * Keeps only the last ten characters, so a 13-character "+919876543210" becomes "9876543210".
     * Shorter numbers are sent unchanged.
     */
    private void loginWithTruecaller(String phone, TrueProfile trueProfile) {
        if (phone.length() > 10) {
            phone = phone.substring(phone.length() - 10);
        }

        String url = ApiUrls.truecallerLoginUrl;

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("payload", trueProfile.payload);  // Access directly from trueProfile
        params.put("signature", trueProfile.signature);  // Access directly from trueProfile
        params.put("signatureAlgorithm", trueProfile.signatureAlgorithm);
        // An effectively final copy is needed because phone is reassigned and the listener
        // captures it.
        String loginPhone = phone;

        ResponseListener<SigninResponse> responseListener = new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                if (response != null) {
                    // Passes the user id when present so the success path can fetch that user's
                    // data. An empty id leads to saveUserData instead.
                    if (response.getData() != null && response.getData().getUser() != null && !android.text.TextUtils.isEmpty(response.getData().getUser().getId())) {
                        handleTruecallerLoginResponse(response, loginPhone, trueProfile, response.getData().getUser().getId());
                    } else {
                        handleTruecallerLoginResponse(response, loginPhone, trueProfile, "");
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.info("OnBoardingActivity", error.getLocalizedMessage());
            }
        };

        AppLogger.debug("rohanv", "loginUser params " + params);
        ApiRequest<SigninResponse> request = new ApiRequest<>(url, params, 1, responseListener, SigninResponse.class);
        request.executeWithTitle("Logging you in...", getSupportFragmentManager());
    }

    /**
     * Looks up the profile's number first. An sts other than 1 opens sign-up with the profile as
     * JSON, and 1 continues to loginWithTruecaller.
     */
    private void verifyTruecallerProfile(TrueProfile trueProfile) {
        PrefsManager.getInstance().putString(getApplicationContext(), "USER_SIGNIN_PREF", LoginType.MOBILE_SIGNIN.toString());
        String phone = trueProfile.phoneNumber;
        // Expects at least ten characters, so "+919876543210" becomes "9876543210", which then
        // fills the @phone placeholder in the lookup URL.
        phone = phone.substring(phone.length() - 10);
        final String finalPhone = phone;

        ResponseListener<UserNameResponse> responseListener = new ResponseListener<UserNameResponse>() {
            @Override
            public void onSuccess(UserNameResponse response) {
                if (response.getSts() != 1) { // User is not signed-up. Redirect to signup activity
                    startActivity(new Intent(OnBoardingActivity.this, SignUpActivity.class).putExtra("truecallerProfile", new Gson().toJson(trueProfile)));
                } else {
                    loginWithTruecaller(finalPhone, trueProfile);
                }
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.info("OnBoardingActivity", error.getLocalizedMessage());
            }
        };

        String url = ApiUrls.userNameUrl.replace("@phone", phone);

        ApiRequest<UserNameResponse> request = new ApiRequest<>(url, new HashMap<>(), 0, responseListener, UserNameResponse.class);
        request.executeWithTitle("Verifying you...", getSupportFragmentManager());
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The deeplink extra is put even when it is null.
        intent.putExtra("deeplink", deeplink);
        startActivity(intent);
        finish();
    }

    private void openLocality() {
        startActivity(new Intent(this, SelectLocalityActivity.class));
        finish();
    }

    /**
     * Opens the OTP screen without the bundle_key extra.
     */
    private void openPhoneVerification(String mobileNumber) {
        openOtpVerification(mobileNumber, false);
    }

    private void openOtpVerification(String mobileNumber, boolean generateOtp) {

        AppLogger.debug("rohanv", "goToOtpVerification phone " + mobileNumber);
        // Stores the number as user_email, with any "+91 " prefix removed, before the OTP screen
        // opens.
        PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", mobileNumber.trim().replace("+91 ", ""));
        AppLogger.debug("rohanv", "username " + PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", ""));
        Intent generateOtpIntent = new Intent(this, OTPVerificationActivity.class);
        generateOtpIntent.putExtra("phone", mobileNumber);
        // generateOtp is always put as true; the parameter only controls whether bundle_key is
        // added.
        generateOtpIntent.putExtra("generateOtp", true);
        if (generateOtp) {
            generateOtpIntent.putExtra("bundle_key", true);
        }
        startActivity(generateOtpIntent);
    }

    /**
     * Handles the Truecaller login result. On sts 1 it saves verification state and the passcode,
     * registers for push and clears the magic link. It then opens phone verification,
     * multi-profile selection when more than one profile exists, or saves user data and goes home
     * or to locality. On sts 0 it chooses sign-up or an alert.
     */
    private void handleTruecallerLoginResponse(SigninResponse response, String username, TrueProfile trueProfile, String userId) {
        if (response.getSts() == 1) {
            AppHelper.getInstance2().logEventWithExtras("Login", "UserLoggedIn-password", new HashMap<>());
            if (response.getData() != null) {
                PrefsManager.getInstance().putBoolean(OnBoardingActivity.this, "userVerifiedPref", response.getData().getUser().isUserVerified());
            }

            AppHelper.getInstance2().registerGcm();
            PrefsManager.getInstance().putString(OnBoardingActivity.this, "passcode_pref", response.getData().getCode());
            // Clearing the link stops onStart and the event handler from replaying the magic-link
            // login.
            SessionManager.instance.setMagicLinkData(null);

            if (!response.getData().getUser().isPhoneVerified()) {
                openPhoneVerification(response.getData().getUser().getPerson().getPhone());
            } else {
                // A list with one profile does not count as multiple, so size 1 takes the
                // single-profile path.
                if (response.getData() != null && response.getData().getHasMultipleProfile() && response.getData().getMultipleProfileData() != null && response.getData().getMultipleProfileData().size() > 1) {
                    Intent intent = new Intent(OnBoardingActivity.this, MultiProfileActivity.class);

                    intent.putExtra("username", username);
                    if (trueProfile != null) {
                        intent.putExtra("trueProfile", new Gson().toJson(trueProfile));
                    }
                    intent.putExtra("fromTrueProfile", true);
                    intent.putExtra("responseCode", response.getData().getCode());
                    if (!TextUtils.isEmpty(response.getData().getTitleText())) {
                        intent.putExtra(MultiProfileActivity.Companion.getTitleKey(), response.getData().getTitleText());
                    }
                    intent.putParcelableArrayListExtra(MultiProfileActivity.Companion.getProfilesKey(), response.getData().getMultipleProfileData());
                    // Clearing the task means back will not return to onboarding.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    OnBoardingActivity.this.startActivity(intent);
                } else {
                    // Runs after user data is stored. It saves the credentials for later use, then
                    // picks home when the stored user data lists any apartment and locality
                    // otherwise.
                    SaveUserDataHelper onCompleteLogin = new SaveUserDataHelper() {
                        @Override
                        public void codeToExecute() {
                            if (!android.text.TextUtils.isEmpty(username)) {
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", username);
                            }
                            if (!android.text.TextUtils.isEmpty(response.getData().getCode())) {
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_password", response.getData().getCode());
                            }

                            if (trueProfile != null) {

                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "truecaller_data",
                                        new Gson().toJson(trueProfile));
                            }
                            UserDataWrapper wrapper = UserDataStore.Companion.get(getApplicationContext(), "user_data", UserDataWrapper.class);
                            // Reads the "user_data" entry that fetchUserData or saveUserData
                            // stored before calling back.
                            List<ResidentApartment> aptFeedData = wrapper.getData().getApartments();

                            if (aptFeedData != null && !aptFeedData.isEmpty()) {
                                openHome();
                            } else {
                                openLocality();
                            }
                        }
                    };

                    // A user id from the login response selects fetchUserData; an empty id falls
                    // back to saveUserData.
                    if (!android.text.TextUtils.isEmpty(userId)) {
                        AppHelper.getInstance2().fetchUserData(OnBoardingActivity.this, onCompleteLogin, userId);
                    } else {

                        AppHelper.getInstance2().saveUserData(OnBoardingActivity.this, onCompleteLogin);
                    }
                }
            }
        } else if (response.getSts() == 0) {
            // "Signup Needed" is matched ignoring case. Any other non-empty message is shown as
            // is, and an empty or null message gets a generic alert.
            if (response.getMsg() != null && response.getMsg().equalsIgnoreCase("Signup Needed")) {
                startActivity(new Intent(OnBoardingActivity.this, SignUpActivity.class));
            } else if (response.getMsg() != null && !response.getMsg().isEmpty()) {
                AppHelper.getInstance2().showUniqueAlert(response.getMsg(), this);
            } else {
                AppHelper.getInstance2().showUniqueAlert("Email/Phone or password is not valid.", this);

            }
        }
    }

    /**
     * Password-style counterpart of handleTruecallerLoginResponse, used for magic-link logins.
     * isAutoLogin forces phone verification even for verified phones. When the arguments are
     * empty, the stored email and password fall back to the server's email and code.
     */
    private void handlePasswordLoginResponse(SigninResponse response, String username, String password, String accessToken, boolean isAutoLogin) {
        if (response.getSts() == 1) {
            AppHelper.getInstance2().logEventWithExtras("Login", "UserLoggedIn-password", new HashMap<>());
            if (response.getData() != null) {
                PrefsManager.getInstance().putBoolean(OnBoardingActivity.this, "userVerifiedPref", response.getData().getUser().isUserVerified());
            }
            AppHelper.getInstance2().registerGcm();
            PrefsManager.getInstance().putString(OnBoardingActivity.this, "passcode_pref", response.getData().getCode());
            SessionManager.instance.setMagicLinkData(null);
            if (!response.getData().getUser().isPhoneVerified() || isAutoLogin) {
                openPhoneVerification(response.getData().getUser().getPerson().getPhone());
            } else {
                if (response.getData() != null && response.getData().getHasMultipleProfile() && response.getData().getMultipleProfileData() != null && response.getData().getMultipleProfileData().size() > 1) {
                    Intent intent = new Intent(OnBoardingActivity.this, MultiProfileActivity.class);

                    intent.putExtra("fromLogin", true);
                    intent.putExtra("username", username);
                    intent.putExtra("email", response.getData().getUser().getPerson().getEmail());
                    intent.putExtra("passcode", response.getData().getCode());
                    intent.putExtra("password", password);
                    intent.putExtra("accessToken", accessToken);
                    intent.putExtra("fromMagicLink", true); // Set a flag to differentiate
                    if (!TextUtils.isEmpty(response.getData().getTitleText())) {
                        intent.putExtra(MultiProfileActivity.Companion.getTitleKey(), response.getData().getTitleText());
                    }
                    intent.putParcelableArrayListExtra(MultiProfileActivity.Companion.getProfilesKey(), response.getData().getMultipleProfileData());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    OnBoardingActivity.this.startActivity(intent);
                } else {

                    SaveUserDataHelper onCompleteLogin = new SaveUserDataHelper() {
                        @Override
                        public void codeToExecute() {
                            if (!android.text.TextUtils.isEmpty(username)) {
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", username);
                            } else {
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_email", response.getData().getUser().getPerson().getEmail());

                            }

                            if (!android.text.TextUtils.isEmpty(password)) {
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_password", password);
                            } else {
                                // With no password given, the server's code is stored as the
                                // password instead.
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "user_password", response.getData().getCode());

                            }

                            // loginUser passes an empty access token, so this activity's own calls
                            // never write this preference.
                            if (!android.text.TextUtils.isEmpty(accessToken)) {
                                PrefsManager.getInstance().putString(DoorAppController.getInstance().getApplicationContext(), "accessToken", accessToken);
                            }
                            UserDataWrapper wrapper = UserDataStore.Companion.get(getApplicationContext(), "user_data", UserDataWrapper.class);
                            List<ResidentApartment> aptFeedData = wrapper.getData().getApartments();

                            if (aptFeedData == null || aptFeedData.isEmpty()) {
                                openLocality();
                            } else {
                                openHome();
                            }
                        }
                    };

                    if (response.getData() != null && response.getData().getUser() != null && !android.text.TextUtils.isEmpty(response.getData().getUser().getId())) {
                        AppHelper.getInstance2().fetchUserData(OnBoardingActivity.this, onCompleteLogin, response.getData().getUser().getId());
                    } else {
                        AppHelper.getInstance2().saveUserData(OnBoardingActivity.this, onCompleteLogin);
                    }
                }

            }
        } else if (response.getSts() == 0) {
            // Comparing against the constant first lets a null message fall through to the later
            // checks.
            if ("No User found for the given email/phone".equalsIgnoreCase(response.getMsg())) {
                AppHelper.getInstance2().logEvent("SignIn_NoUserFound", "SignIn_NoUserFound");
                startActivity(new Intent(OnBoardingActivity.this, SignUpActivity.class));
            } else if (response.getMsg() != null && !response.getMsg().isEmpty()) {
                AppHelper.getInstance2().showUniqueAlert(response.getMsg(), this);
            } else {
                AppHelper.getInstance2().showUniqueAlert("Email/Phone or password is not valid.", this);

            }
        }
    }
}

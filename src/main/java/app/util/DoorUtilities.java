package app.util;

import com.app.nobrokerhood.models.MyEvent;
import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;

import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.ChatConfiguration;
import com.app.nobrokerhood.models.DrawerModel;
import com.app.nobrokerhood.models.NotifyGateRemoteConfig;
import com.app.nobrokerhood.models.Person;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.SigninResponse;
import com.app.nobrokerhood.models.Society;
import com.app.nobrokerhood.models.SocietyFeature;
import com.app.nobrokerhood.models.SocietyFeatureWrapper;
import com.app.nobrokerhood.models.User;
import com.app.nobrokerhood.models.UserData;
import com.app.nobrokerhood.models.UserDataWrapper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import imaging.ImageRequestOptions;
import network.ResponseListener;
import prefs.PrefsManager;
import util.AppLogger;

/**
 * The app's shared helpers: the signed-in user and the selected flat (read from the stored
 * "user_data"), the society's feature switches and remote settings (kept in the preferences by
 * the remote config listeners), messages, keyboard, permissions, intents, images, dates and the
 * analytics events. Reached as DoorUtilities.getInstance()/getInstance2() or, under its other
 * name, AppHelper.
 */
public class DoorUtilities {

    private static final String TAG = "DoorUtilities";
    private static final String USER_DATA = "user_data";
    private static final Gson GSON = new Gson();
    private static final DoorUtilities INSTANCE = new util.AppHelper();
    /** Runs the third-party tracker requests; idle threads end on their own. */
    private static final java.util.concurrent.ExecutorService TRACKING_EXECUTOR = Executors.newCachedThreadPool();
    /** The one instance, for callers that read it as a field. */
    public static final DoorUtilities instance = INSTANCE;

    /** Blocks control characters (other than line breaks and tabs) from a text field. */
    public static final InputFilter controlCharFilter = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean control = Character.isISOControl(c) && c != '\n' && c != '\t';
            if (control && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!control && kept != null) {
                kept.append(c);
            }
        }
        return kept;
    };

    /** A screen that listens for feature switch changes. */
    public interface FeatureFlagsCallback {
    }

    /** Gets the date picked in {@link #showDatePicker}, as "dd MMM, yyyy". */
    public interface DateSelectListener {
        void onValue(String dateToShow);
    }

    private Toast lastToast;

    /** Only {@link util.AppHelper} makes the one instance. */
    protected DoorUtilities() {
    }

    public static DoorUtilities getInstance() {
        return INSTANCE;
    }

    public static DoorUtilities getInstance2() {
        return INSTANCE;
    }

    private static Context app() {
        return DoorAppController.getSharedInstance();
    }

    private static Context appOf(Context context) {
        // A screen made with new (as ChatAuthManager.prefetchSocietyContacts makes one) has no base context yet.
        if (context == null || context instanceof android.content.ContextWrapper
                && ((android.content.ContextWrapper) context).getBaseContext() == null) return app();
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static PrefsManager prefs() {
        return PrefsManager.getInstance();
    }

    // ---------------------------------------------------------------- signed-in user and flat

    private static UserData userData(Context context) {
        UserDataWrapper wrapper = UserDataStore.get(appOf(context), USER_DATA, UserDataWrapper.class);
        return wrapper == null ? null : wrapper.getData();
    }

    public User getUser(Context context) {
        UserData data = userData(context);
        return data == null ? null : data.getUser();
    }

    public User getUser2(Context context) {
        return getUser(context);
    }

    public User getCurrentUser(Context context) {
        return getUser(context);
    }

    public User getUserProfile(Context context) {
        return getUser(context);
    }

    public User getLoggedInUser() {
        return getUser(app());
    }

    public Person getPerson(Context context) {
        User user = getUser(context);
        return user == null ? null : user.getPerson();
    }

    public Person getPerson2(Context context) {
        return getPerson(context);
    }

    /**
     * The key of this user's node under the society's "beacon" branch, where the gate notes when
     * it opened for the user's pinless beacon: the user's id.
     */
    public String getBeaconKey(Context context) {
        return getUserId(context);
    }

    public String getUserId(Context context) {
        User user = getUser(context);
        return user == null ? "" : user.getId();
    }

    public String getUserId2(Context context) {
        return getUserId(context);
    }

    public String getUserId4(Context context) {
        return getUserId(context);
    }

    /** The chat sign-in's user id when one was kept, else the app user's id. */
    public String getAuthUserId(Context context) {
        String authId = prefs().getString(appOf(context), "auth_user_id", "");
        return TextUtils.isEmpty(authId) ? getUserId(context) : authId;
    }

    public String getPersonId(Context context) {
        Person person = getPerson(context);
        return person == null ? "" : person.getId();
    }

    public String getResidentId(Context context) {
        return getPersonId(context);
    }

    public String getUserName(Context context) {
        Person person = getPerson(context);
        return person == null || person.getName() == null ? "" : person.getName();
    }

    public String getUserPhoto(Context context) {
        Person person = getPerson(context);
        return person == null || person.getPhoto() == null ? "" : person.getPhoto();
    }

    public String getUserImage(Context context) {
        return getUserPhoto(context);
    }

    public String getProfilePicUrl(Context context) {
        return getUserPhoto(context);
    }

    public String getPhoneNumber(Context context) {
        Person person = getPerson(context);
        return person == null || person.getPhone() == null ? "" : person.getPhone();
    }

    /** The user's data as plain text pairs, for web pages shown in the app. */
    public Map<String, String> getUserDataMap() {
        Map<String, String> map = new HashMap<>();
        Context context = app();
        map.put("userId", getUserId(context));
        map.put("personId", getPersonId(context));
        map.put("name", getUserName(context));
        map.put("phone", getPhoneNumber(context));
        map.put("photo", getUserPhoto(context));
        map.put("societyId", getSocietyId(context));
        map.put("societyName", getSocietyName(context));
        Apartment apartment = getApartment();
        map.put("apartmentId", apartment == null ? "" : apartment.getId());
        map.put("apartmentName", apartment == null ? "" : apartment.getName());
        return map;
    }

    /** The user's flats: the one marked selected, else the first. */
    public static ResidentApartment findSelectedApartment(List<ResidentApartment> apartments) {
        if (apartments == null || apartments.isEmpty()) return null;
        for (ResidentApartment apartment : apartments) {
            if (apartment != null && apartment.isSelected()) return apartment;
        }
        return apartments.get(0);
    }

    private static List<ResidentApartment> apartments(Context context) {
        UserData data = userData(context);
        return data == null || data.getApartments() == null
                ? Collections.<ResidentApartment>emptyList() : data.getApartments();
    }

    public ResidentApartment getSelectedApartment() {
        return findSelectedApartment(apartments(app()));
    }

    public ResidentApartment getResidentApartment() {
        return getSelectedApartment();
    }

    public ResidentApartment getCurrentUnit() {
        return getSelectedApartment();
    }

    public Apartment getApartment() {
        ResidentApartment selected = getSelectedApartment();
        return selected == null ? null : selected.getApartment();
    }

    public Apartment getApartment2() {
        return getApartment();
    }

    public Apartment getCurrentApartment() {
        return getApartment();
    }

    public Apartment getSelectedFlat() {
        return getApartment();
    }

    /** The user's flat with this apartment id, or null. */
    public ResidentApartment findApartment(Context context, String apartmentId) {
        if (apartmentId == null) return null;
        for (ResidentApartment apartment : apartments(context)) {
            if (apartment.getApartment() != null && apartmentId.equals(apartment.getApartment().getId())) {
                return apartment;
            }
        }
        return null;
    }

    /** The user's first flat in this society, or null. */
    public ResidentApartment findApartmentForSociety(Context context, String societyId) {
        if (societyId == null) return null;
        for (ResidentApartment apartment : apartments(context)) {
            if (apartment.getSociety() != null && societyId.equals(apartment.getSociety().getId())) {
                return apartment;
            }
        }
        return null;
    }

    private static Society society(Context context) {
        ResidentApartment selected = findSelectedApartment(apartments(context));
        return selected == null ? null : selected.getSociety();
    }

    public String getSocietyId(Context context) {
        Society society = society(context);
        return society == null || society.getId() == null ? "" : society.getId();
    }

    public String getSocietyName(Context context) {
        Society society = society(context);
        return society == null || society.getName() == null ? "" : society.getName();
    }

    public String societyId(Context context) {
        return getSocietyId(context);
    }

    public String getCity2() {
        Society society = society(app());
        return society == null || society.getCity() == null ? "" : society.getCity();
    }

    public String getCityId2() {
        return getCity2();
    }

    public String getCountry2() {
        return countryCode();
    }

    public String getSocietyType() {
        Society society = society(app());
        return society == null || society.getSocietyType() == null ? "" : society.getSocietyType();
    }

    /** The society id's digits, used where a short numeric society code is needed. */
    public String getSocietyCode() {
        return getSocietyId(app()).replaceAll("[^0-9]", "");
    }

    private static boolean societyTypeIs(ResidentApartment apartment, String type) {
        return apartment != null && apartment.getSociety() != null
                && type.equalsIgnoreCase(apartment.getSociety().getSocietyType());
    }

    public static boolean isCommercialSociety(ResidentApartment apartment) {
        return societyTypeIs(apartment, "COMMERCIAL");
    }

    public static boolean isClubSociety(ResidentApartment apartment) {
        return societyTypeIs(apartment, "CLUB");
    }

    public static boolean isCurrentSocietyCommercial() {
        return isCommercialSociety(INSTANCE.getSelectedApartment());
    }

    private String countryCode() {
        Society society = society(app());
        String code = society == null ? null : society.getDefaultCountryCode();
        return TextUtils.isEmpty(code) ? "91" : code.replace("+", "");
    }

    public boolean isIndianUser() {
        return "91".equals(countryCode());
    }

    public boolean isNonIndianCountry() {
        return !isIndianUser();
    }

    /** Whether the user lives in the selected flat as a tenant. */
    public boolean getIsTenantResiding(Context context) {
        ResidentApartment selected = findSelectedApartment(apartments(context));
        return selected != null && selected.getApartment() != null
                && "TENANT".equalsIgnoreCase(selected.getApartment().getOwnershipType());
    }

    /** Whether the society approved the user in the selected flat (an empty state counts as approved). */
    public static boolean isUserApproved() {
        ResidentApartment selected = INSTANCE.getSelectedApartment();
        if (selected == null) return false;
        String state = selected.getState();
        return TextUtils.isEmpty(state) || "APPROVED".equalsIgnoreCase(state) || "ACTIVE".equalsIgnoreCase(state);
    }

    /**
     * Whether the selected flat is verified: false while its state is still "NO_ACTION" or when
     * no flat is selected.
     */
    public static boolean hasPendingApartmentAction() {
        ResidentApartment selected = INSTANCE.getSelectedApartment();
        return selected != null && !"NO_ACTION".equalsIgnoreCase(selected.getState());
    }

    public Boolean isForumModerator(Context context) {
        UserData data = userData(context);
        return data == null ? null : data.getForumModerator();
    }

    public boolean canApproveForums(Context context) {
        User user = getUser(context);
        return (user != null && user.isAdminOfSelectedSociety()) || Boolean.TRUE.equals(isForumModerator(context));
    }

    /** The user's pass code in the selected society. */
    public String getPassCode() {
        UserData data = userData(app());
        if (data == null || data.getPassCodes() == null) return "";
        String code = data.getPassCodes().get(getSocietyId(app()));
        return code == null ? "" : code;
    }

    /** Makes the flat with this society the selected one and keeps it. */
    public void handleSocietyChange(Context context) {
        AppLogger.debug(TAG, "society changed to " + getSocietyId(context));
        prefs().putBoolean(appOf(context), "society_changed", true);
    }

    /** Whether the society changed since the last call. */
    public static boolean hasSocietyChanged() {
        boolean changed = PrefsManager.getInstance().getBoolean(app(), "society_changed", false);
        if (changed) PrefsManager.getInstance().putBoolean(app(), "society_changed", false);
        return changed;
    }

    /** Signs in again with the phone and password of the last sign-in, after the server refused the session. */
    public void loginWithLoader(boolean showLoader) {
        loginAndCallback(app(), new ResponseListener<SigninResponse>() {
            @Override
            public void onSuccess(SigninResponse response) {
                AppLogger.logInfo("Login", "signed in again: " + response.getSts());
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.error(error);
            }
        }, showLoader);
    }

    /** The sign-in request of the sign-in screen, with the stored credentials; its answer goes to the listener. */
    public void loginAndCallback(Context context, ResponseListener<SigninResponse> listener, boolean showLoader) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("username", PrefsManager.getInstance().getString(context, "user_email", "").trim().replace("+91 ", ""));
        parameters.put("password", PrefsManager.getInstance().getString(context, "user_password", ""));
        ApiRequest<SigninResponse> request = new ApiRequest<>(ApiUrls.BASE_URL + "multiprofile/login", parameters, 1, listener, SigninResponse.class);
        if (showLoader && context instanceof FragmentActivity) {
            request.executeWithTitle("Please wait...", ((FragmentActivity) context).getSupportFragmentManager());
        } else {
            request.execute();
        }
    }

    /**
     * Signs in again with the stored credentials, as loginAndCallback, showing the loader on fragmentManager when
     * showLoader is set. The last flag is passed by callers but changes nothing in this login.
     */
    public void performLogin(Context context, ResponseListener<SigninResponse> listener, boolean showLoader,
                             androidx.fragment.app.FragmentManager fragmentManager, boolean unusedFlag) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("username", PrefsManager.getInstance().getString(context, "user_email", "").trim().replace("+91 ", ""));
        parameters.put("password", PrefsManager.getInstance().getString(context, "user_password", ""));
        ApiRequest<SigninResponse> request = new ApiRequest<>(ApiUrls.BASE_URL + "multiprofile/login", parameters, 1, listener, SigninResponse.class);
        if (showLoader && fragmentManager != null) {
            request.executeWithTitle("Please wait...", fragmentManager);
        } else {
            request.execute();
        }
    }

    /** Signs the chat out, forgets the signed-in user (keeping the phone's push token) and opens the app's start screen. */
    public void logout(Context context) {
        Context appContext = appOf(context);
        ChatAuthManager.getInstance(appContext).logout();
        appContext.getSharedPreferences(PrefsManager.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().putString("fcm_token", getFcmToken()).apply();
        Intent start = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (start != null) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(start);
        }
    }

    // ---------------------------------------------------------------- messages and dialogs

    private void toast(final String message, Context context, final int duration) {
        if (TextUtils.isEmpty(message)) return;
        final Context target = appOf(context);
        Runnable show = () -> {
            if (lastToast != null) lastToast.cancel();
            lastToast = Toast.makeText(target, message, duration);
            lastToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** Shows the message, replacing any message of this app still on screen. */
    /**
     * Asks before cancelling a frequent visitor's pass (company names the visitor in the message);
     * on OK the pass is cancelled and the answer goes to callback with the tag "cancelFrequent".
     */
    public void showCancelFrequentDialog(Context context, String company, app.api.ApiRepository.ApiCallback callback,
                                         String frequentId, androidx.fragment.app.FragmentManager fragmentManager) {
        String who = TextUtils.isEmpty(company) ? "this visitor" : company;
        new AlertDialog.Builder(context)
                .setMessage("This will cancel all upcoming entries for " + who + ".")
                .setPositiveButton("OK", (dialog, which) ->
                        new app.api.ApiRepository(context, callback, "cancelFrequent")
                                .cancelVisitorFrequent(fragmentManager, frequentId))
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void showUniqueAlert(String message, Context context) {
        toast(message, context, Toast.LENGTH_LONG);
    }

    public void showUniqueToast(String message, Context context) {
        toast(message, context, Toast.LENGTH_SHORT);
    }

    public void showToast(String message, Context context) {
        toast(message, context, Toast.LENGTH_SHORT);
    }

    public void showShortToast(String message, Context context) {
        toast(message, context, Toast.LENGTH_SHORT);
    }

    public void showErrorToast(String message, Context context) {
        toast(message, context, Toast.LENGTH_LONG);
    }

    public void showSuccessToast(String message, Context context) {
        toast(message, context, Toast.LENGTH_SHORT);
    }

    public void showErrorMessage(String message, Context context) {
        toast(message, context, Toast.LENGTH_LONG);
    }

    public void showSuccessMessage(String message, Context context) {
        toast(message, context, Toast.LENGTH_SHORT);
    }

    private static boolean canShowDialog(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    public void showAlertDialog(Context context, String title, String message, String positive,
                                DialogInterface.OnClickListener onPositive) {
        if (!canShowDialog(context)) {
            toast(message, context, Toast.LENGTH_LONG);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .show();
    }

    private void notice(Context context, String message) {
        showAlertDialog(context, null, message, "OK", null);
    }

    /** A form whose unsaved input the user may drop on leaving (PostNoticeFragment.DraftState). */
    public interface UnsavedDraft {
        /** The user chose to leave without saving: the form may now be left. */
        void discard();
    }

    /** Asks before a form with unsaved input is left; on "Discard" the draft is dropped and back is pressed again. */
    public void showExitConfirmation(Activity activity, UnsavedDraft draft) {
        if (!canShowDialog(activity)) return;
        new AlertDialog.Builder(activity)
                .setMessage("You have unsaved changes. Discard them and leave?")
                .setPositiveButton("Discard", (dialog, which) -> {
                    draft.discard();
                    activity.onBackPressed();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The alert for a user whose account the society has not verified yet. */
    public void showAlert(Context context) {
        notice(context, "Your account is not verified yet. You can use this once your society verifies it.");
    }

    public void showVerificationDialog(Context context) {
        showAlert(context);
    }

    public void showUserNotVerifiedDialog(Context context) {
        showAlert(context);
    }

    public void showFlatNotVerifiedDialog(Context context) {
        notice(context, "Your flat is not verified yet. You can use this once your society approves it.");
    }

    public void showRedirectDialog(Context context) {
        showFlatNotVerifiedDialog(context);
    }

    public void showChatAuthError(Context context) {
        toast("Chat could not be started. Please try again.", context, Toast.LENGTH_LONG);
    }

    public void showChatUnavailableMessage(Context context) {
        toast("Chat is not available right now.", context, Toast.LENGTH_LONG);
    }

    public void showReferSuccess(Context context, boolean isFromLogin) {
        notice(context, "Thank you for referring your society. We will get in touch with them soon.");
    }

    /** A date picker starting today; the picked date goes to the listener as "dd MMM, yyyy". */
    public static void showDatePicker(Context context, final DateSelectListener listener) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            listener.onValue(new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(picked.getTime()));
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    // ---------------------------------------------------------------- keyboard

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) appOf(context).getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm(activity).hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /** Hides the keyboard only when a view of the activity has the focus. */
    public static void hideKeyboardIfFocused(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) hideKeyboard(activity);
    }

    public static void hideKeyboardFromContext(Context context) {
        if (context instanceof Activity) hideKeyboard((Activity) context);
    }

    public static void showKeyboard(Context context) {
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            imm(context).showSoftInput(((Activity) context).getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null) return;
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftKeyboard(Context context, View view) {
        showKeyboard(context, view);
    }

    public void toggleKeyboard(View view) {
        if (view == null) return;
        view.requestFocus();
        imm(view.getContext()).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /** Whether the keyboard takes part of the activity's window. */
    public static boolean isKeyboardVisible(Activity activity) {
        if (activity == null) return false;
        View root = activity.getWindow().getDecorView();
        android.graphics.Rect visible = new android.graphics.Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getRootView().getHeight() - visible.bottom;
        return hidden > dpToPx(100);
    }

    // ---------------------------------------------------------------- views, colours, drawables

    /**
     * The native loaders hybrid pages can ask for (by their "nativeLoader" URL parameter), as
     * configured in the "hybrid_loader_map" preference (a JSON object keyed by loader type); null
     * when none are configured or the setting can't be read.
     */
    public static Map<String, com.app.nobrokerhood.models.HybridLoaderData> getHybridLoaderMap(Context context) {
        String json = PrefsManager.getInstance().readPreferenceData(context, "hybrid_loader_map", "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, com.app.nobrokerhood.models.HybridLoaderData>>() {}.getType());
        } catch (RuntimeException e) {
            AppLogger.e(e);
            return null;
        }
    }

    public static float dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /** A colour given either as a colour resource id or as a colour value. */
    private static int color(Context context, int colorOrRes) {
        if ((colorOrRes >>> 24) == 0x7f) {
            try {
                return ContextCompat.getColor(appOf(context), colorOrRes);
            } catch (Resources.NotFoundException ignored) {
                return Color.GRAY;
            }
        }
        return colorOrRes;
    }

    public GradientDrawable createRoundedBackground(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dpToPx(12));
        drawable.setColor(color(context, color));
        return drawable;
    }

    public GradientDrawable createRoundedBorderDrawable(Context context, int fillColor, int borderColor) {
        GradientDrawable drawable = createRoundedBackground(context, fillColor);
        drawable.setStroke((int) dpToPx(1), color(context, borderColor));
        return drawable;
    }

    public GradientDrawable createRoundedGradient(Context context, int color) {
        int base = color(context, color);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.argb(0x99, Color.red(base), Color.green(base), Color.blue(base)), base});
        drawable.setCornerRadius(dpToPx(12));
        return drawable;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
    }

    public void setStatusBarColor2(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** The badge colour of a resident, staff or visitor type. */
    public static int getRoleColor(String type, Context context) {
        if (type == null) return Color.parseColor("#9E9E9E");
        switch (type.trim().toUpperCase(Locale.ROOT)) {
            case "OWNER":
            case "OWNER_FAMILY":
                return Color.parseColor("#3F51B5");
            case "TENANT":
            case "TENANT_FAMILY":
            case "RESIDENT":
            case "RESIDENT_FAMILY":
                return Color.parseColor("#009688");
            case "GUEST":
                return Color.parseColor("#8E24AA");
            case "DELIVERY":
                return Color.parseColor("#F57C00");
            case "CAB":
                return Color.parseColor("#FBC02D");
            case "MAID":
            case "COOK":
            case "DRIVER":
            case "NANNY":
            case "DAILY_HELP":
                return Color.parseColor("#43A047");
            case "SERVICE":
            case "VISITING_HELP":
                return Color.parseColor("#1E88E5");
            default:
                int[] palette = {0xFF5C6BC0, 0xFF26A69A, 0xFFEF5350, 0xFFAB47BC, 0xFF8D6E63, 0xFF29B6F6};
                return palette[Math.abs(type.hashCode()) % palette.length];
        }
    }

    public static int getColorForType(String type, Context context) {
        return getRoleColor(type, context);
    }

    /** The colour text when it parses, else the fallback. */
    public static String colorOrDefault(String color, String fallback) {
        if (TextUtils.isEmpty(color)) return fallback;
        try {
            Color.parseColor(color);
            return color;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** A type id such as "DAILY_HELP" as people read it: "Daily Help". */
    public String getTypeDisplayName(String type) {
        if (TextUtils.isEmpty(type)) return "";
        StringBuilder out = new StringBuilder();
        for (String word : type.trim().replace('_', ' ').split("\\s+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return out.toString();
    }

    public String getActualSolreMex(String type) {
        return getTypeDisplayName(type);
    }

    public String getScaleTypeLabel() {
        return "Temperature";
    }

    public String getTemperatureLabel() {
        return "Temperature";
    }

    public String getToolbarTitle(Context context) {
        Apartment apartment = getApartment();
        String society = getSocietyName(context);
        return apartment == null || TextUtils.isEmpty(apartment.getName()) ? society : apartment.getName() + ", " + society;
    }

    /** The drawable of a forum reaction ("LIKE", "LOVE"...), named ic_<reaction>, else the like icon. */
    public static int getReactionIcon(String reaction) {
        Context context = app();
        Resources res = context.getResources();
        int id = reaction == null ? 0
                : res.getIdentifier("ic_" + reaction.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
        return id != 0 ? id : res.getIdentifier("ic_like", "drawable", context.getPackageName());
    }

    /** The app drawable with this name (an icon name or the last part of an icon URL), or null. */
    public Drawable getDrawableByName(Context context, String name) {
        if (TextUtils.isEmpty(name)) return null;
        String base = name.substring(name.lastIndexOf('/') + 1);
        int dot = base.lastIndexOf('.');
        if (dot > 0) base = base.substring(0, dot);
        int id = context.getResources().getIdentifier(base, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /** Reveals (or hides) the view with a circle growing from its centre. */
    public void animateCircularReveal(Activity activity, int viewId, int unused, boolean fromCentre, final boolean show) {
        if (activity == null) return;
        final View view = activity.findViewById(viewId);
        if (view == null) return;
        int cx = fromCentre ? view.getWidth() / 2 : view.getWidth();
        int cy = view.getHeight() / 2;
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        if (!view.isAttachedToWindow()) {
            view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, show ? 0 : radius, show ? radius : 0);
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
        animator.start();
    }

    /** Sets the view's height: heightInDp when given, else that share of the screen height. */
    public static void setViewHeight(View view, Activity activity, float heightFactor, int heightInDp) {
        if (view == null || activity == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;
        params.height = heightInDp > 0 ? (int) dpToPx(heightInDp)
                : (int) (activity.getResources().getDisplayMetrics().heightPixels * heightFactor);
        view.setLayoutParams(params);
    }

    /** Sizes a nudge card: full nudges take most of the screen, the others half. */
    public static void setCardHeight(View view, Activity activity, String nudgeType) {
        float factor = nudgeType != null && nudgeType.toUpperCase(Locale.ROOT).contains("FULL") ? 0.8f : 0.5f;
        setViewHeight(view, activity, factor, 0);
    }

    public static void applyTextStyles(TextView textView) {
        if (textView == null) return;
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    /** Right-aligns number input (for amounts) when asked, else starts it at the left. */
    public static void applyTextAlignment(TextView textView, Context context, Boolean alignEnd) {
        if (textView == null) return;
        textView.setTextAlignment(Boolean.TRUE.equals(alignEnd) ? View.TEXT_ALIGNMENT_VIEW_END : View.TEXT_ALIGNMENT_VIEW_START);
    }

    // ---------------------------------------------------------------- text, dates, urls

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Epoch milliseconds in the pattern; null gives "". */
    public static String formatDate(Long millis, String pattern) {
        return millis == null ? "" : format(millis, pattern);
    }

    /** Epoch milliseconds given as text, in the pattern; text that is not a number is returned as it is. */
    public String formatDate(String pattern, String millis) {
        if (TextUtils.isEmpty(millis)) return "";
        try {
            return format(Long.parseLong(millis.trim()), pattern);
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    public static String getFormatDate(Long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public static String getFormatDate(String millis, String pattern) {
        return INSTANCE.formatDate(pattern, millis);
    }

    public static String formatTimestamp(Long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    public String formatDateTime(Long millis) {
        return formatDate(millis, "dd MMM yyyy, hh:mm a");
    }

    public String formatTime(Long millis) {
        return formatDate(millis, "hh:mm a");
    }

    /** "Today"'s times as "hh:mm a", this year's dates as "dd MMM", older ones as "dd MMM yyyy". */
    public String formatChatTimestamp(Context context, Long millis) {
        if (millis == null) return "";
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) return format(millis, "dd MMM yyyy");
        if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) return format(millis, "dd MMM");
        return format(millis, "hh:mm a");
    }

    public String formatMessageTimestamp(Context context, Long millis) {
        return formatChatTimestamp(context, millis);
    }

    /** How long ago: "just now", "5 min ago", "3 hr ago", else the date. */
    public String getRelativeTime(Context context, long millis) {
        long seconds = (System.currentTimeMillis() - millis) / 1000;
        if (seconds < 60) return "just now";
        if (seconds < 3600) return (seconds / 60) + " min ago";
        if (seconds < 86400) return (seconds / 3600) + " hr ago";
        if (seconds < 7 * 86400) return (seconds / 86400) + " days ago";
        return format(millis, "dd MMM yyyy");
    }

    /** Today's date in the pattern. */
    public String getFormattedDate(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public String getDayOfWeekShort(long millis) {
        return format(millis, "EEE");
    }

    public static Date addMonths(int months, Date from) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from == null ? new Date() : from);
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /** Seconds as "mm:ss". */
    public static String formatDuration(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) return text == null ? "" : text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static String capitalizeFirst(String text) {
        return capitalize(text);
    }

    public static String capitalizeWords(String text) {
        return INSTANCE.getTypeDisplayName(text);
    }

    public static String formatName(String name) {
        return capitalizeWords(name);
    }

    public String capitalizeAndLower(String text) {
        if (TextUtils.isEmpty(text)) return text == null ? "" : text;
        return capitalize(text.toLowerCase(Locale.getDefault()));
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public boolean isDigitsOnly(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A phone number of 10 digits (after dropping spaces, dashes and a +91 or 0 prefix). */
    public static boolean isValidPhone(String phone) {
        String digits = stripPhone(phone);
        return digits.length() == 10 && TextUtils.isDigitsOnly(digits);
    }

    private static String stripPhone(String phone) {
        if (phone == null) return "";
        String digits = phone.replaceAll("[\\s()-]", "");
        if (digits.startsWith("+91")) digits = digits.substring(3);
        else if (digits.startsWith("0") && digits.length() == 11) digits = digits.substring(1);
        return digits;
    }

    public String stripCountryCode(String phone) {
        return phone == null ? "" : phone.replace("+91", "").trim();
    }

    public String addCountryCode(String phone) {
        if (TextUtils.isEmpty(phone) || phone.startsWith("+")) return phone == null ? "" : phone;
        return "+" + countryCode() + " " + phone.trim();
    }

    /** A phone number for display: "+91 98765 43210". */
    public String formatPhoneNumber(String phone) {
        return formatPhoneNumber(phone, null);
    }

    public String formatPhoneNumber(String phone, String countryCode) {
        if (TextUtils.isEmpty(phone)) return "";
        String code = TextUtils.isEmpty(countryCode) ? countryCode() : countryCode.replace("+", "");
        String digits = phone.replaceAll("[\\s()-]", "");
        if (digits.startsWith("+" + code)) digits = digits.substring(code.length() + 1);
        return "+" + code + digits;
    }

    public static String encodeText(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public String sha1Hex(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format(Locale.ROOT, "%02x", b));
        return hex.toString();
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String generateFileId() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** "a=1&b=2", values URL-encoded; null values are left out. */
    public String urlEncodeUTF8(Map<String, ?> params) {
        StringBuilder query = new StringBuilder();
        if (params == null) return "";
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() == null) continue;
            if (query.length() > 0) query.append('&');
            query.append(encodeText(entry.getKey())).append('=').append(encodeText(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }

    /** "?a=1&b=2" to put after a URL, or "" for no parameters. */
    public String toQueryString(Map<String, ?> params) {
        String query = urlEncodeUTF8(params);
        return query.isEmpty() ? "" : "?" + query;
    }

    public String buildQueryString(Map<String, ?> params) {
        return toQueryString(params);
    }

    public static String buildUrl(String url, Map<String, String> params) {
        String query = INSTANCE.urlEncodeUTF8(params);
        if (query.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /** Fills the URL's %s with the path value, then adds the parameters. */
    public static String buildUrl(String url, Map<String, String> params, String pathValue) {
        return buildUrl(String.format(url, encodeText(pathValue)), params);
    }

    // ---------------------------------------------------------------- permissions

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(appOf(context), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasAll(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }

    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static void request(Activity activity, int requestCode, String... permissions) {
        if (activity != null) ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Asks for one permission under the caller's request code, which its onRequestPermissionsResult receives. */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        request(activity, requestCode, permission);
    }

    /**
     * Asks for the permission. Once the user has refused it for good (asked before under prefKey,
     * and Android no longer shows its dialog) the app's settings page is opened instead.
     */
    public static void requestPermission(Activity activity, String prefKey, String permission) {
        if (activity == null) return;
        boolean askedBefore = PrefsManager.getInstance().getBoolean(activity, prefKey, false);
        if (askedBefore && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                && !hasPermission(activity, permission)) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(settings);
            return;
        }
        PrefsManager.getInstance().putBoolean(activity, prefKey, true);
        request(activity, 1200, permission);
    }

    public boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    /** True while the camera permission is still to be asked: StartNewForumActivity asks for it then. */
    public boolean isCameraPermissionAllowed(Context context) {
        return needsCameraPermission(context);
    }

    public boolean needsCameraPermission(Context context) {
        return !hasCameraPermission(context);
    }

    public void requestCameraPermission(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.CAMERA);
    }

    public boolean needsStoragePermission(Context context) {
        return !hasAll(context, storagePermissions());
    }

    public boolean isStoragePermissionMissing(Context context) {
        return needsStoragePermission(context);
    }

    /** True while the media permissions are still to be asked, as isCameraPermissionAllowed. */
    public boolean isMediaPermissionAllowed(Context context) {
        return needsStoragePermission(context);
    }

    public void requestStoragePermission(Activity activity, int requestCode) {
        request(activity, requestCode, storagePermissions());
    }

    public void requestMediaPermission(Activity activity, int requestCode) {
        request(activity, requestCode, storagePermissions());
    }

    public boolean needsContactPermission(Context context) {
        return !hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public boolean lacksContactsPermission(Context context) {
        return needsContactPermission(context);
    }

    public void requestContactPermission(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.READ_CONTACTS);
    }

    public void requestContactsPermission(Activity activity, int requestCode) {
        requestContactPermission(activity, requestCode);
    }

    public static boolean hasAudioAndStoragePermissions(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO) && !INSTANCE.needsStoragePermission(context);
    }

    public static void requestAudioStoragePermissions(Activity activity, int requestCode) {
        String[] storage = storagePermissions();
        String[] all = new String[storage.length + 1];
        all[0] = Manifest.permission.RECORD_AUDIO;
        System.arraycopy(storage, 0, all, 1, storage.length);
        request(activity, requestCode, all);
    }

    public boolean isCallPermissionDenied(Context context) {
        return !hasPermission(context, Manifest.permission.CALL_PHONE);
    }

    public void requestCallPhonePermission(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.CALL_PHONE);
    }

    /**
     * Runs onAllowed when the phone permissions are held; otherwise explains why they are
     * needed, asks for them on "Allow" (then, once Android has answered, runs onAllowed if they
     * were granted, else onNotNow) and runs onNotNow on "Not now".
     */
    public static void checkCallPermissions(Activity activity, final Runnable onAllowed, final Runnable onNotNow) {
        final String[] phone = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
        if (hasAll(activity, phone)) {
            if (onAllowed != null) onAllowed.run();
            return;
        }
        if (!canShowDialog(activity)) {
            if (onNotNow != null) onNotNow.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Allow phone access so that you can verify your number and call from the app.")
                .setPositiveButton("Allow", (dialog, which) -> {
                    ActivityResultLauncher<String[]>[] ask = new ActivityResultLauncher[1];
                    ask[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("call_permissions",
                            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                                ask[0].unregister();
                                // The answer comes while the screen is paused; the next step runs once it resumes.
                                Runnable next = hasAll(activity, phone) ? onAllowed : onNotNow;
                                if (next != null) new Handler(Looper.getMainLooper()).post(next);
                            });
                    ask[0].launch(phone);
                })
                .setNegativeButton("Not now", (dialog, which) -> {
                    if (onNotNow != null) onNotNow.run();
                })
                .show();
    }

    // ---------------------------------------------------------------- calls, links, sharing

    private static void start(Context context, Intent intent) {
        Context target = context != null ? context : app();
        if (!(target instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            target.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error(e);
            INSTANCE.toast("No app found to open this.", target, Toast.LENGTH_SHORT);
        }
    }

    /** Opens the dialer with the number. */
    public static void callNumber(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) return;
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.replaceAll("\\s", ""))));
    }

    public static void callNumberFromActivity(String phone, Context context) {
        callNumber(phone, context);
    }

    public void callPhone(Context context, String phone) {
        callNumber(phone, context);
    }

    public void callPhoneNumber(Context context, String phone) {
        callNumber(phone, context);
    }

    public void handleDeeplink(Context context, String phone) {
        callNumber(phone, context);
    }

    public static void openBrowser(String url, Context context) {
        if (TextUtils.isEmpty(url)) return;
        String target = url.trim();
        if (!target.matches("(?i)^[a-z][a-z0-9+.-]*:.*")) target = "https://" + target;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
    }

    public void openChromeTab(Context context, int requestCode, String url) {
        openBrowser(url, context);
    }

    public void openWebPage(Context context, int requestCode, String url) {
        openBrowser(url, context);
    }

    /** Opens an app link or web address with whatever app handles it. */
    public void openDeeplink(Context context, String link) {
        openBrowser(link, context);
    }

    public static void openVideoUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        start(context, intent);
    }

    public static void playVideo(Context context, String url) {
        openVideoUrl(context, url);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            appOf(context).getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareText(String text, Context context) {
        shareText(context, text, null, null, false, text);
    }

    /** Opens the share sheet with the text (and subject); the chooser shows the title. */
    public void shareText(Context context, String text, String subject, String title, boolean unused, String fallback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? fallback : text);
        if (!TextUtils.isEmpty(subject)) send.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(context, Intent.createChooser(send, TextUtils.isEmpty(title) ? "Share" : title));
    }

    public void shareTextWithImage(String text, String imageUrl, Context context) {
        shareText(TextUtils.isEmpty(imageUrl) ? text : text + "\n" + imageUrl, context);
    }

    public static void openBatterySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        start(context, intent);
    }

    public void openNotificationSettings(Context context) {
        Context target = appOf(context);
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, target.getPackageName());
        start(context, intent);
    }

    public void openNotificationSettings2(Context context) {
        openNotificationSettings(context);
    }

    // ---------------------------------------------------------------- photos, files, images

    /** A new empty file for a photo (media type 1) or a video (3) in the app's pictures folder. */
    public static File createMediaFile(int mediaType) {
        Context context = app();
        boolean video = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        File dir = context.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        // The screens read a captured photo back from the pictures folder's "Android File Upload".
        if (!video) dir = new File(dir, "Android File Upload");
        if (!dir.exists() && !dir.mkdirs()) return null;
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
        return new File(dir, (video ? "VID_" : "IMG_") + stamp + (video ? ".mp4" : ".jpg"));
    }

    /** A content URI (through the app's file provider) for a new photo or video file, or null. */
    public static Uri getMediaUri(Context context, int mediaType) {
        File file = createMediaFile(mediaType);
        if (file == null) return null;
        Context target = appOf(context);
        try {
            return FileProvider.getUriForFile(target, target.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            AppLogger.error(e);
            return null;
        }
    }

    public static Uri createMediaUri(Context context, int mediaType) {
        return getMediaUri(context, mediaType);
    }

    public static Uri createImageUri(Context context, int mediaType) {
        return getMediaUri(context, mediaType);
    }

    private static Uri writeJpeg(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        File file = new File(appOf(context).getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    public Uri bitmapToUri(Context context, Bitmap bitmap) {
        return writeJpeg(context, bitmap);
    }

    public Uri getImageUri(Context context, Bitmap bitmap) {
        return writeJpeg(context, bitmap);
    }

    /** A JPEG copy of the image whose longer side is at most maxSize pixels, or null when unreadable. */
    public static Uri resizeImageUri(Uri source, int maxSize, Context context) {
        if (source == null) return null;
        Context target = appOf(context);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = target.getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) sample *= 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = target.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) return null;
            int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longer > maxSize) {
                float scale = maxSize / (float) longer;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            return writeJpeg(target, bitmap);
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    public static Uri compressImage(Uri source, int maxSize, Context context) {
        return resizeImageUri(source, maxSize, context);
    }

    /** The bitmap turned upright as the photo file's EXIF orientation says. */
    public Bitmap fixImageOrientation(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) return bitmap;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) return bitmap;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            AppLogger.error(e);
            return bitmap;
        }
    }

    public Bitmap rotateBitmap(Bitmap bitmap, String path) {
        return fixImageOrientation(bitmap, path);
    }

    public void launchCameraIntent(Activity activity, int requestCode) {
        if (activity == null) return;
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        } catch (ActivityNotFoundException e) {
            toast("No camera app found.", activity, Toast.LENGTH_SHORT);
        }
    }

    public void openFilePicker(Activity activity) {
        openFilePicker(activity, 1203);
    }

    public void openFilePicker(Activity activity, int requestCode) {
        if (activity == null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(pick, "Select picture"), requestCode);
        } catch (ActivityNotFoundException e) {
            toast("No app found to pick a picture.", activity, Toast.LENGTH_SHORT);
        }
    }

    /** Lets the user take a photo or pick one, asking for the permission each needs first. */
    public void showPhotoPicker(final Activity activity, final int cameraRequest, final int galleryRequest,
                                final int cameraPermissionRequest, final int galleryPermissionRequest) {
        if (!canShowDialog(activity)) return;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Take photo", "Choose from gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        if (needsCameraPermission(activity)) requestCameraPermission(activity, cameraPermissionRequest);
                        else launchCameraIntent(activity, cameraRequest);
                    } else {
                        if (needsStoragePermission(activity)) requestStoragePermission(activity, galleryPermissionRequest);
                        else openFilePicker(activity, galleryRequest);
                    }
                })
                .show();
    }

    /** The image full screen in a dialog; a tap closes it. */
    private void preview(Context context, Object image, int placeholder) {
        if (!canShowDialog(context) || image == null) return;
        final android.app.Dialog dialog = new android.app.Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        if (image instanceof Drawable) {
            view.setImageDrawable((Drawable) image);
        } else {
            ImageRequestOptions options = new ImageRequestOptions().fitCenter();
            if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder);
            Glide.with(context).load(image).apply(options).into(view);
        }
        dialog.show();
    }

    public void showImagePreview(Context context, String url) {
        if (!TextUtils.isEmpty(url)) preview(context, url, 0);
    }

    public void openImageViewer(Context context, String url) {
        showImagePreview(context, url);
    }

    public void showTitledDialog(String url, Context context, int placeholder) {
        if (!TextUtils.isEmpty(url)) preview(context, url, placeholder);
    }

    /**
     * A tap on the image view previews the URL (or, without one, the picture the view shows);
     * when hasImage is false taps do nothing.
     */
    public void bindTapAction(final String url, final int placeholder, final Context context,
                              final ImageView imageView, boolean hasImage) {
        if (imageView == null) return;
        if (!hasImage) {
            imageView.setOnClickListener(null);
            return;
        }
        imageView.setOnClickListener(v -> preview(context,
                TextUtils.isEmpty(url) ? imageView.getDrawable() : url, placeholder));
    }

    public void bindDefaultTapAction(String url, Context context, ImageView imageView, boolean hasImage) {
        bindTapAction(url, 0, context, imageView, hasImage);
    }

    public void bindImagePreview(String url, Context context, ImageView imageView, boolean hasImage) {
        bindTapAction(url, 0, context, imageView, hasImage);
    }

    private static int drawableId(String name) {
        Context context = app();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Glide options with the default person picture while loading and on failure. */
    public ImageRequestOptions getPlaceholderOptions() {
        int person = drawableId("ic_default_user");
        ImageRequestOptions options = new ImageRequestOptions();
        return person == 0 ? options : options.placeholder(person).error(person);
    }

    public static void loadImageInto(String url, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(url)) return;
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** The icon drawable of a directory entry: its icon name as an app drawable, else the default. */
    public int getDirectoryIcon(String iconName) {
        String base = iconName == null ? "" : iconName.substring(iconName.lastIndexOf('/') + 1).replaceAll("\\..*$", "");
        int id = base.isEmpty() ? 0 : drawableId(base);
        return id != 0 ? id : drawableId("ic_directory");
    }

    // ---------------------------------------------------------------- remote settings and features

    private static <T> T json(String text, Type type) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return GSON.fromJson(text, type);
        } catch (RuntimeException e) {
            AppLogger.error(e);
            return null;
        }
    }

    /** The app asset's text (a name without extension gets ".json"), or null when there is none. */
    public static String readAssetFile(String name) {
        if (TextUtils.isEmpty(name)) return null;
        String file = name.contains(".") ? name : name + ".json";
        try (InputStream in = app().getAssets().open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The stored remote setting's JSON, else the bundled default asset's. */
    private static String remoteJson(Context context, String key, String defaultAsset) {
        String stored = PrefsManager.getInstance().getString(appOf(context), key, null);
        return TextUtils.isEmpty(stored) ? readAssetFile(defaultAsset) : stored;
    }

    /** A remote setting read as the class: the stored value, else the bundled default. */
    public static <T> T loadObject(Context context, String key, String defaultAsset, Class<T> type) {
        return json(remoteJson(context, key, defaultAsset), type);
    }

    /** Keeps the remote speech-to-text setting where the recognition service reads it ("pref_enable_speech"). */
    public void saveSpeechSetting(com.google.firebase.database.DataSnapshot snapshot) {
        try {
            com.app.nobrokerhood.models.SpeechModel model =
                    snapshot.getValue(com.app.nobrokerhood.models.SpeechModel.class);
            PrefsManager.getInstance().putObject(app(), "pref_enable_speech", model);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    public static <T> T getFirebaseDynamicObject(Context context, String key, String defaultAsset, Class<T> type) {
        return loadObject(context, key, defaultAsset, type);
    }

    /** A remote list setting read as items of the class; empty when neither value reads. */
    public static <T> ArrayList<T> loadList(Context context, String key, String defaultAsset, Class<T> itemType) {
        ArrayList<T> list = json(remoteJson(context, key, defaultAsset), TypeToken.getParameterized(ArrayList.class, itemType).getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The side drawer's groups and items: the remote setting, else the bundled default. */
    public static ArrayList<DrawerModel> getDrawerList(Context context) {
        return loadList(context, "drawer_list", "drawer_list", DrawerModel.class);
    }

    /** The kinds of society documents: the remote setting "document_types", else the bundled default. */
    public ArrayList<com.app.nobrokerhood.models.DocumentTypeModel> getDocumentTypes() {
        return loadList(app(), "document_types", "document_types", com.app.nobrokerhood.models.DocumentTypeModel.class);
    }

    public static <T> ArrayList<T> getFirebaseDynamic(Context context, String key, String defaultAsset, Class<T> itemType) {
        return loadList(context, key, defaultAsset, itemType);
    }

    /**
     * The data-sharing consent texts and icons of each partner brand, keyed by brand name: the
     * remote setting "consent_data", else the bundled default. Null when neither reads.
     */
    public static java.util.Map<String, com.app.nobrokerhood.models.ConsentFirebaseObject> getConsentData(Context context) {
        return json(remoteJson(context, "consent_data", "default_consent_data"),
                TypeToken.getParameterized(LinkedHashMap.class, String.class, com.app.nobrokerhood.models.ConsentFirebaseObject.class).getType());
    }

    private static String text(String key, String fallback) {
        String value = PrefsManager.getInstance().getString(app(), key, fallback);
        return value == null ? fallback : value;
    }

    public String getLogoBaseUrl() {
        return text("logoBaseUrl", "");
    }

    public String getIconBaseUrl() {
        return getLogoBaseUrl();
    }

    public String getInAppShortcutConfig() {
        return text("In_App_Shortcut", "");
    }

    public String getChatTabTitle(Context context) {
        return text("chat_tab_title", "CHATS");
    }

    public String readPaymentReasonJson() {
        String json = readAssetFile("pay_now_service_options");
        return json == null ? "[]" : json;
    }

    public String readUpiJson() {
        String json = readAssetFile("upi_list_for_pay_now");
        return json == null ? "[]" : json;
    }

    public String getUpiCompleteDialogDefault() {
        String json = readAssetFile("upi_complete_dialog");
        return json == null ? "{}" : json;
    }

    /** The title of the ringtone the user picked for approvals, or "default". */
    public static String getRingtoneName() {
        String uri = PrefsManager.getInstance().getString(app(), "ringtone_uri", "");
        if (TextUtils.isEmpty(uri)) return "default";
        android.media.Ringtone ringtone = android.media.RingtoneManager.getRingtone(app(), Uri.parse(uri));
        return ringtone == null ? "default" : ringtone.getTitle(app());
    }

    public static ChatConfiguration getChatConfiguration() {
        ChatConfiguration configuration = json(text("chatConfig", ""), ChatConfiguration.class);
        return configuration == null ? new ChatConfiguration() : configuration;
    }

    public static com.app.nobrokerhood.models.HybridConfig getHybridConfig() {
        com.app.nobrokerhood.models.HybridConfig config =
                json(text(com.app.nobrokerhood.models.HybridConfig.KEY, ""), com.app.nobrokerhood.models.HybridConfig.class);
        return config == null ? new com.app.nobrokerhood.models.HybridConfig() : config;
    }

    public com.app.nobrokerhood.models.HomeGradientConfig getHomeGradientConfig() {
        return json(text("home_gradient_config_v1", ""), com.app.nobrokerhood.models.HomeGradientConfig.class);
    }

    private static ArrayList<NotifyGateRemoteConfig> companies(String key) {
        ArrayList<NotifyGateRemoteConfig> list = json(text(key, ""),
                new TypeToken<ArrayList<NotifyGateRemoteConfig>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The cab companies the backend listed (NotifyGateActivity keeps them), else those of the remote setting. */
    public ArrayList<NotifyGateRemoteConfig> getCabCompanyList() {
        ArrayList<NotifyGateRemoteConfig> fetched = companies("cab_company_list_api");
        return fetched.isEmpty() ? companies("cab_company_list") : fetched;
    }

    /** The delivery companies the backend listed (NotifyGateActivity keeps them), else those of the remote setting. */
    public ArrayList<NotifyGateRemoteConfig> getDeliveryCompanies() {
        ArrayList<NotifyGateRemoteConfig> fetched = companies("delivery_company_list_api");
        return fetched.isEmpty() ? companies("delivery_company_type") : fetched;
    }

    public ArrayList<NotifyGateRemoteConfig> getDeliveryCompanyList() {
        return getDeliveryCompanies();
    }

    /** The logo URL of a cab or delivery company, found by id, name or display name; null if unknown. */
    public String getDeliveryCompanyIconUrl(String company) {
        if (TextUtils.isEmpty(company)) return null;
        List<NotifyGateRemoteConfig> all = new ArrayList<>(getDeliveryCompanies());
        all.addAll(getCabCompanyList());
        for (NotifyGateRemoteConfig config : all) {
            if (company.equalsIgnoreCase(config.getId()) || company.equalsIgnoreCase(config.getName())
                    || company.equalsIgnoreCase(config.getDisplayName())) {
                return TextUtils.isEmpty(config.getIconName()) ? null : getLogoBaseUrl() + config.getIconName();
            }
        }
        return null;
    }

    /** Shows the company's logo; when it has none the view is hidden if hideWhenMissing. */
    public void loadStoreIconOptional(ImageView imageView, String company, boolean hideWhenMissing) {
        loadStoreIconWithOptions(imageView, company, hideWhenMissing, false);
    }

    public void loadStoreIconWithOptions(ImageView imageView, String company, boolean hideWhenMissing, boolean round) {
        if (imageView == null) return;
        String url = getDeliveryCompanyIconUrl(company);
        if (url == null) {
            if (hideWhenMissing) imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageRequestOptions options = round ? ImageRequestOptions.defaultOptions() : new ImageRequestOptions();
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public void loadStoreIcon(ImageView imageView, String company) {
        loadStoreIconOptional(imageView, company, false);
    }

    public void loadCabCompanyIcon(ImageView imageView, String company) {
        loadStoreIconOptional(imageView, company, false);
    }

    // The society's feature switches, as fetched for the selected society and stored.

    public SocietyFeatureWrapper getSocietyFeature() {
        return UserDataStore.get(app(), "society_feature", SocietyFeatureWrapper.class);
    }

    public SocietyFeatureWrapper getSocietyFeatureWrapper() {
        return getSocietyFeature();
    }

    public SocietyFeatureWrapper getSocietyFeatures() {
        return getSocietyFeature();
    }

    private static SocietyFeature feature(String name) {
        SocietyFeatureWrapper wrapper = INSTANCE.getSocietyFeature();
        if (wrapper == null || wrapper.getData() == null || name == null) return null;
        for (SocietyFeature feature : wrapper.getData()) {
            if (feature != null && name.equalsIgnoreCase(feature.getFeatureName())) return feature;
        }
        return null;
    }

    /** The society's switch for the feature, or the default when the society has no such feature. */
    public static boolean isFeatureEnabled(String name, boolean defaultValue) {
        SocietyFeature feature = feature(name);
        return feature == null ? defaultValue : feature.isEnable();
    }

    public static boolean getBooleanFlag(String name, boolean defaultValue) {
        return isFeatureEnabled(name, defaultValue);
    }

    /** A remote on/off setting. */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return PrefsManager.getInstance().getBoolean(app(), key, defaultValue);
    }

    /** The feature's extra values (empty when the feature or its values are missing). */
    public static HashMap<String, String> getFeatureMetadata(String name) {
        SocietyFeature feature = feature(name);
        return feature == null || feature.getMetadata() == null ? new HashMap<>() : feature.getMetadata();
    }

    /** Every feature of the society with its switch. */
    public HashMap<String, Boolean> getSocietyFeatureMap() {
        HashMap<String, Boolean> map = new HashMap<>();
        SocietyFeatureWrapper wrapper = getSocietyFeature();
        if (wrapper != null && wrapper.getData() != null) {
            for (SocietyFeature feature : wrapper.getData()) {
                if (feature != null && feature.getFeatureName() != null) map.put(feature.getFeatureName(), feature.isEnable());
            }
        }
        return map;
    }

    public HashMap<String, Boolean> getFeatureStatusMap() {
        return getSocietyFeatureMap();
    }

    public static boolean isP2pCallingEnabled() {
        return isFeatureEnabled("P2P_CALLING", false);
    }

    public static boolean allowsMultipleUsers() {
        return isFeatureEnabled("MULTIPLE_FLAT", false);
    }

    public static boolean hasVehicleRecords() {
        return isFeatureEnabled("RFID_FEATURE", false);
    }

    public static boolean isNotificationRedirectionEnabled() {
        return PrefsManager.getInstance().getBoolean(app(), "enable_notification_redirection_v2", false);
    }

    /** The kinds of service (maid, cook...) of the remote setting "solremex_list", else the bundled default. */
    public List<com.app.nobrokerhood.models.MySolreMexInviteModel> getSolreMexList() {
        List<com.app.nobrokerhood.models.MySolreMexInviteModel> list = json(remoteJson(app(), "solremex_list", "solremex_list"),
                new TypeToken<ArrayList<com.app.nobrokerhood.models.MySolreMexInviteModel>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The web banner header/footer settings of the hybrid screens, as stored by setWebBannerConfig
     * ("web_banner_config_v1", JSON); null when none is stored or it can't be read.
     */
    public com.app.nobrokerhood.models.HeaderFooterDynamicData getHeaderFooterData() {
        return json(text("web_banner_config_v1", ""), com.app.nobrokerhood.models.HeaderFooterDynamicData.class);
    }

    public com.app.nobrokerhood.models.HeaderFooterDynamicData getHeaderFooterDynamicData() {
        return getHeaderFooterData();
    }

    /** The onboarding pages stored from the remote setting ("on_boarding_items"), else the bundled default; empty when neither reads. */
    public List<com.app.nobrokerhood.models.OnboardTextModel> getOnboardItems() {
        return loadList(app(), "on_boarding_items", "on_boarding_items", com.app.nobrokerhood.models.OnboardTextModel.class);
    }

    /** The helpdesk ticket filters stored from the remote setting ("complaintFilterList"), keyed as stored; empty when none. */
    public Map<String, com.app.nobrokerhood.models.FilterNames> getComplaintFilters() {
        Map<String, com.app.nobrokerhood.models.FilterNames> map = json(text("complaintFilterList", ""),
                new TypeToken<LinkedHashMap<String, com.app.nobrokerhood.models.FilterNames>>() { }.getType());
        return map == null ? new LinkedHashMap<>() : map;
    }

    /** The apartments' names, in order (empty names skipped). */
    public List<String> getApartmentNames(List<Apartment> apartments) {
        List<String> names = new ArrayList<>();
        if (apartments == null) return names;
        for (Apartment apartment : apartments) {
            if (apartment != null && !TextUtils.isEmpty(apartment.getName())) names.add(apartment.getName());
        }
        return names;
    }

    /** The apartments' ids joined with ",". */
    public String getApartmentIds(List<Apartment> apartments) {
        List<String> ids = new ArrayList<>();
        if (apartments != null) {
            for (Apartment apartment : apartments) {
                if (apartment != null && !TextUtils.isEmpty(apartment.getId())) ids.add(apartment.getId());
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Opens the one-to-one chat with another user (by their chat id, or the thread's key): the
     * thread is looked up among the chats kept on the device (a thread with that key, else a
     * one-to-one thread, type 2, whose members include the user) and handed to the callback, which
     * opens the chat screen; null when there is none yet, so the screen starts a new chat.
     */
    public void openChat(String userId, String societyId, android.app.Activity activity, String otherUserId,
                         listeners.ChatLaunchCallback callback) {
        if (callback == null) return;
        callback.showLoader();
        com.app.nobrokerhood.models.ThreadDetails found = null;
        try {
            java.util.Iterator<com.app.nobrokerhood.models.ThreadDetails> it =
                    com.orm.SugarRecord.findAll(com.app.nobrokerhood.models.ThreadDetails.class);
            while (it.hasNext() && found == null && otherUserId != null) {
                com.app.nobrokerhood.models.ThreadDetails thread = it.next();
                thread.mapJsonStringToModel();
                if (otherUserId.equals(thread.getFirebaseKey())) {
                    found = thread;
                } else if (thread.getDetails() != null && Long.valueOf(2L).equals(thread.getDetails().getType_v4())
                        && thread.getUsersList() != null) {
                    for (com.app.nobrokerhood.models.ThreadDetails.Users user : thread.getUsersList()) {
                        if (user != null && otherUserId.equalsIgnoreCase(user.getUserId())) {
                            found = thread;
                            break;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            AppLogger.error(e);
        }
        callback.hideLoader();
        callback.launchChat(found, activity);
    }

    public void openPrivateChat(String userId, String societyId, android.app.Activity activity, String otherUserId,
                                listeners.ChatLaunchCallback callback) {
        openChat(userId, societyId, activity, otherUserId, callback);
    }

    public List<com.app.nobrokerhood.models.MySolreMexInviteModel> getSolreMexTypes() {
        return getSolreMexList();
    }

    /** A stored map of home tiles (for example "notify_first_json"), keyed as stored; else the bundled default of that name. */
    public LinkedHashMap<String, com.app.nobrokerhood.models.HomeTileNames> getHomeTileMap(String key) {
        LinkedHashMap<String, com.app.nobrokerhood.models.HomeTileNames> map = json(remoteJson(app(), key, key),
                new TypeToken<LinkedHashMap<String, com.app.nobrokerhood.models.HomeTileNames>>() { }.getType());
        return map == null ? new LinkedHashMap<>() : map;
    }

    // ---------------------------------------------------------------- analytics events

    /**
     * Where every event ends: a line in the app's log, tagged with the event's category. The app
     * has no analytics service of its own here, so events are not sent anywhere else.
     */
    private static void event(String category, String action, String label, Object params) {
        StringBuilder line = new StringBuilder(action == null ? "" : action);
        if (!TextUtils.isEmpty(label)) line.append(" [").append(label).append(']');
        if (params != null && !(params instanceof Map && ((Map<?, ?>) params).isEmpty())) line.append(' ').append(params);
        AppLogger.logEvent(TextUtils.isEmpty(category) ? "Event" : category, line.toString());
    }

    public void logEventName(String name) {
        event(null, name, null, null);
    }

    public void LogEventName(String name) {
        logEventName(name);
    }

    public void logGaEvent(String name) {
        logEventName(name);
    }

    public void sendGaEvent(String name) {
        if (!TextUtils.isEmpty(name)) logEventName(name);
    }

    public void trackScreen(String screen) {
        event("Screen", screen, null, null);
    }

    public void logEventWithDefaults(Object name) {
        event(null, String.valueOf(name), null, getCallSessionParams());
    }

    public void logEventWithReason(Object name, String reason) {
        Map<String, String> params = getCallSessionParams();
        params.put("reason", reason);
        event(null, String.valueOf(name), null, params);
    }

    public void logEvent(String name) {
        logEventName(name);
    }

    public void logEvent(String category, String action) {
        event(category, action, null, null);
    }

    public void logEvent(String category, String action, Map<String, ?> params) {
        event(category, action, null, params);
    }

    /** An event about one item: source, item id, action, label, value and extra parameters. */
    public void logEvent(String source, String id, Object action, String label, String value, Map<String, ?> params) {
        Map<String, Object> all = new LinkedHashMap<>();
        if (params != null) all.putAll(params);
        if (!TextUtils.isEmpty(id)) all.put("id", id);
        if (!TextUtils.isEmpty(value)) all.put("value", value);
        event(source, String.valueOf(action), label, all);
    }

    public void postEventToInsights(String source, String id, Object action, String label, String value, Map<String, ?> params) {
        logEvent(source, id, action, label, value, params);
    }

    /** Lets Kotlin callers pass an empty hashMapOf() (its value type is then Any). */
    public void postEventToInsights(String source, String id, Object action, String label, String value, HashMap<String, Object> params) {
        logEvent(source, id, action, label, value, params);
    }

    public void sendTrackingEvent(String source, String id, Object action, String label, String value, Map<String, ?> params) {
        logEvent(source, id, action, label, value, params);
    }

    public void sendEvent(String source, String id, Object action, String label, String value, Map<String, ?> params) {
        logEvent(source, id, action, label, value, params);
    }

    public void logApiEvent(String source, String id, Object action, String label, String value, Map<String, ?> params) {
        logEvent(source, id, action, label, value, params);
    }

    public void trackTicketEvent(String source, String id, Object action, String label, String value, Map<String, ?> params) {
        logEvent(source, id, action, label, value, params);
    }

    public void trackEvent(String source, String id, Object action, String label, String value, Map<String, ?> params) {
        logEvent(source, id, action, label, value, params);
    }

    public void logEventWithExtras(String category, String action, Map<String, ?> params) {
        event(category, action, null, params);
    }

    public void trackCategoryEvent(String category, String action, Map<String, ?> params) {
        event(category, action, null, params);
    }

    public void logContentSelect(String category, String action, Map<String, ?> params) {
        event(category, action, null, params);
    }

    public void trackEvent(String category, String action, Map<String, ?> params) {
        event(category, action, null, params);
    }

    public void trackEvent(String category, String action) {
        event(category, action, null, null);
    }

    public void trackEvent(String name) {
        logEventName(name);
    }

    public void trackAction(String category, String action) {
        event(category, action, null, null);
    }

    public void trackScreenEvent(String screen, String action) {
        event(screen, action, null, null);
    }

    public void sendSectionEvent(String section, String action) {
        event(section, action, null, null);
    }

    public void saveViewEvent(String viewName, String key) {
        event("View", viewName, key, null);
    }

    public void logEventWithContext(Context context, String name, Map<String, ?> params) {
        event(null, name, null, params);
    }

    public void logEventWithParams(Object name, Map<String, ?> params) {
        event(null, String.valueOf(name), null, params);
    }

    public void trackEventWithParams(String name, Map<String, ?> params) {
        event(null, name, null, params);
    }

    public void logEventWithProperties(String name, Object properties) {
        event(null, name, null, properties);
    }

    /** Records the user and flat that later events belong to. */
    public void updateAnalyticsUserProperties() {
        Context context = app();
        Map<String, String> properties = new LinkedHashMap<>();
        properties.put("userId", getUserId(context));
        properties.put("societyId", getSocietyId(context));
        properties.put("appVersion", String.valueOf(getAppVersionCode()));
        event("UserProperties", "update", null, properties);
    }

    /** The caller's side of an in-app call, for call events. */
    public HashMap<String, String> getCallSessionParams() {
        Context context = app();
        HashMap<String, String> params = new HashMap<>();
        params.put("CallerUid", getUserId(context));
        params.put("CallerName", getUserName(context));
        params.put("SocietyId", getSocietyId(context));
        Apartment apartment = getApartment();
        params.put("ApartmentId", apartment == null ? "" : apartment.getId());
        return params;
    }

    // Third-party impression and click trackers: a plain GET of the given URL, off the main thread.

    public void hitTrackingUrl(final String url) {
        if (TextUtils.isEmpty(url) || "null".equals(url) || !url.startsWith("http")) return;
        TRACKING_EXECUTOR.execute(() -> {
            java.net.HttpURLConnection connection = null;
            try {
                connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                AppLogger.debug(TAG, "tracking url " + url + " -> " + connection.getResponseCode());
            } catch (Exception e) {
                AppLogger.error(e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }

    public void trackThirdPartyUrl(String url) {
        hitTrackingUrl(url);
    }

    public void trackThirdPartyView(String url) {
        hitTrackingUrl(url);
    }

    public void openThirdPartyView(String url) {
        hitTrackingUrl(url);
    }

    public void sendBrandUrlEvent(String url) {
        hitTrackingUrl(url);
    }

    // ---------------------------------------------------------------- society plans and types

    private static Map<String, String> textMap(String key) {
        Map<String, String> map = json(text(key, ""), new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        return map == null ? new LinkedHashMap<>() : map;
    }

    /** Keeps the society's ad-free plan ("FREE", "SILVER", "GOLD", "PLATINUM"). */
    public void setAdFreeModel(String societyId, String plan) {
        if (societyId == null) return;
        Map<String, String> plans = textMap("ad_free_model_map");
        plans.put(societyId, plan);
        prefs().saveObject(app(), "ad_free_model_map", plans);
    }

    /**
     * The post-approval card shown when none was kept yet: the one the remote settings carry
     * ("post_approval_default_card", JSON), else an empty card (the banner then shows its placeholder).
     */
    public com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData getDefaultPostApprovalCardData() {
        String json = prefs().getString(app(), "post_approval_default_card", "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new com.google.gson.Gson().fromJson(json,
                        com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData.class);
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
        return new com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData();
    }

    /** The plan named (upper case), else the selected society's kept plan, else "FREE". */
    public String getPlanType(String plan) {
        if (!TextUtils.isEmpty(plan)) return plan.trim().toUpperCase(Locale.ROOT);
        String kept = textMap("ad_free_model_map").get(getSocietyId(app()));
        return TextUtils.isEmpty(kept) ? "FREE" : kept.toUpperCase(Locale.ROOT);
    }

    /** Keeps the society's type in the map the notification code reads ("society_type_map"). */
    public void saveSocietyType(String societyId, String type) {
        if (societyId == null) return;
        Map<String, String> types = textMap("society_type_map");
        types.put(societyId, type);
        prefs().saveObject(app(), "society_type_map", types);
    }

    public void setWebBannerConfig(String config) {
        prefs().putString(app(), "web_banner_config_v1", config);
    }

    /** The currency sign of the selected society's country. */
    public static String getCurrencySymbol(Context context) {
        if ("91".equals(INSTANCE.countryCode())) return "\u20b9";
        try {
            return java.util.Currency.getInstance(new Locale("", INSTANCE.regionCode())).getSymbol();
        } catch (IllegalArgumentException e) {
            return "\u20b9";
        }
    }

    /** Phone number lengths of a country (by its ISO code such as "IN"); any length from 4 to 15 for others. */
    public com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails getCountryDetails(String nameCode) {
        String code = nameCode == null ? "" : nameCode.toUpperCase(Locale.ROOT);
        int min = 4;
        int max = 15;
        switch (code) {
            case "IN":
            case "US":
            case "CA":
                min = 10;
                max = 10;
                break;
            case "AE":
                min = 9;
                max = 9;
                break;
            case "SG":
                min = 8;
                max = 8;
                break;
            case "GB":
                min = 10;
                max = 11;
                break;
            default:
                break;
        }
        return new com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails(code, min, max);
    }

    /** A phone number read in the user's country (a leading + gives its own); null when it can't be read. */
    public com.google.i18n.phonenumbers.Phonenumber.PhoneNumber parsePhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) return null;
        try {
            return com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().parse(phone.trim(), regionCode());
        } catch (com.google.i18n.phonenumbers.NumberParseException e) {
            AppLogger.e(e);
            return null;
        }
    }

    /** Limits the phone field to the longest number of the country nameCode (callers call again when the picker changes). */
    public void applyPhoneLengthFilter(android.widget.EditText phoneField, com.hbb20.CountryCodePicker picker, String nameCode) {
        Integer max = getCountryDetails(nameCode).getMaxPhoneLength();
        phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max == null ? 15 : max)});
    }

    /** Makes the user's country the picker's default (the one it falls back to); the picked country stays. */
    public void setupCountryPicker(com.hbb20.CountryCodePicker picker) {
        picker.setDefaultCountryUsingNameCode(regionCode());
    }

    /** The ISO code ("IN") of the user's country, from the society's calling code; "IN" when that can't be read. */
    private String regionCode() {
        try {
            String region = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
                    .getRegionCodeForCountryCode(Integer.parseInt(countryCode().trim()));
            return "ZZ".equals(region) ? "IN" : region;
        } catch (NumberFormatException e) {
            return "IN";
        }
    }

    /** Whether the field holds a number of the picker's country with a length that country allows. */
    public boolean isValidPhone(android.widget.EditText phoneField, com.hbb20.CountryCodePicker picker) {
        String digits = phoneField.getText().toString().replaceAll("[\\s()-]", "");
        if (digits.isEmpty() || !TextUtils.isDigitsOnly(digits)) return false;
        com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails details =
                getCountryDetails(picker.getSelectedCountryNameCode());
        int min = details.getMinPhoneLength() == null ? 4 : details.getMinPhoneLength();
        int max = details.getMaxPhoneLength() == null ? 15 : details.getMaxPhoneLength();
        return digits.length() >= min && digits.length() <= max;
    }

    /** The ISO codes ("IN,AE,...") of the countries the backend lists (kept by ApiRepository.fetchCountryList); "IN" until then. */
    public String getCountryList() {
        String stored = PrefsManager.getInstance().getString(app(), "country_code_list", "");
        StringBuilder codes = new StringBuilder();
        try {
            com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryListResponseObject list = GSON.fromJson(stored,
                    com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryListResponseObject.class);
            if (list != null && list.getCountryDetails() != null) {
                for (com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails details : list.getCountryDetails()) {
                    if (details == null || TextUtils.isEmpty(details.getCode())) continue;
                    if (codes.length() > 0) codes.append(',');
                    codes.append(details.getCode());
                }
            }
        } catch (RuntimeException e) {
            AppLogger.e(e);
        }
        return codes.length() == 0 ? "IN" : codes.toString();
    }

    /**
     * The screen's fragment: the one the intent names in its "fragment" extra (a class name),
     * else the given default.
     */
    public static androidx.fragment.app.Fragment getFragmentFromIntent(Activity activity,
                                                                        androidx.fragment.app.Fragment fallback) {
        Intent intent = activity == null ? null : activity.getIntent();
        String name = intent == null ? null : intent.getStringExtra("fragment");
        if (TextUtils.isEmpty(name)) return fallback;
        try {
            return (androidx.fragment.app.Fragment) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            AppLogger.error(e);
            return fallback;
        }
    }

    /**
     * Opens the screen named by its class name (as a home tile, menu item or card names it): the
     * entries of bundleJson, the fragment to start, the tab (fragmentCount) and the feature's name
     * go along as extras.
     */
    public void startActivityFromConfig(Context context, String activityName, String bundleJson, String fragmentToStart,
                                        String fragmentCount, String featureName) throws ClassNotFoundException {
        if (TextUtils.isEmpty(activityName)) return;
        String name = activityName.contains(".") ? activityName
                : appOf(context).getPackageName() + ".activities." + activityName;
        Intent intent = new Intent(context, Class.forName(name));
        if (!TextUtils.isEmpty(bundleJson)) {
            try {
                org.json.JSONObject extras = new org.json.JSONObject(bundleJson);
                for (java.util.Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    intent.putExtra(key, extras.optString(key));
                }
            } catch (org.json.JSONException e) {
                AppLogger.error(e);
            }
        }
        intent.putExtra("fragment", fragmentToStart);
        intent.putExtra("fragmentCount", fragmentCount);
        intent.putExtra("featureName", featureName);
        start(context, intent);
    }

    /** A location as the JSON text web pages read: {"latitude":..,"longitude":..,"accuracy":..}. */
    public static String toLocationJson(android.location.Location location) {
        if (location == null) return "{}";
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("latitude", location.getLatitude());
            json.put("longitude", location.getLongitude());
            json.put("accuracy", location.getAccuracy());
        } catch (org.json.JSONException e) {
            AppLogger.error(e);
        }
        return json.toString();
    }

    /** The phone's contacts (name and number) as a JSON array text; "[]" without the permission. */
    public static String getPhoneContactsData() {
        org.json.JSONArray contacts = new org.json.JSONArray();
        if (!hasPermission(app(), Manifest.permission.READ_CONTACTS)) return contacts.toString();
        String[] columns = {android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (android.database.Cursor cursor = app().getContentResolver().query(
                android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                org.json.JSONObject contact = new org.json.JSONObject();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.put(contact);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return contacts.toString();
    }

    /** Text with simple HTML styling (bold, italics, links) turned into styled text. */
    public static CharSequence buildStyledText(String text) {
        if (text == null) return "";
        return android.text.Html.fromHtml(text, android.text.Html.FROM_HTML_MODE_LEGACY);
    }

    // ---------------------------------------------------------------- server: user data, features

    /** The signed-in user's data on the app's server. */
    private static final String USER_DATA_PATH = "api/v1/user/secured/data";

    /**
     * Fetches the user's data (user, flats, settings) from the server and keeps it as "user_data",
     * and registers this device's push token for the user; then runs the helper's code, also when
     * the fetch failed, so the caller's flow goes on.
     */
    public void fetchUserData(final Context context, final com.app.nobrokerhood.fragments.SaveUserDataHelper helper, String userId) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) params.put("userId", userId);
        new ApiRequest<UserDataWrapper>(ApiUrls.BASE_URL + USER_DATA_PATH + toQueryString(params), new HashMap<>(),
                com.android.volley.Request.Method.GET, new network.ResponseListener<UserDataWrapper>() {
            @Override
            public void onSuccess(UserDataWrapper response) {
                if (response != null && response.getData() != null) {
                    UserDataStore.save(appOf(context), USER_DATA, response);
                    User user = response.getData().getUser();
                    if (user != null) prefs().putBoolean(appOf(context), "userVerifiedPref", user.isUserVerified());
                    fetchSocietyFeatures();
                    registerGcm();
                    try {
                        // The chat sign-in (Firebase, then the chat and call SDK) follows the app's own.
                        ChatAuthManager.getInstance(context).startLogin();
                    } catch (java.io.UnsupportedEncodingException | NoSuchAlgorithmException e) {
                        AppLogger.error(e);
                    }
                }
                if (helper != null) helper.codeToExecute();
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                AppLogger.error(error);
                if (helper != null) helper.codeToExecute();
            }
        }, UserDataWrapper.class).execute();
    }

    /** Fetches the signed-in user's data again (see {@link #fetchUserData}). */
    public void saveUserData(Context context, com.app.nobrokerhood.fragments.SaveUserDataHelper helper) {
        fetchUserData(context, helper, getUserId(context));
    }

    /** Fetches the selected society's feature switches and keeps them as "society_feature". */
    public void fetchSocietyFeatures() {
        String societyId = getSocietyId(app());
        if (TextUtils.isEmpty(societyId)) return;
        Map<String, String> params = new HashMap<>();
        params.put("societyId", societyId);
        new ApiRequest<SocietyFeatureWrapper>(ApiUrls.societyFeaturesUrl + "?" + urlEncodeUTF8(params), new HashMap<>(),
                com.android.volley.Request.Method.GET, new network.ResponseListener<SocietyFeatureWrapper>() {
            @Override
            public void onSuccess(SocietyFeatureWrapper response) {
                if (response != null) {
                    UserDataStore.save(app(), "society_feature", response);
                    // Whether the society's guards keep parcels for the flats (the visitors' Packages tab).
                    prefs().putBoolean(app(), "pref_manage_courier", isFeatureEnabled("COURIER_MANAGE", false));
                }
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                AppLogger.error(error);
            }
        }, SocietyFeatureWrapper.class).execute();
    }

    /** Listeners (database and others) that the open forum thread keeps; cleared when it closes. */
    private final List<Object> activeListeners = new ArrayList<>();

    /** Tells the open visitor lists to reload, as a visit update pushed to the app does. */
    public void refreshVisitUpdates() {
        EventBus.getDefault().post(new MyEvent("GENERAL"));
    }

    public List<Object> getActiveListeners() {
        return activeListeners;
    }

    /** The ids of the residents the person has blocked, and of those who blocked the person. */
    private static final String BLOCKED_BY_ME_PATH = "api/v1/secured/resident/blocked";
    private static final String BLOCKED_BY_OTHERS_PATH = "api/v1/secured/resident/blocked-by";

    /**
     * Fetches the ids of the residents the person has blocked in the society and keeps the answer
     * (a ResidentWrapper) under ApiUrls.BLOCKED_BY_ME; helper, when given, runs once it is kept.
     */
    public void fetchResidentByPerson(String personId, String societyId, com.app.nobrokerhood.fragments.SaveUserDataHelper helper) {
        fetchBlockedIds(BLOCKED_BY_ME_PATH, ApiUrls.BLOCKED_BY_ME, personId, societyId, helper);
    }

    /** As fetchResidentByPerson, for the residents who blocked the person (kept under ApiUrls.BLOCKED_BY_OTHERS). */
    public void fetchResidentByPersonSecondary(String personId, String societyId, com.app.nobrokerhood.fragments.SaveUserDataHelper helper) {
        fetchBlockedIds(BLOCKED_BY_OTHERS_PATH, ApiUrls.BLOCKED_BY_OTHERS, personId, societyId, helper);
    }

    private void fetchBlockedIds(String path, final String prefKey, String personId, String societyId,
                                 final com.app.nobrokerhood.fragments.SaveUserDataHelper helper) {
        Map<String, String> params = new HashMap<>();
        params.put("personId", personId == null ? "" : personId);
        params.put("societyId", societyId == null ? "" : societyId);
        new ApiRequest<com.app.nobrokerhood.models.ResidentWrapper>(ApiUrls.BASE_URL + path + toQueryString(params), new HashMap<>(),
                com.android.volley.Request.Method.GET, new network.ResponseListener<com.app.nobrokerhood.models.ResidentWrapper>() {
            @Override
            public void onSuccess(com.app.nobrokerhood.models.ResidentWrapper response) {
                if (response != null) prefs().putString(app(), prefKey, GSON.toJson(response));
                if (helper != null) helper.codeToExecute();
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                AppLogger.error(error);
            }
        }, com.app.nobrokerhood.models.ResidentWrapper.class).execute();
    }

    /** The person ids of the signed-in user's family members. */
    public List<String> getFamilyIds(Context context) {
        List<String> ids = new ArrayList<>();
        UserData data = userData(context);
        if (data != null && data.getFamily() != null) {
            for (com.app.nobrokerhood.models.CoTenants member : data.getFamily()) {
                if (member != null && !TextUtils.isEmpty(member.getId())) ids.add(member.getId());
            }
        }
        return ids;
    }

    /** Where the app tells its server this device's push token and details. */
    private static final String DEVICE_PATH = "api/v1/user/secured/device/register";

    /**
     * Sends this device's push token (kept as "fcm_token") and details to the server, so pushes
     * for the signed-in user reach it. Nothing is sent without a signed-in user or a token.
     */
    public void registerGcm() {
        Context context = app();
        String token = getFcmToken();
        if (TextUtils.isEmpty(getUserId(context)) || TextUtils.isEmpty(token)) return;
        Map<String, String> params = new HashMap<>(buildDeviceInfoMap());
        params.put("gcmId", token);
        params.put("userId", getUserId(context));
        new ApiRequest<Object>(ApiUrls.BASE_URL + DEVICE_PATH, params, com.android.volley.Request.Method.POST,
                new network.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                AppLogger.debug(TAG, "device registered");
            }

            @Override
            public void onError(com.android.volley.VolleyError error) {
                AppLogger.error(error);
            }
        }, Object.class).execute();
    }

    public void syncFcmToken() {
        registerGcm();
    }

    public void sendDeviceInfoToServer() {
        registerGcm();
    }

    /** After the selected flat changed: the new society's features are fetched. */
    public void refreshSociety() {
        fetchSocietyFeatures();
    }

    // ---------------------------------------------------------------- contact lists

    private static String firstPhone(com.app.nobrokerhood.models.Contact contact) {
        if (contact == null || contact.getPhoneList() == null || contact.getPhoneList().isEmpty()
                || contact.getPhoneList().get(0) == null) {
            return "";
        }
        return stripPhone(contact.getPhoneList().get(0));
    }

    /** Whether the list already has a contact with the same (first) phone number. */
    public static boolean containsContact(List<com.app.nobrokerhood.models.Contact> list,
                                          com.app.nobrokerhood.models.Contact contact) {
        String phone = firstPhone(contact);
        if (list == null || phone.isEmpty()) return false;
        for (com.app.nobrokerhood.models.Contact other : list) {
            if (phone.equals(firstPhone(other))) return true;
        }
        return false;
    }

    /** Puts the selected contacts first, keeping the order within each group. */
    public static void moveSelectedContactsFirst(List<com.app.nobrokerhood.models.Contact> list) {
        if (list == null || list.size() < 2) return;
        List<com.app.nobrokerhood.models.Contact> selected = new ArrayList<>();
        List<com.app.nobrokerhood.models.Contact> others = new ArrayList<>();
        for (com.app.nobrokerhood.models.Contact contact : list) {
            (contact != null && contact.isSelected() ? selected : others).add(contact);
        }
        list.clear();
        list.addAll(selected);
        list.addAll(others);
    }

    // ---------------------------------------------------------------- notifications and alerts

    private static final String NOTIFICATION_IDS = "visit_notification_ids";
    private static final String PENDING_VISIT = "pending_visit_id";

    private static Map<String, Integer> notificationIds() {
        Map<String, Integer> ids = json(text(NOTIFICATION_IDS, ""), new TypeToken<LinkedHashMap<String, Integer>>() { }.getType());
        return ids == null ? new LinkedHashMap<>() : ids;
    }

    /** Remembers which notification shows this visit (or other item), and that the visit waits. */
    public void saveNotificationId(int notificationId, String itemId) {
        if (itemId == null) return;
        Map<String, Integer> ids = notificationIds();
        ids.put(itemId, notificationId);
        prefs().saveObject(app(), NOTIFICATION_IDS, ids);
        prefs().putString(app(), PENDING_VISIT, itemId);
    }

    /** The notification shown for the item, or null. */
    public Integer isNotificationPresent(String itemId) {
        return itemId == null ? null : notificationIds().get(itemId);
    }

    public boolean hasNotification(String itemId) {
        return isNotificationPresent(itemId) != null;
    }

    public int getNotificationIdForVisit(String visitId) {
        Integer id = isNotificationPresent(visitId);
        return id == null ? 0 : id;
    }

    public int getNotificationId(String visitId) {
        return getNotificationIdForVisit(visitId);
    }

    /** The visit whose notification came last. */
    public String getPendingVisitId() {
        return text(PENDING_VISIT, null);
    }

    /** Removes the visit's notification and forgets it. */
    public void clearVisitNotification(String visitId) {
        Integer id = isNotificationPresent(visitId);
        if (id != null) NotificationManagerCompat.from(app()).cancel(id);
        Map<String, Integer> ids = notificationIds();
        ids.remove(visitId);
        prefs().saveObject(app(), NOTIFICATION_IDS, ids);
        if (visitId != null && visitId.equals(getPendingVisitId())) prefs().remove(app(), PENDING_VISIT);
    }

    public static NotificationChannel getNotificationChannel(String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channelId == null) return null;
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannel(channelId);
    }

    public boolean isNotificationsDisabled(Context context) {
        return !NotificationManagerCompat.from(appOf(context)).areNotificationsEnabled();
    }

    private static List<NotificationChannel> channels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return Collections.emptyList();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getNotificationChannels();
    }

    public boolean areAllChannelsEnabled() {
        for (NotificationChannel channel : channels()) {
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) return false;
        }
        return true;
    }

    /** Whether the channels that ring (high importance) are still allowed to. */
    public boolean areImportantChannelsEnabled() {
        for (NotificationChannel channel : channels()) {
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE
                    && channel.getId() != null && channel.getId().toLowerCase(Locale.ROOT).contains("approval")) {
                return false;
            }
        }
        return true;
    }

    public int getInterruptionFilter() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getCurrentInterruptionFilter();
    }

    /** Each channel's id, name and importance. */
    public List<Map<String, String>> getNotificationChannels() {
        List<Map<String, String>> list = new ArrayList<>();
        for (NotificationChannel channel : channels()) {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("id", channel.getId());
            map.put("name", String.valueOf(channel.getName()));
            map.put("importance", String.valueOf(channel.getImportance()));
            list.add(map);
        }
        return list;
    }

    private static Vibrator vibrator() {
        return (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** The approval alert's vibration, repeated until stopped. */
    public void vibrate() {
        Vibrator vibrator = vibrator();
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (!prefs().getBoolean(app(), "vibration_enabled", true)) return;
        long[] pattern = {0, 1000, 1000};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
        else vibrator.vibrate(pattern, 0);
    }

    public void vibrateOnce() {
        Vibrator vibrator = vibrator();
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        else vibrator.vibrate(500);
    }

    public void stopVibration() {
        Vibrator vibrator = vibrator();
        if (vibrator != null) vibrator.cancel();
    }

    /** Stops the approval alert: its ringtone and its vibration. */
    public void stopAlert() {
        app.session.AlertVolumeManager.getInstance().stopRingtone("stopAlert");
        stopVibration();
    }

    // ---------------------------------------------------------------- device and network

    public static String getFcmToken() {
        return text("fcm_token", "");
    }

    /** The device's Android id, Base64-encoded. */
    public static String getBase64DeviceId(Context context) {
        String id = Settings.Secure.getString(appOf(context).getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) id = "";
        return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static PackageInfo packageInfo() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : (int) (Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
    }

    /** Starts the app again from its launcher screen, as a new task, and closes this one. */
    public static void launchStartScreen(Activity activity) {
        Intent start = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (start == null) return;
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(start);
        activity.finish();
    }

    /** True until the app has been opened once after its install. */
    public static boolean isFreshInstall() {
        boolean fresh = !PrefsManager.getInstance().getBoolean(app(), "app_opened_before", false);
        if (fresh) PrefsManager.getInstance().putBoolean(app(), "app_opened_before", true);
        return fresh;
    }

    /** When the app last synced its data (epoch milliseconds, 0 if never). */
    public static long getLastSyncTime() {
        return PrefsManager.getInstance().getLong(app(), "last_sync_time", 0L);
    }

    /** The device as a short text: maker, model and Android version. */
    public static String getAnalytics() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /** Where this device's events come from, for the events' id slot: the platform and the app's version code ("ANDROID_412"). */
    public String getEventSource(Context context) {
        return "ANDROID_" + getAppVersionCode();
    }

    public Map<String, String> getDeviceInfo() {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        info.put("appVersion", String.valueOf(getAppVersionCode()));
        return info;
    }

    public Map<String, String> getDeviceDetails() {
        return getDeviceInfo();
    }

    public HashMap<String, String> buildDeviceInfoMap() {
        HashMap<String, String> info = new HashMap<>(getDeviceInfo());
        info.put("deviceId", getBase64DeviceId(app()));
        return info;
    }

    /** The app's own switches that decide whether alerts reach the user. */
    public Map<String, Object> getAppSettings() {
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("ringtone_enabled", prefs().getBoolean(app(), "ringtone_enabled", true));
        settings.put("vibration_enabled", prefs().getBoolean(app(), "vibration_enabled", true));
        settings.put("ringtone", getRingtoneName());
        return settings;
    }

    /** The device's settings that decide whether alerts reach the user. */
    public Map<String, Object> getDeviceSettingsStatus() {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("notificationsEnabled", !isNotificationsDisabled(app()));
        status.put("allChannelsEnabled", areAllChannelsEnabled());
        status.put("interruptionFilter", getInterruptionFilter());
        return status;
    }

    /** Whether Google Play services can be used (looked up by its package). */
    public boolean isPlayServicesAvailable() {
        return isPackageInstalled(app(), "com.google.android.gms");
    }

    public boolean isOnWifiOrMobile(Context context) {
        ConnectivityManager manager = (ConnectivityManager) appOf(context).getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    public boolean isNetworkAvailable(Context context) {
        return isOnWifiOrMobile(context);
    }

    public boolean hasNetworkConnection(Context context) {
        return isOnWifiOrMobile(context);
    }

    /** The headers the app's server needs on every request: the user and the session cookies. */
    public Map<String, String> getRequestHeaders() {
        Context context = app();
        Map<String, String> headers = new HashMap<>();
        headers.put("x_da_user_auth", getUserId(context));
        StringBuilder cookie = new StringBuilder();
        for (String name : new String[]{"JSESSIONID", "remember_me", "access-token"}) {
            String value = prefs().getString(context, name, "");
            if (TextUtils.isEmpty(value)) continue;
            if (cookie.length() > 0) cookie.append("; ");
            cookie.append(name).append('=').append(value);
        }
        if (cookie.length() > 0) headers.put("Cookie", cookie.toString());
        headers.put("appVersion", String.valueOf(getAppVersionCode()));
        return headers;
    }

    /**
     * How the intercom call screens look (remote config secured_configuration/voip_v2, which RemoteConfigSync stores
     * under "prefVoipConfiguration"), or null before it is fetched.
     */
    public static com.taltefen.utils.VoipConfiguration getVoipConfiguration() {
        return prefs.PrefsManager.getInstance().readPreferenceData(DoorAppController.getInstance(),
                "prefVoipConfiguration", "", com.taltefen.utils.VoipConfiguration.class);
    }

    // ---------------------------------------------------------------- home screen configuration

    /** Fills the in-memory session (SessionManager) from the stored user data: the user, the flat in use and its society. */
    public void initSession() {
        ResidentApartment selected = getSelectedApartment();
        if (selected != null) {
            app.session.SessionManager.setApartment(selected.getApartment());
            if (selected.getSociety() != null) {
                app.session.SessionManager.setSocietyId(selected.getSociety().getId());
            }
        }
        UserData data = userData(app());
        if (data != null) {
            app.session.SessionManager.INSTANCE.setUser(data.getUser());
        }
    }

    /** A web page configured to stand in for a native screen ("hybrid_page_config", a JSON map by screen key), or null. */
    public com.app.nobrokerhood.models.HybridPageConfig getHybridPageConfig(String key) {
        Map<String, com.app.nobrokerhood.models.HybridPageConfig> map = json(text("hybrid_page_config", ""),
                new TypeToken<Map<String, com.app.nobrokerhood.models.HybridPageConfig>>() { }.getType());
        return map == null ? null : map.get(key);
    }

    /** The home tiles configured remotely ("home_json_v3", a list), keyed by tile id in configured order. */
    public LinkedHashMap<String, com.app.nobrokerhood.models.HomeTileNames> getHomeTiles() {
        List<com.app.nobrokerhood.models.HomeTileNames> list = json(text("home_json_v3", ""),
                new TypeToken<ArrayList<com.app.nobrokerhood.models.HomeTileNames>>() { }.getType());
        LinkedHashMap<String, com.app.nobrokerhood.models.HomeTileNames> map = new LinkedHashMap<>();
        if (list != null) {
            for (com.app.nobrokerhood.models.HomeTileNames tile : list) {
                if (tile != null && tile.getTileid() != null) map.put(tile.getTileid(), tile);
            }
        }
        return map;
    }

    /** The chat tile of the home screen, named with the configured chat title ("chat_tab_title"). */
    public com.app.nobrokerhood.models.HomeTileNames getChatHomeTileName() {
        com.app.nobrokerhood.models.HomeTileNames tile = getHomeTiles().get("CHAT_FEATURE");
        if (tile == null) tile = new com.app.nobrokerhood.models.HomeTileNames("CHAT_FEATURE", null, "");
        tile.setDisplay_name(getChatTabTitle(app()));
        return tile;
    }

    /**
     * The bottom bar's items for the selected society's type (club, commercial, iHood or normal), as configured
     * remotely, else the bundled default.
     */
    public List<com.app.nobrokerhood.models.BottomNavConfigItem> getBottomNavConfig(Context context) {
        ResidentApartment apartment = getSelectedApartment();
        String key = isClubSociety(apartment) ? "bottom_nav_club"
                : isCommercialSociety(apartment) ? "bottom_nav_commercial"
                : societyTypeIs(apartment, "IHOOD") ? "bottom_nav_ihood" : "bottom_nav_normal";
        return json(remoteJson(context, key, "default_bottom_nav"),
                new TypeToken<ArrayList<com.app.nobrokerhood.models.BottomNavConfigItem>>() { }.getType());
    }

    /**
     * The audiences a poll can be shown to: the "data" of the polls menu answer, which
     * ApiRepository.fetchPollsMenu keeps under "polls_visibility". Empty while none (or no list) is stored.
     */
    public static java.util.ArrayList<com.app.nobrokerhood.models.PollVisibilityOptions> getPollsVisibility(Context context) {
        return readStoredList(context, "polls_visibility", com.app.nobrokerhood.models.PollVisibilityOptions[].class);
    }

    /** The question types a new poll can take, as kept under "poll_question_types"; empty while none is stored. */
    public static java.util.ArrayList<com.app.nobrokerhood.models.QuestionType> getQuestionType(Context context) {
        return readStoredList(context, "poll_question_types", com.app.nobrokerhood.models.QuestionType[].class);
    }

    private static <T> java.util.ArrayList<T> readStoredList(Context context, String key, Class<T[]> type) {
        java.util.ArrayList<T> list = new java.util.ArrayList<>();
        String json = PrefsManager.getInstance().getString(context, key, "");
        if (json == null || !json.trim().startsWith("[")) return list;
        try {
            T[] items = new com.google.gson.Gson().fromJson(json, type);
            if (items != null) java.util.Collections.addAll(list, items);
        } catch (RuntimeException e) {
            // A value of another shape leaves the list empty.
        }
        return list;
    }

    /**
     * Asks to confirm a daily help's attendance on {@code dateToShow}: one marked present (type 0) is marked absent,
     * otherwise present. On confirmation the mark is posted to ApiUrls.ATTENDANCE_URL for {@code visitorId} and
     * {@code dateToSend}; the answer (null when the request fails) goes to {@code listener} under the tag "attendance".
     */
    public void showAttendanceDialog(final Activity activity, int type, final String dateToSend, String dateToShow,
                                     final app.api.ApiRepository.ApiCallback listener, final String visitorId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final boolean markAbsent = type == 0;
        new AlertDialog.Builder(activity)
                .setTitle(markAbsent ? com.app.nobrokerhood.R.string.mark_absent : com.app.nobrokerhood.R.string.mark_attendance)
                .setMessage((markAbsent ? "Mark absent" : "Mark present") + " on " + dateToShow + "?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("visitorId", visitorId);
                    params.put("date", dateToSend);
                    params.put("status", markAbsent ? "ABSENT" : "PRESENT");
                    params.put("societyId", getSocietyId(activity));
                    new ApiRequest<>(ApiUrls.ATTENDANCE_URL, params, com.android.volley.Request.Method.POST,
                            new ResponseListener<com.app.nobrokerhood.models.Response>() {
                                @Override
                                public void onSuccess(com.app.nobrokerhood.models.Response response) {
                                    listener.onCallBack(response, "attendance");
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    listener.onCallBack(null, "attendance");
                                }
                            }, com.app.nobrokerhood.models.Response.class).execute();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Shows imageUrl in the preview of an open dialog, growing it from the bounds of the tapped
     * thumbnail (container) inside parentView; tapping the preview closes the dialog.
     */
    public void zoomImageIn(androidx.fragment.app.FragmentActivity activity, View parentView, View container, String imageUrl, ImageView preview, android.app.Dialog dialog) {
        if (activity == null || activity.isFinishing() || preview == null) return;
        Glide.with(activity).load(imageUrl).apply(new ImageRequestOptions().fitCenter()).into(preview);
        if (container != null && parentView != null && parentView.getWidth() > 0 && parentView.getHeight() > 0) {
            android.graphics.Rect start = new android.graphics.Rect();
            container.getGlobalVisibleRect(start);
            preview.setPivotX(start.centerX());
            preview.setPivotY(start.centerY());
            preview.setScaleX((float) start.width() / parentView.getWidth());
            preview.setScaleY((float) start.height() / parentView.getHeight());
            preview.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
        preview.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        });
    }

    // ---- mentions in chat and forum texts ----

    /** A mention as it stands in a stored message: "@" followed by the mentioned user's firebase id. */
    private static final java.util.regex.Pattern MENTION_ID = java.util.regex.Pattern.compile("@([A-Za-z0-9_\\-]+)");

    /** The name of the contact with this firebase id, from the contacts kept on the device; null if none. */
    private static String mentionName(String firebaseId, Map<String, String> known) {
        if (known != null && known.containsKey(firebaseId)) return known.get(firebaseId);
        String name = null;
        try {
            List<com.app.nobrokerhood.models.UserContact> contacts = com.orm.SugarRecord.find(com.app.nobrokerhood.models.UserContact.class, "FIREBASE_ID = ?", firebaseId);
            if (contacts != null && !contacts.isEmpty()) name = contacts.get(0).getName();
        } catch (Exception e) {
            AppLogger.error(e);
        }
        if (known != null && !TextUtils.isEmpty(name)) known.put(firebaseId, name);
        return TextUtils.isEmpty(name) ? null : name;
    }

    /** Replaces each "@id" whose id names a known contact by "@name"; other text stays as it is. */
    private static void replaceMentions(SpannableStringBuilder text, java.util.Set<String> ids, Map<String, String> known) {
        java.util.regex.Matcher m = MENTION_ID.matcher(text.toString());
        List<int[]> ranges = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (m.find()) {
            String id = m.group(1);
            if (ids != null && !ids.contains(id)) continue;
            String name = mentionName(id, known);
            if (name == null) continue;
            ranges.add(new int[]{m.start(1), m.end(1)});
            names.add(name);
        }
        for (int k = ranges.size() - 1; k >= 0; k--) {
            text.replace(ranges.get(k)[0], ranges.get(k)[1], names.get(k));
        }
    }

    /** A notification's text with its mentions shown by name (push texts carry the ids). */
    public String resolveMentionsToNames(SpannableStringBuilder text) {
        if (text == null) return "";
        replaceMentions(text, null, null);
        return text.toString();
    }

    /**
     * Shows a thread's last message in the view with the mentions of the thread's users by name;
     * names found are kept in userIdToName for the next rows.
     */
    public void replaceMentionIds(SpannableStringBuilder text, ArrayList<com.app.nobrokerhood.models.ThreadDetails.Users> users, TextView view, HashMap<String, String> userIdToName) {
        if (text == null || view == null) return;
        java.util.Set<String> ids = new java.util.HashSet<>();
        if (users != null) {
            for (com.app.nobrokerhood.models.ThreadDetails.Users user : users) {
                if (user != null && user.getUserId() != null) ids.add(user.getUserId());
            }
        }
        replaceMentions(text, ids, userIdToName);
        view.setText(text);
    }
}

/*
 * Signs the current app user into Firebase Auth and then into the chat SDK, reporting the outcome
 * through one LoginListener and the public loginState field. startLogin runs signInOrCreateUser,
 * which either reuses an existing Firebase session or signs in with an email and hashed password
 * built from stored preferences. A failed sign-in asks the server for fresh credentials through
 * fetchFbCredentials, stores them and tries again. On success onLoginSuccess logs into the chat
 * SDK, writes the user's chat metadata to the Realtime Database and prefetches contacts. A lazily
 * created singleton holds this state, sharing a static Context and attempt counter, and logout
 * signs out and deletes cached local records.
 */
package app.util;

import util.AppLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.activities.SelectContactActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;
import com.app.nobrokerhood.models.FBRecreateResponse;
import com.app.nobrokerhood.models.MyEvent;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.User;
import com.app.nobrokerhood.models.UserContact;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.orm.SugarRecord;
import com.selrezo.chatSdk.util.NbChatUtility;

import org.greenrobot.eventbus.EventBus;
import network.ResponseListener;
import app.prefs.PreferenceManager;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton reached through getInstance; the private constructor keeps callers from making a
 * second copy with its own loginState.
 */
public class ChatAuthManager {
    protected boolean loggedIn = false;
    @SuppressLint("StaticFieldLeak") private static Context appContext;
    private static ChatAuthManager instance;
    protected HashMap<String, Object> values = new HashMap<>();

    /**
     * Counts server credential refetches after failed sign-ins; static, and set back to zero by
     * every getInstance call.
     */
    private static int loginAttempts = 0;

    /** The chat and call SDK's app, as ApiModule's chat API address names it, and its key. */
    private static final String CHAT_APP_ID = "YOUR_BELDETRO_APP_ID";
    private static final String CHAT_REGION = "eu";
    private static final String CHAT_AUTH_KEY = "YOUR_BELDETRO_AUTH_KEY";

    /**
     * -1 fresh instance, 1 = login start, 2 login success, 3 = firebase recreate api on failure
     */
    public int loginState;
    /**
     * Set by startLogin and read in signInOrCreateUser, so startLogin must run first or the
     * sign-in call has no auth object.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Only one listener is kept; a later setLoginListener replaces the earlier one.
     */
    private LoginListener listener;

    private ChatAuthManager() {
        loginState = -1;
    }

    /**
     * Receives loginState when a login attempt ends: 2 after success, 3 after a failure path that
     * notifies.
     */
    public interface LoginListener {
        void onLoginResult(int loginResult);
    }


    /**
     * Holds the password used by the most recent sign-in attempt.
     */
    String password = "";

    /**
     * If Firebase already has a signed-in user, goes straight to onLoginSuccess without building
     * credentials.
     */
    private void signInOrCreateUser() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        if (isFirebaseUserSignedIn()) {
            onLoginSuccess();
            DoorUtilities.getInstance2().logEvent("Chat", "OldLogin");
        } else {
            DoorUtilities.getInstance2().logEvent("Chat", "AttemptingNewLogin");
            String fbUserEmail = PreferenceManager.getInstance().getString(appContext, "fbUserEmail", DoorUtilities.getInstance2().getUser2(appContext).getPerson().getPhone().replaceAll(" ", "").replaceAll("\\+91", "") + "@chatuser.example");
            User user = DoorUtilities.getInstance2().getUser2(appContext);
            String fbUserPassword = DoorUtilities.getInstance2().sha1Hex(user.getPerson().getPhone() + user.getCreatedOn() + "PASSWORD_SALT");
            // A stored password from the server is not used directly but hashed together with the
            // phone and salt; without one, the pref is read again with a hash of phone plus
            // creation time as its default.
            if (!TextUtils.isEmpty(PreferenceManager.getInstance().getString(appContext, "fbUserPassword", ""))) {
                password = DoorUtilities.getInstance2().sha1Hex(user.getPerson().getPhone() + PreferenceManager.getInstance().getString(appContext, "fbUserPassword", "") + "PASSWORD_SALT");
            } else {
                password = PreferenceManager.getInstance().getString(appContext, "fbUserPassword", fbUserPassword);
            }
            firebaseAuth.signInWithEmailAndPassword(fbUserEmail, password)
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            try {
                                if (task.isSuccessful()) {
                                    firebaseAuth.getCurrentUser();
                                    onLoginSuccess();
                                    // Posts an "auth_success" event on the default EventBus so
                                    // other screens can react to the new session.
                                    MyEvent myEvent = new MyEvent();
                                    myEvent.setKey("auth_success");
                                    EventBus.getDefault().post(myEvent);
                                    DoorUtilities.getInstance2().updateAnalyticsUserProperties();
                                    DoorUtilities.getInstance2().logEvent("Chat", "SigninSuccess");
                                    AppLogger.logInfo("chatLoginStatus", "login success");
                                } else {
                                    // Attempts run in this order: first failure raises the count
                                    // to 1 and refetches, second raises it to 2 and refetches,
                                    // third finds 2 > 1 and ends with state 3, so at most three
                                    // sign-ins and two refetches happen.
                                    if (loginAttempts > 1) {
                                        loginState = 3;
                                        if (listener != null) {
                                            listener.onLoginResult(loginState);
                                        }
                                        return;
                                    }
                                    loginAttempts++;
                                    AppLogger.logInfo("chatLoginStatus", "login fail create new user");
                                    fetchFbCredentials();
                                    DoorUtilities.getInstance2().logEvent("Chat", "SigninFailed");
                                }
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                        }

                    });
        }

    }


    /**
     * Asks the server to recreate the Firebase credentials for this phone and, on success, stores
     * them and runs the sign-in again.
     */
    private void fetchFbCredentials() {
        ResponseListener listener = new ResponseListener<FBRecreateResponse>() {
            @Override
            public void onSuccess(FBRecreateResponse response) {
                // Only status 1 with non-null data leads to a retry; status 1 with null data
                // leaves loginState unchanged.
                if (response.getSts() == 1) {
                    try {
                        if (response.getData() != null) {
                            PreferenceManager.getInstance().putString(appContext, "fbUserEmail", response.getData().getFbUserEmail());
                            PreferenceManager.getInstance().putString(appContext, "fbUserPassword", response.getData().getFbUserPassword());
                            // The retry reads the just-stored prefs, so the stored password gets
                            // hashed with phone and salt before use.
                            signInOrCreateUser();
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }


                } else {
                    // A non-1 status or a network error only sets loginState to 3; callers polling
                    // the field see the failure.
                    loginState = 3;
                }

            }

            @Override
            public void onError(VolleyError error) {
                loginState = 3;
            }
        };
        // userId is sent only when one is known, while phone is always included.
        Map params = new HashMap<>();
        params.put("phone", DoorUtilities.getInstance2().getPhoneNumber(appContext));
        if (!TextUtils.isEmpty(DoorUtilities.getInstance2().getUserId2(appContext))) {
            params.put("userId", DoorUtilities.getInstance2().getUserId2(appContext));
        }
        new ApiRequest<>(ApiUrls.FB_RECREATE_URL, params, 1, (ResponseListener<FBRecreateResponse>) listener, FBRecreateResponse.class).execute();
    }

    /**
     * The first Context passed is kept for good; later calls reuse it and ignore their own
     * argument.
     */
    public static ChatAuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatAuthManager();
        }
        if (appContext == null) {
            appContext = context;
        }
        /* Reset login counter */
        loginAttempts = 0;
        return instance;
    }

    /**
     * Deletes every ThreadDetails, UserContact and ForumQuestionModel row, logging how many of
     * each were removed.
     */
    public void clearCachedData() {
        AppLogger.logDebug("contact_not_saved", "on Changed Perform delete Opp::ThreadDetails:" + SugarRecord.deleteAll(ThreadDetails.class) + ", UserContact:" + SugarRecord.deleteAll(UserContact.class) + ",Delete forum:" + SugarRecord.deleteAll(ForumQuestionModel.class));
    }


    /**
     * Marks the login as started (state 1) before any asynchronous work, so a reader of loginState
     * can tell an attempt is in progress.
     */
    public void startLogin() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        loginState = 1;
        firebaseAuth = FirebaseAuth.getInstance();
        signInOrCreateUser();
    }

    /**
     * True only when Firebase reports a current user that also has a uid.
     */
    public boolean isFirebaseUserSignedIn() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && user.getUid() != null;
    }

    /** Sets up the chat and call SDK; the app does it as it starts, before anyone signs in. */
    public static void initChatSdk(Context context) {
        NbChatUtility.INSTANCE.init(context, CHAT_APP_ID, CHAT_REGION, CHAT_AUTH_KEY, null);
    }

    /**
     * Called after Firebase sign-in succeeds, whether from an existing session or a fresh one.
     */
    public void onLoginSuccess() {
        try {
            // The chat and call SDK (set up at the app's start) signs in as the person the app signed in.
            Context context = DoorAppController.getInstance();
            NbChatUtility.INSTANCE.login(DoorUtilities.getInstance2().getPersonId(context),
                    DoorUtilities.getInstance2().getUserName(context), CHAT_AUTH_KEY, context, null);
            updateChatUserMeta();
            // State 2 is set before the contact prefetch and listener call, so an exception thrown
            // by those keeps state 2 instead of falling back to 3.
            loginState = 2;
            AppLogger.logDebug("contact_not_saved", "after login success ");
            prefetchSocietyContacts();
            LoginListener listener = this.listener;
            if (listener != null) {
                listener.onLoginResult(loginState);
            }
            AppLogger.logDebug("success", "login success to firebase auth");
        } catch (Exception e) {
            AppLogger.logException(e);
            // An exception before state 2 was reached, such as in the chat SDK login or metadata
            // write, turns into state 3; either way the listener still hears the current state.
            if (loginState != 2) {
                loginState = 3;
            }
            LoginListener listener = this.listener;
            if (listener != null) {
                listener.onLoginResult(loginState);
            }
        }
    }

    /**
     * Counts cached contacts only for logging; both branches log the same message, and
     * fetchContacts runs regardless of the count.
     */
    public void prefetchSocietyContacts() {
        AppLogger.logInfo("contact_not_saved", "===============Prefetch society contacts===================");
        SelectContactActivity activity = new SelectContactActivity();

        long contactCount = SugarRecord.count(UserContact.class);
        if (contactCount > 0) {
            AppLogger.logDebug("TAG", "contacts found : " + SugarRecord.count(UserContact.class));
        } else {
            AppLogger.logDebug("TAG", "contacts found : " + SugarRecord.count(UserContact.class));
        }
        activity.fetchContacts();
    }

    /**
     * Writes name, photo, push token and device type under chat/{apartmentId}/users/{uid}/meta;
     * each guard below returns early and silently when a precondition fails.
     */
    public void updateChatUserMeta() {
        String uid = DoorUtilities.getInstance2().getUserId4(appContext);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        boolean isUserVerified = PreferenceManager.getInstance().getBoolean(
                appContext, "userVerifiedPref", false);
        if (!isUserVerified) {
            // app user is not verified yet
            return;
        }
        if (!DoorUtilities.hasPendingApartmentAction()) {
            return;
        }
        String fcmToken = DoorUtilities.getFcmToken();
        // Logs only whether the token exists, not its value.
        AppLogger.logInfo("firebase_push_token", "fcmToken::::-->>" + (TextUtils.isEmpty(fcmToken) ? "missing" : "present"));
        if (TextUtils.isEmpty(fcmToken)) {
            return;
        }
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        String apartmentId = DoorUtilities.getInstance2().getSocietyId(appContext);
        if (TextUtils.isEmpty(apartmentId)) {
            return;
        }
        DatabaseReference usrMetaRef = db.child("chat").child(apartmentId);
        String uName = DoorUtilities.getInstance2().getUserName(appContext);
        String pUrl = DoorUtilities.getInstance2().getUserPhoto(appContext);
        Map<String, Object> details = new HashMap<>();
        details.put("name", uName);
        details.put("pictureURL", pUrl);
        details.put("pushToken", fcmToken);
        details.put("deviceType", "Android");
        // updateChildren merges these four keys and leaves other children of the meta node as they
        // are; the result is only logged.
        usrMetaRef.child("users/" + uid + "/meta").updateChildren(details).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    AppLogger.logInfo("firebase_push_token", "added successfully:" + uid);
                } else {
                    AppLogger.logInfo("firebase_push_token", "not added");
                }
            }
        });
    }

    /**
     * Remove user session from device
     */
    public void logout() {
        // Signs out of Firebase before clearing the stored user id and cached tables; any
        // exception is logged rather than thrown.
        try {
            FirebaseAuth.getInstance().signOut();
            PreferenceManager.getInstance().remove(appContext, "auth_user_id");
            clearCachedData();
            AppLogger.logInfo("contact_not_saved", "On logout ");
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void setLoginListener(LoginListener listener) {
        this.listener = listener;
    }
}

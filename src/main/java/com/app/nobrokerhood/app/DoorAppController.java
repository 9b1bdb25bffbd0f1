package com.app.nobrokerhood.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.util.ChatAuthManager;
import com.orm.SugarContext;

import kotlin.collections.ArrayDeque;

/**
 * The Application class named by the manifest. It keeps the process-wide instance that the rest of
 * the app reaches through the static getters, sets up the request queue and the local database at
 * start, and tracks the started activities so screens can tell which one is on top.
 */
public class DoorAppController extends Hilt_DoorAppController {

    /** Kotlin callers read these as properties: DoorAppController.sharedInstance / mContext / appContext. */
    public static DoorAppController sharedInstance;
    public static DoorAppController mContext;
    public static DoorAppController appContext;

    /** The activities alive in this process, oldest first; last() is the one on top. */
    public ArrayDeque<Activity> activityStack = new ArrayDeque<>();

    /** Set while an approval alert screen is showing. */
    public boolean initialized;
    public boolean isApprovalScreenActive;

    /** Whether the push receiver for in-app alerts is registered; the messaging service clears it. */
    public boolean isReceiverRegistered;

    /** Set by the app component (DoorAppController_MembersInjector). */
    public appservice.AppService appService;

    public static DoorAppController getInstance() {
        return sharedInstance;
    }

    public static DoorAppController getSharedInstance() {
        return sharedInstance;
    }

    public static DoorAppController getAppContext() {
        return sharedInstance;
    }

    public static DoorAppController appContext() {
        return sharedInstance;
    }

    public static DoorAppController getContext() {
        return sharedInstance;
    }

    public static DoorAppController n() {
        return sharedInstance;
    }

    /** The context the preference helpers open the app's shared preferences with. */
    public static DoorAppController getPrefsName() {
        return sharedInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before onCreate so content providers and early static initialisers already see it.
        setInstance(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        RequestManager.init(this);
        SugarContext.init(this);
        ChatAuthManager.initChatSdk(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /** Logs a named analytics event (see DoorUtilities.logEventName). */
    public void logAnalyticsEvent(String name) {
        app.util.DoorUtilities.getInstance().logEventName(name);
    }

    @Override
    public void onTerminate() {
        SugarContext.terminate();
        super.onTerminate();
    }

    /** Kotlin callers write DoorAppController.Companion.getInstance(). */
    public static final class Companion {
        public static DoorAppController getInstance() {
            return sharedInstance;
        }
    }

    private static void setInstance(DoorAppController app) {
        sharedInstance = app;
        mContext = app;
        appContext = app;
    }

    /** Keeps activityStack in step with the activities the system creates and destroys. */
    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.addLast(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }
    }
}

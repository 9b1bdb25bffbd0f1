/*
 * Hosts a React Native call screen inside an Android activity and passes commands and events
 * between the host app and the script side. The nested builder gathers settings. The constructor
 * copies them, loads native libraries and creates one ReactInstanceManager, which is also handed
 * this instance through BeldeTroRTCPackage. A root view comes either from getView, which starts
 * the component at once, or from getOnlyView followed by startSession. Outgoing commands become
 * device events, emitted only while a React context exists, and the send methods hand incoming
 * values to the listener or to the stored audio-mode callback.
 */
package com.beldetro.pro.rtc;

import actions.ActionEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.StringDef;

import com.beldetro.pro.rtc.core.ActivityLifeCycleHandler;
import com.beldetro.pro.rtc.core.BeldeTroRTCPackage;
import com.beldetro.pro.rtc.model.AnalyticsSettings;
import com.beldetro.pro.models.AudioMode;
import com.beldetro.pro.rtc.model.CallSwitchRequestInfo;
import com.beldetro.pro.rtc.model.MainVideoContainerSetting;
import com.beldetro.pro.rtc.model.RTCCallback;
import com.beldetro.pro.rtc.model.RTCMutedUser;
import com.beldetro.pro.rtc.model.RTCReceiver;
import com.beldetro.pro.rtc.model.RTCRecordingInfo;
import com.beldetro.pro.rtc.model.RTCUser;
import com.beldetro.pro.rtc.model.RTCViewRefrence;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.soloader.SoLoader;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import com.facebook.react.shell.MainReactPackage;

/**
 * Each instance owns one ReactInstanceManager, and every root view and lifecycle handler it hands
 * out is given that same manager.
 */
public class BeldeTroRTCView implements RTCViewRefrence {

    /**
     * Supplies the Application for SoLoader, for lifecycle registration and for the manager, and
     * the Context for each root view. startSession can replace it through initProps, but the
     * manager keeps the activity it was built with.
     */
    private Activity activity;
    /**
     * Created once in init and never rebuilt, even when startSession supplies a new builder. Its
     * current React context stays null until the manager has created one, which is why every
     * command checks it.
     */
    private ReactInstanceManager reactInstanceManager;
    /**
     * Holds the root view from the latest getView or getOnlyView call. startSession starts the
     * component on this view, so it must be set before startSession runs.
     */
    private ReactRootView reactRootView;
    private String TAG = BeldeTroRTCView.class.getSimpleName();
    /**
     * May be null when the builder had no listener; every send method checks it and drops the
     * event in that case.
     */
    private BeldeTroRTCViewListener listener;
    /**
     * Keeps only the most recent getAudioModes or getAudioOutputModes callback, so an earlier one
     * still waiting is overwritten and never hears back. It is not cleared after a success, so
     * later results reach the same callback.
     */
    private RTCCallback<List<AudioMode>> getAudioModeCallBack;
    /**
     * The handler currently registered on the Application, kept so the next getView or getOnlyView
     * can unregister it before registering a fresh one.
     */
    private ActivityLifeCycleHandler activityLifeCycleHandler;

    private String sessionId;
    /**
     * This initial value is always overwritten by initProps in the constructor, so the sdk prop
     * really comes from the builder.
     */
    private String sdk = "android";
    /**
     * Expected to be one of the builder's Mode constants, but nothing checks it at runtime; it is
     * sent unchanged as the mode prop.
     */
    private String mode;
    private String domain;

    private String defaultAudioMode;

    private String appID;
    private String region;

    private RTCUser user;
    private RTCReceiver rtcReceiver;

    private boolean startAudioMuted;
    private boolean startVideoMuted;
    private boolean startRecordingOnCallStart;

    private boolean showRecordingButton;

    private AnalyticsSettings analyticsSettings;

    private boolean defaultLayout;

    private boolean isInitiator;

    private boolean isAudioOnly;

    /**
     * The five ButtonDisable flags are sent under keys that start with hide, for example
     * muteAudioButtonDisable as hideAudioMuteButton.
     */
    private boolean muteAudioButtonDisable;

    private boolean endCallButtonDisable;

    private boolean pauseVideoButtonDisable;

    private boolean switchCameraButtonDisable;

    private boolean audioModeButtonDisable;

    private boolean isConference;

    /**
     * Sent on its own as isSingleMode and not derived from mode, so mode SINGLE with this flag
     * false, or the reverse, is passed through as given.
     */
    private boolean isSingleMode;

    private String avatarMode;

    private boolean enableVideoTileClick;

    private boolean enableDraggableVideoTile;

    private boolean showSwitchToVideoCall;

    /**
     * Sent as RTCInitiator only when non-null, independently of the isInitiator flag.
     */
    private RTCUser initiator;

    private MainVideoContainerSetting videoSettings;

    /**
     * Loads the script from the bundled asset with developer support off, and starts the manager
     * in the BEFORE_RESUME lifecycle state.
     */
    private void init(Activity activity) {
        // True on the single call from the constructor; the guard stops any later call from
        // replacing a manager that root views and lifecycle handlers already hold.
        if (reactInstanceManager == null) {
            reactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(activity.getApplication())
                    .setCurrentActivity(activity)
                    .setBundleAssetName("beldetro.android.bundle")
                    .setJSMainModulePath("index.android")
                    .addPackage(new MainReactPackage())
                    .addPackage(new BeldeTroRTCPackage(this))
                    .addPackage(new ActionEvent())
                    .addPackage(new BackgroundTimerPackage())
                    .addPackage(new AsyncStoragePackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                    .build();

        }
    }

    /**
     * Private, so build() is the only way to create an instance.
     */
    private BeldeTroRTCView(BeldeTroRTCViewBuilder builder) {
        Log.e(TAG, "BeldeTroRTCView: call");
        // Must run first, because SoLoader.init and init both read the activity that it copies
        // from the builder.
        initProps(builder);

        try {
            // SoLoader has to be initialised before React loads native code; flag 0 asks for
            // default loading behaviour.
            SoLoader.init(this.activity.getApplication(), 0);
        } catch (Exception e) {
            Log.e(TAG, "BeldeTroRTCView: exception", e);
            // Rethrown unchecked, so build() fails at once instead of returning a view without its
            // native libraries. A null activity ends up here too, since the NullPointerException
            // is caught and wrapped.
            throw new RuntimeException(e);
        }
        this.init(this.activity);
    }

    /**
     * Copies each builder setting into this view. It runs from the constructor and again from
     * startSession, where a new builder replaces every setting, the listener and activity
     * included. Values left unset on that builder fall back to builder defaults, not to the
     * earlier values.
     */
    private void initProps(BeldeTroRTCViewBuilder builder) {
        activity = builder.activity;
        sessionId = builder.sessionID;
        listener = builder.listener;
        defaultLayout = builder.defaultLayout;
        user = builder.user;
        rtcReceiver = builder.receiver;
        isInitiator = builder.isInitiator;
        isAudioOnly = builder.isAudioOnly;
        endCallButtonDisable = builder.endCallButtonDisable;
        switchCameraButtonDisable = builder.switchCameraButtonDisable;
        muteAudioButtonDisable = builder.muteAudioButtonDisable;
        pauseVideoButtonDisable = builder.pauseVideoButtonDisable;
        audioModeButtonDisable = builder.audioModeButtonDisable;
        showSwitchToVideoCall = builder.showSwitchToVideoCall;
        avatarMode = builder.avatarMode;
        sdk = builder.sdk;
        region = builder.region;
        isConference = builder.isConference;
        initiator = builder.initiator;
        isSingleMode = builder.isSingleMode;
        mode = builder.mode;
        domain = builder.domain;
        defaultAudioMode = builder.defaultAudioMode;
        startAudioMuted = builder.startAudioMuted;
        startVideoMuted = builder.startVideoMuted;
        appID = builder.appID;
        analyticsSettings = builder.analyticsSettings;
        showRecordingButton = builder.showRecordingButton;
        startRecordingOnCallStart = builder.startRecordingOnCallStart;
        enableVideoTileClick = builder.enableVideoTileClick;
        enableDraggableVideoTile = builder.enableDraggableVideoTile;
        videoSettings = builder.videoSettings;
    }

    /**
     * Emits a named device event with its params to script listeners through
     * RCTDeviceEventEmitter. Callers pass a context they have already checked as non-null, because
     * getJSModule needs a live React context.
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * This and the other command methods build a params map and emit their event only when the
     * manager has a current React context. Apart from the two audio-mode queries, a missing
     * context drops the command with no error and no retry. Event names must match those the
     * script side listens for.
     */
    public void endCallSession() {
        Log.e(TAG, "endCallSession calledd .... ");
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_END_CALL_SESSION", params);
        }

    }

    /**
     * Sends an empty map, so the event name alone carries the request; exitPIPMode,
     * startRecording, stopRecording and switchToVideoCall do the same.
     */
    public void enterPIPMode() {
        WritableMap params = Arguments.createMap();
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_ENTER_PIP_MODE", params);
        }
    }

    public void exitPIPMode() {
        WritableMap params = Arguments.createMap();
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_EXIT_PIP_MODE", params);
        }
    }


    /**
     * Answers asynchronously: the callback is stored, the request event is emitted, and the list
     * arrives later through sendGetAudioModeSuccess. With no React context, onError is called at
     * once, yet the callback stays stored.
     */
    public void getAudioModes(RTCCallback<List<AudioMode>> callback) {
        this.getAudioModeCallBack = callback;
        WritableMap params = Arguments.createMap();
        params.putString("getAudioMode", "");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_GET_AUDIO_MODES", params);
        } else {
            callback.onError(new Exception("No on going session.."));
        }
    }

    /**
     * Works exactly like getAudioModes: it sends the same EVENT_GET_AUDIO_MODES event and shares
     * the same stored callback, so the two can overwrite each other's pending request.
     */
    public void getAudioOutputModes(RTCCallback<List<AudioMode>> callback) {
        this.getAudioModeCallBack = callback;
        WritableMap params = Arguments.createMap();
        params.putString("getAudioMode", "");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_GET_AUDIO_MODES", params);
        } else {
            callback.onError(new Exception("No on going session.."));
        }
    }

    /**
     * Returns an empty root view with no React app started. startSession must be called later to
     * load the component. Every call replaces the lifecycle handler registered on the
     * application.
     */
    public View getOnlyView() {

        // Unregistering first keeps at most one handler from this view registered on the
        // Application; without it, each call would add another.
        if (activityLifeCycleHandler != null) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifeCycleHandler);
        }
        activityLifeCycleHandler = new ActivityLifeCycleHandler(this.activity, reactInstanceManager);
        this.activity.getApplication().registerActivityLifecycleCallbacks(activityLifeCycleHandler);

        // A new root view is made on every call and the previous one is no longer tracked here,
        // though this method does not unmount it.
        reactRootView = new ReactRootView(this.activity);
        // -1 is View.NO_ID, so the view carries no id.
        reactRootView.setId(-1);
        return reactRootView;
    }


    /**
     * Returns null until getView or getOnlyView has run.
     */
    public View getReactRootView() {
        return reactRootView;
    }

    /**
     * Starts the component right away with props from the builder, filling the parent. Like
     * getOnlyView, each call replaces the lifecycle handler and reactRootView.
     */
    public View getView() {

        if (activityLifeCycleHandler != null) {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifeCycleHandler);
        }
        activityLifeCycleHandler = new ActivityLifeCycleHandler(this.activity, reactInstanceManager);
        this.activity.getApplication().registerActivityLifecycleCallbacks(activityLifeCycleHandler);

        reactRootView = new ReactRootView(this.activity);
        reactRootView.setId(-1);
        // RelativeLayout params with MATCH_PARENT in both directions make the root view fill its
        // parent.
        reactRootView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Starts the component registered as BeldeTroRTCComponent, a name that must match the one
        // the script bundle registers. Its props are a snapshot taken now by getPropsBundle.
        reactRootView.startReactApplication(reactInstanceManager, "BeldeTroRTCComponent", getPropsBundle());
        return reactRootView;
    }

    public void muteAudio() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_MUTE_AUDIO", params);
        }
    }

    public void pauseVideo() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_PAUSE_VIDEO", params);
        }
    }

    /**
     * Delivers an audio-mode list to the callback stored by getAudioModes or getAudioOutputModes;
     * if none was ever stored, the list is dropped.
     */
    public void sendGetAudioModeSuccess(List<AudioMode> audioModeList) {
        if (getAudioModeCallBack != null) {
            getAudioModeCallBack.onSuccess(audioModeList);
        }
    }

    /**
     * This and the following send methods pass each value straight to the matching listener method
     * on the calling thread, and do nothing when no listener was set.
     */
    public void sendOnAudioModeChangedEvent(ArrayList<AudioMode> availableAudioModes) {
        if (listener != null) {
            listener.onAudioModeChanged(availableAudioModes);
        }
    }

    public void sendOnCallEndButtonPressEvent() {
        if (listener != null) {
            listener.onCallEndButtonPressed();
        }
    }

    public void sendOnCallEndedEvent() {
        if (listener != null) {
            listener.onCallEnded();
        }
    }

    public void sendOnCallSwitchedToVideo(CallSwitchRequestInfo callSwitchRequestInfo) {
        if (listener != null) {
            listener.onCallSwitchedToVideo(callSwitchRequestInfo);
        }
    }

    public void sendOnRecordingToggled(RTCRecordingInfo recordingInfo) {
        if (listener != null) {
            listener.onRecordingToggled(recordingInfo);
        }
    }

    public void sendOnUserJoinedEvent(RTCUser user) {
        if (listener != null) {
            listener.onUserJoined(user);
        }
    }

    public void sendOnUserLeftEvent(RTCUser user) {
        if (listener != null) {
            listener.onUserLeft(user);
        }
    }

    public void sendOnUserListChangedEvent(ArrayList<RTCUser> userList) {
        if (listener != null) {
            listener.onUserListChanged(userList);
        }
    }

    public void sendOnuserMuted(RTCMutedUser mutedUser) {
        if (listener != null) {
            listener.onUserMuted(mutedUser);
        }
    }

    /**
     * Passes the chosen mode string as audioMode without checking it against the list from
     * getAudioModes.
     */
    public void setAudioMode(String selectedMode) {
        WritableMap params = Arguments.createMap();
        params.putString("audioMode", selectedMode);
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_SET_AUDIO_MODE", params);
        }
    }

    public void setAudioModeToEarPiece() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_AUDIO_MODE_EARPIECE", params);
        }
    }

    public void setAudioModeToSpeaker() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_AUDIO_MODE_SPEAKER", params);
        }
    }

    @Override
    public void setBeldeTroRTCView(BeldeTroRTCView beldeTroRTCView) {


    }

    public void startRecording() {

        WritableMap params = Arguments.createMap();
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_START_CALL_RECORDING", params);
        }

    }

    /**
     * The ResourceType lint check is suppressed because the literal -1 is passed where an id
     * resource is expected.
     */
    @SuppressLint("ResourceType")
    public void startSession(BeldeTroRTCViewBuilder builder) {
        // The new builder replaces all settings before the props bundle is built, so its values,
        // not the ones given to build(), reach the component.
        initProps(builder);
        // reactRootView must already exist from getOnlyView or getView; if neither has run, this
        // line throws NullPointerException.
        Log.e(TAG, "View ID = " + reactRootView.getId());
        reactRootView.setId(-1);
        // Uses the manager made at construction, so a different activity in the new builder does
        // not change the activity the manager was built with.
        reactRootView.startReactApplication(reactInstanceManager, "BeldeTroRTCComponent", getPropsBundle());
    }

    public void stopRecording() {

        WritableMap params = Arguments.createMap();
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_STOP_CALL_RECORDING", params);
        }

    }

    public void switchCameraSource() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_SWITCH_CAMERA_SOURCE", params);
        }
    }

    public void switchToVideoCall() {

        WritableMap params = Arguments.createMap();
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_SWITCH_TO_VIDEO_CALL", params);
        }

    }

    public void unMuteAudio() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_UNMUTE_AUDIO", params);
        }
    }

    public void unPauseVideo() {
        WritableMap params = Arguments.createMap();
        params.putString("some", "someValue");
        if (reactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(reactInstanceManager.getCurrentReactContext(), "EVENT_UNPAUSE_VIDEO", params);
        }
    }

    @Override
    public BeldeTroRTCView getBeldeTroRTCView() {
        return this;
    }

    /**
     * Assembles the initial props for BeldeTroRTCComponent. Booleans are always present, and
     * region, mode, domain, defaultAudioMode, avatarMode and sdk are put even when null. sessionId
     * and appId are left out when null or empty, and nested objects when null. For example,
     * setSessionId("") gives a bundle with no sessionId key, while an unset region gives a REGION
     * key holding null.
     */
    private Bundle getPropsBundle() {
        Bundle properties = new Bundle();
        properties.putBoolean("enableDefaultLayout", this.defaultLayout);
        if (!TextUtils.isEmpty(this.sessionId))
            properties.putString("sessionId", this.sessionId);
        if (!TextUtils.isEmpty(this.appID)) {
            properties.putString("appId", this.appID);
        }
        properties.putString("REGION", this.region);
        // Each nested settings object supplies its own Bundle through asBundle and is added under
        // its key only when set.
        if (this.user != null) {
            properties.putBundle("RTCUser", this.user.asBundle());
        }
        if (this.videoSettings != null) {
            properties.putBundle("mainVideoSetting", this.videoSettings.asBundle());
        }

        if (this.analyticsSettings != null) {
            properties.putBundle("analyticsSettings", this.analyticsSettings.asBundle());
        }

        if (this.rtcReceiver != null) {
            properties.putBundle("RTCReceiver", this.rtcReceiver.asBundle());
        }

        if (this.initiator != null) {
            properties.putBundle("RTCInitiator", this.initiator.asBundle());
        }

        properties.putBoolean("showSwitchToVideoCallButton", this.showSwitchToVideoCall);
        properties.putString("mode", this.mode);
        properties.putString("domain", this.domain);
        properties.putBoolean("isInitiator", this.isInitiator);
        properties.putBoolean("isAudioOnly", this.isAudioOnly);
        // The builder names say Disable but the keys say hide; a true on the builder arrives as
        // true under the hide key.
        properties.putBoolean("hideAudioMuteButton", this.muteAudioButtonDisable);
        properties.putBoolean("hideEndCallButton", this.endCallButtonDisable);
        properties.putBoolean("hidePauseVideoButton", this.pauseVideoButtonDisable);
        properties.putBoolean("hideVideoSwitchButton", this.switchCameraButtonDisable);
        properties.putBoolean("hideAudioModeButton", this.audioModeButtonDisable);
        properties.putBoolean("isConference", this.isConference);
        properties.putBoolean("isSingleMode", this.isSingleMode);
        properties.putString("defaultAudioMode", this.defaultAudioMode);
        properties.putString("avatarMode", this.avatarMode);
        properties.putBoolean("startAudioMuted", this.startAudioMuted);
        properties.putBoolean("startVideoMuted", this.startVideoMuted);
        properties.putBoolean("showRecordingButton", this.showRecordingButton);
        properties.putBoolean("startRecordingOnCallStart", this.startRecordingOnCallStart);
        properties.putBoolean("enableVideoTileClick", this.enableVideoTileClick);
        properties.putBoolean("enableDraggableVideoTile", this.enableDraggableVideoTile);
        // Comes from the builder, which holds android unless setPlatform changed it.
        properties.putString("sdk", this.sdk);
        return properties;
    }

    /**
     * The only way to create a BeldeTroRTCView. Audio and video start unmuted. Video tile click
     * and tile dragging default to on, sdk defaults to "android", and mode defaults to DEFAULT.
     */
    public static class BeldeTroRTCViewBuilder {

        /**
         * The values setMode accepts under the Mode annotation, which lint checks only.
         */
        public static final String MODE_DEFAULT = "DEFAULT";
        public static final String MODE_SINGLE = "SINGLE";
        public static final String MODE_SPOTLIGHT = "SPOTLIGHT";

        private Activity activity;
        private String sessionID;

        private BeldeTroRTCViewListener listener;
        private String avatarMode;
        private String domain;
        private String region;
        private String defaultAudioMode;
        private String appID;

        private boolean defaultLayout;

        private RTCReceiver receiver;

        private RTCUser user;
        private RTCUser initiator;

        private boolean muteAudioButtonDisable;

        private boolean endCallButtonDisable;

        private boolean pauseVideoButtonDisable;

        private boolean switchCameraButtonDisable;

        private boolean audioModeButtonDisable;

        private boolean showSwitchToVideoCall;

        private boolean isConference;

        private boolean isSingleMode;

        private boolean isInitiator;

        private boolean isAudioOnly;

        private boolean startAudioMuted;

        private boolean startVideoMuted;

        private boolean startRecordingOnCallStart;
        private boolean enableVideoTileClick = true;
        private boolean enableDraggableVideoTile = true;

        private boolean showRecordingButton;

        private String sdk = "android";

        private String mode = "DEFAULT"; // DEFAULT,SINGLE,SPOTLIGHT


        private MainVideoContainerSetting videoSettings;

        /**
         * The activity must be non-null, because the constructor reads its Application; with null,
         * build() throws.
         */
        public BeldeTroRTCViewBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Sent as analyticsSettings only when non-null.
         */
        private AnalyticsSettings analyticsSettings;

        public BeldeTroRTCViewBuilder isConference(boolean isConference) {
            this.isConference = isConference;
            return this;
        }

        public BeldeTroRTCViewBuilder setAnalyticsSettings(AnalyticsSettings analyticsSettings) {
            this.analyticsSettings = analyticsSettings;
            return this;
        }

        public BeldeTroRTCViewBuilder setAppId(String appID) {
            this.appID = appID;
            return this;
        }

        public BeldeTroRTCViewBuilder setAudioModeButtonDisable(boolean audioModeButtonDisable) {
            this.audioModeButtonDisable = audioModeButtonDisable;
            return this;
        }

        public BeldeTroRTCViewBuilder setAvatarMode(String avatarMode) {
            this.avatarMode = avatarMode;
            return this;
        }

        public BeldeTroRTCViewBuilder setDefaultAudioMode(String mode) {
            this.defaultAudioMode = mode;
            return this;
        }

        public BeldeTroRTCViewBuilder setDefaultLayoutEnable(boolean defaultLayout) {
            this.defaultLayout = defaultLayout;
            return this;
        }

        public BeldeTroRTCViewBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public BeldeTroRTCViewBuilder setEnableDraggableVideoTile(boolean enableDraggableVideoTile) {
            this.enableDraggableVideoTile = enableDraggableVideoTile;
            return this;
        }

        public BeldeTroRTCViewBuilder setEnableVideoTileClick(boolean enableVideoTileClick) {
            this.enableVideoTileClick = enableVideoTileClick;
            return this;
        }

        public BeldeTroRTCViewBuilder setEndCallButtonDisable(boolean endCallButtonDisable) {
            this.endCallButtonDisable = endCallButtonDisable;
            return this;
        }

        public BeldeTroRTCViewBuilder setEventListner(BeldeTroRTCViewListener listener) {
            this.listener = listener;
            return this;
        }

        public BeldeTroRTCViewBuilder setIsAudioOnly(boolean isAudioOnly) {
            this.isAudioOnly = isAudioOnly;
            return this;
        }

        public BeldeTroRTCViewBuilder setIsInitiator(boolean isInitiator) {
            this.isInitiator = isInitiator;
            return this;
        }

        public BeldeTroRTCViewBuilder setMainVideoContainerSetting(MainVideoContainerSetting videoSettings) {
            this.videoSettings = videoSettings;
            return this;
        }

        public BeldeTroRTCViewBuilder setMode(@Mode String mode) {
            this.mode = mode;
            return this;
        }

        public BeldeTroRTCViewBuilder setMuteAudioButtonDisable(boolean muteAudioButtonDisable) {
            this.muteAudioButtonDisable = muteAudioButtonDisable;
            return this;
        }

        public BeldeTroRTCViewBuilder setPauseVideoButtonDisable(boolean pauseVideoButtonDisable) {
            this.pauseVideoButtonDisable = pauseVideoButtonDisable;
            return this;
        }

        public BeldeTroRTCViewBuilder setPlatform(String sdk) {
            this.sdk = sdk;
            return this;
        }

        public BeldeTroRTCViewBuilder setRTCInitiator(RTCUser initiator) {
            this.initiator = initiator;
            return this;
        }

        public BeldeTroRTCViewBuilder setRTCReceiver(RTCReceiver rtcReceiver) {
            this.receiver = rtcReceiver;
            return this;
        }

        public BeldeTroRTCViewBuilder setRTCUser(RTCUser user) {
            this.user = user;
            return this;
        }

        public BeldeTroRTCViewBuilder setRegion(String region) {
            this.region = region;
            return this;
        }

        public BeldeTroRTCViewBuilder setSessionId(String sessionID) {
            this.sessionID = sessionID;
            return this;
        }

        public BeldeTroRTCViewBuilder setSwitchCameraButtonDisable(boolean switchCameraButtonDisable) {
            this.switchCameraButtonDisable = switchCameraButtonDisable;
            return this;
        }

        public BeldeTroRTCViewBuilder showRecordingButton(boolean show) {
            this.showRecordingButton = show;
            return this;
        }

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed
         * into the boolean field.
         */
        public BeldeTroRTCViewBuilder showSwitchToVideoCallButton(Boolean show) {
            this.showSwitchToVideoCall = show;
            return this;
        }

        public BeldeTroRTCViewBuilder startRecordingOnCallStart(boolean startRecordingOnCallStart) {
            this.startRecordingOnCallStart = startRecordingOnCallStart;
            return this;
        }

        public BeldeTroRTCViewBuilder startWithAudioMuted(boolean isMuted) {
            this.startAudioMuted = isMuted;
            return this;
        }

        public BeldeTroRTCViewBuilder startWithVideoMuted(boolean isMuted) {
            this.startVideoMuted = isMuted;
            return this;
        }

        /**
         * Each call creates a separate view with its own ReactInstanceManager and repeats SoLoader
         * initialisation. The builder is only read, so it can build again.
         */
        public BeldeTroRTCView build() {
            return new BeldeTroRTCView(this);
        }

        /**
         * SOURCE retention keeps this annotation for compile-time checks only; it is absent at
         * runtime.
         */
        @StringDef({MODE_DEFAULT, MODE_SINGLE, MODE_SPOTLIGHT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Mode {
        }
    }
}

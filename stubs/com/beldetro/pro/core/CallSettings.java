// Stands in for com.beldetro.pro.core.CallSettings of the chat and call SDK (not served): what a call session is
// started with (the screen that shows it and the session id).
package com.beldetro.pro.core;

import android.app.Activity;

public class CallSettings {
    private final Activity activity;
    private final String sessionId;

    private CallSettings(Activity activity, String sessionId) {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    public Activity getActivity() { return activity; }

    public String getSessionId() { return sessionId; }

    public static class CallSettingsBuilder {
        private final Activity activity;
        private String sessionId;

        public CallSettingsBuilder(Activity activity) { this.activity = activity; }

        public CallSettingsBuilder setSessionID(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public CallSettings build() { return new CallSettings(activity, sessionId); }
    }
}

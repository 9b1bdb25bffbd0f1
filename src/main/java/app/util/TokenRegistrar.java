package app.util;

import android.content.Context;
import android.text.TextUtils;

import prefs.PrefsManager;
import push.MoEngagePushHandler;
import util.AppLogger;

/**
 * Hands the device's FCM token (stored as "fcm_token") to the marketing push service, so its
 * campaigns reach this device; the backend and chat registrations are done by their own callers.
 */
public class TokenRegistrar {

    public void register(Context context) {
        String token = PrefsManager.getInstance().getString(context, "fcm_token", "");
        if (TextUtils.isEmpty(token)) {
            AppLogger.debug("TokenRegistrar", "no fcm token to register");
            return;
        }
        MoEngagePushHandler.getInstance().passPushToken(context, token);
    }
}

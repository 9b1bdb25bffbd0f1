// Stands in for the MoEngage push SDK's push handler (SDK not served): without the SDK and its
// campaign templates there is nothing to render, so the push is only logged.
package push;

import android.content.Context;

import java.util.Map;

import util.AppLogger;

public class MoEngagePushHandler {

    private static final MoEngagePushHandler INSTANCE = new MoEngagePushHandler();

    public static MoEngagePushHandler getInstance() {
        return INSTANCE;
    }

    public void handlePush(Context context, Map<String, String> data) {
        AppLogger.debug("MoEngagePushHandler", "push not shown (no MoEngage SDK): " + (data == null ? "{}" : data.keySet()));
    }

    /** The SDK would register the device's FCM token for its campaigns; without it the token is only logged. */
    public void passPushToken(Context context, String token) {
        AppLogger.debug("MoEngagePushHandler", "push token not registered (no MoEngage SDK), token length " + (token == null ? 0 : token.length()));
    }
}

/*
 * Names the active network by its transport for the performance traces, checking Wi-Fi, then
 * cellular, then Ethernet, so the first match wins.
 */
package helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Facts about the device that the performance traces record. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** "WIFI", "MOBILE", "ETHERNET", "OTHER" for the active network, or "OFFLINE" without one. */
    public static String getNetworkStatus(Context context) {
        // A null context counts as having no connectivity service and ends as "OFFLINE".
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "OFFLINE";
        }
        // A network with several transports, such as Wi-Fi plus cellular, gives "WIFI" because
        // this check comes first.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return "OTHER";
    }
}

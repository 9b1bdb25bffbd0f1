/*
 * Gets one current location for the calling screen. fetchLocation checks the permission (asking
 * for it when requestPermission is set and the context is an Activity), checks that a provider is
 * on, then listens to one provider until the first fix. A main-thread timeout races that fix, and
 * a shared done flag lets only the first of the two reach the callback.
 */
package com.app.nobrokerhood.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import prefs.PrefsManager;

/**
 * One location fix for a page or screen that asks for it: the permission is checked (and asked
 * for when wanted), then the first fix from the network or GPS provider is handed on, unless the
 * timeout comes first.
 */
public final class LocationHelper {

    /**
     * Each fetchLocation call reports through at most one of these, once.
     */
    public interface LocationCallback {
        void onDenied(boolean permanentlyDenied);

        void onFail();

        void onLocationFetched(Location location);

        void onTimeout();
    }

    private static final int REQUEST_LOCATION_PERMISSION = 4101;
    /**
     * Remembers that the dialog was shown once: shouldShowRequestPermissionRationale is false both
     * before the first ask and after a permanent refusal, and this flag tells the two apart.
     */
    private static final String KEY_PERMISSION_REQUESTED = "location_permission_requested";

    private LocationHelper() {
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    private static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Without the permission the callback hears onDenied: permanently when the system will no longer
     * ask (no rationale to show); with requestPermission the system dialog is shown first, and the
     * caller asks again once it is granted.
     */
    public static void fetchLocation(Context context, boolean requestPermission, LocationCallback callback, int timeoutMs) {
        if (context == null) {
            callback.onFail();
            return;
        }
        if (!hasPermission(context)) {
            boolean permanentlyDenied = false;
            // Only an Activity can ask; other contexts get onDenied(false) with no dialog.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Judged before this request, from the state left by earlier ones.
                permanentlyDenied = PrefsManager.getInstance().readPreferenceData(activity, KEY_PERMISSION_REQUESTED, false)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                if (requestPermission) {
                    PrefsManager.getInstance().putBoolean(activity, KEY_PERMISSION_REQUESTED, true);
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
                }
            }
            callback.onDenied(permanentlyDenied);
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !isLocationEnabled(context)) {
            callback.onFail();
            return;
        }
        // The network provider is preferred when both are on.
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        Handler handler = new Handler(Looper.getMainLooper());
        // An array so the listener and the timeout can both change it; both run on the main
        // looper, so they never race on it.
        boolean[] done = {false};
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                if (done[0]) return;
                done[0] = true;
                // This call's own Handler, so only its pending timeout is dropped.
                handler.removeCallbacksAndMessages(null);
                manager.removeUpdates(this);
                callback.onLocationFetched(location);
            }
        };
        try {
            // Zero time and distance: the first fix the provider gives is used.
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            callback.onFail();
            return;
        }
        // Fires after timeoutMs, or after 15000 ms when it is zero or less, unless a fix came
        // first.
        handler.postDelayed(() -> {
            if (done[0]) return;
            done[0] = true;
            manager.removeUpdates(listener);
            callback.onTimeout();
        }, timeoutMs > 0 ? timeoutMs : 15000);
    }
}

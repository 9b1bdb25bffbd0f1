/*
 * Gets a single location fix for an activity through the platform LocationManager and hands it to
 * a callback from the caller. requestLocation goes ahead only when fine or coarse location
 * permission is already granted and the GPS provider is on. With GPS off, it shows a dialog that
 * either opens the system location settings or closes the activity. One shared instance is used
 * through getInstance.
 */
package app.util;

import util.AppLogger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;

public class LocationHelper2 {

    /**
     * Receives the one fix that requestLocation delivers. It is not called when permission is
     * missing, when GPS is off, or when no fix arrives.
     */
    public interface LocationCallback {
        void onLocationReceived(Location location);
    }

    private final String TAG = LocationHelper2.class.getName();

    private static final LocationHelper2 instance = new LocationHelper2();

    private LocationHelper2() {}

    private void showGpsDisabledDialog(Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        // The dialog can't be dismissed by the back button or by tapping outside it, so the user
        // has to pick Yes or No.
        alertDialogBuilder
                .setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> openLocationSettings(activity, dialog, which))
                .setNegativeButton("No", (dialog, which) -> onGpsDialogDeclined(activity, dialog, which));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public static LocationHelper2 getInstance() {
        return instance;
    }

    private static void openLocationSettings(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Request code 1234 is what the activity's onActivityResult receives when the user comes
        // back from settings. This class does not retry the location request by itself.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1234);
    }

    private static void onGpsDialogDeclined(Activity activity, DialogInterface dialog, int which) {
        // Declining shows the no-GPS message, closes the dialog and then finishes the calling
        // activity.
        DoorUtilities.getInstance2().showUniqueAlert(activity.getString(R.string.no_gps_select), activity);
        dialog.cancel();
        activity.finish();
    }

    @SuppressLint("MissingPermission")
    public void requestLocation(Activity activity, final LocationCallback callback) {
        // Nothing happens when neither location permission is granted. The method never asks for
        // permission, so the caller must get it first.
        if (ContextCompat.checkSelfPermission(DoorAppController.n(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(DoorAppController.n(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // Only the GPS provider is checked here, but the fix itself is requested by
            // fine-accuracy criteria rather than by naming GPS.
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGPSEnabled) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);

                // This is a one-shot request, so the listener is called once, for the first fix.
                // The null looper means the callbacks run on the calling thread's looper, so the
                // calling thread must have one, such as the main thread.
                locationManager.requestSingleUpdate(criteria, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        AppLogger.verbose(TAG, "onLocationChanged: " + location);
                        callback.onLocationReceived(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                        // Status and provider changes are only logged and never reach the
                        // callback.
                        AppLogger.verbose(TAG, "onStatusChanged: provider " + provider + " " + status);
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                        AppLogger.verbose(TAG, "onProviderEnabled: provider " + provider);
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        AppLogger.verbose(TAG, "onProviderDisabled: provider " + provider);
                    }
                }, null);
            } else showGpsDisabledDialog(activity);
        }
    }
}

/*
 * Lets the user pick a location to send as an activity result, with the screen built in code
 * instead of from a layout file. onCreate either fills in the coordinates straight away or asks
 * for fine location first, and onRequestPermissionsResult fills them in once permission is
 * granted. showLastKnownLocation takes the newest cached fix and looks up its address on a
 * background thread. sendLocation checks the typed coordinates, looks up the address again off the
 * main thread, and only then sets the result and finishes.
 */
package com.app.nobrokerhood.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import util.AppLogger;

/**
 * Picks a location to share: it starts from the device's last known position (asking for the location permission
 * if needed), the coordinates can be edited, and Send returns "lat", "long" and "address" (the street address the
 * geocoder gives, else the coordinates).
 */
public class MapActivity extends AppCompatActivity {
    /**
     * The request code that onRequestPermissionsResult matches, so answers to other permission
     * requests are ignored.
     */
    private static final int LOCATION_REQUEST = 4101;

    private EditText latitudeInput;
    private EditText longitudeInput;
    private TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at a density of 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        screen.setPadding(padding, padding, padding, padding);
        latitudeInput = coordinateInput("Latitude");
        longitudeInput = coordinateInput("Longitude");
        addressView = new TextView(this);
        Button send = new Button(this);
        send.setText("Send location");
        send.setOnClickListener(v -> sendLocation());
        screen.addView(latitudeInput);
        screen.addView(longitudeInput);
        screen.addView(addressView);
        screen.addView(send);
        setContentView(screen);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showLastKnownLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        }
    }

    private EditText coordinateInput(String hint) {
        EditText input = new EditText(this);
        input.setHint(hint);
        // The signed and decimal flags allow a minus sign and a point, which southern or western
        // coordinates such as -33.86 need.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return input;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted. A denial leaves the fields
        // empty for the user to type in.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLastKnownLocation();
        }
    }

    /**
     * Takes the fix with the latest timestamp among the enabled providers. For example, a network
     * fix five minutes newer than the GPS fix wins.
     */
    private void showLastKnownLocation() {
        try {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            if (best == null) {
                addressView.setText("Current location unknown; enter the coordinates.");
                return;
            }
            latitudeInput.setText(String.valueOf(best.getLatitude()));
            longitudeInput.setText(String.valueOf(best.getLongitude()));
            // best is reassigned in the loop, so the lambda needs this separate copy to capture.
            Location shown = best;
            // The geocoder can block on the network, so the lookup runs off the main thread; the
            // activity may be destroyed by the time it returns.
            new Thread(() -> {
                String address = addressOf(shown.getLatitude(), shown.getLongitude());
                runOnUiThread(() -> {
                    if (!isDestroyed()) addressView.setText(address);
                });
            }).start();
        } catch (SecurityException e) {
            AppLogger.e(e);
        }
    }

    /**
     * Returns the first address line the geocoder finds. It falls back to the coordinates when
     * there is no geocoder, no match or an error; for example 12.9716, 77.5946 becomes "12.971600,
     * 77.594600".
     */
    private String addressOf(double latitude, double longitude) {
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                    return addresses.get(0).getAddressLine(0);
                }
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
        // Locale.ROOT keeps the decimal separator a point on devices whose locale uses a comma.
        return String.format(Locale.ROOT, "%.6f, %.6f", latitude, longitude);
    }

    private void sendLocation() {
        double latitude;
        double longitude;
        try {
            // Empty or non-numeric text throws NumberFormatException, which the catch below
            // reports.
            latitude = Double.parseDouble(latitudeInput.getText().toString().trim());
            longitude = Double.parseDouble(longitudeInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            addressView.setText("Enter a latitude and a longitude.");
            return;
        }
        // Rejects values outside the valid ranges; a latitude of 95 or a longitude of -181 stops
        // here.
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            addressView.setText("Those coordinates are out of range.");
            return;
        }
        Intent result = new Intent();
        result.putExtra("lat", latitude);
        result.putExtra("long", longitude);
        // The address extra is added before setResult, so the caller receives all three extras
        // together; the destroyed check avoids finishing an activity that is already gone.
        new Thread(() -> {
            result.putExtra("address", addressOf(latitude, longitude));
            runOnUiThread(() -> {
                if (isDestroyed()) return;
                setResult(RESULT_OK, result);
                finish();
            });
        }).start();
    }
}

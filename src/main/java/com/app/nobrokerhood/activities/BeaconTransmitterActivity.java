/*
 * Advertises a Bluetooth LE beacon whose identifier is built from the user's passcode, then stops
 * after six seconds and closes. onCreate refuses to run without stored login details and records
 * whether Bluetooth was already on. It then either advertises at once, or switches the adapter on
 * and waits for the state receiver to report STATE_ON. Once advertising has been attempted,
 * stopAfterDelay ends the screen: it stops the advertiser, turns Bluetooth back off only if this
 * screen turned it on, and finishes the activity.
 */
package com.app.nobrokerhood.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

import util.AppLogger;
import app.util.DoorUtilities;

import org.altbeacon.beacon.BeaconTransmitter;
import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconParser;

import org.apache.commons.codec.binary.Hex;
import prefs.PrefsManager;

public class BeaconTransmitterActivity extends PromotionBaseActivity {
    private final String className = BeaconTransmitterActivity.class.getSimpleName();
    private BluetoothAdapter bluetoothAdapter;
    private BeaconTransmitter beaconAdvertiser;
    private final int enableRequestCode = 1276;
    /**
     * How long, in milliseconds, the beacon is advertised before the screen closes.
     */
    private final int advertiseDurationMs = 6000;
    /**
     * True when Bluetooth was on before this screen started; in that case stopAfterDelay leaves it
     * on.
     */
    private boolean bluetoothWasEnabled=false;

    // Starts advertising once the Bluetooth adapter has been switched on
    private BroadcastReceiver stateReceiver;

    @Override
    public String getActivityName() {
        return "BeaconTransmitterActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_beacon_transmit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer for enableRequestCode retries; other results are ignored.
        if ((requestCode == enableRequestCode) && (resultCode == RESULT_OK)) {
            // on success
            startAdvertisingOrEnable();
        }
    }

    private BroadcastReceiver createStateReceiver() {
        // Also stores the receiver in the field, so the returned value and stateReceiver are the
        // same object.
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();

                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                    // Only STATE_ON is acted on; the turning-on, turning-off and off states are
                    // ignored.
                    switch (state) {
                        case BluetoothAdapter.STATE_ON:
                            startAdvertisingOrEnable();
                            break;
                    }
                }
            }
        };
        return stateReceiver;
    }

    private void registerStateReceiver() {
        if (stateReceiver == null) {
            stateReceiver = createStateReceiver();
        }
        final IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The RECEIVER_EXPORTED constant exists from API 33; older releases use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(stateReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(stateReceiver, filter);
        }
    }

    private void unregisterStateReceiver() {
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            // Clearing the field lets registerStateReceiver build a fresh receiver later, and
            // stops a second call here from unregistering twice.
            stateReceiver = null;
        }
    }

    private void startAdvertising() {
        try {

            // The passcode is prefixed with 26 zero hex digits and decoded to bytes, and the first
            // 16 bytes become the UUID. A 6-digit passcode gives 32 digits, exactly 16 bytes, so
            // the UUID ends with the 3 passcode bytes. An odd digit count, a non-hex character or
            // fewer than 16 bytes throws, and the catch below still schedules the close.
            String passcode = DoorUtilities.getInstance2().getPassCode();
            String sugs = "00000000000000000000000000";
            passcode = sugs + passcode;

            //string to byte
            byte[] rev = Hex.decodeHex(passcode.toCharArray());

            //byte to long

            Long msb = ByteBuffer.wrap(rev, 0, 8).getLong();

            Long lsb = ByteBuffer.wrap(rev, 8, 8).getLong();

            UUID out = new UUID(msb, lsb);
            final String uuidString = out.toString();
            AppLogger.debug(className,"beacon uuid : "+uuidString);

            Beacon beaconData = new Beacon.Builder()
                    .setId1(uuidString)
                    .setId2("1")
                    .setId3("2")
                    .setManufacturer(280)
                    .setTxPower(-68)
                    .setManufacturer(0x4C)
                    .setBluetoothAddress("58:64:58:C4:7D:A0")
                    .setBluetoothName("TRACABLE")
                    .setDataFields(Arrays.asList(0L))
                    .build();

            // BeaconTransmitter encodes beaconData according to this layout before advertising it.
            BeaconParser beaconLayout = new BeaconParser()
                    .setBeaconLayout("m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25");
            beaconAdvertiser = new BeaconTransmitter(this, beaconLayout);
            beaconAdvertiser.startAdvertising(beaconData, new AdvertiseCallback() {
                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                    super.onStartSuccess(settingsInEffect);
                    // The stop timer starts after a successful start; on failure it also runs so the
                    // screen closes.
                    stopAfterDelay();

                }

                @Override
                public void onStartFailure(int errorCode) {
                    super.onStartFailure(errorCode);
                    stopAfterDelay();
                }
            });
        } catch (Exception e) {
            // Any failure while building or starting the beacon still closes the screen after the
            // usual delay.
            AppLogger.error(e);
            stopAfterDelay();
        }
    }

    private void startAdvertisingOrEnable() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // When the adapter is off, enable() only starts switching it on. Advertising begins later,
        // when the state receiver sees STATE_ON.
        if (bluetoothAdapter.isEnabled()) {
            startAdvertising();
        } else {
            bluetoothAdapter.enable();
        }
    }

    private void stopAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The advertiser is null when building the beacon threw, so this check avoids
                // stopping something that was never created.
                if (beaconAdvertiser != null && beaconAdvertiser.isStarted()) {
                    beaconAdvertiser.stopAdvertising();
                }
                // Bluetooth is switched off only if it was off when this screen started, which
                // restores the user's setting.
                if (!bluetoothWasEnabled) bluetoothAdapter.disable();
                finish();
            }
        }, advertiseDurationMs);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        String email = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_email", "");
        String password = PrefsManager.getInstance().getString(DoorAppController.getInstance().getApplicationContext(), "user_password", "");

        // The login check fails only when both stored values are empty; if either one is present,
        // advertising goes ahead.
        if ((TextUtils.isEmpty(email)) && (TextUtils.isEmpty(password))) {
            DoorUtilities.getInstance2().showUniqueAlert("User is not loggedin", this);
            startActivity(new Intent(this, DoorSplashScreen.class));
            finish();
        } else {
            // The receiver is registered before any enable() call so that the STATE_ON broadcast
            // cannot be missed.
            registerStateReceiver();
            // Runs before startAdvertisingOrEnable, so bluetoothWasEnabled records the state from
            // before enable() is called.
            initBluetoothAdapter();
            startAdvertisingOrEnable();
        }
    }

    private void initBluetoothAdapter() {

        if (bluetoothAdapter==null){
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (bluetoothAdapter.isEnabled()) bluetoothWasEnabled = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.debug(className,"onDestroy()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration made in onCreate.
        unregisterStateReceiver();
        AppLogger.debug(className,"onStop()");
    }
}

/*
 * Turns battery-status broadcasts into low or okay callbacks for registered listeners. onReceive
 * stores the charge as a fraction (level divided by scale) and then notifies every listener. A
 * listener added after a reading has arrived is told the current state straight away, so it does
 * not have to wait for the next broadcast.
 */
package com.app.nobrokerhood.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BatteryLowReceiver extends BroadcastReceiver {
    protected List<BatteryListener> listeners = new ArrayList<>();
    protected Boolean lowFlag = null;
    float batteryLevel;
    /**
     * Stays false until the first broadcast with extras arrives, so a listener added before then
     * is not told "low" from the default level of 0.
     */
    private boolean levelReceived;

    public void addListener(BatteryListener listener) {
        listeners.add(listener);

        if (levelReceived) {
            notifyListener(listener);
        }
    }

    public void removeListener(BatteryListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            // The float cast keeps the division fractional: level 15 with scale 100 gives 0.15,
            // which is below 0.2, so listeners get batteryLow.
            batteryLevel = level / (float) scale;
            levelReceived = true;
            notifyListeners();
        }
    }

    private void notifyListener(BatteryListener listener) {
        // batteryLevel is a fraction of the full charge, so 20% is 0.2
        if (batteryLevel < 0.2f) {
            listener.batteryLow();
        } else {
            listener.batteryOkay();
        }
    }

    private void notifyListeners() {
        for (BatteryListener listener : listeners) {
            notifyListener(listener);
        }
    }

    public interface BatteryListener {
        void batteryOkay();

        void batteryLow();
    }
}

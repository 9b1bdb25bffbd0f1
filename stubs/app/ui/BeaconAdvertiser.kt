// Stands in for the BLE beacon library's transmitter (AltBeacon's BeaconTransmitter; the library is
// not served), under the name the app imports. Nothing is broadcast: starting reports that the
// device cannot advertise, the answer a phone without BLE peripheral mode gives.
package app.ui

import android.bluetooth.le.AdvertiseCallback
import android.content.Context

class BeaconAdvertiser(private val context: Context, private val layout: BeaconLayout) {

    var isStarted = false
        private set

    fun startAdvertising(beacon: BeaconData, callback: AdvertiseCallback) {
        isStarted = false
        callback.onStartFailure(AdvertiseCallback.ADVERTISE_FAILED_FEATURE_UNSUPPORTED)
    }

    fun stopAdvertising() {
        isStarted = false
    }
}

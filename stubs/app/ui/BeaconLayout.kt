// Stands in for the BLE beacon library's layout parser (AltBeacon's BeaconParser; not served): it
// keeps the layout expression the app gives it.
package app.ui

class BeaconLayout {

    var layout: String? = null
        private set

    fun setBeaconLayout(layout: String): BeaconLayout {
        this.layout = layout
        return this
    }
}

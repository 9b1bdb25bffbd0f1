// Stands in for the BLE beacon library's beacon (AltBeacon's Beacon and its Builder; not served):
// it keeps the identifiers and fields the app sets.
package app.ui

class BeaconData private constructor(
    val identifiers: List<String>,
    val manufacturer: Int,
    val txPower: Int,
    val beaconTypeCode: Int,
    val dataFields: List<Long>,
    val bluetoothAddress: String?,
    val bluetoothName: String?
) {

    class Builder {
        private var id1: String? = null
        private var id2: String? = null
        private var id3: String? = null
        private var manufacturer = 0
        private var txPower = 0
        private var beaconTypeCode = 0
        private var dataFields: List<Long> = emptyList()
        private var bluetoothAddress: String? = null
        private var bluetoothName: String? = null

        fun setId1(id: String) = apply { id1 = id }
        fun setId2(id: String) = apply { id2 = id }
        fun setId3(id: String) = apply { id3 = id }
        fun setManufacturer(code: Int) = apply { manufacturer = code }
        fun setTxPower(power: Int) = apply { txPower = power }
        fun setBeaconTypeCode(code: Int) = apply { beaconTypeCode = code }
        fun setDataFields(fields: List<Long>) = apply { dataFields = fields }
        fun setBluetoothAddress(address: String) = apply { bluetoothAddress = address }
        fun setBluetoothName(name: String) = apply { bluetoothName = name }

        fun build() = BeaconData(
            listOfNotNull(id1, id2, id3), manufacturer, txPower, beaconTypeCode, dataFields,
            bluetoothAddress, bluetoothName
        )
    }
}

/*
 * Bundles helpers that broadcast Bluetooth LE beacons through AltBeacon, load the JSON-backed
 * settings model, play a short status sound and switch the Bluetooth adapter. Both beacon methods
 * build a Beacon from the stored passcode plus caller values and open a new BeaconTransmitter with
 * the same layout. Each stores that transmitter in the shared beaconTransmitter field and
 * schedules its own stop on a Handler. Settings come from preferences, falling back to a JSON
 * asset.
 */
package com.syvilix

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import androidx.annotation.Keep
import org.altbeacon.beacon.BeaconTransmitter
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconParser
import org.apache.commons.codec.binary.Hex
import com.app.nobrokerhood.app.DoorAppController
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import prefs.PrefsManager
import util.AppHelper
import util.AppLogger

@Keep
object UtilityMethods {
    const val PINLESS_FIREBASE_DYNAMIC_MODEL = "pinless_firebase_dynamic_model"

    enum class PinlessAccessStatus{
        ACCESS_GRANTED,ACCESS_DENIED,CONNECTION_FAILED
    }


    /**
     * Read from assets again on every access, with lines joined without separators. An IOException
     * is logged and yields an empty string, which callers then receive as the fallback.
     */
    private val defaultPinlessDynamics: String
        get() {
            val result = StringBuilder("")
            try {
                val assetManager = DoorAppController.getInstance().assets
                val `is` = assetManager.open("pinless_automation_default.json")
                val reader = BufferedReader(InputStreamReader(`is`))
                var line: String?
                while ((reader.readLine().also { line = it }) != null) {
                    result.append(line)
                }
                reader.close()
            } catch (e: IOException) {
                AppLogger.logException(e)
                return ""
            }
            return result.toString()
        }

    /**
     * Holds the latest transmitter from either beacon method, and each call overwrites it. Reading
     * it before any call throws UninitializedPropertyAccessException.
     */
    lateinit var beaconTransmitter: BeaconTransmitter

    fun emmitBeaconToOpenTheAmenityGate(
        context: Context,
        minor: String,
        aid: String,
        sid: String
    ) {
        try {

            // Twenty-six zeros plus the passcode make 32 hex characters only for a six-digit hex
            // passcode, and decodeHex then gives 16 bytes. An odd length or a non-hex character
            // makes decodeHex throw, and the catch below logs it.
            val mainUUID = "00000000000000000000000000" + AppHelper.getInstance().passCode
            val mData = mainUUID.toCharArray()
            val bytes = Hex.decodeHex(mData)
            // Bytes 0-7 become the UUID's most significant half and bytes 8-15 its least
            // significant half.
            val low = ByteBuffer.wrap(bytes, 0, 8).long
            val high = ByteBuffer.wrap(bytes, 8, 8).long
            val beaconUUID = UUID(low, high).toString()
            AppLogger.debug("PINLESS UTILITY METHOD", "Transmitting beacon, uuid length : ${beaconUUID.length}")

            val identifiers: MutableList<Long> = ArrayList()
            identifiers.add(0L)

            //Getting and appending passcode to  aid sid and random
            var pinless = AppHelper.getInstance().passCode
            AppLogger.info("PINLESS UTILITY METHOD", "passcode appended to pinless")
            // Logic to generate passcode
            // if the passcode is not six characters long, set pin to 123456

            if (pinless.length != 6) {
                pinless = "123456"
            }
            // Math.random() * 9000 + 1000 truncates to 1000..9999. With pin 123456 this gives
            // something like aa123456-4821-1077-<aid>-<sid>.
            val pinlsessCode =
                "aa$pinless" + "-" + (Math.random() * 9000 + 1000).toInt() + "-" + (Math.random() * 9000 + 1000).toInt() + "-" + aid + "-" + sid

            // AID SID and pin-less
            val data: Beacon = Beacon.Builder()
                .setId1(pinlsessCode)
                .setId2("1111")
                .setId3(minor)
                .setManufacturer(19521)
                .setTxPower(-59)
                .setBeaconTypeCode(0)
                .setDataFields(identifiers)
                .build()

            // In AltBeacon layout syntax, bytes 2-3 carry the matched beac code and bytes 4-19,
            // 20-21 and 22-23 the three identifiers. Byte 24 holds the power and byte 25 one data
            // field.
            val beaconLayout: BeaconParser = BeaconParser().setBeaconLayout("m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25")
            val transmitter = BeaconTransmitter(context, beaconLayout)
            beaconTransmitter = transmitter
            beaconTransmitter.startAdvertising(data, object : AdvertiseCallback() {
                override fun onStartFailure(errorCode: Int) {
                    super.onStartFailure(errorCode)
                    AppLogger.info("PINLESS UTILITY METHOD", "onStartFailure Code $errorCode")
                }

                override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
                    super.onStartSuccess(settingsInEffect)
                    AppLogger.info("PINLESS UTILITY METHOD", "onStartSuccess SUCCESS")
                }
            })
            // The lambda captures the local transmitter, so reassigning beaconTransmitter later
            // does not change what stops after 5000 ms. Handler() needs a Looper on the calling
            // thread.
            Handler().postDelayed({ transmitter.stopAdvertising() }, 5000)
        } catch (e: java.lang.Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * The asset default is read on every call because it is evaluated as an argument. A null
     * result makes the non-null cast throw.
     */
    fun getPinlessFirebaseDynamics(): PinlessFirebaseDynamicModel =
        (PrefsManager.getInstance().getObject(
            DoorAppController.getInstance(),
            PINLESS_FIREBASE_DYNAMIC_MODEL,
            defaultPinlessDynamics, PinlessFirebaseDynamicModel::class.java
        )) as PinlessFirebaseDynamicModel

    fun initiateGuardProcess(context: Context, guardPassCode: String, random: String) {
        try {
            // random fills the fourth group twice, and guardPassCode followed by passCode forms
            // the last one. A standard UUID string needs random to be two hex characters and the
            // two codes to total twelve, e.g. six each.
            val beaconUUID =
                "00000000-0000-0000-" + random + random + "-" + guardPassCode + AppHelper.getInstance().passCode
            AppLogger.debug("TAG", "beacon uuid prepared")

            val data: Beacon = Beacon.Builder()
                .setId1(beaconUUID)
                .setId2("1")
                .setId3("2")
                .setManufacturer(280)
                .setTxPower(-68)
                .setManufacturer(76)
                .setBluetoothAddress("58:64:58:C4:7D:A0")
                .setBluetoothName("TRACABLE")
                .setDataFields(Arrays.asList(0L))
                .build()

            val beaconLayout: BeaconParser = BeaconParser().setBeaconLayout("m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25")
            val transmitter = BeaconTransmitter(context, beaconLayout)
            beaconTransmitter = transmitter
            beaconTransmitter.startAdvertising(data, object : AdvertiseCallback() {
                override fun onStartFailure(errorCode: Int) {
                    super.onStartFailure(errorCode)
                }

                override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
                    super.onStartSuccess(settingsInEffect)
                }
            })
            // Stops this advertisement after 14 seconds, unaffected by later reassignment of
            // beaconTransmitter.
            Handler().postDelayed({ transmitter.stopAdvertising() }, 14000)
        } catch (e: java.lang.Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Plays the access status sound and stops it after two seconds
     */
    fun playSoundForAccessStatus(context: Context, isSuccess: Int) {
        // Any value other than 1 selects the error beep.
        val player = if (isSuccess == 1)
            MediaPlayer.create(
                context,
                com.app.nobrokerhood.R.raw.success
            )
        else
            MediaPlayer.create(
                context,
                com.app.nobrokerhood.R.raw.error_sound_beep
            )

        player.start()
        // The delay suspends without blocking the main thread. The player is released afterwards
        // and cannot be reused.
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            player.stop()
            player.release()
        }
    }

    /**
     * Returns what enable() or disable() reports, which only starts the change. It returns true
     * without calling either when the adapter already matches the request.
     */
    fun setBluetooth(enable: Boolean): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val isEnabled = bluetoothAdapter.isEnabled
        return if (enable && !isEnabled) {
            bluetoothAdapter.enable()
        } else if (!enable && isEnabled) {
            bluetoothAdapter.disable()
        } else {
            // No need to change bluetooth state
            true
        }
    }
}

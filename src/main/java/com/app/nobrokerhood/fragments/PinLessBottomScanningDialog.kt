/*
 * Shows a bottom sheet that advertises a Bluetooth beacon whose UUID is derived from the society
 * code, and treats a recent updatedTime on the society's beacon node in the realtime database as
 * success. onViewCreated arms an 8-second timeout and checks for stored credentials. It then
 * registers a Bluetooth state receiver and either starts advertising at once or switches the
 * adapter on and lets the STATE_ON broadcast start it. The timeout, the success path and onDismiss
 * all call stopBeacon, which stops advertising and turns Bluetooth off again when it was not
 * reported on before. onDestroy removes the timer, the database listener and the receiver.
 */
package com.app.nobrokerhood.fragments

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import org.altbeacon.beacon.BeaconTransmitter
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconParser
import org.apache.commons.codec.binary.Hex
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import prefs.PrefsManager
import util.AppLogger
import app.util.DoorUtilities
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.UUID

class PinLessBottomScanningDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private val TAG = "PinLessBottomScanningDi"
    /**
     * Uses the looper of the thread that created the fragment; stopHandler clears everything
     * pending on it.
     */
    private var handler: Handler? = Handler()
    private var runnable: Runnable? = null
    /**
     * Milliseconds the sheet waits for confirmation before giving up, passed to postDelayed as a
     * Long.
     */
    private val BLUETOOTH_OFF_DELAY = 8000

    /**
     * Records whether the adapter reported enabled when bluetoothIsOn ran; while it is false,
     * stopBeacon disables the adapter.
     */
    private var wasBluetoothOn: Boolean = false
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bluetoothReceiver: BroadcastReceiver? = null

    private var ref: DatabaseReference? = null
    private var valueEventListener: ValueEventListener? = null

    private var beaconTransmitter: BeaconTransmitter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_scanning_device, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subTitle = view.findViewById<TextView>(R.id.tvToolbarTitle)!!
        val tvApartmentName = view.findViewById<TextView>(R.id.tvApartmentName)!!
        val close = view.findViewById<AppCompatImageView>(R.id.imgClose)!!
        subTitle.text = DoorUtilities.getInstance2().getToolbarTitle(activity)
        val residentApartment = DoorUtilities.getInstance2().getResidentApartment()
        if (residentApartment != null && residentApartment.apartment != null && residentApartment.apartment.name != null) {
            tvApartmentName.text = residentApartment.apartment.name
        }
        close.setOnClickListener(this)
        // The timeout is armed before the login check, so an early dismiss relies on onDestroy
        // clearing it.
        turnBluetoothOffAfterDelay()

        val usrEmail = PrefsManager.getInstance()
            .getString(DoorAppController.getSharedInstance().applicationContext, "user_email", "")
        val usrPassword = PrefsManager.getInstance()
            .getString(DoorAppController.getSharedInstance().applicationContext, "user_password", "")
        // The sheet counts as logged out only when both values are empty; either one stored is
        // enough to continue.
        if (TextUtils.isEmpty(usrEmail) && TextUtils.isEmpty(usrPassword)) {
            DoorUtilities.getInstance2().showToast("User is not loggedin", activity)
            dismiss()
            return
        }

        //this is bluetooth event listener enabling and disabling
        registerBluetoothStateReceiver()

        // The receiver is registered before this call so that the STATE_ON broadcast caused by
        // enable() is not missed; that broadcast is what starts advertising when Bluetooth was
        // off.
        startBluetoothProcess()
        // Runs after startBluetoothProcess, so it reads the adapter state after any enable()
        // request has been made.
        bluetoothIsOn()
        attachFirebaseListenerForGate()
    }

    private fun attachFirebaseListenerForGate() {
        valueEventListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                AppLogger.debug(TAG, "beacon onDataChanged")
                // The listener also fires once with the current value when it is attached; a node
                // without updatedTime is ignored.
                if (snapshot.hasChild("updatedTime")) {
                    val updatedTime = snapshot.child("updatedTime").getValue(Long::class.java)
                    val gateName = snapshot.child("gateName").getValue(String::class.java)
                    val currentTime = System.currentTimeMillis()
                    val diff = (currentTime - updatedTime!!)
                    AppLogger.debug(TAG, "diff time $diff")
                    // Succeeds when the stored time is under 2000 ms behind this device's clock.
                    // For example, updatedTime 1500 ms ago gives a diff of 1500 and passes, while
                    // 3000 ms ago does not. A stored time ahead of the clock gives a negative diff
                    // and also passes.
                    if (diff < 2000) {
                        showSuccessDialogAndStopBeacon()
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                AppLogger.debug(TAG, "beacon database error")
            }
        }
        // The path is society, then the society id, then beacon, then the beacon key, with both
        // ids taken from DoorUtilities for the app context.
        ref = FirebaseDatabase.getInstance().reference.child("society")
            .child(
                DoorUtilities.getInstance2().getSocietyId(DoorAppController.getSharedInstance())
            ).child("beacon")
            .child(DoorUtilities.getInstance2().getBeaconKey(DoorAppController.getSharedInstance()))
        ref!!.addValueEventListener(valueEventListener!!)
    }

    private fun showSuccessDialogAndStopBeacon() {
        // The success sheet is shown on the same fragment manager before this one closes; with no
        // manager, only the beacon stop and the dismiss happen.
        val fm = fragmentManager
        if (fm != null) {
            PinLessBottomSuccessDialog.showSuccessDialog(fm, TAG)
        }
        stopBeacon()
        dismiss()
    }


    /**
     * Only ever sets wasBluetoothOn to true, never back to false, and fetches the default adapter
     * lazily in the same way as startBluetoothProcess.
     */
    private fun bluetoothIsOn() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }
        if (bluetoothAdapter!!.isEnabled) {
            wasBluetoothOn = true
        }
    }


    /**
     * Stores the receiver in bluetoothReceiver, which onDestroy unregisters; only
     * ACTION_STATE_CHANGED with STATE_ON does anything, and every other state is ignored.
     */
    private fun getBluetoothStateListener(): BroadcastReceiver {
        bluetoothReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    when (state) {
                        BluetoothAdapter.STATE_ON -> {
                            startBluetoothProcess()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        return bluetoothReceiver!!
    }

    /**
     * Left-pads the society code with 26 zeros, hex-decodes it and builds a UUID: with a 6-digit
     * code the 32 hex characters give 16 bytes, bytes 0-7 become the high half and 8-15 the low
     * half. An odd length or a non-hex character makes decodeHex throw, and fewer than 16 bytes
     * make the second wrap throw; both cases end in the catch, with nothing advertised.
     */
    private fun initiateBluetoothProcess() {
        try {
            var societyCode = DoorUtilities.getInstance2().getSocietyCode()
            val codeSB = StringBuilder()
            codeSB.append("00000000000000000000000000").append(societyCode)
            var stringCode = codeSB.toString()
            val hash: CharArray = stringCode.toCharArray()
            val hexEncodeBytes: ByteArray = Hex.decodeHex(hash)
            val buffer1: ByteBuffer = ByteBuffer.wrap(hexEncodeBytes, 0, 8)
            val buffer2: ByteBuffer = ByteBuffer.wrap(hexEncodeBytes, 8, 8)
            val uuid = UUID(buffer1.long, buffer2.long)
            AppLogger.debug(TAG, "beacon uuid : ${uuid.toString()}")
            val beacon: Beacon = Beacon.Builder()
                .setId1(uuid.toString())
                .setId2("1")
                .setId3("2")
                .setManufacturer(280)
                .setTxPower(-68)
                .setManufacturer(76)
                .setBluetoothAddress("58:64:58:C4:7D:A0")
                .setBluetoothName("TRACABLE")
                .setDataFields(Arrays.asList(0L)).build()
            // The layout offsets must match the field order of the Beacon above: the UUID in
            // bytes 4-19, id2 and id3 as two-byte fields, then tx power and one data byte.
            val beaconLayout: BeaconParser = BeaconParser().setBeaconLayout("m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25")
            // The transmitter is kept in a field so that stopBeacon can stop it later.
            beaconTransmitter = BeaconTransmitter(context, beaconLayout)
            // Start success and failure are only passed to the base callback; after either one,
            // the sheet waits for the database or the timeout.
            beaconTransmitter!!.startAdvertising(beacon, object : AdvertiseCallback() {
                override fun onStartSuccess(settingsInEffect: AdvertiseSettings) {
                    super.onStartSuccess(settingsInEffect)
                }

                override fun onStartFailure(errorCode: Int) {
                    super.onStartFailure(errorCode)
                }
            })

        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    private fun registerBluetoothStateReceiver() {
        if (bluetoothReceiver == null) {
            bluetoothReceiver = getBluetoothStateListener()
        }
        val bluetoothStateFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // From Android O the receiver is registered with RECEIVER_NOT_EXPORTED; in both branches
        // registration is skipped when the fragment has no activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val activity = activity
            activity?.registerReceiver(bluetoothReceiver, bluetoothStateFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            val activity: Context? = activity
            activity?.registerReceiver(bluetoothReceiver, bluetoothStateFilter)
        }
    }


    /**
     * When the adapter is off, enable() only requests it, and advertising then starts from the
     * STATE_ON receiver; when it is already on, advertising starts at once.
     */
    private fun startBluetoothProcess() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }
        if (!bluetoothAdapter!!.isEnabled) {
            bluetoothAdapter?.enable()
        } else {
            initiateBluetoothProcess()
        }
    }

    /**
     * Removes every pending message on handler, not just runnable, and does nothing before the
     * first runnable is set.
     */
    private fun stopHandler() {
        if (handler != null && runnable != null) {
            handler!!.removeCallbacksAndMessages(null)
            AppLogger.debug(TAG, "removing callback")
        }
    }

    /**
     * Any earlier timeout is cleared first, so calling this again restarts the 8000 ms countdown.
     */
    private fun turnBluetoothOffAfterDelay() {
        stopHandler()
        runnable = object : Runnable {
            override fun run() {
                AppLogger.debug(TAG, "calback triggered")
                DoorUtilities.getInstance2()
                    .showToast("Please ensure near 1m radius from Guard Device", DoorAppController.getSharedInstance())
                stopBeacon()
                // Skips the dismiss when the sheet is no longer visible.
                if (isVisible) dismiss()
            }
        }
        handler!!.postDelayed(runnable!!, BLUETOOTH_OFF_DELAY.toLong())
        AppLogger.debug(TAG, "attaching callback")
    }

    private fun stopBeacon() {
        if (beaconTransmitter != null) {
            if (beaconTransmitter!!.isStarted()) {
                beaconTransmitter!!.stopAdvertising()
            }
        }
        // Leaves the adapter as it is when wasBluetoothOn is true.
        if (!wasBluetoothOn) {
            // the adapter is only looked up once the user is logged in
            bluetoothAdapter?.disable()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgScanAgain -> {
                dismiss()
                // The new instance gets its own timeout, receiver and database listener, and is
                // shown with an empty tag.
                fragmentManager?.let { showScanningDialog(it, "") }
            }
            R.id.imgClose -> {
                dismiss()
            }
        }
    }

    fun destroyFirebaseListener() {
        if (valueEventListener != null && ref != null) {
            ref!!.removeEventListener(valueEventListener!!)
        }
    }

    /**
     * Covers every way the sheet closes, so after the timeout or the success path stopBeacon can
     * run more than once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopBeacon()
    }

    /**
     * Undoes what onViewCreated set up; the receiver is set to null so it is not unregistered
     * twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopHandler()
        destroyFirebaseListener()
        bluetoothReceiver?.let { activity?.unregisterReceiver(it) }
        bluetoothReceiver = null
    }

    companion object {
        /**
         * Each call creates a new sheet and logs a beacon_scanning event after show.
         */
        fun showScanningDialog(fragmentManager: FragmentManager, tag: String) {
            val customNotificationDialog = PinLessBottomScanningDialog()
            customNotificationDialog.show(fragmentManager, tag)
            DoorUtilities.getInstance2().trackEvent("beacon", "beacon_scanning")
        }
    }
}

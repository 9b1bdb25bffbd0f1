package L4

import android.annotation.SuppressLint
import android.provider.Settings
import com.app.nobrokerhood.app.DoorAppController

/** The device's identity as the app reports it to the backend: its Android id. */
class DeviceManager private constructor() {

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? =
        Settings.Secure.getString(DoorAppController.getSharedInstance().contentResolver, Settings.Secure.ANDROID_ID)

    companion object {
        private val sharedInstance by lazy { DeviceManager() }

        @JvmStatic
        fun getInstance(): DeviceManager = sharedInstance
    }
}

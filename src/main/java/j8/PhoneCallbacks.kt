package j8

import android.telephony.TelephonyCallback
import androidx.annotation.RequiresApi
import r7.TelephonyCallbackFactory

/** The ongoing call service's phone callback from Android 12 on (the same service-state handling as ringing). */
object PhoneCallbacks {
    @JvmStatic
    @RequiresApi(31)
    fun get(): TelephonyCallback = TelephonyCallbackFactory.create(CallServiceStateHandler)
}

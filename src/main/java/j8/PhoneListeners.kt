package j8

import android.telephony.PhoneStateListener

/** The ongoing call service's phone listener before Android 12 (the same service-state handling as ringing). */
object PhoneListeners {
    @JvmStatic
    fun get(): PhoneStateListener = ClassActionDialog.create()
}

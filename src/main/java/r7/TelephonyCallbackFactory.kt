package r7

import android.telephony.ServiceState
import android.telephony.TelephonyCallback
import androidx.annotation.RequiresApi

/** Wraps a service-state handler in a TelephonyCallback (Android 12 on); the same handler always gets the same callback, so it can be unregistered. */
object TelephonyCallbackFactory {
    private val callbacks = HashMap<(Int) -> Unit, TelephonyCallback>()

    @JvmStatic
    @RequiresApi(31)
    @Synchronized
    fun create(onServiceState: (Int) -> Unit): TelephonyCallback =
        callbacks.getOrPut(onServiceState) {
            object : TelephonyCallback(), TelephonyCallback.ServiceStateListener {
                override fun onServiceStateChanged(serviceState: ServiceState) {
                    onServiceState(serviceState.state)
                }
            }
        }
}

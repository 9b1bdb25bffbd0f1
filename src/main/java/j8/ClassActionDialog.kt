package j8

import android.telephony.PhoneStateListener
import android.telephony.ServiceState

/** The ringing service's phone listener before Android 12: hands service-state changes to CallServiceStateHandler. */
object ClassActionDialog {
    @Suppress("DEPRECATION")
    private val listener: PhoneStateListener by lazy {
        object : PhoneStateListener() {
            @Deprecated("Deprecated in Java")
            override fun onServiceStateChanged(serviceState: ServiceState?) {
                serviceState?.let { CallServiceStateHandler(it.state) }
            }
        }
    }

    /** One listener for the process, so the one registered is the one later removed. */
    @JvmStatic
    fun create(): PhoneStateListener = listener
}

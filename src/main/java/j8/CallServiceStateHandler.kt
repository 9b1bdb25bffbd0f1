package j8

import android.telephony.ServiceState
import constants.CallConstants
import util.AppLogger
import v7.ConnectionStateEvent
import v7.EventBus

/**
 * What the call services do when the phone's network service changes during a call: losing service shows the call
 * reconnecting, getting it back shows it online again.
 */
internal object CallServiceStateHandler : (Int) -> Unit {
    override fun invoke(state: Int) {
        AppLogger.log("CallServiceState", "service state $state")
        when (state) {
            ServiceState.STATE_OUT_OF_SERVICE, ServiceState.STATE_POWER_OFF ->
                EventBus.post(ConnectionStateEvent(CallConstants.RE_CONNECTING, true, 0L))
            ServiceState.STATE_IN_SERVICE ->
                EventBus.post(ConnectionStateEvent(CallConstants.BACK_TO_ONLINE, false, 0L))
        }
    }
}

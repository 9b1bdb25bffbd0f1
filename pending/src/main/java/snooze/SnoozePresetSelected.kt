package snooze

import androidx.compose.runtime.MutableState as w0_2
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import java.util.concurrent.atomic.AtomicReference

class SnoozePresetSelected(
    private val snoozeChanged: AtomicReference<Boolean?>,
    private val model: NotificationsViewModel,
    private val selectedPosition: w0_2<Int>
) : (Int) -> Unit {
    /**
     * Any preset tap counts as a user choice, so the apply step will not overwrite it with the
     * first preset.
     */
    override fun invoke(index: Int) {
        snoozeChanged.set(true)
        // The last entry is the custom option, which starts from one hour
        if (model.getSnoozeDetailsList().size - 1 != index &&
            model.getSnoozeDetailsList()[index] != null
        ) {
            model.setSelectedTimeValue(model.getSnoozeDetailsList()[index]?.timeValue)
            model.setSelectedTimeUnit(model.getSnoozeDetailsList()[index]?.timeUnit)
        } else {
            model.setSelectedTimeValue(1)
            model.setSelectedTimeUnit("HOUR")
        }
        // The index is stored even when the fallback branch ran, so the custom entry shows as
        // selected.
        selectedPosition.setValue(index)
    }
}

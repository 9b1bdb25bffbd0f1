/*
 * Handles a tap on a snooze preset. It marks the choice as changed and copies that preset's value
 * and unit into the model. The last entry, or a null entry, instead gives 1 HOUR. Finally it
 * records the tapped index.
 */
package snooze

import androidx.compose.runtime.MutableState
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import java.util.concurrent.atomic.AtomicReference

class SnoozePresetSelected(
    private val snoozeChanged: AtomicReference<Boolean?>,
    private val model: NotificationsViewModel,
    private val selectedPosition: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        snoozeChanged.set(true)
        // The last entry is the custom option, which starts from one hour
        if (model.getSnoozeDetails().size - 1 != index &&
            model.getSnoozeDetails()[index] != null
        ) {
            model.selectedTimeValue = model.getSnoozeDetails()[index]?.timeValue
            model.selectedTimeUnit = model.getSnoozeDetails()[index]?.timeUnit
        } else {
            // Example: with five presets, index 4 sets 1 HOUR, while index 2 copies preset 2.
            model.selectedTimeValue = 1
            model.selectedTimeUnit = "HOUR"
        }
        selectedPosition.value = index
    }
}

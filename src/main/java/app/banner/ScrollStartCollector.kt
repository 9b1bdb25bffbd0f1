package app.banner

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollStartCollector(
    val onScrollStart: () -> Unit, private val pagerFlag: MutableState<Boolean>
) : FlowCollector<Float> {
    // Reports the first non-zero offset only once, then keeps the flag set.
    override suspend fun emit(value: Float) {
        var pagerFlag = this.pagerFlag.value
        if (!pagerFlag && value != 0f) {
            this.pagerFlag.value = true
            onScrollStart()
        }
    }
}

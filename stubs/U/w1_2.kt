// Stands in for the minified androidx.compose.runtime SnapshotStateKt (U.w1_2: b = StateFlow.collectAsState), called
// with an explicit composer and default mask (bit 0 context); hands on to the real function.
package U

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object w1_2 {
    fun <T> b(flow: StateFlow<T>, context: CoroutineContext?, composer: Composer, changed: Int, mask: Int): State<T> =
        callComposable(composer) { flow.collectAsState(context ?: EmptyCoroutineContext) }
}

// Stands in for the minified androidx.lifecycle.compose FlowExtKt (Q1.a_2: c = StateFlow.collectAsStateWithLifecycle),
// called with an explicit composer and default mask (bit 0 lifecycleOwner, 1 minActiveState, 2 context); hands on to
// the real function.
package Q1

import U.callComposable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object a_2 {
    fun <T> c(
        flow: StateFlow<T>, lifecycleOwner: LifecycleOwner?, minActiveState: Lifecycle.State?, context: CoroutineContext?,
        composer: Composer, changed: Int, mask: Int
    ): State<T> = callComposable(composer) {
        flow.collectAsStateWithLifecycle(
            lifecycleOwner = lifecycleOwner ?: LocalLifecycleOwner.current,
            minActiveState = minActiveState ?: Lifecycle.State.STARTED,
            context = context ?: EmptyCoroutineContext
        )
    }
}

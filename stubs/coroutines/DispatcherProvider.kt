// Adapter for kotlinx.coroutines.Dispatchers under a wrong name: background() and io() = Dispatchers.IO.
package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    @JvmStatic fun background(): CoroutineDispatcher = Dispatchers.IO

    @JvmStatic fun io(): CoroutineDispatcher = Dispatchers.IO
}

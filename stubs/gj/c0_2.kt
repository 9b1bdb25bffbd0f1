// Adapter for the minified name of kotlinx.coroutines.Dispatchers (its getter b = IO).
package gj

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object c0_2 {
    @JvmStatic fun b(): CoroutineDispatcher = Dispatchers.IO
}

// Adapter for the minified name of kotlinx.coroutines.Dispatchers (its getters as b = IO, c = Main).
package gj

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object c0_2 {
    @JvmStatic fun b(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun c(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun io(): CoroutineDispatcher = Dispatchers.IO
}

// Adapter for the minified kotlinx.coroutines CoroutineScope factory: a = CoroutineScope(context).
package gj

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object M_2 {
    @JvmStatic fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

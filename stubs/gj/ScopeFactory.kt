// Adapter for the kotlinx.coroutines CoroutineScope factory under a wrong name: create = CoroutineScope(context).
package gj

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object ScopeFactory {
    @JvmStatic fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

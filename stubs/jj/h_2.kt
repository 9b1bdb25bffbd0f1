// Adapter for the minified name of kotlinx.coroutines.flow's FlowKt: x = flow { }, B = flowOn.
package jj

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object h_2 {
    @JvmStatic fun <T> x(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = flow(block)

    @JvmStatic fun <T> B(upstream: Flow<T>, context: CoroutineContext): Flow<T> = upstream.flowOn(context)
}

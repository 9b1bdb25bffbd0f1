// Stands in for the minified androidx.compose.runtime.internal ComposableLambdaKt, reached as c0.c_2 (b =
// composableLambda, c = composableLambdaInstance) or c0.ComposableLambdaKt; hands on to the real runtime.
package c0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance as instance

object c_2 {
    fun b(composer: Composer, key: Int, tracked: Boolean, block: Any): ComposableLambda =
        composableLambda(composer, key, tracked, block)
    fun c(key: Int, tracked: Boolean, block: Any): ComposableLambda = instance(key, tracked, block)
    fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda = c(key, tracked, block)
}

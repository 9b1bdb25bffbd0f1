// Stands in for the minified holder of androidx.compose.runtime ComposablesKt (currentCompositeKeyHash,
// invalidApplier), reached as U.k_2 (a, c) or U.ComposablesKt (real names); hands on to the real runtime.
package U

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object k_2 {
    /** currentCompositeKeyHash, read from the composer the caller passes. */
    @OptIn(InternalComposeApi::class)
    fun a(composer: Composer, changed: Int): Int = composer.compoundKeyHash
    /** invalidApplier: a node was emitted into a composer whose applier is of another type. */
    fun c(): Nothing = error("Invalid applier")

    fun getCurrentCompositeKeyHash(composer: Composer, changed: Int): Int = a(composer, changed)
    fun invalidApplier(): Nothing = c()
}

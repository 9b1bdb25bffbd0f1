// Stands in for the minified holder of androidx.compose.runtime ComposablesKt (currentCompositeKeyHash,
// invalidApplier), reached as U.k_2 or U.ComposablesKt; hands on to the real runtime.
package U

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object k_2 {
    /** currentCompositeKeyHash, read from the composer the caller passes. */
    @OptIn(InternalComposeApi::class)
    fun getCurrentCompositeKeyHash(composer: Composer, changed: Int): Int = composer.compoundKeyHash
    /** invalidApplier: a node was emitted into a composer whose applier is of another type. */
    fun invalidApplier(): Nothing = error("Invalid applier")
}

// Bridge for the adapters under minified names: runs a @Composable call on the composer that decompiled
// Compose-compiler output passes by hand (the content lambda is compiled to (Composer, Int) -> R).
package U

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Runs [content] in [composer]; changed = 1 forces it to run, as the calling group is running. */
@Suppress("UNCHECKED_CAST")
fun <R> callComposable(composer: Composer, content: @Composable () -> R): R =
    (content as (Composer, Int) -> R).invoke(composer, 1)

// Stands in for the minified androidx.compose.runtime.Updater (a = constructor, c = set), reached as U.M1_2 or
// U.Updater; hands on to Composer.apply the way Updater.set does.
package U

import androidx.compose.runtime.Composer

object M1_2 {
    /** Updater(composer): the updater is the composer itself. */
    fun a(composer: Composer): Composer = composer
    /** Updater.set: writes value to the node when inserting or when it differs from the remembered one. */
    fun <T, V> c(composer: Composer, value: V, block: T.(V) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}

// Stands in for the minified androidx.compose.foundation.layout window-insets names the decompiled files call:
// y.i0_2 = WindowInsets (its Companion reached as `i0_2.a`), y.o0_2.c = the composable system-bars insets getter,
// y.l0_2.c = Modifier.windowInsetsPadding. Hands on to the real API.
package y

import U.callComposable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

typealias i0_2 = WindowInsets

val WindowInsets.Companion.a: WindowInsets.Companion get() = this

object o0_2 {
    fun c(companion: WindowInsets.Companion, composer: Composer, changed: Int): WindowInsets =
        callComposable(composer) { WindowInsets.systemBars }
}

object l0_2 {
    fun c(modifier: Modifier, insets: WindowInsets): Modifier = modifier.windowInsetsPadding(insets)
}

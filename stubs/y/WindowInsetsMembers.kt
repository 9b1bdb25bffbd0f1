// Stands in for the minified androidx.compose.foundation.layout window-insets name the decompiled files call:
// y.o0_2.c = the composable system-bars insets getter. Hands on to the real API.
package y

import U.callComposable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composer

object o0_2 {
    fun c(companion: WindowInsets.Companion, composer: Composer, changed: Int): WindowInsets =
        callComposable(composer) { WindowInsets.systemBars }
}

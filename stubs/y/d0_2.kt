// Stands in for the minified androidx.compose.foundation.layout SpacerKt (y.d0_2: a = Spacer(modifier)), called with
// an explicit composer; hands on to the real Spacer.
package y

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import U.callComposable

object d0_2 {
    fun a(modifier: Modifier, composer: Composer, changed: Int) = callComposable(composer) { Spacer(modifier) }
}

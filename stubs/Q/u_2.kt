// Stands in for the minified androidx.compose.material3 ColorSchemeKt (Q.u_2: h = lightColorScheme with the three
// colours the app's theme sets, the others at their defaults); hands on to the real function.
package Q

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

object u_2 {
    fun h(primary: Color, secondary: Color, tertiary: Color): ColorScheme =
        lightColorScheme(primary = primary, secondary = secondary, tertiary = tertiary)
}

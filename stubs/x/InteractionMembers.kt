// Stands in for the minified androidx.compose.foundation.interaction names: x.m_2 = MutableInteractionSource and
// x.l_2 (InteractionSourceKt: a = MutableInteractionSource()); hands on to the real ones.
package x

import androidx.compose.foundation.interaction.MutableInteractionSource

typealias m_2 = MutableInteractionSource

object l_2 {
    fun a(): MutableInteractionSource = MutableInteractionSource()
}

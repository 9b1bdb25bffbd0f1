// Stands in for the minified androidx.compose.ui ComposedModifierKt (f = materializeModifier), reached as
// androidx.compose.ui.c_2 or ComposedModifierKt; Java because the real function is internal to Kotlin (PublishedApi).
package androidx.compose.ui;

import androidx.compose.runtime.Composer;

public final class c_2 {
    private c_2() {}

    public static Modifier f(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}

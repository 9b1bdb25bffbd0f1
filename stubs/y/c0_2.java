// Stands in for the minified androidx.compose.foundation.layout.RowScopeInstance (y.c0_2, also imported as
// y.RowScopeInstance: a = the instance); Java because the real object is internal to Kotlin.
package y;

import androidx.compose.foundation.layout.RowScope;

public final class c0_2 {
    private c0_2() {}

    public static final RowScope a = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
}

// Stands in for the minified androidx.compose.foundation.layout.BoxScopeInstance (layout.f_2: a = the instance);
// Java because the real object is internal to Kotlin.
package androidx.compose.foundation.layout;

public final class f_2 {
    private f_2() {}

    public static final BoxScope a = BoxScopeInstance.INSTANCE;
}

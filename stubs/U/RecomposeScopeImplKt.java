// Stands in for androidx.compose.runtime.RecomposeScopeImplKt (updateChangedFlags) under the package U that the
// decompiled files import it from; hands on to the real function (public in the class file, internal to Kotlin).
package U;

public final class RecomposeScopeImplKt {
    private RecomposeScopeImplKt() {}

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}

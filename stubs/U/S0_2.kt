// Stands in for the minified androidx.compose.runtime RecomposeScopeImplKt as the decompiled files name it (U.S0_2:
// a = updateChangedFlags); hands on to U.RecomposeScopeImplKt.
package U

object S0_2 {
    fun a(flags: Int): Int = RecomposeScopeImplKt.a(flags)
}

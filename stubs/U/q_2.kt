// Stands in for the minified holder of the runtime's trace calls (androidx.compose.runtime ComposerKt:
// isTraceInProgress, traceEventStart, traceEventEnd); hands on to the real functions. The decompiled files name it
// U.q_2 (J, S, R) or U.ComposerKt (real member names), both imports point here.
package U

object q_2 {
    fun J(): Boolean = androidx.compose.runtime.isTraceInProgress()
    fun S(key: Int, dirty1: Int, dirty2: Int, info: String) = androidx.compose.runtime.traceEventStart(key, dirty1, dirty2, info)
    fun R() = androidx.compose.runtime.traceEventEnd()

    fun isTraceInProgress(): Boolean = J()
    fun traceEventStart(key: Int, dirty1: Int, dirty2: Int, info: String) = S(key, dirty1, dirty2, info)
    fun traceEventEnd() = R()
}

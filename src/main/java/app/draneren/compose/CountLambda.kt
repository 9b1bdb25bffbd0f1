package app.draneren.compose

import C.C_2
import C.u

/**
 * Reads the pager state on every call, so the value is never cached.
 */
internal class CountLambda(private val pagerState: C_2) : Function0<Int> {
    override fun invoke(): Int {
        return pagerState.u()
    }
}

// Stands in for the minified member names of androidx.compose.runtime State / MutableIntState that the decompiled
// files call (State.getValue_2 = value, MutableIntState.h = intValue setter); U.s0_2 names MutableIntState.
package U

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

typealias s0_2 = MutableIntState

fun <T> State<T>.getValue_2(): T = value
fun MutableIntState.h(value: Int) {
    intValue = value
}

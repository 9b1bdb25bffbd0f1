/*
 * Turns each Int into 0, and invoke just calls zero.
 */
package app.banner

internal object ZeroLevelMapper : (Int) -> Int {
    fun zero(i: Int): Int = 0

    override fun invoke(p1: Int): Int = zero(p1)
}

/*
 * Returns 0 for every Int, whatever the argument.
 */
package app.banner

internal object ZeroIntMapper : (Int) -> Int {
    fun zero(i: Int): Int = 0

    override fun invoke(p1: Int): Int = zero(p1)
}

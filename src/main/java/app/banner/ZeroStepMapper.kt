/*
 * Ignores its Int input and always yields 0 via zero.
 */
package app.banner

internal object ZeroStepMapper : (Int) -> Int {
    fun zero(i: Int): Int = 0

    override fun invoke(p1: Int): Int = zero(p1)
}

package j8

/** The ringing service's handler of the phone's network service state (see CallServiceStateHandler). */
object SpacingItemDecoration {
    @JvmStatic
    fun create(): (Int) -> Unit = CallServiceStateHandler
}

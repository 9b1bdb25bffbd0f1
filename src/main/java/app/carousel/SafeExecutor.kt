package app.carousel

import util.AppLogger

/**
 * Runs a block without letting its exception escape: the exception is logged and returned, and
 * null is returned when the block completes.
 */
object SafeExecutor {
    private const val TAG = "SafeExecutor"

    fun runSafely(block: () -> Unit): Exception? {
        return try {
            block()
            null
        } catch (e: Exception) {
            AppLogger.e(TAG, e)
            e
        }
    }
}

/** Runs block with the exception that runSafely returned, when there was one. */
inline fun Exception?.ifError(block: (Exception) -> Unit) {
    if (this != null) block(this)
}

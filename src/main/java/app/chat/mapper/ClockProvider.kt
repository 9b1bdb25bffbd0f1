package app.chat.mapper

/** The time chat messages are stamped with, in epoch seconds. */
class ClockProvider {
    fun nowSeconds(): Long = System.currentTimeMillis() / 1000

    companion object {
        val instance = ClockProvider()
    }
}

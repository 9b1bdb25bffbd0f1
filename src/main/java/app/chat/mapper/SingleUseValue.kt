package app.chat.mapper

/** A value handed out once: the first consume() returns it, later calls return null. */
class SingleUseValue<T>(private val value: T) {
    private var consumed = false

    @Synchronized
    fun consume(): T? {
        if (consumed) return null
        consumed = true
        return value
    }

    fun peek(): T = value
}

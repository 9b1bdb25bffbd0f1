package app.documents

/**
 * A value that a LiveData hands on once, e.g. an error message: getContentIfNotHandled() gives it
 * the first time and null after that, so it is not shown again after a configuration change;
 * content always reads it.
 */
class Event2<out T>(val content: T) {

    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}

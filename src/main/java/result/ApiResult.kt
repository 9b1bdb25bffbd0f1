package result

/**
 * The state of one request as a screen observes it: Loading while under way, Success with the data,
 * Error with the message (and any data kept from before). Screens test it with `is` and several
 * handle only the states they show, so the set is left open (not sealed).
 */
abstract class ApiResult<out T>(val data: T? = null, val message: String? = null) {
    class Success<out T>(data: T?) : ApiResult<T>(data)
    class Error<out T>(message: String?, data: T? = null) : ApiResult<T>(data, message)
    class Loading<out T>(data: T? = null) : ApiResult<T>(data)
}

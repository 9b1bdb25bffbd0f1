package result

/**
 * State of one API call as the screens observe it: loading, progress of a transfer, a result, or an
 * error with its message (the data may still be set on an error, e.g. the last cached value).
 */
sealed class ApiResult<T>(val data: T? = null, val message: String? = null) {
    class Loading<T>(data: T? = null) : ApiResult<T>(data)
    class Progress<T>(val percent: Int = 0) : ApiResult<T>()
    class Success<T>(data: T?) : ApiResult<T>(data)
    class Error<T>(message: String?, data: T? = null) : ApiResult<T>(data, message)
}

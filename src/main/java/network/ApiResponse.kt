package network

/**
 * The outcome of one request made by a repository: whether it succeeded, the parsed body, and the
 * error text when it did not.
 */
class ApiResponse<T>(
    val isSuccessful: Boolean,
    val data: T?,
    val errorMessage: String?
) {
    fun isSuccess(): Boolean = isSuccessful

    fun body(): T? = data

    companion object {
        /** Wraps a Retrofit answer: its body on success, else its status message. */
        fun <T> from(response: retrofit2.Response<T>): ApiResponse<T> =
            ApiResponse(
                response.isSuccessful,
                response.body(),
                if (response.isSuccessful) null else response.message()
            )
    }
}

package common

/** A value on its way from a source to a screen: loading, success with its data, or an error with a message. */
data class Resource<out T>(val status: ResourceStatus, val data: T?, val message: String?) {
    companion object {
        @JvmStatic fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)
        @JvmStatic fun <T> error(data: T?, message: String?): Resource<T> = Resource(ResourceStatus.ERROR, data, message)
        @JvmStatic fun <T> loading(data: T?): Resource<T> = Resource(ResourceStatus.LOADING, data, null)
    }
}

package common

/** The state of a [Resource]: a call that succeeded, failed, or is still running. */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}

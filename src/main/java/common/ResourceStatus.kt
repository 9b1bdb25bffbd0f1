package common

/** The state of a request a screen observes: under way, answered, or failed. */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}

/*
 * Two-valued outcome of an operation: it either succeeded or failed.
 */
package status

enum class ResultStatus { SUCCESS, FAILURE }

/*
 * Seven request states as plain enum constants, ordered as declared.
 */
package app.util

enum class RequestStatus {
    PENDING_APPROVAL, INITIATED, CANCELLED, SUCCESSFUL, REJECTED, APPROVED, COMPLETED
}

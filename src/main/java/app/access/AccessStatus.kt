/*
 * Enumerates two access states, PAST and DENIED, with no further data.
 */
package app.access

enum class AccessStatus {
    PAST,

    DENIED
}

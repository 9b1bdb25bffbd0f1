/*
 * Enum with two constants, API and LOCAL, and no fields or behavior.
 */
package app.util

enum class DataSource {
    API,
    LOCAL
}

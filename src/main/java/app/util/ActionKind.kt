/*
 * Names four kinds of action as plain enum constants without behavior.
 */
package app.util

enum class ActionKind {
    CALL_API,
    SHARED_PREF,
    OPEN_CUSTOM,
    CHANGE_LEVEL
}

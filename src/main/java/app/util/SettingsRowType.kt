/*
 * Declares six fixed constants naming kinds of settings rows.
 */
package app.util

enum class SettingsRowType {
    HEADER,
    MULTILINE,
    GROUP,
    FOOTER,
    VERSION,
    WEBVIEW,
}

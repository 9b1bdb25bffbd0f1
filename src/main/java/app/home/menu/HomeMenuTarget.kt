/*
 * Names the kinds of target a home menu entry can open.
 */
package app.home.menu

enum class HomeMenuTarget {
    NATIVE,
    WEB_VIEW,
    IMAGE
}

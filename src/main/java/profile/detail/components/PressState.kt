/*
 * Two-value flag for whether an element is pressed or idle.
 */
package profile.detail.components

enum class PressState {
    Pressed,
    Idle
}

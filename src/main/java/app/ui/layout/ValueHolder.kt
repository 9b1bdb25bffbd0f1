/*
 * Interface exposing a single stored value of any type, possibly null.
 */
package app.ui.layout

internal interface ValueHolder {
    fun getValue(): Any?
}

/*
 * Pairs an optional selection clause with its optional argument array.
 */
package app.query

class Selection2(val clause: String?, val args: Array<String>?)

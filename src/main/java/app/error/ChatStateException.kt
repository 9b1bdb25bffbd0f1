/*
 * Gives illegal-state errors in the chat code their own type.
 */
package app.error

class ChatStateException(exception: String) : IllegalStateException(exception) {
}

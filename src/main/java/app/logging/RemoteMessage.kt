/*
 * A message text with optional extra data as a nullable string.
 */
package app.logging

class RemoteMessage(
    val message: String,
    val data: String?
)

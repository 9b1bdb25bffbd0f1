/*
 * Pairs a remote message with its log type and time string.
 */
package app.logging

class LogEntry(
    val logType: String,
    val time: String,
    val remoteMessage: RemoteMessage
)

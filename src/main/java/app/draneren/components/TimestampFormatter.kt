/*
 * Exposes DateFormatter.format as a function value that takes a nullable timestamp and a pattern.
 */
package app.draneren.components

import util.DateFormatter

object TimestampFormatter : (Long?, String) -> String {
    override fun invoke(timestamp: Long?, pattern: String): String {
        return DateFormatter.format(timestamp, pattern)
    }
}

package util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.util.Calendar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates of chat messages (times in epoch seconds): the day dividers and the time under each message; and any time
 * (epoch milliseconds) in a given pattern.
 */
object DateFormatter {

    /** "Today", "Yesterday", or the date (as the device writes dates) of the given day. */
    @JvmStatic
    fun formatDividerDate(context: Context, timestampSeconds: Long): String {
        val millis = timestampSeconds * 1000
        return when {
            DateUtils.isToday(millis) -> "Today"
            DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS) -> "Yesterday"
            else -> DateFormat.getMediumDateFormat(context).format(Date(millis))
        }
    }

    /** Whether both times fall on the same calendar day here. */
    @JvmStatic
    fun isSameDay(firstSeconds: Long, secondSeconds: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = firstSeconds * 1000 }
        val b = Calendar.getInstance().apply { timeInMillis = secondSeconds * 1000 }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** [timestampMillis] (epoch milliseconds) written with the SimpleDateFormat [pattern]; "" for null. */
    @JvmStatic
    fun format(timestampMillis: Long?, pattern: String): String =
        if (timestampMillis == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestampMillis))

    /** The time of day, in the device's 12 or 24 hour form. */
    @JvmStatic
    fun formatTime(context: Context, timestampSeconds: Long): String =
        DateFormat.getTimeFormat(context).format(Date(timestampSeconds * 1000))
}

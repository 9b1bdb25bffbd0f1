package util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.util.Date

/** The time shown beside a chat room's last message (epoch seconds): the time today, else the date. */
object TimeFormatter {
    @JvmStatic
    fun formatTimestamp(context: Context, timestampSeconds: Long): String {
        if (timestampSeconds <= 0) return ""
        val date = Date(timestampSeconds * 1000)
        return if (DateUtils.isToday(date.time)) DateFormat.getTimeFormat(context).format(date)
        else DateFormat.getDateFormat(context).format(date)
    }
}

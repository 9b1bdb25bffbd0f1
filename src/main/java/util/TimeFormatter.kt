package util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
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

    /** A media position or length in milliseconds as "m:ss". */
    @JvmStatic
    fun formatDuration(millis: Int): String {
        val seconds = (millis.coerceAtLeast(0) / 1000)
        return String.format(java.util.Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
    }

    /** The length in milliseconds of the audio or video at uri (a content or file URI); 0 when it can't be read. */
    @JvmStatic
    fun getDurationMillis(context: Context, uri: String): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.parse(uri))
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
        } catch (e: RuntimeException) {
            AppLogger.e(e)
            0
        } finally {
            retriever.release()
        }
    }
}

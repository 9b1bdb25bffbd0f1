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

    /** A byte count as a short size: "512 B", "1.5 KB", "2.3 MB" (1024 per step). */
    @JvmStatic
    fun formatFileSize(bytes: Long): String {
        if (bytes < 1024) return "${bytes.coerceAtLeast(0)} B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var size = bytes / 1024.0
        var unit = 0
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return String.format(java.util.Locale.ROOT, "%.1f %s", size, units[unit])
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

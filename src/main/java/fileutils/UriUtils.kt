package fileutils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a picked media uri into a file path the upload and compression code can open: a file uri
 * gives its path; a content uri gives the media store's DATA column when the provider has one,
 * else its bytes are copied into the app's cache under the provider's display name. A uri that
 * cannot be read gives "".
 */
object UriUtils {

    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return uri.path ?: ""
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && cursor.moveToFirst()) {
                    val path = cursor.getString(column)
                    if (!path.isNullOrEmpty() && File(path).exists()) return path
                }
            }
        } catch (e: Exception) {
            // Providers without a DATA column fall through to the copy below.
        }
        return copyToCache(context, uri) ?: ""
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        var name = "picked_" + System.currentTimeMillis()
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    val picked = File(cursor.getString(0)).name
                    if (picked.isNotEmpty() && picked != "." && picked != "..") name = picked
                }
            }
            val target = File(context.cacheDir, name)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            return target.absolutePath
        } catch (e: Exception) {
            return null
        }
    }
}

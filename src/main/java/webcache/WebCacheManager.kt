/*
 * Answers a WebView GET whose last path segment ends in a listed extension. The answer comes from
 * a file named by the SHA-1 hex of the full URL; the file is fetched on first use and streamed
 * from disk while it exists. Any failure returns null so the request falls back to the network.
 * clearCache drops the whole directory.
 */
package webcache

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.app.nobrokerhood.app.DoorAppController
import util.AppLogger
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * A disk cache for the static assets of hybrid pages (scripts, styles, fonts, images): the first GET
 * of an asset is fetched and kept, later ones are answered from the file. Pages themselves and any
 * other request go to the network as usual (interceptRequest answers null).
 */
object WebCacheManager {
    private val cachedTypes = mapOf(
        "js" to "application/javascript", "css" to "text/css", "woff" to "font/woff", "woff2" to "font/woff2",
        "ttf" to "font/ttf", "png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg",
        "svg" to "image/svg+xml", "webp" to "image/webp", "gif" to "image/gif"
    )

    private val cacheDir: File
        get() = File(DoorAppController.getInstance().cacheDir, "web_assets")

    fun interceptRequest(request: WebResourceRequest, pageUrl: String?): WebResourceResponse? {
        if (!request.method.equals("GET", ignoreCase = true)) return null
        val url = request.url.toString()
        // Example: /static/app.min.JS?v=3 gives the segment app.min.JS and the extension js; a
        // segment without a dot gives an empty extension, which no entry matches.
        val extension = request.url.lastPathSegment?.substringAfterLast('.', "")?.lowercase() ?: return null
        val mimeType = cachedTypes[extension] ?: return null
        return try {
            val file = File(cacheDir, key(url))
            // A failed or non-2xx fetch yields null here, so the request goes to the network.
            if (!file.exists()) fetch(url, file) ?: return null
            WebResourceResponse(mimeType, "UTF-8", file.inputStream())
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }
    }

    fun clearCache() {
        cacheDir.deleteRecursively()
    }

    private fun fetch(url: String, file: File): File? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) return null
            file.parentFile?.mkdirs()
            // The download is written to a temp file and then renamed, so a half-written file
            // never appears under the final name; the delete in finally removes only a leftover
            // part.
            val partial = File.createTempFile(file.name, ".part", file.parentFile)
            try {
                connection.inputStream.use { input -> partial.outputStream().use { input.copyTo(it) } }
                return if (partial.renameTo(file)) file else null
            } finally {
                partial.delete()
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * The key covers the whole URL, query included, so URLs differing only in their query are
     * cached separately.
     */
    private fun key(url: String): String =
        MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}

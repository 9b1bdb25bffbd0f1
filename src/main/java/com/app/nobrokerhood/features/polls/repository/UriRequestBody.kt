/*
 * Streams a content URI as an OkHttp request body, so the file is never held in memory whole.
 */
package com.app.nobrokerhood.features.polls.repository

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.IOException

class UriRequestBody(
    private val contentResolver: ContentResolver,
    private val uri: Uri,
    private val contentType: MediaType?
) : RequestBody() {

    /**
     * Queries the provider on every call; -1 tells OkHttp the length is unknown.
     */
    override fun contentLength(): Long {
        contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIndex != -1 && !cursor.isNull(sizeIndex)) {
                    return cursor.getLong(sizeIndex)
                }
            }
        }
        return -1L
    }

    override fun contentType(): MediaType? = contentType

    /**
     * Each call opens a new stream, so the body can be written more than once; the source is
     * closed after copying, and the sink is left open.
     */
    override fun writeTo(sink: BufferedSink) {
        val inputStream = contentResolver.openInputStream(uri)
            ?: throw IOException("Couldn't open content URI for reading: $uri")

        inputStream.source().use { source ->
            sink.writeAll(source)
        }
    }
}

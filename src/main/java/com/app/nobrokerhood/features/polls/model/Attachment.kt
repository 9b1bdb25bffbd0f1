package com.app.nobrokerhood.features.polls.model

import android.net.Uri
import com.app.nobrokerhood.features.polls.ui.FileType
import java.util.UUID

/**
 * A file attached to a poll being written. isUploaded is true while the upload runs; url is the
 * uploaded file's address (or the existing one when a poll is edited).
 */
data class Attachment(
    val id: String = UUID.randomUUID().toString(),
    val uri: Uri?,
    val fileName: String,
    val fileType: FileType,
    val isUploaded: Boolean,
    val fileSize: Long? = null,
    val url: String? = null,
) {
    /** The address sent with the poll once the file is on the server. */
    val remoteUrl: String?
        get() = url
}

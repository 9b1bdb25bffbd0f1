/*
 * Holds the JSON "file" value, which FileUploadResponse parses from its data string.
 */
package com.app.nobrokerhood.features.polls.model

import com.google.gson.annotations.SerializedName

data class UploadedFileData(
    @SerializedName("file")
    val fileUrl: String?
)

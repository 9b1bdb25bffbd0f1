package com.app.nobrokerhood.features.polls.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * fileUrl maps to the key "file", the same key read from FileUploadResponse data.
 */
data class UploadedFileData(
    @c_2("file")
    val fileUrl: String?
)

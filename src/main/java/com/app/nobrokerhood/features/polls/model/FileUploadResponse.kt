package com.app.nobrokerhood.features.polls.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class FileUploadResponse(
    @SerializedName("sts")
    val status: Int?,
    @SerializedName("msg")
    val message: String?,
    @SerializedName("data")
    val dataString: String?, // Backend returns data as a JSON string
    @SerializedName("timeZone")
    val timeZone: String?
) {
    /**
     * Returns null unless the data string holds a non-empty "file" value.
     */
    fun getUploadedFileData(): UploadedFileData? {
        // Only text wrapped in braces is treated as a JSON object; null or other text yields null.
        if (dataString == null || !dataString.startsWith("{") || !dataString.endsWith("}")) return null
        // Reads the "file" value from the data parsed as JSON; text that does not parse yields null.
        val fileUrl = runCatching { Gson().fromJson(dataString, UploadedFileData::class.java)?.fileUrl }.getOrNull()
        // A missing, null or empty value, as from "file":"", also yields null.
        return if (!fileUrl.isNullOrEmpty()) UploadedFileData(fileUrl) else null
    }
}

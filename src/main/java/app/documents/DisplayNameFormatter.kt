package app.documents

import java.io.File

/**
 * Small text and file helpers shared by screens: a server value shown with a fallback when it is
 * missing or blank, and a file's size in megabytes (1024 * 1024 bytes).
 */
object DisplayNameFormatter {

    @JvmStatic
    fun format(value: String?, default: String): String =
        if (value.isNullOrBlank()) default else value

    @JvmStatic
    fun valueOrDefault(value: String?, default: String): String = format(value, default)

    @JvmStatic
    fun valueOrEmpty(value: Any?): String = value?.toString() ?: ""

    /** The file's size in MB; 0 for a missing file. */
    @JvmStatic
    fun getFileSizeInMb(file: File): Double = file.length() / (1024.0 * 1024.0)
}

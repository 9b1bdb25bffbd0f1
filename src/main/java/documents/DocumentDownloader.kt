package documents

import io.reactivex.Single
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Downloads a document (a page's shared image or file) into a local file. */
object DocumentDownloader {
    /** Emits [outFile] once [url]'s body is written to it; an HTTP error or I/O failure is an error. */
    fun download(url: String, outFile: File): Single<File> = Single.fromCallable {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            val code = connection.responseCode
            if (code !in 200..299) throw java.io.IOException("HTTP $code for $url")
            outFile.parentFile?.mkdirs()
            connection.inputStream.use { input -> outFile.outputStream().use { input.copyTo(it) } }
            outFile
        } finally {
            connection.disconnect()
        }
    }
}

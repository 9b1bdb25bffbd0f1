package app.payment

import android.os.Handler
import android.os.Looper
import app.documents.DocumentStorage
import app.payment.view.DocumentActionCallback
import app.payment.view.ReceiptDownloader
import app.util.ApiUrls
import app.util.DoorUtilities
import util.AppLogger
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Fetches the receipt PDF from the server (the same receipt address the invoice screens use, with
 * the app's request headers) into the document store, off the main thread; the result reaches
 * whichever screen is attached when the download ends.
 */
class ReceiptDownloadManager(private val store: DocumentStorage) : ReceiptDownloader {

    private var callback: DocumentActionCallback? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun attachView(callback: DocumentActionCallback) {
        this.callback = callback
    }

    override fun detachView() {
        callback = null
    }

    override fun downloadReceipt(receiptId: String, societyId: String) = fetch(receiptId, societyId, open = true)

    override fun shareReceipt(receiptId: String, societyId: String) = fetch(receiptId, societyId, open = false)

    private fun fetch(receiptId: String, societyId: String, open: Boolean) {
        callback?.showProgress()
        val url = String.format(ApiUrls.RECEIPT_URL_FORMAT, receiptId, societyId)
        executor.execute {
            val file = try {
                download(url, store.getInvoiceFile(receiptId, societyId))
            } catch (e: Exception) {
                AppLogger.e(e)
                null
            }
            mainHandler.post {
                val view = callback ?: return@post
                view.hideProgress()
                when {
                    file == null -> view.showErrorMessage()
                    open -> view.openPdf(file)
                    else -> view.onShareFile(file)
                }
            }
        }
    }

    /** Writes the body of a 200 answer to target; any other answer gives null. */
    private fun download(url: String, target: File): File? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            for ((name, value) in DoorUtilities.getInstance2().requestHeaders) {
                if (value != null) connection.setRequestProperty(name, value)
            }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            connection.inputStream.use { input ->
                FileOutputStream(target).use { output -> input.copyTo(output) }
            }
            return target
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}

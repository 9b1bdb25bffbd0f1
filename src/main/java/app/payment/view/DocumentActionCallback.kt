package app.payment.view

import java.io.File

/**
 * The screen a receipt download reports to: progress while it runs, then the file to open or to
 * share, or the error.
 */
interface DocumentActionCallback {
    fun showProgress()
    fun hideProgress()
    fun showErrorMessage()
    fun openPdf(file: File?)
    fun onShareFile(file: File?)
}

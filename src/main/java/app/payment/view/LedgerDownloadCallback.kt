package app.payment.view

import java.io.File

/**
 * The ledger entry dialog as its downloader sees it: progress while the document downloads, then
 * the file to open, or the failure.
 */
interface LedgerDownloadCallback {
    fun showProgress()
    fun hideProgress()
    fun openPdf(file: File?)
    fun showDownloadFailure()
}

package app.payment.view

/**
 * Downloads the document of one ledger entry (its voucher) from the address the ledger gives, and
 * reports to the attached screen.
 */
interface LedgerDownloader {
    fun attachView(view: LedgerDownloadCallback)
    fun detachView()
    fun downloadReceipt(illuminateId: String?, fileName: String?, url: String?)
}

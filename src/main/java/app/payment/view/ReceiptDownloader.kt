package app.payment.view

/**
 * Downloads a payment receipt (by receipt id and society id) and hands the file to the attached
 * screen: downloadReceipt opens it, shareReceipt shares it.
 */
interface ReceiptDownloader {
    fun attachView(callback: DocumentActionCallback)
    fun detachView()
    fun downloadReceipt(receiptId: String, societyId: String)
    fun shareReceipt(receiptId: String, societyId: String)
}

package app.payment.view;

/**
 * Presenter side of invoice and receipt downloads: downloadInvoice opens the file,
 * downloadReceipt shares it.
 */
public interface ReceiptPresenter {
    void attachView(ReceiptView view);

    void detachView();

    void downloadInvoice(String invoiceId, String fileName);

    void downloadReceipt(String invoiceId, String fileName);
}

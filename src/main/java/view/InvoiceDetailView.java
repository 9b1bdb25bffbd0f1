package view;

import com.app.nobrokerhood.models.Invoice;

import java.io.File;

/**
 * A screen that shows one invoice and opens or shares its downloaded file (InvoiceDetailPresenter's
 * view). The presenter's outcome calls reach the screen's own methods through the defaults.
 */
public interface InvoiceDetailView {
    void showProgress();

    void hideProgress();

    void openInvoice(Invoice invoice);

    void openPdf(File file);

    void shareFile(File file);

    void showNoInternetError();

    void showToast(String message);

    default void showInvoiceDetails(Invoice invoice) {
        openInvoice(invoice);
    }

    default void openFile(File file) {
        openPdf(file);
    }

    /** The request failed without a message of its own. */
    default void showError() {
        showNoInternetError();
    }

    default void showMessage(String message) {
        showToast(message);
    }
}

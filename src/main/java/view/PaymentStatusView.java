package view;

import java.io.File;

/**
 * The payment status screen: as InvoiceDetailView, with its own names for opening a file and for
 * the errors.
 */
public interface PaymentStatusView extends InvoiceDetailView {
    @Override
    void openFile(File file);

    void showError(String error);

    void showDefaultError();

    @Override
    default void openPdf(File file) {
        openFile(file);
    }

    @Override
    default void showNoInternetError() {
        showDefaultError();
    }

    @Override
    default void showToast(String message) {
        showError(message);
    }
}

package app.payment.view;

import java.io.File;

/**
 * A screen that downloads an invoice or receipt file and then opens or shares it.
 */
public interface ReceiptView {
    void showProgress();

    void hideProgress();

    void openFile(File file);

    void shareFile(File file);

    /** The download failed. */
    void showError();
}

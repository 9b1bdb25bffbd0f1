package view;

import app.documents.FileUploader;

import com.app.nobrokerhood.models.Transaction;

import java.util.List;

/**
 * The "mark as paid" form (MarkPaidPresenter's view): its field errors, the attached bills and the
 * payment modes. The presenter's calls reach the form's own methods through the defaults.
 */
public interface MarkPaidView {
    void showProgress();

    void hideProgress();

    void showGenericError();

    void showMessage(String message);

    void clearErrors();

    void showDateError();

    void showReferenceError();

    void showDetailError();

    void showModeError();

    void showEnterAmountError();

    void setPaymentModes(List<Transaction.PaymentMode> paymentModes);

    void addBill(FileUploader.UploadTask bill);

    void removeBill(FileUploader.UploadTask bill);

    void onBillClicked(FileUploader.UploadTask task);

    void onBillSelectionChanged(FileUploader.UploadTask task);

    void refreshBills();

    void returnToMaintenance();

    default void showError(String message) {
        showMessage(message);
    }

    default void resetErrors() {
        clearErrors();
    }

    /** The amount is missing. */
    default void showPaymentModeError() {
        showEnterAmountError();
    }

    /** No payment mode is chosen. */
    default void showPaymentTypeError() {
        showModeError();
    }

    /** The bank or account detail is missing. */
    default void showAccountError() {
        showDetailError();
    }

    default void showRemarksError() {
        showDetailError();
    }

    default void showPaymentModes(List<Transaction.PaymentMode> paymentModes) {
        setPaymentModes(paymentModes);
    }

    default void addAttachmentView(FileUploader.UploadTask task) {
        addBill(task);
    }

    default void removeAttachmentView(FileUploader.UploadTask task) {
        removeBill(task);
    }

    default void markAttachmentUploaded(FileUploader.UploadTask task) {
        onBillSelectionChanged(task);
    }

    default void markAttachmentFailed(FileUploader.UploadTask task) {
        onBillSelectionChanged(task);
    }

    default void onRetryStarted() {
        refreshBills();
    }

    default void onMarkPaidSuccess() {
        returnToMaintenance();
    }
}

/*
 * The form's presenter works against a bound MarkPaidView. Attachments travel as FileUploader
 * upload tasks, and markPaid submits the entered payment fields together with the invoices they
 * settle.
 */
package view;

import android.net.Uri;

import app.documents.FileUploader;

import com.app.nobrokerhood.models.Invoice;

import java.util.List;

/**
 * Presenter side of the "mark as paid" form.
 */
public interface MarkPaidContract {
    void attachView(MarkPaidView view);

    void detachView();

    void loadPaymentModes();

    void addAttachment(Uri uri);

    void onAttachmentRemoved(FileUploader.UploadTask task);

    void retryFailedUploads();

    void markPaid(String invoiceId, List<Invoice> invoiceList, String amount, String mode, String bankReferenceNo, String bankName, String remarks, int totalPayAmount, String tipAmount);
}

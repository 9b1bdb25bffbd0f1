/*
 * Backs a mark-as-paid form. It loads payment modes, uploads up to five image attachments through
 * FileUploader, validates the entered payment fields, and submits them with the uploaded file URLs
 * through MaintenanceApiClient. The constructor registers this presenter as the uploader's
 * callback, so upload results arrive in onSuccess and onFailure here. Attachments live in one set
 * shared by addAttachment, retryFailedUploads and the two status scans. markPaid will not submit
 * while any attachment is still uploading or has failed. A successful submission posts a refresh
 * event on the default EventBus before telling the view.
 */
package app.payment;

import app.maintenance.MaintenanceApiClient;

import android.net.Uri;
import android.text.TextUtils;

import app.documents.FileUploader;

import org.greenrobot.eventbus.EventBus;

import view.MarkPaidContract;
import view.MarkPaidView;

import app.util.DoorUtilities;

import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.MaintenanceSummaryRefreshEvent;
import com.app.nobrokerhood.models.MarkPaidResponse;
import com.app.nobrokerhood.models.PaymentModeResponse;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.Transaction;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MarkPaidPresenter implements MarkPaidContract, FileUploader.UploadCallback {
    private MaintenanceApiClient apiClient;
    private MarkPaidView view = null;
    private FileUploader uploader;
    /**
     * Holds every added upload task until the view reports its removal. Its size is the attachment
     * count that addAttachment checks against the limit of five.
     */
    private Set<FileUploader.UploadTask> attachments = new HashSet<>();

    public MarkPaidPresenter(MaintenanceApiClient apiClient, FileUploader uploader) {
        this.apiClient = apiClient;
        this.uploader = uploader;
        this.uploader.setCallback(this);
    }

    @Override
    public void attachView(MarkPaidView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
    @Override
    public void loadPaymentModes() {
        apiClient.getPaymentModes(new MaintenanceApiClient.Callback2<PaymentModeResponse>() {
            @Override
            public void onSuccess(PaymentModeResponse paymentModeResponse) {
              // Only a status of 1 with a non-null mode list reaches the view. Failures and any
              // other status leave the view unchanged.
              if(paymentModeResponse != null && paymentModeResponse.getSts() == 1) {
                  PaymentModeResponse.Data data = paymentModeResponse.getData();
                  if (data != null && data.getPaymentMode() != null) {
                      List<Transaction.PaymentMode> modes = data.getPaymentMode();
                      if(view != null)
                      view.showPaymentModes(modes);
                  }
              }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void addAttachment(Uri uri) {
        // Checked before adding, so with five tasks already held the sixth is rejected and never
        // uploaded.
        if(attachments.size() >= 5) {
            if(view != null)
                view.showError("Can't add more than 5 images");
            return;
        }
        FileUploader.UploadTask task = new FileUploader.UploadTask(uri);
        attachments.add(task);
        // Uploading starts as soon as the file is added, before the form is submitted. Its outcome
        // comes back through onSuccess or onFailure.
        uploader.upload(task);
        if(view != null) {
            view.addAttachmentView(task);
        }
    }

    @Override
    public void onAttachmentRemoved(FileUploader.UploadTask task) {
        attachments.remove(task);
        if(view != null) {
            view.removeAttachmentView(task);
        }

    }

    @Override
    public void retryFailedUploads() {
        for(FileUploader.UploadTask task : attachments) {
            // Only FAILED tasks are resubmitted. The same task objects are reused, so the set's
            // contents do not change.
            if(task.getStatus() != null  && task.getStatus() == FileUploader.UploadStatus.FAILED) {
                uploader.upload(task);
            }
        }
        if(view != null)
            view.onRetryStarted();
    }

    @Override
    public void markPaid(
            String invoiceId,
            List<Invoice> invoiceList,
            String amount, String mode,
            String bankReferenceNo,
            String bankName,
            String remarks,
            int total_pay_amount,
            String tipAmount
    ) {
        if(view == null) {
            return;
        }
        // Every check below runs even after an earlier one fails, so all invalid fields show their
        // errors together; isValid collects the overall outcome.
        view.resetErrors();
        boolean isValid = true;
        if(amount == null || amount.isEmpty()) {
            view.showPaymentModeError();
            isValid = false;
        }

        // These amount checks apply only with SOCIETY_CONNECT enabled and exactly one invoice.
        // Non-numeric text is rejected as invalid. For example, "0.5" is
        // rejected as below 1.
        if (DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.SOCIETY_CONNECT.name(), false) && invoiceList != null && invoiceList.size() == 1 && TextUtils.isEmpty(tipAmount)) {
            view.showError("Please enter amount");
            isValid = false;
        } else if (DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.SOCIETY_CONNECT.name(), false) && invoiceList != null && invoiceList.size() == 1 && !TextUtils.isEmpty(tipAmount) && parseAmount(tipAmount) < 1) {
            view.showError("Please enter valid amount");

            isValid = false;
        }

        if(mode == null || mode.isEmpty()) {
            view.showPaymentTypeError();
            isValid = false;
        }

        if(bankReferenceNo == null || bankReferenceNo.isEmpty()) {
            view.showReferenceError();
            isValid = false;
        }

        // Equal values pass. With total_pay_amount 1000, an amount of "1000" is accepted while
        // "1200" shows the limit message.
        if (amount != null && !amount.isEmpty() && Float.parseFloat(amount) > total_pay_amount && DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.SOCIETY_CONNECT.name(), false) && invoiceList != null && invoiceList.size()==1) {
            view.showError("Please enter amount less than " + total_pay_amount);
            isValid = false;
        }

        // An empty bank name is an error when no mode is chosen or the mode is CHEQUE, DEBITCARD,
        // CREDITCARD or NEFT. Any other mode accepts it.
        if(bankName == null || bankName.isEmpty()) {
            if(mode == null) {
                view.showAccountError();
                isValid = false;
            }
            else if("CHEQUE".equals(mode) ||
                    "DEBITCARD".equals(mode) ||
                    "CREDITCARD".equals(mode) ||
                    "NEFT".equals(mode)){
                view.showAccountError();
                isValid = false;
            }
        }

        if(remarks == null || remarks.isEmpty()) {
            view.showRemarksError();
            isValid = false;
        }

        if(!isValid) {
            return;
        }


        String attachmentJson = null;
        JsonArray array = new JsonArray();

        // With no attachments attachmentJson stays null; otherwise every upload must be settled
        // before submitting.
        if(!attachments.isEmpty()) {
            // The in-progress check comes first, so if one task is uploading and another has
            // failed, the user sees the in-progress message.
            if(isUploadInProgress()) {
                if(view != null)
                    view.showError("File uploading is under process");
                return;
            }
            if(hasFailedUpload()) {
                if(view != null)
                    view.showError("File uploading failed. Try again to upload.");
                return;
            }

            for(FileUploader.UploadTask task : attachments) {
                // Tasks without a URL are left out. Two uploaded tasks give the JSON text of an
                // array holding their two URLs.
                if(task.getUrl() != null) {
                    array.add(task.getUrl());
                }
            }
            attachmentJson = new Gson().toJson(array);
        }

        view.showProgress();

        // The invoice list is sent as a single comma-separated id string built by joinInvoiceIds.
        apiClient.markInvoicePaid(
                invoiceId,
                amount,
                tipAmount,

                joinInvoiceIds(invoiceList),
                mode,
                bankReferenceNo,
                bankName,
                remarks,
                attachmentJson,
                new MaintenanceApiClient.Callback2<MarkPaidResponse>() {
                    @Override
                    public void onSuccess(MarkPaidResponse response) {
                        if(view == null) {
                            return;
                        }
                        view.hideProgress();
                        if(response == null) {
                            view.showGenericError();
                            return;
                        }

                        if(response.getSts() != 1) {
                            String message = response.getMsg();
                            if(message == null || message.isEmpty()) {
                                view.showGenericError();
                            } else {
                                view.showError(message);
                            }
                        } else {
                            // The refresh event is posted only when sts is 1, and before the view
                            // is told of success.
                            EventBus.getDefault().post(new MaintenanceSummaryRefreshEvent());
                            view.onMarkPaidSuccess();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if(view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.showGenericError();
                    }
                });
    }

    @Override
    public void onSuccess(FileUploader.UploadTask task, String url) {
        if(view != null) {
            view.markAttachmentUploaded(task);
        }
    }

    @Override
    public void onFailure(FileUploader.UploadTask task) {
        if(view != null) {
            view.markAttachmentFailed(task);
            view.showError("File uploading failed");
        }
    }

    /**
     * Scans the whole set and returns true if any task is IN_PROCESS. Tasks with a null status
     * count as neither uploading nor failed.
     */
    public boolean isUploadInProgress() {
        boolean result = false;
        for(FileUploader.UploadTask task : attachments) {
            if(task.getStatus() != null && task.getStatus() == FileUploader.UploadStatus.IN_PROCESS) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Works like isUploadInProgress but looks for FAILED; an empty set returns false.
     */
    public boolean hasFailedUpload() {
        boolean result = false;
        for(FileUploader.UploadTask task : attachments) {
            if(task.getStatus() != null && task.getStatus() == FileUploader.UploadStatus.FAILED) {
                result = true;
            }
        }
        return result;
    }

    /** Non-numeric text counts as 0, so it is rejected as below 1. */
    private static float parseAmount(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Joins ids with commas and no trailing separator, so ids a, b and c give "a,b,c". A null or
     * empty list gives an empty string.
     */
    public String joinInvoiceIds(List<Invoice> invoiceList) {
        if(invoiceList == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < invoiceList.size(); i++) {
            builder.append(invoiceList.get(i).getId());

            if(invoiceList.size()-1 != i) {
                builder.append(",");
            }
        }
        return builder.toString();
    }
}

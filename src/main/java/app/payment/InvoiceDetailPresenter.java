/*
 * Drives an invoice detail screen: it fetches one invoice's details through MaintenanceApiClient
 * and downloads invoice and receipt files over HTTP into DocumentStorage, then asks the view to
 * open or share them. attachView sets the view field and detachView clears it. Every callback and
 * post-execute step checks that field for null, so results that arrive after detach are dropped.
 * Each download runs as an InvoiceDownloadTask whose share flag chooses between sharing and
 * opening. The four public download methods differ only in their URL template and that flag.
 */
package app.payment;

import app.maintenance.MaintenanceApiClient;

import android.os.AsyncTask;

import app.documents.DocumentStorage;

import view.InvoiceDetailView;

import app.util.ApiUrls;
import util.AppLogger;

import com.app.nobrokerhood.app.RequestManager;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.MaintenanceInvoiceDetailsWrapper;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class InvoiceDetailPresenter {
    /**
     * Only the details request goes through this client; the file downloads use the shared
     * RequestManager HTTP client instead.
     */
    private MaintenanceApiClient apiClient;
    private DocumentStorage fileStore;
    private InvoiceDetailView view;

    public InvoiceDetailPresenter(MaintenanceApiClient apiClient, DocumentStorage fileStore) {
        this.apiClient = apiClient;
        this.fileStore = fileStore;
    }

    public void attachView(InvoiceDetailView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void downloadInvoice(String invoiceId, String filename) {
        if(view != null)
            view.showProgress();
        // The invoice id and file name fill the INVOICE_DOWNLOAD_URL placeholders in that order.
        // The same pair later names the saved file through getReceiptFile.
        String url = String.format(ApiUrls.INVOICE_DOWNLOAD_URL, invoiceId, filename);
        boolean share = false;
        new InvoiceDownloadTask(invoiceId, filename, share).execute(url);
    }

    public void fetchInvoiceDetails(String invoiceId, String aptKey) {
        if(view != null)
            view.showProgress();
        apiClient.getInvoiceDetails(invoiceId, aptKey, new MaintenanceApiClient.Callback2<MaintenanceInvoiceDetailsWrapper>() {
            @Override
            public void onSuccess(MaintenanceInvoiceDetailsWrapper wrapper) {
                // If the view was detached while the request ran, the result is discarded and
                // progress is never hidden.
                if(view == null) {
                    return;
                }
                view.hideProgress();
                if(wrapper == null) {
                    view.showError();
                    return;
                }

                // A status of 1 means success. Any other status shows the server's message, or the
                // generic error when that message is null or empty.
                if(wrapper.getSts() != 1) {
                    String message = wrapper.getMsg();
                    if(message == null || message.isEmpty()) {
                        view.showError();
                    }  else view.showMessage(message);
                    return;
                }
                Invoice invoice = wrapper.getData();
                if(invoice == null) {
                    view.showError();
                    return;
                }

                view.showInvoiceDetails(invoice);
            }

            @Override
            public void onFailure() {
                if(view == null) {
                    return;
                }
                view.hideProgress();
                view.showError();
            }
        });
    }

    public void downloadAndShareInvoice(String invoiceId, String filename) {
        if(view != null)
            view.showProgress();
        String url = String.format(ApiUrls.INVOICE_DOWNLOAD_URL, invoiceId, filename);
        boolean share = true;
        new InvoiceDownloadTask(invoiceId, filename, share).execute(url);
    }

    /** Downloads the receipt of a payment and opens it. */
    public void downloadReceipt(String receiptId, String societyId) {
        if(view != null)
            view.showProgress();
        String url = String.format(ApiUrls.RECEIPT_URL_FORMAT, receiptId, societyId);
        // The society id fills the task's fileName slot, so the saved receipt is keyed by receipt
        // id and society id.
        new InvoiceDownloadTask(receiptId, societyId, false).execute(url);
    }

    /** Downloads the receipt of a payment and shares it. */
    public void shareReceipt(String receiptId, String societyId) {
        if(view != null)
            view.showProgress();
        String url = String.format(ApiUrls.RECEIPT_URL_FORMAT, receiptId, societyId);
        new InvoiceDownloadTask(receiptId, societyId, true).execute(url);
    }

    /**
     * Runs the GET off the main thread and returns the saved File, or null on a non-200 status or
     * an IOException. onPostExecute then receives that value on the main thread.
     */
    class  InvoiceDownloadTask extends AsyncTask<String, Void, File> {

        private String invoiceId;
        private String fileName;
        private boolean share;


        public InvoiceDownloadTask(String invoiceId, String fileName, boolean share) {
            this.invoiceId = invoiceId;
            this.fileName = fileName;
            this.share = share;
        }

        @Override
        protected File doInBackground(String... params) {

            String urlStr = params[0];
            DefaultHttpClient httpClient = RequestManager.httpClient;
            HttpGet request = new HttpGet(urlStr);
            try {
                // Executes through the shared RequestManager client; FirebasePerfHttpClient wraps
                // the call for performance tracing.
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, request);
                if (response.getStatusLine().getStatusCode() == 200) {
                    // Only a 200 response writes to disk, and FileOutputStream replaces any
                    // earlier content of the target file.
                    File reportFile = fileStore.getReceiptFile(invoiceId, fileName);
                    try (FileOutputStream fileStream = new FileOutputStream(reportFile);
                         InputStream input = response.getEntity().getContent()) {

                        int tmpByte = 0;

                        // Copies one byte per read until read returns -1 at end of stream.
                        // Try-with-resources closes both streams even if a write throws.
                        while ((tmpByte = input.read()) != -1) {
                            fileStream.write(tmpByte);
                        }
                    }
                    return  reportFile;

                } else if (response.getEntity() != null) {
                    // Consuming the unused body of a non-200 response releases it so the shared
                    // client's connection can be reused. The method then falls through to return
                    // null.
                    response.getEntity().consumeContent();
                }
            } catch (IOException e) {
                AppLogger.e(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            // Progress is hidden only while a view is attached. With no view, a downloaded file
            // stays on disk but is not shown.
            if(view != null) {
                view.hideProgress();
                if(result != null) {
                    if(share){
                        view.shareFile(result);
                    } else {
                        view.openFile(result);
                    }

                } else {
                    view.showError();
                }
            }
        }
    }
}

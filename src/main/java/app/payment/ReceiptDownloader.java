/*
 * Downloads an invoice or receipt file for the signed-in session on an AsyncTask, then opens or
 * shares it on the attached view. downloadInvoice and downloadReceipt build the same URL and
 * differ only in whether the finished file is opened or shared. The background step sends
 * apartment and cookie headers and writes a 200 body into the file DocumentStorage names. It
 * returns null on any other status or an IO error, which the completion step turns into showError.
 */
package app.payment;

import prefs.PrefsManager;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.payment.view.ReceiptPresenter;
import app.payment.view.ReceiptView;

import app.documents.DocumentStorage;

import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.app.RequestManager;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import app.session.SessionManager;

import app.util.ApiUrls;
import util.AppLogger;

/**
 * The default presenter implementation for downloading
 * and viewing receipts and invoices.
 */

public class ReceiptDownloader implements ReceiptPresenter {
    /**
     * Supplies the destination file for an invoice id and file name.
     */
    private DocumentStorage store;
    private ReceiptView view;

    public ReceiptDownloader(DocumentStorage store){
        this.store = store;
    }

    @Override
    public void attachView(ReceiptView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void downloadInvoice(String invoiceId, String fileName) {
        if(view != null) view.showProgress();
        // RECEIPT_URL_FORMAT receives the invoice id first and the file name second.
        String url = String.format(ApiUrls.RECEIPT_URL_FORMAT, invoiceId, fileName);
        new ReceiptDownloadTask(invoiceId, fileName, true).execute(url);
    }

    @Override
    public void downloadReceipt(String invoiceId, String fileName) {
        if(view != null) view.showProgress();
        String url = String.format(ApiUrls.RECEIPT_URL_FORMAT, invoiceId, fileName);
        new ReceiptDownloadTask(invoiceId, fileName, false).execute(url);
    }

    /**
     * A non-static inner class, so it reads the presenter's view at completion; a view detached in
     * the meantime gets no callback.
     */
    class ReceiptDownloadTask extends AsyncTask<String, Void, File>{

        private String invoiceId;
        private String fileName;
        private boolean openOnComplete;

        public ReceiptDownloadTask(String invoiceId, String fileName, boolean openOnComplete){
            this.invoiceId = invoiceId;
            this.fileName = fileName;
            this.openOnComplete = openOnComplete;
        }

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            DefaultHttpClient client = RequestManager.httpClient;
            HttpGet get = new HttpGet(url);

            // Sent as an empty string when no apartment is selected.
            get.setHeader("apartmentId", SessionManager.INSTANCE.getApartment() != null ? SessionManager.INSTANCE.getApartment().getId() : "");
            String cookieString = PrefsManager.getInstance().getString(DoorAppController.getInstance(), "remember_me", "");
            String jsessionId = PrefsManager.getInstance().getString(DoorAppController.getInstance(), "JSESSIONID", "");
            // The cookie header is set only when a remember-me value is stored, and JSESSIONID is
            // appended only when present. This gives "remember-me=R; JSESSIONID=J" or just
            // "remember-me=R".
            if(!TextUtils.isEmpty(cookieString)) {
                get.setHeader("Cookie", "remember-me=" + cookieString
                        + (TextUtils.isEmpty(jsessionId) ? "" : "; JSESSIONID=" + jsessionId));
            }
            FileOutputStream fos = null;
            InputStream stream = null;
            try{
                HttpResponse response = FirebasePerfHttpClient.execute(client, get);
                // Only a 200 writes the file. For any other status the entity is consumed so the
                // shared client's connection is released, and null is returned.
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                    File file = store.getInvoiceFile(invoiceId, fileName);
                    fos = new FileOutputStream(file);
                    stream = response.getEntity().getContent();
                    int b;
                    // The body is copied one byte at a time until read() returns -1. If an
                    // exception is thrown mid-copy, both streams are closed in the finally block.
                    while((b = stream.read()) != -1) {
                        fos.write(b);
                    }
                    fos.close();
                    stream.close();
                    return file;
                }else if(response.getEntity() != null){
                    response.getEntity().consumeContent();
                }
            }catch (IOException e){
                AppLogger.error(e);
            }finally{
                try{ if(fos != null) fos.close(); }catch (IOException e){ AppLogger.error(e); }
                try{ if(stream != null) stream.close(); }catch (IOException e){ AppLogger.error(e); }
            }
            return null;
        }

        /**
         * AsyncTask runs this on the UI thread after doInBackground; a null file means a non-200
         * status or an IO failure.
         */
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if(view != null){
                view.hideProgress();
                if(file != null){
                    if(openOnComplete) view.openFile(file);
                    else view.shareFile(file);
                }else{
                    view.showError();
                }
            }
        }
    }


}

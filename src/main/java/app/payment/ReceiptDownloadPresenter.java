/*
 * Downloads a ledger receipt from a URL the caller supplies, saves it through DocumentStorage, and
 * asks the attached LedgerDownloadCallback to open it as a PDF or report failure. downloadReceipt
 * shows progress and starts a ReceiptDownloadTask. The task does the HTTP GET on a background
 * thread and passes the File, or null, to onPostExecute on the main thread. A view that is
 * detached before the task ends receives nothing.
 */
package app.payment;

import android.os.AsyncTask;

import app.payment.view.LedgerDownloadCallback;
import app.payment.view.LedgerDownloader;

import app.documents.DocumentStorage;

import util.AppLogger;

import com.app.nobrokerhood.app.RequestManager;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ReceiptDownloadPresenter implements LedgerDownloader {
    private LedgerDownloadCallback view;
    private DocumentStorage fileStore;

    public ReceiptDownloadPresenter(DocumentStorage fileStore) {
        this.fileStore = fileStore;
    }

    @Override
    public void attachView(LedgerDownloadCallback view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void downloadReceipt(String illuminateId, String fileName, String url) {
        if(view != null)
            view.showProgress();
        // The task gets the illuminate id as its name, and DocumentStorage.getFile turns that name
        // into the target file.
        new ReceiptDownloadTask(illuminateId).execute(url);
    }

    class  ReceiptDownloadTask extends AsyncTask<String, Void, File> {

        private String fileName;


        public ReceiptDownloadTask(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected File doInBackground(String... params) {

            String urlStr = params[0];
            DefaultHttpClient httpClient = RequestManager.httpClient;
            HttpGet request = new HttpGet(urlStr);
            try {
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, request);
                // Only a 200 response is saved. Other statuses have their body consumed and yield
                // null, as does any IOException.
                if (response.getStatusLine().getStatusCode() == 200) {
                    File reportFile = fileStore.getFile(fileName);
                    try (FileOutputStream fileStream = new FileOutputStream(reportFile);
                         InputStream input = response.getEntity().getContent()) {

                        int tmpByte = 0;

                        // Copies byte by byte until read returns -1; both streams close when the
                        // try block exits.
                        while ((tmpByte = input.read()) != -1) {
                            fileStream.write(tmpByte);
                        }
                    }
                    return  reportFile;

                } else if (response.getEntity() != null) {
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
            // With the view detached, the saved file is neither opened nor reported.
            if(view != null) {
                view.hideProgress();
                if(result != null) {
                    view.openPdf(result);
                } else {
                    view.showDownloadFailure();
                }
            }
        }
    }
}

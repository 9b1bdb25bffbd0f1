/*
 * Works out where PDF documents are kept on the device and what they are named. Each getter takes
 * the app's external Documents directory, or a Documents folder under internal files when that is
 * unavailable, and creates it if it is missing. It then joins a name from one of the build
 * methods. No file is opened or written here; callers only get a File path.
 */
package app.documents;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DocumentStorage {

    private Context context;

    public DocumentStorage(Context context) {
        this.context = context;
    }

    public File getInvoiceFile(String invoiceNo, String transactionId) {

        // getExternalFilesDir can return null when external storage is unavailable, so a
        // Documents directory in internal storage is used then.
        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if(root == null) root = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        if(!root.exists()) {
            root.mkdirs();
        }
        return new File(root,buildInvoiceName(invoiceNo,transactionId));
    }

    public String buildInvoiceName(String invoiceNo,String transactionId)
    {
        // An invoiceNo of "42" gives invoice_42.pdf, so later calls with the same invoice number
        // resolve to the same path.
        return "invoice" + "_"+invoiceNo + ".pdf";
    }

    public File getFile(String name) {

        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if(root == null) root = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        if(!root.exists()) {
            root.mkdirs();
        }
        return new File(root,buildPdfName(name));
    }

    public String buildPdfName(String name)
    {
        // The extension is appended to the name as given, so a name that already ends in .pdf gets
        // a second one.
        return name + ".pdf";
    }

    /** The one file every meter bill download is written to. */
    public File getMeterBillFile() {
        return getFile("meter_bill");
    }

    public File getTimestampedFile() {
        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if(root == null) root = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        if(!root.exists()) {
            root.mkdirs();

        }
        // The current millisecond clock becomes the name, so two calls within the same millisecond
        // return the same path.
        String name = String.valueOf(System.currentTimeMillis());
        return new File(root,buildPdfName(name));
    }
    public File getReceiptFile(String transactionId, String invoiceNo) {

        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if(root == null) root = new File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        if(!root.exists()) {
            root.mkdirs();
        }
        // The first argument fills the first parameter of buildReceiptName, so transactionId is
        // what appears in the name: transactionId "T9" gives receiptT9.pdf.
        return new File(root,buildReceiptName(transactionId,invoiceNo));
    }

    public String buildReceiptName(String invoiceNo,String number)
    {
        return "receipt"+invoiceNo+".pdf";
    }
}

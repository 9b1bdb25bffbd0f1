/*
 * Shows a maintenance payment receipt as a list with a header row, the invoice line items and a
 * footer holding the total, plus the receipt number and buttons to share or download the receipt.
 * The transaction comes from the fragment arguments, while the society and apartment ids come from
 * the host activity's intent. Share and download first check the storage write permission. When it
 * is missing they request it with codes 68 and 34, and onRequestPermissionsResult resumes the same
 * action once it is granted. The file work is delegated to a ReceiptDownloader, which holds this
 * fragment as its DocumentActionCallback between onViewCreated and onDestroyView.
 */
package com.app.nobrokerhood.maintenance.ui;

import app.maintenance.adapters.InvoiceBreakupAdapter;

import app.payment.ReceiptDownloadManager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentStorage;
import app.payment.view.DocumentActionCallback;
import app.payment.view.ReceiptDownloader;
import util.AppHelper;
import util.AppLogger;
import app.util.DebouncedClickListener;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.InvoiceBreakupFooter;
import com.app.nobrokerhood.models.InvoiceBreakupHeader;
import com.app.nobrokerhood.models.Receipt;
import com.app.nobrokerhood.models.TransactionDetails;

import analytics.AnalyticsTracker2;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MaintenanceReceiptFragment extends SuperFragment implements DocumentActionCallback {
  private AnalyticsTracker2 analytics = new AnalyticsTracker2();
  private TransactionDetails transactionDetails = null;
  private RecyclerView recyclerView;
  private ImageView shareButton;
  private ImageView downloadButton;
  private TextView receiptNumberView;
  /**
   * One dialog instance is reused by every showProgress/hideProgress pair, so hideProgress
   * dismisses whatever the last showProgress displayed.
   */
  private ProgressDialogFragment progressDialog = new ProgressDialogFragment();
  private ReceiptDownloader receiptDownloader;
  private String apartmentId = null, societyId;

  @Override
  public String getFragmentName() {
    return "MaintenanceRecieptFragment";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires creation through newInstance; without arguments getArguments() returns null and
    // this line throws.
    transactionDetails = getArguments().getParcelable("invoice");
    receiptDownloader = new ReceiptDownloadManager(new DocumentStorage(getActivity()));
    // If the activity was started without this extra, societyId stays null and the share and
    // download buttons silently do nothing.
    societyId = getActivity().getIntent().getStringExtra("societyId");
    apartmentId = getActivity().getIntent().getStringExtra("apartmentId");

  }

  @Override
  public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_maintenance_receipt,container,false);
    return view;
  }

  @Override
  public void onDestroyView() {
    receiptDownloader.detachView();
    super.onDestroyView();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults) {
    switch (requestCode) {
      // 68 is the request code used by shareReceipt, so a grant re-runs the share that was
      // interrupted by the permission prompt.
      case 68:
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          shareReceipt(transactionDetails.getReceipt().getId(),societyId);
        }
        else {
          AppHelper.getInstance2().showUniqueAlert("Permission denied",getActivity());
        }
        return;

      // 34 is the request code used by downloadReceipt; a grant re-runs the download.
      case 34:
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          downloadReceipt(transactionDetails.getReceipt().getId(),societyId);
        }
        else {
          AppHelper.getInstance2().showUniqueAlert("Permission denied",getActivity());
        }
        return;
    }
  }

  public static MaintenanceReceiptFragment newInstance(TransactionDetails itemsList) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("invoice",itemsList);
    MaintenanceReceiptFragment fragment = new MaintenanceReceiptFragment();
    fragment.setArguments(bundle);
    return fragment;

  }

  @Override
  public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
    super.onViewCreated(view,savedInstanceState);
    // initViews must run before bindReceiptNumber, because it assigns receiptNumberView. The
    // downloader is attached last, once the views exist.
    initViews(view);
    setupBreakupList(view);
    bindReceiptNumber();
    receiptDownloader.attachView(this);
  }

  private void bindReceiptNumber() {

    if (transactionDetails == null) {
      AppLogger.log("MaintenanceInvoiceFragm","setDataInUi: invoice is null");
      return;
    }


    // The receipt number is shown only when the transaction has a society; otherwise the label
    // keeps its layout text.
    if (transactionDetails.getTransaction().getSociety() == null) {
      AppLogger.log("MaintenanceInvoiceFragm","setDataInUi: society is null");
      return;
    }

    Receipt receipt = transactionDetails.getReceipt();

    if (receipt != null) {
      receiptNumberView.setText("Receipt No: " + receipt.getReceiptNumber());
    }
  }
  /**
   * Builds the adapter rows as header, every line item, then a footer with the total. Example:
   * invoices of 500 with two items and 250 with one give header, three items and a footer of 750.
   * An advance payment shows only the header and a footer with the parsed advance amount.
   */
  private void setupBreakupList(View view) {
    List<Invoice> invoiceItems;
    if(transactionDetails==null){
      return;
    }
     invoiceItems=transactionDetails.getInvoices();

    // Raw lists are used because the rows mix header, line item and footer types in one adapter.
    List lineItems = new ArrayList();
    InvoiceBreakupAdapter adapter;
    double amount = 0;
    List adapterItems = new ArrayList();
    adapterItems.add(new InvoiceBreakupHeader());

    if (transactionDetails.isTransactionForAdvancePayment()){
      try {
        // A null or non-numeric advance amount is swallowed here, leaving the footer total at 0.
        amount = Double.parseDouble(transactionDetails.getAdvanceAmountPaid());
      }
      catch (Exception e) {
      }
    }
    else {
      for (int i = 0;i < invoiceItems.size();i++) {
        lineItems.addAll(invoiceItems.get(i).getLineItems());
        amount += invoiceItems.get(i).getAmount();
      }
    }
    adapterItems.addAll(lineItems);
    adapterItems.add(new InvoiceBreakupFooter(amount));
    adapter = new InvoiceBreakupAdapter();
    adapter.setItems(adapterItems);
    // The RecyclerView is looked up here rather than in initViews, so it is only bound when
    // transactionDetails exists.
    recyclerView = (RecyclerView)view.findViewById(R.id.invoiceRecyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    recyclerView.setAdapter(adapter);
  }

  private void initViews(View view) {
    receiptNumberView = (TextView)view.findViewById(R.id.invoiceNumber);
    shareButton = (ImageView)view.findViewById(R.id.shareBtn);
    downloadButton = (ImageView)view.findViewById(R.id.downloadBtn);
    view.findViewById(R.id.backbtn).setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        getActivity().onBackPressed();
      }
    });

    shareButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        analytics.trackEvent("ReceiptPageShare");
        // A transaction without a receipt makes the click a no-op, apart from the analytics event
        // already sent.
        if (transactionDetails.getReceipt() != null) {
          shareReceipt(transactionDetails.getReceipt().getId(),societyId);
        }
      }
    });

    downloadButton.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        analytics.trackEvent("ReceiptPageDownload");
        if (transactionDetails.getReceipt() != null) {
          downloadReceipt(transactionDetails.getReceipt().getId(),societyId);
        }
      }
    });
  }

  private void shareReceipt(String receiptId,String societyId) {
    // A missing receipt id or society id drops the request without any message to the user.
    if (receiptId == null || societyId == null) {
    }
    else {
      if (AppHelper.hasPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        receiptDownloader.shareReceipt(receiptId,societyId);
      }
      else {
        // The request is asynchronous; the result returns to onRequestPermissionsResult under code
        // 68, which calls this method again.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},68);

      }
    }
  }
  private void downloadReceipt(String receiptId,String societyId) {
    if (receiptId == null || societyId == null) {
    }
    else {
      if (AppHelper.hasPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        receiptDownloader.downloadReceipt(receiptId,societyId);
      }
      else {
        // The result returns under code 34 and re-enters downloadReceipt.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},34);
      }
    }
  }

  @Override
  public void showProgress() {
    Bundle bundle = new Bundle();
    bundle.putString("TITLE","Please wait...");
    // setArguments and show can throw IllegalStateException, for example after the fragment state
    // is saved or while the dialog is still attached. The exception is logged instead of crashing
    // the screen.
    try {
      progressDialog.setArguments(bundle);
      progressDialog.show(getFragmentManager(),"MaintenanceInvoiceFragm");
    }
    catch (IllegalStateException e) {
      AppLogger.logException(e);
    }
  }

  @Override
  public void hideProgress() {
    // The dialog has a fragment manager only while it is attached, so this skips dismissing a
    // dialog that was never shown.
    if (progressDialog.getFragmentManager() != null) {
      progressDialog.dismissAllowingStateLoss();
    }
  }

  @Override
  public void showErrorMessage() {
    AppHelper.getInstance2().showUniqueAlert(getString(R.string.something_went_wrong),getActivity());
  }

  @Override
  public void openPdf(File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The authority must match the FileProvider declared for the app. The read-grant flag lets the
    // external viewer open the content URI.
    intent.setDataAndType(FileProvider.getUriForFile(getActivity(),
            "com.app.nobrokerhood.provider",file),"application/pdf");
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // resolveActivity returns null when no installed app handles application/pdf, which would
    // otherwise make startActivity throw.
    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivity(intent);
    }
    else {
      AppHelper.getInstance2().showUniqueAlert("PDF reader app not available",getActivity());
    }
  }

  @Override
  public void onShareFile(File file) {
    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
    // The MIME type is guessed from the file name's extension, so the file name decides which
    // target apps the chooser lists.
    shareIntent.setType(URLConnection.guessContentTypeFromName(file.getName()));
    Uri uri = FileProvider.getUriForFile(getActivity(),
            "com.app.nobrokerhood.provider",file);
    shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
    startActivity(Intent.createChooser(shareIntent,"Share File"));
  }


}

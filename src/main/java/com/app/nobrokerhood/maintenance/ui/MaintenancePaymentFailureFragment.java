/*
 * Shows the details of a failed maintenance payment, taken from the fragment arguments, and lists
 * its invoices. Tapping an invoice sends that invoice's id and society id to the presenter. The
 * presenter then calls back through the InvoiceDetailView methods here to show or hide a progress
 * dialog, open or share a file, open an invoice screen or show a message. onCreate builds the
 * presenter and reads the inputs. onViewCreated binds the views, fills them and then attaches the
 * presenter, and onDestroyView detaches it again.
 */
package com.app.nobrokerhood.maintenance.ui;

import app.maintenance.MaintenanceApiClient;

import app.payment.InvoiceDetailPresenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentStorage;

import app.maintenance.adapters.InvoiceAdapter;

import view.InvoiceDetailView;

import app.util.AmountFormatter;
import util.AppHelper;
import util.AppLogger;
import app.util.DebouncedClickListener;

import analytics.AnalyticsTracker;
import analytics.AnalyticsTracker2;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.Transaction;
import com.app.nobrokerhood.models.TransactionDetails;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MaintenancePaymentFailureFragment extends SuperFragment implements InvoiceDetailView {

    private TextView amountText, statusText, dateText, timeText, transactionNumberText, totalAmountText;
    private RecyclerView invoicesRecycler;

    private InvoiceAdapter invoiceAdapter;
    /**
     * One dialog instance is reused for every showProgress call, and hideProgress dismisses that
     * same instance.
     */
    private ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    private InvoiceDetailPresenter presenter;
    private TransactionDetails transactionDetails;
    private String societyId;
    private String apartmentId = null;
    private AnalyticsTracker tracker = new AnalyticsTracker2();

    public MaintenancePaymentFailureFragment() {
    }

    /**
     * The details are stored under the "transaction" key, which is the key onCreate reads back.
     */
    public static MaintenancePaymentFailureFragment newInstance(TransactionDetails transactionDetails) {
        Bundle args = new Bundle();
        args.putParcelable("transaction", transactionDetails);
        MaintenancePaymentFailureFragment fragment = new MaintenancePaymentFailureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras come from the hosting activity's intent, not from the fragment arguments,
        // so the activity has to supply them.
        societyId = getActivity().getIntent().getStringExtra("societyId");
        apartmentId = getActivity().getIntent().getStringExtra("apartmentId");
        // This is null if the fragment was created without newInstance, and populateDetails then
        // returns without filling anything.
        transactionDetails = getArguments().getParcelable("transaction");
        invoiceAdapter = new InvoiceAdapter();
        presenter = new InvoiceDetailPresenter(new MaintenanceApiClient(), new DocumentStorage(getActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_failure, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here pairs with the attach in onViewCreated, so presenter callbacks stop once
        // the views are gone.
        presenter.detachView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // This must run before populateDetails because it replaces the adapter made in onCreate,
        // and the invoices have to go into the adapter the list actually shows.
        setupRecyclerView(view);
        populateDetails();
        // The presenter is attached last, so any callback it makes finds the views already bound
        // and filled.
        presenter.attachView(this);
    }

    private void initViews(View view) {
        view.findViewById(R.id.close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Closing hands off to the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });
        amountText = view.findViewById(R.id.header_amount);
        statusText = view.findViewById(R.id.status);
        dateText = view.findViewById(R.id.date);
        timeText = view.findViewById(R.id.time);
        transactionNumberText = view.findViewById(R.id.transaction_number);
        totalAmountText = view.findViewById(R.id.amount);
    }

    private void populateDetails() {
        // With no details, the text views keep whatever the layout sets.
        if (transactionDetails == null)
            return;
        // The transaction is assumed non-null; only the outer details object is checked.
        Transaction transaction = transactionDetails.getTransaction();

        // The date is stored as epoch milliseconds in a string. A null or non-numeric value
        // leaves the date and time empty.
        SimpleDateFormat dateFirst = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // "hh" gives hours 01-12. For example, 12:30 in the afternoon shows as "12:30 PM".
        SimpleDateFormat dateSecond = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        String date = "";
        String time = "";
        try {
            Date startDate = new Date(Long.parseLong(transaction.getTransactionDate()));
            date = dateFirst.format(startDate);
            time = dateSecond.format(startDate);
        } catch (NumberFormatException ex) {
            AppLogger.e(ex);
        }
        Transaction.PaymentStatus status = transaction.getPaymentStatus();

        amountText.setText(AmountFormatter.format(transaction.getAmount(), true));
        totalAmountText.setText(AmountFormatter.format(transaction.getAmount(), true));
        // A missing status leaves the status view with its layout text.
        if (status != null)
            statusText.setText(status.getValue());
        dateText.setText(date);
        timeText.setText(time);
        transactionNumberText.setText(transaction.getTransactionNumber());
        invoiceAdapter.setInvoices(transactionDetails.getInvoices());
    }

    private void setupRecyclerView(View view) {
        invoiceAdapter = new InvoiceAdapter();
        invoicesRecycler = view.findViewById(R.id.invoices);
        invoicesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        invoicesRecycler.setAdapter(invoiceAdapter);

        invoiceAdapter.setListener(new InvoiceAdapter.OnInvoiceClickListener() {
            @Override
            public void onInvoiceClick(Invoice invoice) {
                tracker.trackEvent("ViewInvoice");
                // The invoice's society is read without a null check, so every listed invoice is
                // expected to carry one.
                presenter.fetchInvoiceDetails(invoice.getId(), invoice.getSociety().getId());
            }
        });
    }

    @Override
    public void showProgress() {
        Bundle progressArgs = new Bundle();
        progressArgs.putString("TITLE", "Please wait...");
        try {
            // setArguments and show can both throw IllegalStateException once the fragment manager
            // has saved its state, and here that is logged rather than allowed to crash.
            progressDialog.setArguments(progressArgs);
            progressDialog.show(getFragmentManager(), "MaintenancePaymentStatu");
        } catch (IllegalStateException ex) {
            AppLogger.e(ex);
        }
    }

    @Override
    public void hideProgress() {
        // The dialog has no fragment manager until it has been shown. A hide that comes with no
        // show before it is skipped, and dismissAllowingStateLoss still works after state is
        // saved.
        if (progressDialog.getFragmentManager() != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void openPdf(File file) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        // The file is exposed through a content URI from the app's FileProvider authority, and the
        // read-grant flag lets the viewer app open it.
        target.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.app.nobrokerhood.provider", file), "application/pdf");
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // resolveActivity returns null when no installed app handles PDFs, and a toast is shown in
        // that case instead.
        if (target.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(target);
        } else {
            AppHelper.getInstance().showToast("PDF reader app not available", getActivity());
        }
    }

    @Override
    public void shareFile(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri invoiceUri = FileProvider.getUriForFile(getActivity(), "com.app.nobrokerhood.provider", file);
        // The MIME type is guessed from the file name's extension and can be null when the
        // extension is not recognised.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        share.setType(mimeType);
        share.putExtra(Intent.EXTRA_STREAM, invoiceUri);
        // The chooser makes the system show an app picker each time the file is shared.
        startActivity(Intent.createChooser(share, "Share File"));
    }

    @Override
    public void openInvoice(Invoice invoice) {
        MaintenanceInvoiceFragment fragment = MaintenanceInvoiceFragment.newInstance(invoice, false);
        // The invoice screen replaces the main container and goes on the back stack, so Back
        // returns to this screen.
        getFragmentManager().beginTransaction().replace(R.id.container_main_activity, fragment).addToBackStack(null).commit();
    }

    @Override
    public void showNoInternetError() {
        // A missing connection is shown with the shared string resource rather than a server
        // message.
        AppHelper.getInstance().showToast(getString(R.string.internet_unavailable_exception), getActivity());
    }

    @Override
    public void showToast(String message) {
        AppHelper.getInstance().showToast(message, getActivity());
    }

    @Override
    public String getFragmentName() {
        return "MaintenancePaymentFailureFragment";
    }

}

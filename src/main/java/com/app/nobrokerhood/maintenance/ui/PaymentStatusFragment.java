/*
 * Displays the status of one maintenance payment. onCreate reads the transaction from the
 * arguments and the society id from the host activity's intent. onViewCreated then looks up the
 * views, wires the invoice list and fills the screen from the transaction, and for UPI submissions
 * it also opens an explanatory dialog. Invoice taps and receipt share or download are passed to an
 * InvoiceDetailPresenter, which is attached to this PaymentStatusView from onViewCreated until
 * onDestroyView. Below API 29, receipt actions first ask for the write-storage permission, and
 * onRequestPermissionsResult retries the matching action.
 */
package com.app.nobrokerhood.maintenance.ui;

import prefs.PrefsManager;

import app.payment.InvoiceDetailPresenter;
import view.PaymentStatusView;
import app.maintenance.MaintenanceApiClient;
import app.maintenance.adapters.InvoiceAdapter;
import app.documents.DocumentStorage;
import app.util.AmountFormatter;
import util.AppHelper;
import util.AppLogger;
import app.util.DebouncedClickListener;
import app.util.StatusColors;

import analytics.AnalyticsTracker2;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.Receipt;
import com.app.nobrokerhood.models.Transaction;
import com.app.nobrokerhood.models.TransactionDetails;
import com.app.nobrokerhood.models.UpiSubmitData;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PaymentStatusFragment extends SuperFragment implements PaymentStatusView {

    /**
     * Used both as the log tag and as the fragment tag for the progress dialog.
     */
    private static final String TAG = "MaintenancePaymentStatu";
    /**
     * Preferences key whose stored JSON, when present, replaces the default content of the UPI
     * dialog.
     */
    private static final String UPI_COMPLETE_DIALOG = "upiCompleteDialog";
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * DOWNLOAD_FILE (34) and SHARE_FILE (68) are separate request codes, so
     * onRequestPermissionsResult can tell a pending download from a pending share and retry the
     * right one.
     */
    private static final int DOWNLOAD_FILE = 34;
    private static final int SHARE_FILE = 68;

    private TextView dateText;
    private TextView timeText;
    private TextView dateLabel;
    private TextView amountText;
    private TextView amountValueText;
    private TextView initiatedDate;
    private TextView approvalDate;
    private TextView statusValueText;
    private TextView receiptNumberText;
    private TextView transactionNumberText;
    private TextView viewReceiptButton;
    private ImageView statusIcon;
    private LinearLayout shareButton;
    private LinearLayout downloadButton;
    private TextView statusTitle;
    private TextView statusSubtitle;
    private ImageView timelineIconOne;
    private ImageView timelineIconTwo;
    private ImageView timelineIconThree;
    private View timelineView;
    private View viewReceiptContainer;
    private TextView rejectionText;

    private InvoiceAdapter invoiceAdapter;
    private RecyclerView invoiceList;

    private InvoiceDetailPresenter presenter;

    /**
     * Society id from the host activity's intent, sent with every receipt id for share and
     * download.
     */
    private String societyId;
    /**
     * One dialog instance is reused by every showProgress and hideProgress call.
     */
    private ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    private String apartmentId = null;

    /**
     * Set from the arguments in onCreate; when it is null, bindTransactionDetails and
     * showUpiSubmittedDialog return early.
     */
    private TransactionDetails transactionDetails;
    final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa  dd MMM", Locale.ENGLISH);

    private AnalyticsTracker2 analytics = new AnalyticsTracker2();

    public PaymentStatusFragment() {
    }

    /**
     * Returns at once when either id is null. Otherwise it asks the presenter to download the
     * receipt, or first requests storage permission on older platforms.
     */
    private void downloadReceipt(String receiptId, String societyId) {
        if (receiptId == null || societyId == null) return;

        // The storage permission is only checked below API 29; from API 29 on it counts as granted
        // and no request is made.
        boolean hasPermission = Build.VERSION.SDK_INT < 29
                ? AppHelper.hasPermission(getActivity(), WRITE_EXTERNAL_STORAGE)
                : true;

        if (hasPermission) {
            presenter.downloadReceipt(receiptId, societyId);
        } else if (Build.VERSION.SDK_INT < 29) {
            // The answer arrives in onRequestPermissionsResult under DOWNLOAD_FILE, which calls
            // this method again after a grant.
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, DOWNLOAD_FILE);
        }
    }

    /**
     * Reads the string as epoch milliseconds and formats it with the given pattern, in English and
     * the default time zone. Null or unparsable input, such as "abc" throwing
     * NumberFormatException, is logged and gives an empty string, so callers can put the result
     * straight into a TextView.
     */
    private String formatTimestamp(String timestampStr, String pattern) {
        DateFormat dateFormatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (timestampStr != null) {
            try {
                long transactionDate = Long.parseLong(timestampStr);
                return dateFormatter.format(new Date(transactionDate));
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
        return "";
    }

    /**
     * Stores the details under "transaction", the same key onCreate reads back.
     */
    public static PaymentStatusFragment newInstance(TransactionDetails transactionDetails) {
        Bundle args = new Bundle();
        args.putParcelable("transaction", transactionDetails);
        PaymentStatusFragment fragment = new PaymentStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the header, the summary rows, the invoice list and the offline timeline from
     * transactionDetails. It must run after initViews and setupInvoiceList, because it writes to
     * their views and adapter.
     */
    private void bindTransactionDetails() {
        if (transactionDetails == null) return;

        Transaction transaction = transactionDetails.getTransaction();

        // The transaction date goes through formatTimestamp: a null or non-numeric transaction
        // date yields empty date and time text.
        boolean isMidnight = isMidnightTimestamp(transaction.getTransactionDate());

        Transaction.PaymentStatus paymentStatus = transaction.getPaymentStatus();
        Receipt receipt = transactionDetails.getReceipt();
        // The summary shows the date and the time separately, for example "05 Mar 2024" and "10:30
        // AM".
        String formatedDate = formatTimestamp(transaction.getTransactionDate(), "dd MMM yyyy");
        String formatedTime = formatTimestamp(transaction.getTransactionDate(), "hh:mm aa");
        if (receipt != null) {
            receiptNumberText.setText(receipt.getReceiptNumber());
        }
        if (paymentStatus != null) {
            // Each status sets a title, icon and subtitle; a status not listed leaves the layout's
            // defaults. For failed or successful payments, online ones show the transaction date
            // and offline ones show the approval date.
            switch (paymentStatus.getEnumValue()) {
                case "PENDING_APPROVAL":
                case "INITIATED":
                case "PENDING":
                    statusTitle.setText("Payment Processing");
                    statusIcon.setImageResource(R.drawable.ic_color_timeline_open);
                    // For online pending payments the layout's subtitle stays; only offline
                    // payments wait for approval.
                    if (!transaction.isOnlinePayment())
                        statusSubtitle.setText("Pending Approval");
                    break;
                case "SUCCESS":
                    statusTitle.setText("Payment Successful");
                    statusIcon.setImageResource(R.drawable.ic_color_apartment_call);
                    if (transaction.isOnlinePayment()) {
                        String transactionFormattedDate = formatTimestamp(transaction.getTransactionDate(), "dd MMM yyyy");
                        statusSubtitle.setText("Paid on " + transactionFormattedDate);
                    } else {
                        String approvalFormattedDate = formatTimestamp(transaction.getApprovalDate(), "dd MMM yyyy");
                        statusSubtitle.setText("Paid on " + approvalFormattedDate);
                    }

                    break;
                case "FAILED":
                    statusTitle.setText("Payment Failed");
                    statusIcon.setImageResource(R.drawable.ic_failed);
                    if (transaction.isOnlinePayment()) {
                        String transactionFormattedDate = formatTimestamp(transaction.getTransactionDate(), "dd MMM yyyy");
                        statusSubtitle.setText("Payment failed on " + transactionFormattedDate);
                    } else {
                        String approvalFormattedDate = formatTimestamp(transaction.getApprovalDate(), "dd MMM yyyy");
                        statusSubtitle.setText("Rejected on " + approvalFormattedDate);
                        rejectionText.setText("Payment Rejected");
                    }
                    break;
                // A rejection always shows the approval date, whether the payment was online or
                // not.
                case "REJECTED":
                    statusTitle.setText("Payment Failed");
                    statusIcon.setImageResource(R.drawable.ic_failed);
                    String approvalFormattedDate = formatTimestamp(transaction.getApprovalDate(), "dd MMM yyyy");
                    statusSubtitle.setText("Rejected on " + approvalFormattedDate);
                    rejectionText.setText("Payment Rejected");
                    break;
                case "UPI_SUBMITTED":
                    statusTitle.setText("Payment Submitted");
                    statusIcon.setImageResource(R.drawable.ic_color_timeline_open);
                    statusSubtitle.setText("Payment Submitted");
                    break;

                case "REVERTED":
                    statusTitle.setText("Payment Reverted");
                    statusIcon.setImageResource(R.drawable.ic_failed);
                    statusSubtitle.setText("Payment Reverted");
                    break;
            }


        }

        amountText.setText(AmountFormatter.format(transaction.getAmount(), true));
        amountValueText.setText(AmountFormatter.format(transaction.getAmount(), true));
        if (paymentStatus != null) {
            // The label text and its colour both come from the status, and the colour is looked up
            // by enum value.
            statusValueText.setText(paymentStatus.getValue());
            statusValueText.setTextColor(StatusColors.getStatusColor(getActivity(), paymentStatus.getEnumValue()));
        }
        dateText.setText(formatedDate);
        timeText.setText(formatedTime);
        // A transaction stamped exactly at midnight carries only a date, so no time is shown
        if (isMidnight) {
            timeText.setVisibility(View.GONE);
            dateLabel.setVisibility(View.GONE);
        }

        transactionNumberText.setText(transaction.getTransactionNumber());
        // This goes to the adapter that setupInvoiceList attached, because onViewCreated calls
        // that method first.
        invoiceAdapter.setInvoices(transactionDetails.getInvoices());
        // Without receipt access, both the button and its container are hidden.
        if (!transactionDetails.getTransaction().isCanViewReceipt()) {
            viewReceiptButton.setVisibility(View.GONE);
            viewReceiptContainer.setVisibility(View.GONE);
        }
        // The three-step timeline applies only to offline payments. A missing paymentStatus
        // leaves the timeline icons at their layout defaults.
        if (!transactionDetails.getTransaction().isOnlinePayment()) {
            // A midnight-stamped payment shows only day and month here, such as "05 Mar"; any
            // other time gives "10:30 AM  05 Mar".
            if (isMidnight) {
                initiatedDate.setText(formatTimestamp(transaction.getTransactionDate(), "dd MMM"));
            } else {
                initiatedDate.setText(formatTimestamp(transaction.getTransactionDate(), "hh:mm aa  dd MMM"));
            }
            // The approval step always shows a time; a missing approval date leaves it empty.
            approvalDate.setText(formatTimestamp(transaction.getApprovalDate(), "hh:mm aa  dd MMM"));

            // A null status becomes "" because switching on a null String throws
            // NullPointerException.
            switch (paymentStatus == null ? "" : paymentStatus.getEnumValue()) {
                // The three icons mark the steps. Pending fills only the first, success fills all
                // three, and failed or rejected fill two and mark the third as failed;
                // UPI-submitted and reverted payments hide the timeline.
                case "PENDING_APPROVAL":
                case "INITIATED":
                case "PENDING":
                    timelineIconOne.setImageResource(R.drawable.ic_color_apartment_call);
                    timelineIconTwo.setImageResource(R.drawable.ic_progress_unfilled);
                    timelineIconThree.setImageResource(R.drawable.ic_progress_unfilled);
                    break;
                case "SUCCESS":
                    timelineIconOne.setImageResource(R.drawable.ic_color_apartment_call);
                    timelineIconTwo.setImageResource(R.drawable.ic_color_apartment_call);
                    timelineIconThree.setImageResource(R.drawable.ic_color_apartment_call);
                    break;
                case "FAILED":
                    timelineIconOne.setImageResource(R.drawable.ic_color_apartment_call);
                    timelineIconTwo.setImageResource(R.drawable.ic_color_apartment_call);
                    timelineIconThree.setImageResource(R.drawable.ic_failed);
                    break;
                case "REJECTED":
                    timelineIconOne.setImageResource(R.drawable.ic_color_apartment_call);
                    timelineIconTwo.setImageResource(R.drawable.ic_color_apartment_call);
                    timelineIconThree.setImageResource(R.drawable.ic_failed);
                    break;
                case "UPI_SUBMITTED":
                    timelineView.setVisibility(View.GONE);
                    break;

                case "REVERTED":
                    timelineView.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Online payments never show the timeline.
            timelineView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ids come from the host activity's intent, not from this fragment's arguments.
        societyId = getActivity().getIntent().getStringExtra("societyId");
        apartmentId = getActivity().getIntent().getStringExtra("apartmentId");

        transactionDetails = getArguments().getParcelable("transaction");

        // setupInvoiceList replaces this adapter when the view is built.
        invoiceAdapter = new InvoiceAdapter();

        // The presenter is created once per fragment instance and survives view recreation; only
        // its view attachment changes.
        presenter = new InvoiceDetailPresenter(
                new MaintenanceApiClient(),
                new DocumentStorage(getActivity())
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintenance_payment_status, container, false);
    }

    /**
     * Creates the adapter that the list shows and that bindTransactionDetails fills. Tapping an
     * invoice asks the presenter for that invoice's details.
     */
    private void setupInvoiceList(View view) {
        invoiceAdapter = new InvoiceAdapter();
        invoiceList = (RecyclerView) view.findViewById(R.id.invoiceList);
        invoiceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        invoiceList.setAdapter(invoiceAdapter);
        invoiceAdapter.setListener(new InvoiceAdapter.OnInvoiceClickListener() {
            @Override
            public void onInvoiceClick(Invoice invoice) {
                analytics.track("ViewInvoice");
                // This uses the invoice's own society id, not the one from the activity intent.
                presenter.fetchInvoiceDetails(invoice.getId(), invoice.getSociety().getId());
            }
        });
    }

    /**
     * Opens the receipt screen for the current transaction in main_content.
     */
    private void openReceiptFragment() {
        if (transactionDetails == null) {
            // We can't open the receipt that is null
            return;
        }

        MaintenanceReceiptFragment fragment = MaintenanceReceiptFragment.newInstance(
                transactionDetails
        );

        // The back-stack entry lets Back return to this status screen.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, fragment)
                .addToBackStack(MaintenanceReceiptFragment.class.getSimpleName())
                .commit();
    }


    /**
     * Works the same way as downloadReceipt, but calls presenter.shareReceipt and uses the
     * SHARE_FILE request code.
     */
    private void shareReceipt(String receiptId, String societyId) {
        if (receiptId == null || societyId == null) return;

        boolean hasPermission = Build.VERSION.SDK_INT < 29
                ? AppHelper.hasPermission(getActivity(), WRITE_EXTERNAL_STORAGE)
                : true;

        if (hasPermission) {
            presenter.shareReceipt(receiptId, societyId);
        } else if (Build.VERSION.SDK_INT < 29) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, SHARE_FILE);
        }
    }

    /**
     * Shows the shared progress dialog with a fixed "Please wait..." title.
     */
    @Override
    public void showProgress() {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Please wait...");
        // If the fragment manager refuses the transaction, for example after the state has been
        // saved, the error is logged and no dialog appears.
        try {
            progressDialog.setArguments(bundle);
            progressDialog.show(getFragmentManager(), TAG);
        } catch (IllegalStateException ex) {
            AppLogger.error(ex);
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses only a resumed dialog, so calling this without a visible dialog does nothing.
        if (progressDialog.isResumed()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String error) {
        AppHelper.getInstance().showToast(error, getActivity());
    }

    @Override
    public void showDefaultError() {
        AppHelper.getInstance().showToast(getString(R.string.error_message), getActivity());
    }

    /**
     * Order matters here: views are looked up, then the adapter is attached, then data is bound.
     * The presenter is attached last, so its callbacks only find a complete view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupInvoiceList(view);
        bindTransactionDetails();
        // This runs on every view creation, so the UPI dialog appears each time the view is
        // rebuilt for a UPI-submitted payment.
        showUpiSubmittedDialog();
        presenter.attachView(this);
    }

    private void initViews(View view) {

        rejectionText = view.findViewById(R.id.rejectText);
        initiatedDate = view.findViewById(R.id.initiated_date);
        approvalDate = view.findViewById(R.id.approval_date);
        statusTitle = view.findViewById(R.id.payment_status_title);
        statusSubtitle = view.findViewById(R.id.payment_status_description);
        statusIcon = view.findViewById(R.id.payment_status_icon);
        shareButton = view.findViewById(R.id.icon_action_share);
        downloadButton = view.findViewById(R.id.icon_action_download);
        timelineView = view.findViewById(R.id.timeline);
        viewReceiptContainer = view.findViewById(R.id.containerViewReceipt);
        amountText = view.findViewById(R.id.amount_text);
        statusValueText = view.findViewById(R.id.txtTicketStatus);
        dateText = view.findViewById(R.id.txtTicketDate);
        timeText = view.findViewById(R.id.txtTicketTime);
        dateLabel = view.findViewById(R.id.label3);
        transactionNumberText = view.findViewById(R.id.txtTicketNumber);
        amountValueText = view.findViewById(R.id.txtTicketAmount);

        receiptNumberText = view.findViewById(R.id.receipt_amount);

        viewReceiptButton = view.findViewById(R.id.txtViewReceipt);
        timelineIconOne = view.findViewById(R.id.timeline_1);
        timelineIconTwo = view.findViewById(R.id.timeline_2);
        timelineIconThree = view.findViewById(R.id.timeline_3);

        // The close control behaves like pressing Back in the host activity.
        view.findViewById(R.id.txtClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        viewReceiptButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                analytics.track("ViewReceipt");
                openReceiptFragment();
            }
        });

        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                analytics.track("ShareReceipt");
                // When the transaction has no receipt, tapping share or download does nothing.
                Receipt receipt = transactionDetails.getReceipt();
                if (receipt != null) {
                    shareReceipt(receipt.getId(), societyId);
                }
            }
        });

        downloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                analytics.track("DownloadReceipt");
                final Receipt receipt = transactionDetails.getReceipt();
                if (receipt != null) {
                    downloadReceipt(receipt.getId(), societyId);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the attachView call in onViewCreated.
        presenter.detachView();
    }

    /**
     * Called back through PaymentStatusView after an invoice tap. It pushes the invoice screen
     * onto the back stack so Back returns here.
     */
    @Override
    public void openInvoice(Invoice invoice) {
        MaintenanceInvoiceFragment fragment = MaintenanceInvoiceFragment.newInstance(invoice, false);

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public String getFragmentName() {
        return "MaintenancePaymentStatusFragment";
    }

    /**
     * Offers the downloaded receipt to other apps through the system chooser.
     */
    @Override
    public void shareFile(File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // getUriForFile needs a provider declared under this authority with a path covering the
        // file; otherwise it throws IllegalArgumentException.
        Uri bmpUri = FileProvider.getUriForFile(getActivity(), "com.app.nobrokerhood.provider", file);

        // The MIME type is guessed from the file name's extension; for example, "receipt.pdf"
        // gives application/pdf.
        shareIntent.setType(URLConnection.guessContentTypeFromName(file.getName()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(shareIntent, "Share File"));
    }

    @Override
    public void openFile(File file) {
        // Opens the receipt in a PDF viewer. The type is fixed to application/pdf whatever the
        // file's name.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(
                FileProvider.getUriForFile(getActivity(), "com.app.nobrokerhood.provider", file),
                "application/pdf"
        );
        // Lets the viewing app read the content URI for this file.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Checking resolveActivity first avoids ActivityNotFoundException when no PDF viewer is
        // installed; a toast is shown instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            AppHelper.getInstance().showToast("PDF reader app not available", getActivity());
        }
    }

    /**
     * Retries the action that asked for the permission once it is granted, or shows "Permission
     * denied". An empty result array counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case DOWNLOAD_FILE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The click handlers only start this path when the receipt exists, so
                    // getReceipt is non-null at request time.
                    downloadReceipt(transactionDetails.getReceipt().getId(), societyId);
                } else {
                    AppHelper.getInstance().showToast("Permission denied", getActivity());
                }
                break;
            }
            case SHARE_FILE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareReceipt(transactionDetails.getReceipt().getId(), societyId);
                } else {
                    AppHelper.getInstance().showToast("Permission denied", getActivity());
                }
                break;
        }
    }

    /**
     * For a UPI-submitted payment, shows a dialog whose title, message, contact email and points
     * come from JSON configuration; the email opens a mail chooser when tapped.
     */
    private void showUpiSubmittedDialog() {
        if (transactionDetails == null) return;

        Transaction transaction = transactionDetails.getTransaction();
        Transaction.PaymentStatus paymentStatus = transaction.getPaymentStatus();


        // The status is compared without regard to case, so "upi_submitted" also opens the dialog.
        if (paymentStatus == null || !paymentStatus.getEnumValue().equalsIgnoreCase("UPI_SUBMITTED"))
            return;


        // The built-in JSON is the default; a string stored in preferences under
        // UPI_COMPLETE_DIALOG replaces it.
        String response = AppHelper.getInstance().getUpiCompleteDialogDefault();
        String societyName = AppHelper.getInstance().getSocietyName(getActivity());
        String apartmentName = AppHelper.getInstance().getCurrentApartment().getName();
        AppLogger.debug(TAG, response);
        response = PrefsManager.getInstance().getString(getActivity(), UPI_COMPLETE_DIALOG, response);

        AppLogger.debug(TAG, response);

        Gson gson = new Gson();
        UpiSubmitData upiSubmitData = gson.fromJson(response, UpiSubmitData.class);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_upi_payment_submit, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        // Besides the close control, the dialog can be dismissed with Back or a touch outside.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView cancel = dialogView.findViewById(R.id.close);
        cancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
            }
        });
        TextView upiSubmitTitle = dialogView.findViewById(R.id.upi_submit_title);
        TextView upiSubmitMessage = dialogView.findViewById(R.id.upi_submit_message);
        TextView upiSubmitPoints = dialogView.findViewById(R.id.upi_submit_points);

        String message = upiSubmitData.getMessage();
        String mail = upiSubmitData.getContactEmail();
        int mailIdColor = ContextCompat.getColor(getActivity(), R.color.uitoolkit_input_et_hint_text_color);
        // The shown text is the message followed directly by the email, and only the email part
        // becomes a tappable link.
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(message);
        ssBuilder.append(mail);
        int clickFrom = message.length();
        int clickTo = clickFrom + mail.length();

        // The mail subject is filled with the apartment and society names.
        String subject = getString(R.string.upi_submit_dialog_mail_subject_text,apartmentName,societyName);
        ssBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type asks the chooser for apps that send email.
                sendIntent.setType("message/rfc822");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                try {
                    startActivity(Intent.createChooser(sendIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        }, clickFrom, clickTo, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new ForegroundColorSpan(mailIdColor),
                clickFrom, clickTo,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        upiSubmitTitle.setText(upiSubmitData.getTitle());
        upiSubmitMessage.setText(ssBuilder);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        upiSubmitMessage.setMovementMethod(LinkMovementMethod.getInstance());
        upiSubmitPoints.setText(upiSubmitData.getPoints());
        dialog.show();
        new AnalyticsTracker2().track("UpiSubmittedWarning");


    }

    /**
     * True when the epoch-millisecond string falls at 00:00 in the device's time zone. Seconds are
     * ignored, so 00:00:45 also counts. Null or unparsable input is logged and returns false.
     */
    public boolean isMidnightTimestamp(String timestampStr) {
        if (timestampStr != null) {
            try {
                long timestamp = Long.parseLong(timestampStr);

                // Calendar.getInstance uses the default zone and locale; with a UTC zone, "0"
                // gives hour 0 and minute 0, so the result is true.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);

                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(Calendar.MINUTE);

                return hours == 0 && minutes == 0;
            } catch (Exception e) {
                AppLogger.error(e);

            }
        }
        return false;
    }
}

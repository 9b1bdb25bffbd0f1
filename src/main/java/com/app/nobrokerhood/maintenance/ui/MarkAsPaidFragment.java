/*
 * Collects a manual payment record for the invoices passed to newInstance: mode, date, reference,
 * details, an optional typed amount and photo attachments. MarkPaidPresenter receives the record
 * and answers through the MarkPaidView methods, which flag field errors, show or hide progress,
 * add or remove attachments, or return to the transaction list. onCreate reads the invoices and
 * the host intent's society and apartment ids, then builds the presenter. onViewCreated binds the
 * views, fills the amount, attaches the presenter and asks it for payment modes, and onDestroyView
 * detaches it. The host activity is cast to MaintenanceActivity to return to the list and to
 * BaseMediaActivity to pick images.
 */
package com.app.nobrokerhood.maintenance.ui;

import prefs.PrefsManager;

import app.maintenance.adapters.ItemStatusAdapter;


import app.payment.MarkPaidPresenter;
import view.MarkPaidView;

import app.documents.FileUploader;

import app.maintenance.MaintenanceApiClient;

import util.AppHelper;
import util.AppLogger;
import app.util.DebouncedClickListener;

import analytics.AnalyticsTracker2;

import listeners.DatePickerListener;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.UriCallback;
import com.app.nobrokerhood.fragments.DatePickerFragment;
import com.app.nobrokerhood.fragments.ProgressDialogFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.Transaction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MarkAsPaidFragment extends SuperFragment implements MarkPaidView {

    private TextView dateField;
    private TextView submitButton;
    private TextView modeField;

    private ImageView backButton;

    private TextView modeErrorLabel;
    private TextView dateErrorLabel;
    private TextView referenceErrorLabel;
    private TextView detailErrorLabel;

    private EditText amountInput;
    private EditText referenceInput;
    private EditText detailInput;
    private ImageView attachButton;

    /**
     * Invoice total as String.valueOf gives it for a double, e.g. 1500.0 plus 250.5 gives
     * "1750.5"; populateAmount sets it and submitPayment sends it unchanged, apart from any amount
     * the user types.
     */
    private String amountText;

    private RecyclerView billsRecycler;
    private MarkPaidPresenter presenter;
    /**
     * One request code shared by both requestPermissions calls and checked in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 2201;
    /**
     * Stays null until the user picks a mode in the dialog, and submitPayment then sends null as
     * the mode.
     */
    private Transaction.PaymentMode paymentMode ;

    /**
     * Shown only until the presenter calls setPaymentModes, which replaces the list; the dialog
     * uses whichever list is current when it opens, so it can offer modes such as CASH that this
     * list lacks.
     */
    private List<Transaction.PaymentMode> paymentModes = new ArrayList<Transaction.PaymentMode>() {{
        add(new Transaction.PaymentMode("Debit Card","DEBITCARD"));
        add(new Transaction.PaymentMode("Credit Card","CREDITCARD"));
        add(new Transaction.PaymentMode("Cheque","CHEQUE"));
        add(new Transaction.PaymentMode("Neft","NEFT"));
    }};

    private ItemStatusAdapter billsAdapter;
    private List<Invoice> invoices;

    /**
     * The same list object is given to ItemStatusAdapter in setupBillsList; addBill and removeBill
     * change it and then call notifyDataSetChanged so the rows match.
     */
    private List<FileUploader.UploadTask> selectedBills = new ArrayList<>();
    /**
     * One dialog instance, re-armed by every showProgress call and closed by hideProgress.
     */
    private ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
    private String apartmentId = null;
    private String societyId;
    private AnalyticsTracker2 homeScreenTracker = new AnalyticsTracker2();
    /**
     * Set by openCamera and read back by onCameraResult to find the captured file, since the
     * camera's result intent is not used for that.
     */
    private Uri imageUri;
    /**
     * Read from preferences only when the amount is made editable, with 999999 as the default;
     * otherwise it stays 0. markPaid receives it either way.
     */
    private int partialPaymentLimit=0;


    public MarkAsPaidFragment() {
        // Required empty public constructor
    }

    /**
     * Each show*Error method reveals its label and swaps the field background; clearErrors undoes
     * all four at once.
     */
    @Override
    public void showDateError() {
        dateErrorLabel.setVisibility(View.VISIBLE);
        dateField.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_input_edittext_error));
    }

    @Override
    public void showReferenceError() {
        referenceErrorLabel.setVisibility(View.VISIBLE);
        referenceInput.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_input_edittext_error));
    }

    @Override
    public void showDetailError() {
        detailErrorLabel.setVisibility(View.VISIBLE);
        detailInput.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_input_edittext_inactive));
    }

    @Override
    public void showModeError() {
        modeErrorLabel.setVisibility(View.VISIBLE);
        modeField.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_input_edittext_error));
    }
    @Override
    public void showEnterAmountError() {
        // showUniqueAlert is used for every alert here, including showGenericError and showMessage
        // below.
        AppHelper.getInstance2().showUniqueAlert("Enter amount", getActivity());
    }
    /**
     * The cast throws ClassCastException unless the host activity is a MaintenanceActivity.
     */
    @Override
    public void returnToMaintenance() {
        ((MaintenanceActivity) getActivity()).showTransactionList();
    }

    @Override
    public void setPaymentModes(List<Transaction.PaymentMode> paymentModes) {
        // Only the list reference changes; a mode picked earlier stays in paymentMode.
        this.paymentModes = paymentModes;
    }

    @Override
    public void onBillClicked(FileUploader.UploadTask task) {
        // The task argument is not read; a bill click, a selection change and refreshBills all
        // just redraw the whole list.
        billsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBillSelectionChanged(FileUploader.UploadTask task) {
        billsAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBills() {
        billsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGenericError() {
        AppHelper.getInstance2().showUniqueAlert(getString(R.string.generic_error_message), getActivity());
    }

    @Override
    public void clearErrors() {
        modeErrorLabel.setVisibility(View.GONE);
        dateErrorLabel.setVisibility(View.GONE);
        referenceErrorLabel.setVisibility(View.GONE);
        detailErrorLabel.setVisibility(View.GONE);

        // One Drawable object is set on three views; the detail field gets the active background
        // instead of the normal one.
        Drawable normalEditTextBackground = ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_input_edittext);
        modeField.setBackground(normalEditTextBackground);
        dateField.setBackground(normalEditTextBackground);
        referenceInput.setBackground(normalEditTextBackground);
        detailInput.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_input_edittext_active));


    }

    @Override
    public String getFragmentName() {
        return "MarkAsPaidFragment";
    }

    @Override
    public void addBill(FileUploader.UploadTask bill) {
        selectedBills.add(bill);
        billsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        AppHelper.getInstance2().showUniqueAlert(message, getActivity());
    }

    @Override
    public void removeBill(FileUploader.UploadTask bill) {
        selectedBills.remove(bill);
        billsAdapter.notifyDataSetChanged();
    }

    public static MarkAsPaidFragment newInstance(ArrayList<Invoice> invoices) {
        Bundle args = new Bundle();
        // onCreate reads the invoices back under the same "invoice_list" key, so the two must stay
        // in step.
        args.putParcelableArrayList("invoice_list", invoices);
        MarkAsPaidFragment fragment = new MarkAsPaidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, invoices stays null and populateAmount returns before filling or
        // locking the amount field.
        Bundle args = getArguments();
        if (args != null) {
            invoices = args.getParcelableArrayList("invoice_list");

        }
        // Built once per fragment instance, before any view exists; FileUploader gets the
        // application context. A missing intent extra leaves societyId or apartmentId null.
        presenter = new MarkPaidPresenter(new MaintenanceApiClient(), new FileUploader(getActivity().getApplicationContext()));
        societyId = getActivity().getIntent().getStringExtra("societyId");
        apartmentId = getActivity().getIntent().getStringExtra("apartmentId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mark_as_paid, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated; the presenter outlives the view because it is
        // created in onCreate.
        presenter.detachView();
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no Uri can be made, the camera is not launched and the user sees no message.
        imageUri = AppHelper.getMediaUri(getActivity(), 1);

        if (imageUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // 1202 must match the request code that onActivityResult checks before calling
            // onCameraResult.
            startActivityForResult(cameraIntent, 1202);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The grant results are not read; permissions are checked again through
        // lacksCameraPermission, so from API 33 only CAMERA needs to be granted before the camera
        // opens.
        if (requestCode == permissionRequestCode) {
            if (!lacksCameraPermission()) {
                openCamera();
            } else {
                AppLogger.logDebug("MarkAsPaidFragment", "camera permission failed");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupBillsList runs first so billsAdapter exists before any notifyDataSetChanged,
        // bindViews runs before populateAmount writes to amountInput, and attachView follows both
        // so presenter callbacks find every view bound.
        setupBillsList(view);
        bindViews(view);
        populateAmount();
        presenter.attachView(this);
        presenter.loadPaymentModes();
    }

    private void setupBillsList(View view) {
        billsRecycler = view.findViewById(R.id.bills);
        billsAdapter = new ItemStatusAdapter(selectedBills);
        billsRecycler.setAdapter(billsAdapter);
        // Tapping an item asks the presenter to remove that attachment; retry on any item retries
        // all failed uploads, not just that one.
        billsAdapter.setListener(new ItemStatusAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(FileUploader.UploadTask item) {
                presenter.onAttachmentRemoved(item);
            }

            @Override
            public void onRetryClicked(FileUploader.UploadTask item) {
                presenter.retryFailedUploads();
            }
        });
    }

    /**
     * initialize all views
     *
     * @param view root view of this fragment's layout
     */
    private void bindViews(View view) {
        //error fields
        modeErrorLabel = view.findViewById(R.id.mode_error);
        dateErrorLabel = view.findViewById(R.id.date_error);
        referenceErrorLabel = view.findViewById(R.id.reference_error);
        detailErrorLabel = view.findViewById(R.id.detail_error);
        //input fields
        amountInput=view.findViewById(R.id.amount);
        referenceInput = view.findViewById(R.id.reference);
        detailInput = view.findViewById(R.id.detail);
        modeField = view.findViewById(R.id.mode);
        attachButton = view.findViewById(R.id.attach_button);
        dateField = view.findViewById(R.id.date);
        submitButton = view.findViewById(R.id.mark_as_paid_button);
        backButton = view.findViewById(R.id.back);

        //button listeners
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Back goes through the activity's own back handling rather than popping this
                // fragment directly.
                getActivity().onBackPressed();
            }
        });
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submitPayment();
            }
        });

        dateField.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showDatePicker();
            }
        });
        modeField.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showPaymentModeDialog();
            }
        });

        attachButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showPhotoPicker();

            }
        });
    }


    /**
     * Opens date picker
     */
    private void showDatePicker() {
        // The earliest selectable day keeps the current month, day and time of day and only moves
        // the year back to 2000.
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2000);
        datePickerFragment.minDate = calendar.getTimeInMillis();
        datePickerFragment.setDatePickerInterface(new DatePickerListener() {
            @Override
            public void setDate(int day, int month, int year) {
                Calendar calendar = Calendar.getInstance();
                // month is passed straight to Calendar.set, which counts January as 0; the date is
                // shown as dd/MM/yyyy with English digits, so day 5 shows as 05.
                calendar.set(year, month, day);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
                String formattedDate = sdf.format(calendar.getTime());
                dateField.setText(formattedDate);
            }
        });
        datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePickerFragment");
    }


    /**
     * Collect the entered values and submit them to the presenter
     */
    private void submitPayment() {
        homeScreenTracker.track("IHaveSubmit");
        // amount stays empty unless SOCIETY_CONNECT is enabled; then it is the typed text with the
        // R.string.rupee prefix and one following space removed, e.g. that prefix, a space and
        // 1200 gives "1200".
        String amount="";
        if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.SOCIETY_CONNECT.name(),false)) {
             amount = amountInput.getText().toString().replace(getString(R.string.rupee) + " ", "");
        }
        // No field is checked here. The invoice total and the typed amount are sent side by side,
        // and the date, reference and detail go as raw text, which the presenter answers through
        // the show*Error callbacks.
        presenter.markPaid(societyId, invoices, amountText, paymentMode == null ? null : paymentMode.getEnumValue(), dateField.getText().toString(), referenceInput.getText().toString(), detailInput.getText().toString(),partialPaymentLimit,amount.trim());


    }

    /**
     * Open Image picker
     */
    public void showPhotoPicker() {
        final Context context = getActivity();
        final CharSequence[] options = {"Take Photo", "Choose from Library", "Cancel"};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so renaming an entry in options needs
                // the same change in these comparisons.
                if (options[item].equals("Take Photo")) {
                    dialog.dismiss();

                    // The camera opens directly when hasCameraPermission returns true; when it
                    // returns false, permissions are requested first.
                    if (AppHelper.getInstance2().hasCameraPermission(context)) {
                        openCamera();
                    } else {
                        // From API 33 (TIRAMISU) only CAMERA is requested, and below it
                        // WRITE_EXTERNAL_STORAGE as well; this matches what lacksCameraPermission
                        // checks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                } else if (options[item].equals("Choose from Library")) {
                    // The host must be a BaseMediaActivity; its picker hands the chosen Uri to
                    // handlePickedFile.
                    dialog.dismiss();
                    ((BaseMediaActivity) getActivity()).pickImage(false, 1, new UriCallback() {
                        @Override
                        public void onUriSelected(Uri uri) {
                            handlePickedFile(uri);
                        }
                    });
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * process the photo taken with the camera
     *
     * @param returnedFromActivity result intent of the camera
     */
    private void onCameraResult(Intent returnedFromActivity) {
        // Only the file name is taken from imageUri's path and joined to the app's external
        // Pictures directory under "Android File Upload", e.g. a path ending in /IMG_1.jpg becomes
        // that directory plus /IMG_1.jpg. The file is then passed through resizeImageUri with 1200
        // before reaching the presenter.
        if (imageUri != null) {
            String imagePath = imageUri.getPath();
            String[] tokens = imagePath.split("/");
            if (tokens.length > 0) {
                String filename = tokens[tokens.length - 1];
                final File imageStorageDir = new File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload");
                File mediaFile = new File(imageStorageDir.getPath() + File.separator + filename);
                Uri theUrl = Uri.fromFile(mediaFile);
                theUrl = AppHelper.resizeImageUri(theUrl, 1200, getActivity());
                presenter.addAttachment(theUrl);

            }
        }
    }

    /**
     * Check if a required permission is missing
     *
     * @return true if camera permission, or storage permission below API 33, is not granted
     */
    private boolean lacksCameraPermission() {
        return !AppHelper.hasPermission(getActivity(), Manifest.permission.CAMERA) ||
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                        && !AppHelper.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedFromActivity) {
        // Only successful results under 1202 are handled; cancelled captures and other request
        // codes just go to super.
        if ((resultCode == Activity.RESULT_OK)) {
            if (requestCode == 1202) {
                onCameraResult(returnedFromActivity);
            }
        }
        super.onActivityResult(requestCode, resultCode, returnedFromActivity);
    }

    /**
     * process image selected from image picker
     *
     * @param pickedUri Url to the picked image
     */
    private void handlePickedFile(Uri pickedUri) {
        // MIME types are matched by substring after lower-casing, so image/jpeg and image/png are
        // resized with 1200 and attached, and a type such as image/gif shows the alert. Any
        // exception from the resolver or the resize is only logged.
        if (pickedUri != null) {
            try {
                ContentResolver cR = getActivity().getContentResolver();
                String mime = cR.getType(pickedUri);
                // PDF files and unknown types are ignored
                if (mime != null && !mime.toLowerCase().contains("pdf")) {
                    if (mime.toLowerCase().contains("jpeg")) {
                        pickedUri = AppHelper.resizeImageUri(pickedUri, 1200, getActivity());
                        presenter.addAttachment(pickedUri);
                    } else if (mime.toLowerCase().contains("png")) {
                        pickedUri = AppHelper.resizeImageUri(pickedUri, 1200, getActivity());
                        presenter.addAttachment(pickedUri);
                    } else {
                        AppHelper.getInstance2().showUniqueAlert("Unknown file format(Only .jpeg and .pdf)", getActivity());
                    }
                }

            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }


    @Override
    public void showProgress() {
        // The single dialog instance gets fresh arguments on each call; if setArguments or show
        // throws IllegalStateException, the exception is logged and no progress dialog appears.
        Bundle args = new Bundle();
        args.putString("TITLE", "Please wait...");
        try {
            progressDialogFragment.setArguments(args);
            progressDialogFragment.show(getFragmentManager(), "MarkAsPaidFragment");
        } catch (IllegalStateException e) {
            AppLogger.logException(e);
        }
    }

    @Override
    public void hideProgress() {
        // getFragmentManager() is non-null only while the dialog is attached, so hiding without a
        // prior show does nothing; dismissAllowingStateLoss closes it even after state is saved.
        if (progressDialogFragment.getFragmentManager() != null) {
            progressDialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Show dialog for selecting payment mode
     */
    private void showPaymentModeDialog() {
        //select payment mode
        final ArrayAdapter<Transaction.PaymentMode> modeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, paymentModes);
        // Rows show each mode's toString through ArrayAdapter, while the chosen mode's getValue is
        // what goes into the field.
        new AlertDialog.Builder(getActivity())
                .setAdapter(modeAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int pos) {
                        modeField.setText(paymentModes.get(pos).getValue());
                        paymentMode = paymentModes.get(pos);
                        // Runs after paymentMode is set, so the hints follow the new choice.
                        onPaymentModeChanged();

                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Change field hints and error messages when payment mode changes
     */
    private void onPaymentModeChanged() {
        // The enum value is compared ignoring case. Any value not listed only changes the
        // reference hint and error text, so the detail hint keeps whatever the previous mode set.
        if (paymentMode == null){
            return;
        }

        if (paymentMode.getEnumValue().equalsIgnoreCase("CASH")) {
            referenceInput.setHint(R.string.cash_reference_hint);
            referenceErrorLabel.setText(R.string.cash_reference_error);
            detailInput.setHint(R.string.cash_detail_hint);
        } else if (paymentMode.getEnumValue().equalsIgnoreCase("DEBITCARD") || paymentMode.getEnumValue().equalsIgnoreCase("CREDITCARD")) {
            referenceInput.setHint(R.string.payment_reference_hint_card);
            referenceErrorLabel.setText(R.string.payment_reference_error_card);
            detailInput.setHint(R.string.payment_detail_hint_card);
        } else if (paymentMode.getEnumValue().equalsIgnoreCase("CHEQUE")) {
            referenceInput.setHint(R.string.payment_reference_hint_cheque);
            referenceErrorLabel.setText(R.string.payment_reference_error_cheque);
            detailInput.setHint(R.string.payment_detail_hint_cheque);
        } else if (paymentMode.getEnumValue().equalsIgnoreCase("NEFT")) {
            referenceInput.setHint(R.string.payment_reference_hint_neft);
            referenceErrorLabel.setText(R.string.payment_reference_error_neft);
            detailInput.setHint(R.string.payment_detail_hint_neft);
        } else {
            referenceInput.setHint(R.string.payment_reference_not_required);
            referenceErrorLabel.setText(R.string.payment_reference_required);
        }
    }

    /**
     * When enabled, amountInput gets a DecimalDigitsFilter built from the limit's digit count and
     * 2, e.g. the default 999999 gives (6, 2). Disabling leaves the filters and
     * partialPaymentLimit as they were.
     */
    private void setAmountEditable(boolean enable){
        if (enable) {
            amountInput.setFocusable(true);
            amountInput.setFocusableInTouchMode(true);
            amountInput.setClickable(true);
            amountInput.setEnabled(true);
            partialPaymentLimit = PrefsManager.getInstance().getInt(getActivity(),"partial_payment_limit",999999);
            amountInput.setFilters(new AmountInputFilters.DecimalDigitsFilter[]{new AmountInputFilters.DecimalDigitsFilter(String.valueOf(partialPaymentLimit).length(),2)});
        }else {
            amountInput.setFocusable(false);
            amountInput.setFocusableInTouchMode(false);
            amountInput.setClickable(false);
            amountInput.setEnabled(false);
        }

    }

    private void populateAmount() {
        if (invoices == null) {
            return;
        }
        // The amounts are added as doubles, and amountText gets the total's String.valueOf form,
        // so a whole total shows with ".0".
        double allInvoicesAmount = 0;
        for (Invoice invoice : invoices) {
            allInvoicesAmount += invoice.getAmount();
        }
        amountText = String.valueOf(allInvoicesAmount);
        AppHelper.applyTextAlignment(amountInput, getContext(), Boolean.TRUE);
        boolean isGlobalAdvanceEnabled = PrefsManager.getInstance().getBoolean(getContext(),"is_global_advance_enabled",false);
        int noOfBills = PrefsManager.getInstance().getInt(getContext(),"number_of_bills",0);
        amountInput.setText("" + amountText);
        // With exactly one invoice, SOCIETY_CONNECT on and global advance off, the amount is
        // editable. Otherwise it is editable only if the stored number_of_bills is at most 1, and
        // that includes its default of 0.
        if (invoices != null && invoices.size() == 1 && AppHelper.isFeatureEnabled(SocietyFeatureEnum.SOCIETY_CONNECT.name(), false) && !isGlobalAdvanceEnabled) {
            setAmountEditable(true);
        }else {
            setAmountEditable(noOfBills <= 1);
        }

    }


}

package com.app.nobrokerhood.maintenance.ui;

import rebate.RebateListener;
import rebate.RebateAdapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HybridDeeplinkActivity;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.MaintenanceSummaryRefreshEvent;
import com.app.nobrokerhood.models.Offer;
import com.app.nobrokerhood.models.PaymentGatewayListResponse;
import com.app.nobrokerhood.models.RebateDataRequest;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.maintenance.adapters.MaintenanceSummaryAdapter;
import listitems.MaintenanceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import app.invoice.InvoiceBreakupFragment;

import analytics.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import util.AppLogger;
import util.AppHelper;
import app.util.DebouncedClickListener;

/**
 * Screen fragment. Nearly all data work is delegated to the presenter field from
 * PaymentBaseFragment, which this class drives through loadInvoices, startPayment and related
 * calls.
 */
public class MaintenanceSummaryFragment extends PaymentBaseFragment {
    private static final Log LOG = LogFactory.getLog(MaintenanceSummaryFragment.class);

    /**
     * Reads the PAY_ALL_BILLS_DUE society flag, defaulting to false. When it is on, onCreate
     * ignores any deep-linked invoice id and any preselected invoice.
     */
    private boolean isPayAllEnabled() {
        return AppHelper.isFeatureEnabled(SocietyFeatureEnum.PAY_ALL_BILLS_DUE.name(), false);
    }
    private RecyclerView invoiceRecyclerView;
    /**
     * Set by refreshEvent and consumed once, as the first loadInvoices flag, by the next
     * onViewCreated, which then resets it.
     */
    private boolean refreshPending = false;
    /**
     * Created in onCreate and shared by showProgress, showMessageDialog and hideProgress;
     * dismissed again in onDestroyView and onDestroy.
     */
    private LoadingDialog progressDialog = null;
    private String title = null;
    private String societyId;
    private String apartmentId = null;
    /**
     * Stays "" unless a non-empty "extra-screen" argument is given; isAlreadyPaid compares it with
     * "already-paid".
     */
    private String extraScreen = "";
    private AnalyticsTracker tracker = new AnalyticsTracker();
    private String cachedTitle = "";
    private String invoiceId = "";
    /**
     * Pushed by the presenter through setDueAmount and sent unchanged by the pay-online button; it
     * is null until the presenter sets it.
     */
    private String dueAmount;
    private TextView payOnlineButton;
    private TextView advancePaymentButton;
    private String cachedAmount = "";
    /**
     * At most one rebate request per invoice id. It is handed to the presenter and cleared when a
     * rebate dialog opens or is cancelled, or when the gateway sheet is dismissed.
     */
    private HashMap<String, RebateDataRequest> rebateRequests = new HashMap<>();
    private boolean fromBooking = false;
    private MaintenanceSummaryAdapter invoiceAdapter;
    private LinearLayout summaryContainer;
    private TextView iHavePaidButton;
    private BottomSheetDialog rebateDialog;
    private View footerView;
    private FrameLayout bottomFrame;
    private View loadingView;
    private LinearLayout bottomBar;
    
    private TextView billHeadButton;
    /**
     * Taken from the intent's "selected_invoice" extra. When set, setInvoices checks only the
     * invoice with this id; when null, it checks every invoice.
     */
    private String selectedInvoiceId;
    /**
     * Starts true. The first switch to LINE_ITEM loads with the first flag true and flips this to
     * false, so later switches pass false.
     */
    private boolean billHeadEnabled = true;
    /**
     * True while the list shows line items. It picks which cached list showPaymentOptions reads,
     * is passed to the breakup and payment-method screens, and is reapplied to the adapter on
     * resume.
     */
    private boolean lineItemMode = false;
    /**
     * Hold the same MaintenanceItem objects given to the adapter, one list per mode, so checked
     * flags set on those objects are visible when payment options are built.
     */
    private java.util.List<MaintenanceItem> billHeadInvoices = new java.util.ArrayList<>();
    private java.util.List<MaintenanceItem> lineItemInvoices = new java.util.ArrayList<>();

    /**
     * Builds a non-cancelable bottom sheet, so back presses and outside taps do not close it; only
     * the image view's click dismisses it.
     */
    private void showInfoDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.laytout_adavance_payment_info_dialog);
        ImageView closeIcon = dialog.findViewById(R.id.image);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    @Override
    public void showPaymentOptions(float currentAmount, float originalDue, String advAmnt, int invoiceCount, List paymentModes) {
        if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.ENABLE_ERP_LINE_ITEM.name(), false)) {
            List<Invoice> selectedInvoices = new java.util.ArrayList<>();
            if(lineItemMode){
                for(MaintenanceItem item : lineItemInvoices){
                    if(item instanceof Invoice && ((Invoice) item).isChecked()){
                        selectedInvoices.add((Invoice) item);
                    }
                }
            }else{
                for(MaintenanceItem item : billHeadInvoices){
                    if(item instanceof Invoice && ((Invoice) item).isChecked()){
                        selectedInvoices.add((Invoice) item);
                    }
                }
            }

            com.app.nobrokerhood.features.maintenance.models.SelectPaymentMethodFragment select = new com.app.nobrokerhood.features.maintenance.models.SelectPaymentMethodFragment(selectedInvoices, currentAmount, lineItemMode);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, select).addToBackStack(null).commit();

        }else {
            PaymentModeFragment paymentModeFragment = PaymentModeFragment.FACTORY.create(currentAmount);
            paymentModeFragment.setListener(new PaymentModeFragment.PaymentModeListener() {
                @Override
                public void onPaymentModeSelected(float amount, String paymentMode) {
                    if (presenter != null) {
                        presenter.startPayment(societyId, currentAmount + "", paymentMode == null ? "" : paymentMode, true);
                    }
                }
            });
            paymentModeFragment.show(getActivity().getSupportFragmentManager(), "payment mode");
        }
    }

    /**
     * The sheet amount is advAmnt parsed as a float when it is non-empty, otherwise currentAmount.
     * For example, "1500" gives 1500.0, while "" with 2000 gives 2000.0. Picking a gateway goes to
     * startPayment. Dismissing clears the rebate map and logs a cancel event.
     */
    private void showPaymentDialog(float currentAmount, float originalDue, String advAmnt, List<PaymentGatewayListResponse.PaymentMode> paymentModes) {
        PaymentGatewaySheet sheet = new PaymentGatewaySheet(getActivity(), !TextUtils.isEmpty(advAmnt) ? Float.parseFloat(advAmnt) : currentAmount, paymentModes);
        sheet.setSelectionListener(paymentGateway -> startPayment(advAmnt, paymentGateway));
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rebateRequests.clear();
                tracker.trackEvent("PayCancelButton");
            }
        });
        sheet.show();
    }

    /**
     * True only when a deep-linked invoiceId is present, the invoice and its id are non-null, and
     * extraScreen equals "already-paid" ignoring case.
     */
    private boolean isAlreadyPaid(Invoice invoice) {
        return !TextUtils.isEmpty(invoiceId) && invoice != null && invoice.getId() != null && "already-paid".equalsIgnoreCase(extraScreen);
    }

    /**
     * Routes by gateway name, ignoring case. UPI and PAYTM have their own presenter calls; PAYTM
     * gets an empty first argument. RAZORPAY fetches bill types with the last flag false, and any
     * other name does the same with true.
     */
    private void startPayment(String advAmnt, PaymentGatewayListResponse.PaymentMode paymentGateway) {
        if (paymentGateway.getName().equalsIgnoreCase("UPI")) {
            presenter.startUpiPayment(advAmnt, paymentGateway.getInitiateApi());
        } else if (paymentGateway.getName().equalsIgnoreCase("PAYTM")) {
            presenter.initiatePaytmPayment("", advAmnt, paymentGateway.getInitiateApi());
        } else if (paymentGateway.getName().equalsIgnoreCase("RAZORPAY")) {
            presenter.fetchBillTypesFor(paymentGateway.getName(), advAmnt, paymentGateway.getInitiateApi(), false);
        } else {
            presenter.fetchBillTypesFor(paymentGateway.getName(), advAmnt, paymentGateway.getInitiateApi(), true);
        }
    }

    public MaintenanceSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * onCreate later reads title, invoice_id, extra-screen and fromBooking from these arguments,
     * while societyId and apartmentId come from the activity's intent.
     */
    public static MaintenanceSummaryFragment newInstance(String title, String societyId, String apartmentId,
                                                         String invoiceId, String screenName, boolean fromBooking) {
        MaintenanceSummaryFragment fragment = new MaintenanceSummaryFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("societyId", societyId);
        args.putString("apartmentId", apartmentId);
        args.putString("invoice_id", invoiceId);
        args.putString("extra-screen", screenName);
        args.putBoolean("fromBooking", fromBooking);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter starts with an empty list that setInvoices replaces later. Change animations are
     * turned off, so rebinding a changed row does not cross-fade.
     */
    private void setupInvoiceList(View view) {
        java.util.ArrayList<MaintenanceItem> items = new java.util.ArrayList<MaintenanceItem>();
        invoiceAdapter = new MaintenanceSummaryAdapter();
        invoiceAdapter.setItems(items);
        getResources().getDimensionPixelOffset(R.dimen.space_12dp);
        invoiceRecyclerView =  view.findViewById(R.id.rv_invoices);
        invoiceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        invoiceRecyclerView.setAdapter(invoiceAdapter);
        SimpleItemAnimator animator = (DefaultItemAnimator) invoiceRecyclerView.getItemAnimator();
        if (animator != null) animator.setSupportsChangeAnimations(false);
        invoiceAdapter.setListener(new MaintenanceSummaryAdapter.MaintenanceListener() {
            @Override
            public void onInvoiceClicked(Invoice invoice) {
                if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.ENABLE_ERP_LINE_ITEM.name(), false)) {
                    InvoiceBreakupFragment fragment = new InvoiceBreakupFragment(invoice,lineItemMode);
                    if (getActivity() != null && getActivity().getSupportFragmentManager() != null) { 
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit(); 
                    }
                } else {

                    tracker.trackEvent("ViewInvoice");
                    presenter.loadInvoice(invoice.getId(), societyId);
                }
            }

            @Override
            public void onOfferClicked(Offer offer) {
                new AnalyticsTracker("Offer").trackEvent("OfferTnC");
                // Offers with a null action type do nothing. Java matches case labels regardless
                // of their order, so "web" opens a web page and every other type goes to the
                // hybrid deeplink screen, where a null action makes requireNonNull throw.
                if (offer.getActionType() == null) return;
                switch (offer.getActionType()) {
                    default:
                        HybridDeeplinkActivity.openUrl(requireActivity(), Objects.requireNonNull(offer.getAction()));
                        break;
                    case "web":
                        AppHelper.getInstance().openWebPage(getActivity(), 0, offer.getAction());
                        break;
                }
            }

            @Override
            public void onViewModeChanged(MaintenanceSummaryAdapter.ViewMode viewMode) {
                if (viewMode == MaintenanceSummaryAdapter.ViewMode.BILL_HEAD) {
                    lineItemMode = false;
                    if (presenter != null) presenter.loadInvoices(false, societyId, apartmentId, false);
                } else if (viewMode == MaintenanceSummaryAdapter.ViewMode.LINE_ITEM) {
                    lineItemMode = true;
                    if (billHeadEnabled) {
                        billHeadEnabled = false;
                        if (presenter != null) presenter.loadInvoices(true, societyId, apartmentId, true);
                    } else {
                        if (presenter != null) presenter.loadInvoices(false, societyId, apartmentId, true);
                    }
                }
            }

            @Override
            public void onSelectionChanged() {
                // Forwards checkbox changes so the presenter can recompute totals and button
                // states.
                presenter.onSelectionChanged();
            }

            @Override
            public void onInvoiceSelected(Invoice invoice) {
                if (invoice != null && invoice.getRebateDetailsList() != null) {
                    showRebateDialog(invoice.getAmount(), invoice.getId(), invoice.getRebateDetailsList());
                }
            }
        });
    }

    private void setupButtons(View view) {

        summaryContainer =  view.findViewById(R.id.ll_summary);
        bottomFrame = view.findViewById(R.id.fl_bottom);
        loadingView = view.findViewById(R.id.loaderview);

        billHeadButton = view.findViewById(R.id.tv_bill_head);

        iHavePaidButton =  view.findViewById(R.id.ihavepaid);
        payOnlineButton =  view.findViewById(R.id.make_payment);
        footerView = view.findViewById(R.id.fl_footer_active);
        bottomBar = view.findViewById(R.id.ll_bottom_table);
        advancePaymentButton = view.findViewById(R.id.advance_payment);
        ResidentApartment apartment = AppHelper.getInstance().getResidentApartment();
        if (apartment != null && apartment.getSociety().getSocietyType() != null && apartment.getSociety().getSocietyType().equalsIgnoreCase("CLUB")) {
            if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.DISABLE_OFFLINE_PAYMENT.name(), false))
                iHavePaidButton.setVisibility(View.GONE);
            else
                iHavePaidButton.setVisibility(View.VISIBLE);
            if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.DISABLE_ONLINE_PAYMENT.name(), false))
                payOnlineButton.setVisibility(View.GONE);
            else
                payOnlineButton.setVisibility(View.VISIBLE);

        }

        if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.DISABLE_ALREADY_PAID.name(), true)) {
            iHavePaidButton.setVisibility(View.GONE);
            // Setting a new background can replace the view's padding with the drawable's, so the
            // top padding is read first and reapplied vertically, with zero horizontal padding.
            int verticalPadding = payOnlineButton.getPaddingTop();
            payOnlineButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_button_dashboard, null));
            payOnlineButton.setPadding(0, verticalPadding, 0, verticalPadding);
        } else {
            iHavePaidButton.setVisibility(View.VISIBLE);
        }

        // Defaults to true, so the advance button shows only when the flag is explicitly off.
        if (AppHelper.isFeatureEnabled(SocietyFeatureEnum.DISABLE_ADVANCE_PAYMENT.name(), true)) {
            advancePaymentButton.setVisibility(View.GONE);
        } else {
            advancePaymentButton.setVisibility(View.VISIBLE);
        }
        iHavePaidButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                tracker.trackEvent("IHavePaid");
                presenter.onAlreadyPaidClicked();
            }
        });

        payOnlineButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Clears any rebate choice in the presenter first, then pays the full dueAmount
                // with no payment mode.
                presenter.setRebateRequests(null);
                presenter.startPayment(societyId, dueAmount, null, false);
            }
        });
        advancePaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advance button only explains advance payment; it starts no payment.
                showInfoDialog();

            }
        });

        billHeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Reloads with the first flag true in bill-head form but leaves lineItemMode
                    // unchanged.
                    presenter.loadInvoices(true, societyId, apartmentId, false);
                }
            }
        });

    }

    @Override
    public void showOffers(List<Offer> response) {
        invoiceAdapter.setOffers(response);
    }

    @Override
    public void onPaymentRequested(float currentAmount, float originalDue, String advAmnt, List<PaymentGatewayListResponse.PaymentMode> paymentModes) {
        // Presenter callback that opens the gateway sheet.
        showPaymentDialog(currentAmount, originalDue, advAmnt, paymentModes);
    }


    @Override
    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);

    }

    @Override
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void openInvoiceDetail(Invoice invoice, float amount) {
        
        if (isAlreadyPaid(invoice)) {
            openPayAllScreen(Collections.singletonList(invoice));
            return;
        }

        MaintenanceInvoiceFragment invoiceFragment = MaintenanceInvoiceFragment.newInstanceWithFee(invoice, true, amount, fromBooking);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, invoiceFragment).addToBackStack(null).commit();

    }

    @Override
    public void setInvoices(java.util.List<MaintenanceItem> list, boolean isLineItemMode) {
        if(selectedInvoiceId == null){
            for(MaintenanceItem item : list){
                if(item instanceof Invoice){
                    ((Invoice) item).setChecked(true);
                }
            }
        } else {
            for(MaintenanceItem item : list){
                if(item instanceof Invoice){
                    Invoice invoice = (Invoice) item;
                    if(invoice.getId().equals(selectedInvoiceId)){
                        invoice.setChecked(true);
                    } else {
                        invoice.setChecked(false);
                    }
                }
            }
        }
        if(isLineItemMode){
            lineItemInvoices.clear();
            lineItemInvoices.addAll(list);
        } else {
            billHeadInvoices.clear();
            billHeadInvoices.addAll(list);
        }
        invoiceAdapter.setItems(list);
    }

    /**
     * Clears earlier rebate choices, then preselects the first entry marked selected, records it
     * for the invoice and shows its amount on the pay button. Later picks replace or remove the
     * entry; each change is handed to the presenter.
     */
    public void showRebateDialog(double dueAmount, String invoiceId, List<Invoice.RebateData> rebateData) {
        Iterator<Invoice.RebateData> rebateDiaIterator;
        rebateDialog = new BottomSheetDialog(getActivity());
        rebateDialog.setContentView(R.layout.dialog_rebate_policy);
        rebateDialog.setCancelable(true);
        rebateRequests.clear();
        RecyclerView rebateList = rebateDialog.findViewById(R.id.rebate_rec_view);
        TextView payButton = rebateDialog.findViewById(R.id.tv_proceed);
        payButton.setEnabled(true);
        rebateDiaIterator = rebateData.iterator();
        // The first selected rebate entry is used as the preselection
        while (rebateDiaIterator.hasNext()) {
            Invoice.RebateData rebateDataItem = rebateDiaIterator.next();
            if (rebateDataItem.isSelected()) {
                rebateRequests.put(invoiceId, new RebateDataRequest(rebateDataItem.getRebateCyclePeriod(),
                        rebateDataItem.getRebateValidDate(), rebateDataItem.getRebatePercent(),
                        rebateDataItem.getAmountAfterRebate(), rebateDataItem.getUiTextMessage()));
                // The string is parsed as a float, so "950" is shown as "Pay 950.0".
                payButton.setText("Pay " + Float.parseFloat(rebateDataItem.getAmountAfterRebate()));
                presenter.setRebateRequests(rebateRequests);
                break;
            }
        }

        RebateAdapter rebateAdapter = new RebateAdapter((PromotionBaseActivity) getActivity(), rebateData, invoiceId);
        rebateList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rebateList.setAdapter(rebateAdapter);
        rebateAdapter.setSelectionListener(new RebateListener() {
            @Override
            public void onRebateSelected(Invoice.RebateData rebateData, String invoiceId) {
                payButton.setEnabled(true);
                if (rebateData.getAmountAfterRebate() != null) {
                    rebateRequests.put(invoiceId, new RebateDataRequest(rebateData.getRebateCyclePeriod(),
                            rebateData.getRebateValidDate(), rebateData.getRebatePercent(),
                            rebateData.getAmountAfterRebate(), rebateData.getUiTextMessage()));
                    presenter.setRebateRequests(rebateRequests);
                    payButton.setText("Pay " + Float.parseFloat(rebateData.getAmountAfterRebate()));
                } else {
                    rebateRequests.remove(invoiceId);
                    presenter.setRebateRequests(rebateRequests);
                    payButton.setText("Pay " + dueAmount);
                }
            }


        });
        rebateDialog.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rebateRequests.clear();
                rebateDialog.dismiss();
            }
        });
        rebateDialog.findViewById(R.id.tv_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rebateDialog.dismiss();
                // Sends the original dueAmount as a string, so 1000.0 becomes "1000.0"; the chosen
                // rebate reaches the presenter only through setRebateRequests.
                presenter.startPayment(societyId, String.valueOf(dueAmount), null, false);
            }
        });

        rebateDialog.show();
    }

    @Override
    public void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void enablePayOnline() {

        iHavePaidButton.setEnabled(true);
    }

    @Override
    public void openPayAllScreen(List<Invoice> list) {
        MarkAsPaidFragment fragment = MarkAsPaidFragment.newInstance(new ArrayList<>(list));
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MarkAsPaidFragment.class.getSimpleName()).commit();

    }

    @Override
    public void setPayText(String text) {
        payOnlineButton.setText(text);
    }

    @Override
    public void showPaymentOptionsList(float currentAmount, float originalDue, String advAmnt, int invoiceCount, List<PaymentGatewayListResponse.PaymentMode> paymentModes) {
        showPaymentOptions(currentAmount, originalDue, advAmnt, invoiceCount, paymentModes);
    }

    @Override
    public void hideAdvancePayment() {
        advancePaymentButton.setVisibility(View.GONE);
    }

    @Override
    public void showInvoiceList() {
        invoiceRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInvoiceList() {
        invoiceRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public String getFragmentName() {
        return "MaintenanceSummaryFrag";
    }

    @Override
    public void hideProgress() {
        AppLogger.log("MaintenanceSummaryFragm", "hideProgress: ");
        progressDialog.dismiss();
    }

    @Override
    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void disablePayButton() {
        payOnlineButton.setEnabled(false);
        payOnlineButton.setText("Select invoice & Pay");

    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void disableIHavePaid() {

        iHavePaidButton.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showMessageDialog(String title) {
        progressDialog.setMessage(title);
        progressDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        progressDialog = new LoadingDialog(getActivity(), "Please wait...");
        
        prepareFragmentSwitch();
        // These ids come from the host activity's intent, not from newInstance's arguments.
        societyId = getActivity().getIntent().getStringExtra("societyId");
        apartmentId = getActivity().getIntent().getStringExtra("apartmentId");
        if (getArguments() != null) {
            this.title = getArguments().getString("title");
            if (getActivity().getIntent().hasExtra("invoice_id") && !isPayAllEnabled()) {
                this.invoiceId = getActivity().getIntent().getStringExtra("invoice_id");
                presenter.loadInvoice(invoiceId, societyId);
            } else if (!TextUtils.isEmpty(getArguments().getString("invoice_id")) && !isPayAllEnabled()) {
                this.invoiceId = getArguments().getString("invoice_id");
                presenter.loadInvoice(invoiceId, societyId);
            }
            if(getActivity().getIntent().hasExtra("selected_invoice") && !isPayAllEnabled()){
                this.selectedInvoiceId = getActivity().getIntent().getStringExtra("selected_invoice");
            }
            if (getArguments().containsKey("extra-screen") && !TextUtils.isEmpty(getArguments().getString("extra-screen")))
                this.extraScreen = getArguments().getString("extra-screen");
            if (getArguments().containsKey("fromBooking"))
                this.fromBooking = getArguments().getBoolean("fromBooking", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.log("MaintenanceSummaryFragm", "onCreateView: ");
        return inflater.inflate(R.layout.fragment_maintenance, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log("MaintenanceSummaryFragm", "onDestroy: ");
        EventBus.getDefault().unregister(this);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onDestroyView() {
        AppLogger.log("MaintenanceSummaryFragm", "onDestroyView: ");
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(invoiceAdapter != null){
            invoiceAdapter.setLineItemMode(lineItemMode);
        }
        if (getActivity() != null && getActivity() instanceof MaintenanceActivity) {
            if (presenter != null) presenter.loadInvoices(((MaintenanceActivity) getActivity()).paymentEnabled, societyId, apartmentId, lineItemMode);
            ((MaintenanceActivity) getActivity()).paymentEnabled = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupButtons(view);
        setupInvoiceList(view);
        presenter.attachView(this);
        if (societyId != null && apartmentId != null) {
            presenter.loadInvoices(refreshPending, societyId, apartmentId, false);
        }
        presenter.onViewReady();
        refreshPending = false;
    }

    @Override
    public void enablePayButton() {

        payOnlineButton.setEnabled(true);
    }

    @Subscribe
    public void refreshEvent(MaintenanceSummaryRefreshEvent refreshEvent) {
        AppLogger.log("MaintenanceSummaryFragm", "refreshEvent: ");
        this.refreshPending = true;
    }

    @Override
    public void showProgress() {
        AppLogger.log("MaintenanceSummaryFragm", "showProgress: ");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

}

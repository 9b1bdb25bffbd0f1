/*
 * Drives the maintenance-dues payment screen. It loads dues into the view, tracks which invoices
 * are ticked through invoiceSelector, and turns a selection into a payment. To do that it first
 * asks the server which gateways apply, then starts a checksum, UPI or order-based initiation
 * through paymentApi. Each server call reports through a Callback2. Most callbacks hide progress,
 * map a null response or an sts other than 1 to an error on the view, and otherwise push results
 * to the view. The view is attached and detached by the host and may be null when a callback
 * fires. Status lookups post a MaintenanceSummaryRefreshEvent on the default EventBus after a good
 * response, and the initiation handlers post it when the server refuses.
 */
package app.payment;

import analytics.AnalyticsTracker;

import listitems.MaintenanceItem;

import app.maintenance.MaintenanceApiClient;

import android.text.TextUtils;

import app.payment.view.PaymentPresenter2;
import view.PaymentView;

import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.BankOffersResponse;
import com.app.nobrokerhood.models.ChecksumResponse;
import com.app.nobrokerhood.models.MaintenanceDuesWrapper;
import com.app.nobrokerhood.models.MaintenanceInvoiceDetailsWrapper;
import com.app.nobrokerhood.models.GetPaymentStatusResponse;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.MaintenanceSummaryRefreshEvent;
import com.app.nobrokerhood.models.MaintenanceSummary;
import com.app.nobrokerhood.models.MaintenanceInvoiceHeaderView;
import com.app.nobrokerhood.models.PaymentGatewayListResponse;
import com.app.nobrokerhood.models.RazorPayInitiateResponse;
import com.app.nobrokerhood.models.RebateDataRequest;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.Transaction;
import com.app.nobrokerhood.models.TransactionDetails;
import com.app.nobrokerhood.models.TransactionDetailsResponse;
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse;
import com.app.nobrokerhood.models.UpiPaymentResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ContextHolder;
import app.util.DoorUtilities;
import util.AppHelper;

import org.greenrobot.eventbus.EventBus;

import app.gateway.PaymentGateway;

/**
 * The default presenter implementation for handling maintenance
 * payments.
 */

public class PaymentManager implements PaymentPresenter2 {

    /**
     * Set by attachView and cleared by detachView. Server callbacks can run after detachView,
     * which is why they test it for null before touching the screen.
     */
    PaymentView view;
    MaintenanceApiClient paymentApi;
    /**
     * Rows for the normal dues list. After loadInvoices it holds the summary row and header row
     * ahead of the invoices. It stays null until loadInvoices or addInvoice fills it.
     */
    List<MaintenanceItem> invoices = null;

    /**
     * Rows read instead of invoices while advanceMode is true; created lazily by addInvoice.
     */
    List<MaintenanceItem> advanceInvoices = null;

    /**
     * Processing fee, taken from the dues response or from addInvoice. loadInvoice adds it to an
     * invoice's amount, and it is passed to the view beside the amount whenever gateways are
     * offered.
     */
    float extraCharge = 0;

    /**
     * Initiation endpoint of the gateway last chosen by launchPaymentMode. It is handed on as the
     * endpoint argument of the UPI, checksum or order initiation call.
     */
    private String initiateApi;

    InvoiceSelector invoiceSelector;
    ContextHolder settings;
    AnalyticsTracker analytics;
    /**
     * Only compared in initiateRazorPay, where it decides the HDFC flag sent to the server. It
     * starts as PAY_TM and no method in this class reassigns it.
     */
    private PaymentGateway gateway = PaymentGateway.PAY_TM;
    /**
     * Rebate entries set through setRebateRequests. The whole map goes with every initiation call,
     * and its first entry can replace the payable amount in showPaymentOptions.
     */
    private HashMap<String, RebateDataRequest> rebateRequests;
    /**
     * Private and only assigned here, so it stays true and the progress calls it gates run
     * whenever a view is attached. startPayment's showLoader argument is a separate value.
     */
    private boolean showLoader = true;

    /**
     * Makes every selection read use advanceInvoices instead of invoices; loadInvoices resets it
     * to false.
     */
    boolean advanceMode = false;

    /**
     * Leaves paymentApi, invoiceSelector, settings and analytics null, so methods that call them
     * need the four-argument constructor.
     */
    PaymentManager() {}

    public PaymentManager(MaintenanceApiClient apiClient, InvoiceSelector invoiceSelector, ContextHolder settings, AnalyticsTracker tracker){
        this.paymentApi = apiClient;
        this.invoiceSelector = invoiceSelector;
        this.settings = settings;
        this.analytics = tracker;
    }



    @Override
    public void attachView(PaymentView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Looks up the final result of a transaction. With sts 1, a payment status of SUCCESS shows
     * the success page and any other status the failure page; both are built from the same
     * TransactionDetails.
     */
    @Override
    public void fetchPaymentStatus(String transactionId, String status){
        if(view != null && showLoader) view.showProgress();
        paymentApi.getPaymentStatus(transactionId, status, new MaintenanceApiClient.Callback2<GetPaymentStatusResponse>(){

            @Override
            public void onSuccess(GetPaymentStatusResponse response) {
                if(view != null) view.hideProgress();
                if(response == null){
                    if(view != null) view.showGenericError();
                    return;
                }

                if(response.getSts() != 1){
                    if(view == null) return;
                    String msg = response.getMsg();
                    if(msg != null && !msg.isEmpty()){
                        // The view may be detached by the time this response arrives, so it is
                        // checked before use on this path and before the outcome calls below.
                        view.showError(msg);
                    }else{
                        view.showGenericError();
                    }
                    return;
                }

                // Posted before the second view check, so the summary reloads even when the screen
                // has gone.
                EventBus.getDefault().post(new MaintenanceSummaryRefreshEvent());

                TransactionDetails details = new TransactionDetails();
                details.setTransaction(response.getData().getTransaction());
                details.setInvoices(response.getData().getInvoices());
                details.setReceipt(response.getData().getReceipt());
                // A non-null advance payment marks the transaction as an advance. The paid amount
                // is the transaction amount turned into text by string concatenation.
                if (response.getData().getAdvancePayment() != null) {
                    details.setAdvanceAmountPaid(response.getData().getTransaction().getAmount() + "");
                    details.setTransactionForAdvancePayment(true);
                }
                if (view == null) return;
                if (response.getData().getPaymentStatus().equalsIgnoreCase("SUCCESS")) {
                    view.showPaymentStatus(details);
                    if (analytics != null)
                        analytics.logEvent("PaymentSuccessPage");
                } else {
                    view.showPaymentFailure(details);
                    if (analytics != null)
                        analytics.logEvent("PaymentFailedPage");
                }
            }

            @Override
            public void onFailure() {
                if(view != null){
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }

    /**
     * Reports the outcome of a UPI app hand-off to the server. A null status or the literal text
     * "null" is taken as a cancel, and nothing is sent.
     */
    @Override
    public void submitUpiPayment(String status, String vpa, String id, String payType) {
        if(status == null || status.equalsIgnoreCase("null")){
            if (view != null)
                view.showError("Payment cancelled.");
            return;
        }

        if (view != null)
            view.showProcessing();

        paymentApi.submitUpiPaymentStatus(status, vpa, id, payType, new MaintenanceApiClient.Callback2<UpiPaymentResponse>(){

            @Override
            public void onSuccess(UpiPaymentResponse response) {
                if(view != null)
                    view.hideProgress();

                if(response == null){
                    if(view != null) view.showGenericError();
                    return;
                }

                if(response.getSts() != 1){
                    if(view == null) return;
                    String msg = response.getMsg();
                    if(msg != null && !msg.isEmpty()){
                        view.showError(msg);
                    }else{
                        view.showGenericError();
                    }
                    return;
                }

                EventBus.getDefault().post(new MaintenanceSummaryRefreshEvent());

                if(view == null) return;
                // The page is chosen by payType, not status. SUCCESS and SUBMITTED both show the
                // status page, but only SUCCESS logs the success event; any other value shows the
                // failure page and logs the failure event.
                if(payType.equalsIgnoreCase("SUCCESS")){
                    view.showPaymentStatus(response.getData());
                    if(analytics != null)
                        analytics.logEvent("PaymentSuccessPage");
                }else if(payType.equalsIgnoreCase("SUBMITTED")){
                    view.showPaymentStatus(response.getData());
                }else {
                    view.showPaymentFailure(response.getData());
                    if(analytics != null)
                        analytics.logEvent("PaymentFailedPage");
                }
            }

            @Override
            public void onFailure() {
                if(view != null){
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }

    /**
     * Same flow as fetchPaymentStatus, but the outcome comes from the transaction's own payment
     * status value. The arguments reach the client in the order status, then transactionId.
     */
    @Override
    public void fetchTransactionDetails(String transactionId, String status){
        if(view != null && showLoader) view.showProgress();
        paymentApi.getTransactionDetails(status, transactionId, new MaintenanceApiClient.Callback2<TransactionDetailsResponse>(){

            @Override
            public void onSuccess(TransactionDetailsResponse response) {
                if(view != null)
                    view.hideProgress();

                if(response == null){
                    if(view != null)
                        view.showGenericError();
                    return;
                }

                if(response.getSts() != 1){
                    if(view == null) return;
                    String msg = response.getMsg();
                    if(msg != null && !msg.isEmpty()){
                        view.showError(msg);
                    }else{
                        view.showGenericError();
                    }
                    return;
                }

                EventBus.getDefault().post(new MaintenanceSummaryRefreshEvent());

                TransactionDetails details = new TransactionDetails();
                details.setTransaction(response.getData().getTransaction());
                details.setInvoices(response.getData().getInvoices());
                details.setReceipt(response.getData().getReceipt());
                if (response.getData().getAdvancePayment() != null) {
                    details.setAdvanceAmountPaid(response.getData().getTransaction().getAmount() + "");
                    details.setTransactionForAdvancePayment(true);
                }
                if (view == null) return;
                if (response.getData().getTransaction().getPaymentStatus().getValue().equalsIgnoreCase("SUCCESS")){
                    view.showPaymentStatus(details);
                    if (analytics != null)
                        analytics.logEvent("PaymentSuccessPage");
                }
                else {
                    view.showPaymentFailure(details);
                    if (analytics != null)
                        analytics.logEvent("PaymentFailedPage");
                }
            }

            @Override
            public void onFailure() {
                if(view != null){
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }


    /**
     * Starts a checksum-based payment for the ticked invoices of the current mode. When none are
     * ticked it returns before showing progress or calling the server.
     */
    @Override
    public void initiatePaytmPayment(String isDeposit, String depositAmount, String fpaPaymentMode){
        List<Invoice> paidInvoices;
        if(advanceMode)
            paidInvoices = invoiceSelector.getSelectedInvoices(advanceInvoices);
        else
            paidInvoices = invoiceSelector.getSelectedInvoices(invoices);

        sumInvoiceAmounts(paidInvoices);

        if(paidInvoices == null || paidInvoices.isEmpty()){
            return;
        }
        if(view != null) view.showProgress();
        // Cannot be null here, because the empty check above has already returned on a null list.
        List<String> ids = extractInvoiceIds(paidInvoices);
        paymentApi.generateChecksum(ids, isDeposit, depositAmount, rebateRequests, fpaPaymentMode, new MaintenanceApiClient.Callback2<ChecksumResponse>(){

            @Override
            public void onSuccess(ChecksumResponse response) {
                // An explicit sts 0 is reported here with the server message. A null response or
                // any other sts goes to handleChecksum, which covers the remaining cases.
                if (response != null && response.getSts()==0){
                    if (view != null) {
                        view.hideProgress();
                        if (!TextUtils.isEmpty(response.getMessage()))
                            view.showError(response.getMessage());
                        else
                            view.showGenericError();
                    }
                }
                else
                    handleChecksum(response);

            }

            @Override
            public void onFailure() {
                if(view != null) {
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }


    /**
     * Final step of the checksum flow. Null shows a generic error; an sts other than 1 forces a
     * summary reload and shows the message; a missing data block shows a generic error. With sts 1
     * and data present the method only hides progress.
     */
    @Override
    public void handleChecksum(ChecksumResponse response) {
        if(view == null) return;
        view.hideProgress();
        if(response == null){
            view.showGenericError();
            return;
        }

        if(response.getSts() != 1){
            //force reload of MaintenanceSummary
            EventBus.getDefault().post(new MaintenanceSummaryRefreshEvent());
            String message = response.getMessage();
            if(message != null && !message.isEmpty()){
                view.showError(message);
            }else{
                view.showGenericError();
            }
            return;
        }

        if(response.getData() == null){
            view.showGenericError();
        }
    }

    @Override
    public void startPayment(String advanceDeposit, String depositAmount, String fpaPaymentMode, boolean showLoader) {
        List<Invoice> paidInvoices;
        if(advanceMode)
            paidInvoices = invoiceSelector.getSelectedInvoices(advanceInvoices);
        else
            paidInvoices = invoiceSelector.getSelectedInvoices(invoices);
        // Only used to ask for gateways; fetchPaymentGateways sums the selection again when its
        // response arrives.
        String amount = sumInvoiceAmounts(paidInvoices);
        // fpaPaymentMode (the part amount typed in the payment-mode sheet) goes in as depositAmount,
        // the amount the gateways are asked about; showLoader decides whether the gateway chooser is shown.
        fetchPaymentGateways(advanceDeposit, amount, fpaPaymentMode, showLoader);
    }

    /**
     * Asks which gateways accept the amount, then either offers them or launches one. With
     * showGatewayChooser true, several gateways go to onPaymentRequested and a single one is
     * launched directly. Otherwise the partial-payment rules below decide. They go through
     * showPaymentOptions unless the apartment is a club society with DISABLE_PARTIAL_PAYMENT on.
     */
    private void fetchPaymentGateways(String isDeposit, final String amount, final String depositAmount, final boolean showGatewayChooser) {
        if(view != null) view.showProgress();
        paymentApi.getPaymentGateways(isDeposit, "maintenance_bill_v2", amount, depositAmount, new MaintenanceApiClient.Callback2<PaymentGatewayListResponse>(){

            @Override
            public void onSuccess(PaymentGatewayListResponse response) {
                if(view == null) return;
                view.hideProgress();
                if(response == null){
                    view.showGenericError();
                    return;
                }

                if(response.getSts() != 1){
                    String msg = response.getMsg();
                    if(msg != null && !msg.isEmpty()){
                        view.showError(msg);
                    }else{
                        view.showGenericError();
                    }
                    return;
                }

                final PaymentGatewayListResponse.PaymentGatewayListData data = response.getData();
                // A response with sts 1 but no data ends here, with progress hidden and nothing
                // else shown.
                if(data == null){
                    return;
                }
                List<Invoice> paidInvoices;
                if(advanceMode)
                    paidInvoices = invoiceSelector.getSelectedInvoices(advanceInvoices);
                else
                    paidInvoices = invoiceSelector.getSelectedInvoices(invoices);
                // Re-reads the selection at response time, so ticks made while the call was in
                // flight count. For example, ticked invoices of 1000 and 250 give "1250.0" from
                // sumInvoiceAmounts and 1250.0 here.
                float amount = Float.parseFloat(sumInvoiceAmounts(paidInvoices));
                if(view != null) {
                    // The text of a float is never empty, so this branch is taken exactly when
                    // showGatewayChooser is true. "" + depositAmount turns a null deposit into the
                    // text "null".
                    if(!TextUtils.isEmpty("" + amount) && showGatewayChooser){
                        // With zero gateways neither branch runs, leaving the screen without
                        // progress or a prompt.
                        if(data.getPaymentGateways().size() > 1)
                            view.onPaymentRequested(amount, extraCharge, "" + depositAmount, data.getPaymentGateways());
                        else if(data.getPaymentGateways().size() == 1){
                            PaymentGatewayListResponse.PaymentMode mode = data.getPaymentGateways().get(0);

                            launchPaymentMode(mode, paidInvoices, amount, "" + depositAmount);
                        }
                    }else {
                        //View to show payment modes
                        if(DoorUtilities.isClubSociety(DoorUtilities.getInstance2().getSelectedApartment())){
                            if(DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.DISABLE_PARTIAL_PAYMENT.name(), false)){
                                if(data.getPaymentGateways().size() > 1)
                                    view.onPaymentRequested(amount, extraCharge, null,data.getPaymentGateways());
                                else if (data.getPaymentGateways().size() == 1) {
                                    // A single gateway is launched directly; with none nothing happens.
                                    PaymentGatewayListResponse.PaymentMode mode = data.getPaymentGateways().get(0);
                                    launchPaymentMode(mode, paidInvoices, amount, null);
                                }
                            }else
                                showPaymentOptions(paidInvoices, amount, data, data.getPaymentGateways());
                        }
                        else
                            showPaymentOptions(paidInvoices, amount, data, data.getPaymentGateways());
                    }
                }
            }

            @Override
            public void onFailure() {
                if(view != null){
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }

    /**
     * Dispatches by gateway name and flow mode. UPI in sdk mode calls startUpiPayment, and PAYTM
     * in sdk mode calls initiatePaytmPayment with initiateApi in the fpaPaymentMode slot. RAZORPAY
     * in sdk mode starts the order flow natively. Any mode whose flow is webView starts the same
     * order flow inside a web view. A null mode does nothing.
     */
    private void launchPaymentMode(PaymentGatewayListResponse.PaymentMode mode, List<Invoice> paidInvoices, float amount, String depositAmount){
        if (mode != null) {
            initiateApi = mode.getInitiateApi();
            if (mode.getName().equalsIgnoreCase("UPI") && mode.getPaymentFlowMode().equalsIgnoreCase("sdk")) {
                startUpiPayment(depositAmount, initiateApi);
            }
            if (mode.getName().equalsIgnoreCase("PAYTM") && mode.getPaymentFlowMode().equalsIgnoreCase("sdk")) {
                initiatePaytmPayment("", depositAmount, initiateApi);
            }
            if (mode.getName().equalsIgnoreCase("RAZORPAY") && mode.getPaymentFlowMode().equalsIgnoreCase("sdk")) {
                initiateRazorPay(depositAmount, paidInvoices, amount + "", initiateApi, false);
            } else if (mode.getPaymentFlowMode().equalsIgnoreCase("webView")) {
                initiateRazorPay(depositAmount, paidInvoices, amount + "", initiateApi, true);
            }
        }
    }

    /**
     * Starts the order-based payment flow; an explicit invoice list wins over the current
     * selection. A non-empty advanceDeposit is sent as the amount and sets askContactNumber. An
     * empty or null one is replaced by depositAmount. So launchPaymentMode with no deposit sends
     * the total, for example "1250.0", with askContactNumber false.
     */
    public void initiateRazorPay(String advanceDeposit, List<Invoice> item1, String depositAmount, String api, final boolean useWebView) {
        List<Invoice> paidInvoices;
        if(item1 != null)
            paidInvoices = item1;
        else {
            if (advanceMode)
                paidInvoices = invoiceSelector.getSelectedInvoices(advanceInvoices);
            else
                paidInvoices = invoiceSelector.getSelectedInvoices(invoices);
        }
        if(paidInvoices == null || paidInvoices.isEmpty()) return;
        if(view != null && showLoader)  view.showProgress();
        Boolean askContactNumber = !TextUtils.isEmpty(advanceDeposit);
        if(TextUtils.isEmpty(advanceDeposit))
            advanceDeposit = depositAmount;
        // Invoice ids go comma-joined. The HDFC flag is true only when gateway equals
        // RAZOR_PAY_HDFC.
        paymentApi.initiateRazorPayPayment(joinInvoiceIds(paidInvoices), advanceDeposit, askContactNumber,gateway ==  PaymentGateway.RAZOR_PAY_HDFC,rebateRequests, api, new MaintenanceApiClient.Callback2<RazorPayInitiateResponse>(){

            @Override
            public void onSuccess(RazorPayInitiateResponse response) {
                // Logged before the response is checked, so the event counts every answered call,
                // refusals included.
                if (analytics != null) {
                    analytics.logEvent("RazorPayInitiateSuccess");
                }
                handleRazorPayResponse(response, useWebView);
            }

            @Override
            public void onFailure() {
                if(analytics != null){
                    analytics.logEvent("RazorPayInitiateFailed");
                }
                if(view != null) {
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }

    /**
     * Chooses between the full options list and a direct offer. ERP line items always get the
     * list. So does a single invoice when SOCIETY_CONNECT is on and no rebate is set. Otherwise
     * the amount may be replaced by the rebate amount; then several gateways are offered, one is
     * launched, and none does nothing. The view is used without a null check, so the caller checks
     * it first.
     */
    public void showPaymentOptions(List<Invoice> paidInvoices, float amount, PaymentGatewayListResponse.PaymentGatewayListData data, List<PaymentGatewayListResponse.PaymentMode> paymentGateways) {
        if (DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.ENABLE_ERP_LINE_ITEM.name(), false)) {
            view.showPaymentOptionsList(amount, extraCharge, data.getWebViewEnableCount() + "", paymentGateways.size(), paymentGateways);
        } else {
            if (paidInvoices.size() == 1 && DoorUtilities.isFeatureEnabled(SocietyFeatureEnum.SOCIETY_CONNECT.name(), false) && (rebateRequests == null || rebateRequests.isEmpty())) {
                view.showPaymentOptionsList(amount, extraCharge, data.getWebViewEnableCount() + "", paymentGateways.size(), paymentGateways);
            } else {
                if (rebateRequests != null && !rebateRequests.isEmpty()) {
                    // Takes the first key in the HashMap's iteration order, which is unspecified,
                    // and parses that entry's amountAfterRebate. A non-numeric value throws
                    // NumberFormatException.
                    amount = Float.parseFloat(rebateRequests.get(rebateRequests.keySet().toArray()[0]).getAmountAfterRebate());
                }

                if (paymentGateways.size() > 1)
                    view.onPaymentRequested(amount, extraCharge, null, paymentGateways);
                else if (paymentGateways.size() == 1) {
                    launchPaymentMode(paymentGateways.get(0), paidInvoices, amount, null);
                }
            }
        }
    }

    /**
     * The invoice is added to the list for the current mode, which is created when it does not
     * exist yet; extraCharge is overwritten on every call.
     */
    @Override
    public void addInvoice(Invoice invoice, float extraCharge) {
        if(advanceMode) {
            if (advanceInvoices == null) {
                advanceInvoices = new ArrayList<MaintenanceItem>();
            }
            advanceInvoices.add(invoice);
        } else {
            if (invoices == null) {
                invoices = new ArrayList<MaintenanceItem>();
            }
            invoices.add(invoice);
        }
        this.extraCharge = extraCharge;
    }

    /**
     * Last step of the order flow. Null shows a generic error, and an sts other than 1 forces a
     * summary reload and shows the message. Otherwise the view starts the payment only if data
     * carries an order object or an order id; without either the method returns silently.
     */
    @Override
    public void handleRazorPayResponse(RazorPayInitiateResponse response, Boolean useWebView) {
        if(view == null) return;
        view.hideProgress();
        if(response == null){
            view.showGenericError();
            return;
        }

        if(response.getSts() != 1){
            //force reload of MaintenanceSummary
            EventBus.getDefault().post(new MaintenanceSummaryRefreshEvent());
            String msg = response.getMsg();
            if(msg != null && !msg.isEmpty()){
                view.showError(msg);
            }else{
                view.showGenericError();
            }
            return;
        }

        RazorPayInitiateResponse.RazorPayInitiateResponseData data = response.getData();

        if(data != null &&view != null && (data.getRazorPayOrder() != null || data.getOrderId() != null)){
            view.startRazorPayPayment(data, data.getExtraFields() , useWebView, data.getOrderId());
        }
    }

    @Override
    public void setRebateRequests(HashMap<String, RebateDataRequest> rebateRequests) {
        this.rebateRequests = rebateRequests;
    }

    /**
     * UPI initiation for the current selection, sending comma-joined ids, the summed total and
     * advanceAmount. As in the checksum flow, an explicit sts 0 is reported in the callback, and
     * every other answer goes through handleUpiResponse.
     */
    @Override
    public void startUpiPayment(String advanceAmount, String api) {
        List<Invoice> paidInvoices;
        if(advanceMode)
            paidInvoices = invoiceSelector.getSelectedInvoices(advanceInvoices);
        else
            paidInvoices = invoiceSelector.getSelectedInvoices(invoices);

        if (paidInvoices == null || paidInvoices.isEmpty()) return;
        if (view != null) view.showProgress();
        String totalAmount = sumInvoiceAmounts(paidInvoices);

        paymentApi.initiateUpiPayment(joinInvoiceIds(paidInvoices), totalAmount, advanceAmount, rebateRequests, api, new MaintenanceApiClient.Callback2<UpiPaymentInitiateResponse>() {

            @Override
            public void onSuccess(UpiPaymentInitiateResponse response) {
                if (response != null && response.getSts()==0){
                    if (view != null) {
                        view.hideProgress();
                        if (!TextUtils.isEmpty(response.getMsg()))
                            view.showError(response.getMsg());
                        else
                            view.showGenericError();
                    }
                }
                else
                    handleUpiResponse(response, advanceAmount);
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }

    /**
     * With sts 1, the amount handed to the UPI app is advanceAmount when it is non-null, else the
     * transaction's amount as text. With no transaction in the data nothing starts.
     */
    @Override
    public void handleUpiResponse(UpiPaymentInitiateResponse response, String advanceAmount) {
        if (view == null)
            return;
        view.hideProgress();
        if (response == null) {
            view.showGenericError();
            return;
        }

        if (response.getSts() != 1) {
            //force reload of MaintenanceSummary
            EventBus.getDefault().post(new MaintenanceSummaryRefreshEvent());
            String msg = response.getMsg();
            if (msg != null && !msg.isEmpty()) {
                view.showError(msg);
            } else {
                view.showGenericError();
            }
            return;
        }

        UpiPaymentInitiateResponse.Data resData = response.getData();
        Transaction transaction = resData.getTransaction();
        String upiId = resData.getUpiId();
        if (transaction != null) {
            if (advanceAmount != null)
                view.startUpiPayment(advanceAmount, transaction.getId(), upiId);
            else
                view.startUpiPayment(transaction.getAmount() + "", transaction.getId(), upiId);
        }
    }

    /**
     * Skips the gateway lookup and goes straight to the order flow for the selection. The summed
     * amount fills initiateRazorPay's depositAmount, this method's depositAmount fills its api
     * argument, and b chooses the web view.
     */
    @Override
    public void fetchBillTypesFor(String billType, String advanceDeposit, String depositAmount, boolean b) {
        List<Invoice> paidInvoices;
        if(advanceMode)
            paidInvoices = invoiceSelector.getSelectedInvoices(advanceInvoices);
        else
            paidInvoices = invoiceSelector.getSelectedInvoices(invoices);

        final String amount = sumInvoiceAmounts(paidInvoices);

        if (paidInvoices == null || paidInvoices.isEmpty()) return;
        if (view != null) view.showProgress();
        initiateRazorPay(advanceDeposit, paidInvoices, amount, depositAmount, b);
    }

    /**
     * Sends the view only the ticked invoices of the current mode; a null selection leaves the
     * view unchanged.
     */
    @Override
    public void refreshInvoices() {
        List<Invoice> paidInvoices;
        if(advanceMode)
            paidInvoices = invoiceSelector.getSelectedInvoices(advanceInvoices);
        else
            paidInvoices = invoiceSelector.getSelectedInvoices(invoices);


        if (paidInvoices != null) {
            view.showInvoices(paidInvoices);
        }
    }



    /**
     * Loads the flat's dues and hands them to the view as invoice rows; the chosen view mode
     * (bill heads or line items) decides which rows the server sends.
     */
    @Override
    public void loadInvoices(boolean showLoader, String societyId, String apartmentId, final boolean lineItemMode) {
        if (view != null && showLoader) view.showProgress();
        String userId = AppHelper.getInstance().getUserId(DoorAppController.getInstance());
        paymentApi.getMaintenanceDues(societyId, userId, lineItemMode, new MaintenanceApiClient.Callback2<MaintenanceDuesWrapper>() {

            @Override
            public void onSuccess(MaintenanceDuesWrapper response) {
                if (view == null) return;
                view.hideProgress();
                if (response == null || response.getSts() != 1 || response.getData() == null) {
                    if (response != null && !TextUtils.isEmpty(response.getMsg()))
                        view.showError(response.getMsg());
                    else
                        view.showGenericError();
                    return;
                }
                MaintenanceDuesWrapper.Data data = response.getData();
                List<MaintenanceItem> items = new ArrayList<>();
                // The summary and header rows are built only when invoices exist, so an empty dues
                // list yields an empty item list and the empty state below. For example, invoices
                // of 1000 and 500 give a summary of 1500.0 and four rows.
                if (data.getInvoices() != null && !data.getInvoices().isEmpty()) {
                    // The adapter shows the total first and keeps its select-all header second.
                    double total = 0;
                    for (Invoice invoice : data.getInvoices()) total += invoice.getAmount();
                    items.add(new MaintenanceSummary(total));
                    items.add(new MaintenanceInvoiceHeaderView());
                    items.addAll(data.getInvoices());
                }
                // Loading dues always returns to normal mode and replaces the stored rows, so
                // advance rows are no longer read after this.
                advanceMode = false;
                invoices = items;
                // This fee is later added in loadInvoice and passed with gateway offers.
                extraCharge = data.getProcessingFee();
                if (!data.getIsGlobalAdvanceEnabled()) view.hideAdvancePayment();
                view.setInvoices(items, lineItemMode);
                if (items.isEmpty()) {
                    view.hideFooter();
                    view.showEmptyState();
                } else {
                    view.showFooter();
                }
                // Syncs the due amount and pay button with what the selector reports for the fresh
                // rows.
                onSelectionChanged();
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }

    /** Fetches one invoice and opens its detail with the amount due on it. */
    @Override
    public void loadInvoice(String invoiceId, String societyId) {
        if (TextUtils.isEmpty(invoiceId)) return;
        if (view != null) view.showProgress();
        paymentApi.getInvoiceDetails(invoiceId, societyId, new MaintenanceApiClient.Callback2<MaintenanceInvoiceDetailsWrapper>() {

            @Override
            public void onSuccess(MaintenanceInvoiceDetailsWrapper response) {
                if (view == null) return;
                view.hideProgress();
                if (response == null || response.getSts() != 1 || response.getData() == null) {
                    if (response != null && !TextUtils.isEmpty(response.getMsg()))
                        view.showError(response.getMsg());
                    else
                        view.showGenericError();
                    return;
                }
                Invoice invoice = response.getData();
                // Adds the stored fee; for example, 1200 plus a fee of 15 gives 1215.0. Before any
                // fee is set, extraCharge is 0.
                view.openInvoiceDetail(invoice, (float) invoice.getAmount() + extraCharge);
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.hideProgress();
                    view.showGenericError();
                }
            }
        });
    }

    /** Shows the total of the ticked invoices on the pay button, which is off while none is ticked. */
    @Override
    public void onSelectionChanged() {
        if (view == null) return;
        List<Invoice> selected = invoiceSelector.getSelectedInvoices(advanceMode ? advanceInvoices : invoices);
        // With nothing ticked the due amount is "0.0" for an empty list and "0" for a null one.
        // Two ticked invoices of 1000 and 250 show "Pay 1250.0".
        String amount = sumInvoiceAmounts(selected);
        view.setDueAmount(amount);
        if (selected == null || selected.isEmpty()) {
            view.disablePayButton();
            view.setPayText("Pay");
        } else {
            view.enablePayButton();
            view.setPayText("Pay " + amount);
        }
    }

    /** "I have paid": the ticked invoices go to the mark-as-paid screen. */
    @Override
    public void onAlreadyPaidClicked() {
        if (view == null) return;
        List<Invoice> selected = invoiceSelector.getSelectedInvoices(advanceMode ? advanceInvoices : invoices);
        if (selected == null || selected.isEmpty()) {
            view.showError("Please select an invoice");
            return;
        }
        view.openPayAllScreen(selected);
    }

    /** Loads the bank offers shown above the dues once the screen is up. */
    @Override
    public void onViewReady() {
        // Failures and refusals show nothing. Accepted offers are copied into a new list before
        // reaching the view.
        paymentApi.getBankOffers(new MaintenanceApiClient.Callback2<BankOffersResponse>() {

            @Override
            public void onSuccess(BankOffersResponse response) {
                if (view != null && response != null && response.getSts() == 1 && response.getData() != null)
                    view.showOffers(new ArrayList<>(response.getData()));
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Builds the comma list sent to initiation calls: ids a, b and c give "a,b,c", and a null or
     * empty list gives an empty string.
     */
    public String joinInvoiceIds(List<Invoice> list){
        if(list == null) return "";
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < list.size(); i++){
            sb.append(list.get(i).getId());
            // The comma goes after every id except the last, so there is no trailing separator.
            if((list.size() - 1) != i){
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Keeps list order; a null list returns null rather than an empty list.
     */
    public List<String> extractInvoiceIds(List<Invoice> list){
        if(list == null) return null;
        List<String> ids = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            ids.add(list.get(i).getId());
        }
        return ids;
    }

    /**
     * Amounts are accumulated in a float and returned through String.valueOf, so whole sums still
     * carry ".0" (1000 and 250 give "1250.0"). An empty list gives "0.0" and a null one "0"; float
     * rounding can show in fractional totals.
     */
    public String sumInvoiceAmounts(List<Invoice> list){
        if(list == null) return "0";
        float amount = 0;
        for(int i = 0; i < list.size(); i++){
            amount += list.get(i).getAmount();
        }
        return String.valueOf(amount);
    }
}

package com.app.nobrokerhood.maintenance.ui;

import android.content.Intent;

import app.maintenance.MaintenanceApiClient;

import app.payment.InvoiceSelector;
import app.payment.PaymentManager;
import app.payment.view.PaymentPresenter2;
import view.PaymentView;

import app.util.ContextHolder;
import app.util.DoorUtilities;
import app.util.UpiPaymentHelper;

import analytics.AnalyticsTracker;

import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.RazorPayInitiateResponse;
import com.app.nobrokerhood.models.TransactionDetails;
import com.app.nobrokerhood.utilities.RazorPayPaymentActivity;
import com.app.nobrokerhood.utilities.RazorPaySdkActivity;
import com.razorpay.PaymentData;

import java.util.List;
import com.app.nobrokerhood.R;

/**
 * Shared payment screen logic: the presenter drives it through PaymentView, and UPI results come
 * back through the helper listener.
 */
public abstract class PaymentBaseFragment extends SuperFragment implements PaymentView, UpiPaymentHelper.UpiPaymentListener {
    /**
     * Kept as a field so the Razorpay SDK callbacks verify the order id chosen when the payment
     * was started.
     */
    private String orderId = "";
    private UpiPaymentHelper paymentHelper;
    protected PaymentPresenter2 presenter;
    /**
     * Set when a Razorpay payment starts and read when the activity result with request code 23445
     * comes back.
     */
    private String transactionId = "";

    /*
        Initialize UPI helper, a utility class
        Set the callback so it reports result back here.
        This lets the fragment react to payment success or failure.
    */
    private void initPaymentHelper() {
        paymentHelper = new UpiPaymentHelper(this);
        paymentHelper.setPaymentListener(this);
    }

    @Override
    public void showPaymentModes(List paymentModes) {
        PaymentView.DefaultImpls.showPaymentModes(this, paymentModes);
    }

    @Override
    public void showPaymentSummary(float totalAmount, float convenienceFee, String orderId, List paymentItemList) {
        PaymentView.DefaultImpls.showPaymentSummary(this, totalAmount, convenienceFee, orderId, paymentItemList);
    }

    @Override
    public void showPaymentLoading() {
        PaymentView.DefaultImpls.showPaymentLoading(this);
    }

    @Override
    public void hidePaymentLoading() {
        PaymentView.DefaultImpls.hidePaymentLoading(this);
    }

    @Override
    public void showInvoiceDetails(Invoice invoice, float totalSummaryAmount) {
        PaymentView.DefaultImpls.showInvoiceDetails(this, invoice, totalSummaryAmount);
    }

    @Override
    public void showTransactions(List transactionList, boolean showRemainingPayment) {
        PaymentView.DefaultImpls.showTransactions(this, transactionList, showRemainingPayment);
    }

    @Override
    public void showEmptyState() {
        PaymentView.DefaultImpls.showEmptyState(this);
    }

    @Override
    public void loadBankOffers() {
        PaymentView.DefaultImpls.loadBankOffers(this);
    }

    @Override
    public void showInvoices(List invoiceList) {
        PaymentView.DefaultImpls.showInvoices(this, invoiceList);
    }

    @Override
    public void showPaymentMessage(String message) {
        PaymentView.DefaultImpls.showPaymentMessage(this, message);
    }

    @Override
    public void showPaymentStatus(TransactionDetails transactionDetails) {
        prepareFragmentSwitch();
        // For an advance payment, the amount is copied as a string into the advance fields so the
        // success screen can show it.
        if (transactionDetails.getAdvancePayment() != null) {
            String advanceAmount = transactionDetails.getTransaction().getAmount() + "";
            transactionDetails.setAdvanceAmountPaid(advanceAmount);
            transactionDetails.setTransactionForAdvancePayment(true);

        }
        PaymentStatusFragment fragment = PaymentStatusFragment.newInstance(transactionDetails);
        // Replaces the fragment in that container and adds the change to the back stack, so Back
        // returns to the payment screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.h_container, fragment).addToBackStack(null).commit();
    }

    @Override
    public void showGenericError() {
        // A generic alert is shown because the presenter gives no detail here.
        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.transaction_details_not_found), getActivity());
    }

    @Override
    public void showPaymentOptions(float totalAmount, float convenienceFee, String orderId, int totalDues, List paymentItemList) {
        PaymentView.DefaultImpls.showPaymentOptions(this, totalAmount, convenienceFee, orderId, totalDues, paymentItemList);
    }

    /*
        forward the call
    */
    @Override
    public void loadPaymentStatus() {
        PaymentView.DefaultImpls.loadPaymentStatus(this);
    }

    @Override
    public void showError(String errorMessage) {
        DoorUtilities.getInstance2().showUniqueAlert(errorMessage, getActivity());
    }

    @Override
    public void showRetryPayment() {
        PaymentView.DefaultImpls.showRetryPayment(this);
    }

    @Override
    public void showProcessing() {
        PaymentView.DefaultImpls.showProcessing(this);
    }

    @Override
    public void showUpiAppUnavailable() {
        PaymentView.DefaultImpls.showUpiAppUnavailable(this);
    }

    @Override
    public void loadPaymentData() {
        PaymentView.DefaultImpls.loadPaymentData(this);
    }

    @Override
    public void loadPaymentModes() {
        PaymentView.DefaultImpls.loadPaymentModes(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
            Forwards the result to the UPI helper.
         */
        paymentHelper.onActivityResult(requestCode, resultCode, data);

        /*
            user returns from the razorpay payment activity
            ask the presenter for the latest payment status of the stored transaction
         */
        if (requestCode == 23445) {
            String societyId = DoorUtilities.getInstance2().getSocietyId(getActivity());
            // transactionId is the value stored when the Razorpay payment was started, or empty if
            // none was started.
            presenter.fetchPaymentStatus(transactionId, societyId);
        }
    }

    /*
        callback invoked when the payment could not be started
        Shows a generic error text.
     */
    @Override
    public void onPaymentInitiationFailed() {
        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.transaction_details_not_found), getActivity());
    }

    /*
        callback invoked when the payment status is unavailable
        Shows a generic error text.
     */
    @Override
    public void onPaymentStatusUnAvailable() {
        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.transaction_details_not_found), getActivity());
    }

    @Override
    public void onUpiAppNotAvailable() {
        DoorUtilities.getInstance2().showUniqueAlert("No UPI app is available to make this payment", getActivity());
    }

    @Override
    public void onUpiPaymentFailed(String transactionRef, String status, String responseCode, String approvalRef) {
        /*
            send failed status to presenter.
         */
        presenter.submitUpiPayment(transactionRef, status, responseCode, approvalRef);
    }

    @Override
    public void onUpiPaymentSubmitted(String transactionRef, String status, String responseCode, String approvalRef) {
        presenter.submitUpiPayment(transactionRef, status, responseCode, approvalRef);
    }

    @Override
    public void onUpiPaymentSuccess(String transactionRef, String status, String responseCode, String approvalRef) {
        presenter.submitUpiPayment(transactionRef, status, responseCode, approvalRef);
    }

    /*
        Method to start a UPI payment
        forward the request to the UPI helper
        the payment result is then sent back through the listener callbacks we have set
     */
    @Override
    public void startUpiPayment(String orderId, String amount, String note) {
        paymentHelper.initiateUpiPayment(orderId, amount, note);
    }

    @Override
    public void showPaymentFailure(TransactionDetails transactionDetails) {
        prepareFragmentSwitch();
        if (transactionDetails.getAdvancePayment() != null) {
            String moneyInString = transactionDetails.getTransaction().getAmount() + "";
            transactionDetails.setAdvanceAmountPaid(moneyInString);
            transactionDetails.setTransactionForAdvancePayment(true);
        }

        /*
            handle failure by creating a new fragment that displays the failure UI.
         */
        MaintenancePaymentFailureFragment fragment = MaintenancePaymentFailureFragment.newInstance(transactionDetails);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.h_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /*
        starts Razorpay payment flow.
        If true it launches the Razorpay payment activity -> else starts the Razorpay SDK UI.
        If we receive new order id -> use it. Or else take the order id from the response
     */
    @Override
    public void startRazorPayPayment(
            RazorPayInitiateResponse.RazorPayInitiateResponseData responseData,
            RazorPayInitiateResponse.ExtraFields extraFields,
            boolean useSdk,
            String newOrderId
    ) {
        // A non-null newOrderId takes priority; otherwise the order id from the response is used,
        // and if that is also missing the earlier orderId is kept.
        if (newOrderId != null)
            orderId = newOrderId;
        else {
            if (responseData != null && responseData.getRazorPayOrder() != null)
                orderId = responseData.getRazorPayOrder().getId();
        }

        /*
            store transaction id so it can be used later once the payment result returns.
         */
        transactionId = responseData != null ? responseData.getTransactionId() : "";

        // useSdk selects the RazorPayPaymentActivity path, whose result arrives through
        // onActivityResult; otherwise the SDK launcher reports back through the listener.
        if (useSdk) {
            Intent intent = new Intent(getContext(), RazorPayPaymentActivity.class);
            if (responseData != null && responseData.getRazorPayOrder() != null) {
                intent.putExtra("extra.razorpayorder", responseData.getRazorPayOrder());
            }

            /*
               additional fields needed by the razorpay activity.
             */
            intent.putExtra("extra.extra_fields", extraFields);
            /*
                launches the activity and requests a result back.
                the result comes back to onActivityResult with this request code
             */
            startActivityForResult(intent, 23445);
        } else {
            /*
                Launches the RazorPay SDK UI.
             */
            RazorPaySdkActivity.launch(getActivity(), orderId, responseData != null ? responseData.getRazorPayOrder() : null, new RazorPaySdkActivity.PaymentResultListener() {
                @Override
                public void onPaymentError(int errorCode, String errorDescription, PaymentData paymentData) {
                    /*
                        if the payment fails, ask presenter to verify status of payment.
                     */
                    String societyId = DoorUtilities.getInstance2()
                            .getSocietyId(getActivity());
                    // Error and success both lead to a server check by orderId, so the final state
                    // comes from the server and not from the SDK callback.
                    presenter.fetchTransactionDetails(orderId, societyId);
                }

                @Override
                public void onPaymentSuccess(String transactionId, PaymentData paymentData) {
                    /*
                        ask presenter to verify that the payment is complete.
                     */
                    String societyId = DoorUtilities.getInstance2()
                            .getSocietyId(getActivity());
                    presenter.fetchTransactionDetails(orderId, societyId);
                }
            });
        }
    }

    @Override
    public void loadPaymentGateways() {
        PaymentView.DefaultImpls.loadPaymentGateways(this);
    }

    @Override
    public void prepareFragmentSwitch() {
        if (presenter == null) initPresenter();
        PaymentView.DefaultImpls.prepareFragmentSwitch(this);
    }

    /*
        called to create and initialize presenter
     */
    public void initPresenter() {
        presenter = new PaymentManager(
                new MaintenanceApiClient(),
                new InvoiceSelector(),
                new ContextHolder(getActivity()),
                new AnalyticsTracker()
        );

        /*
            initialize helper class
         */
        initPaymentHelper();
    }

}

/*
 * Declares the operations that drive a PaymentView. These cover building the invoice selection
 * (addInvoice with an extra charge, setRebateRequests) and starting a payment down one of three
 * gateway paths. Each gateway's initiate response (ChecksumResponse, RazorPayInitiateResponse,
 * UpiPaymentInitiateResponse) has its own handler, and later calls look up status by transaction
 * id.
 */
package app.payment.view;

import com.app.nobrokerhood.models.ChecksumResponse;
import com.app.nobrokerhood.models.Invoice;
import com.app.nobrokerhood.models.RazorPayInitiateResponse;
import com.app.nobrokerhood.models.RebateDataRequest;
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse;

import java.util.HashMap;

import view.PaymentView;

/**
 * Presenter side of the maintenance payment screen: the invoices chosen, the gateway hand-offs
 * (Paytm, Razorpay, UPI) and the payment's status.
 */
public interface PaymentPresenter2 {
    void attachView(PaymentView view);

    void detachView();

    void fetchPaymentStatus(String transactionId, String status);

    void submitUpiPayment(String status, String vpa, String id, String payType);

    void fetchTransactionDetails(String transactionId, String status);

    void initiatePaytmPayment(String isDeposit, String depositAmount, String fpaPaymentMode);

    void handleChecksum(ChecksumResponse response);

    void startPayment(String advanceDeposit, String depositAmount, String fpaPaymentMode, boolean showLoader);

    void addInvoice(Invoice invoice, float extraCharge);

    /**
     * useWebView is a boxed Boolean, so an implementation has to handle null as well as true and
     * false.
     */
    void handleRazorPayResponse(RazorPayInitiateResponse response, Boolean useWebView);

    void setRebateRequests(HashMap<String, RebateDataRequest> rebateRequests);

    void startUpiPayment(String advanceAmount, String api);

    void handleUpiResponse(UpiPaymentInitiateResponse response, String advanceAmount);

    void fetchBillTypesFor(String billType, String advanceDeposit, String depositAmount, boolean showLoader);

    void refreshInvoices();

    void loadInvoices(boolean showLoader, String societyId, String apartmentId, boolean lineItemMode);

    void loadInvoice(String invoiceId, String societyId);

    void onSelectionChanged();

    void onAlreadyPaidClicked();

    void onViewReady();
}

/*
 * Wraps the maintenance-billing and payment HTTP endpoints behind callback-style methods. Each
 * public method builds a URL, and for some a params map or model body, wraps the caller's
 * Callback2 in a ResponseListener, and executes an ApiRequest that parses the reply into the named
 * model class. Lookups such as dues, invoices, transactions, gateways, offers and modes use GET,
 * while checksum, mark-paid, payment initiation and UPI status submission use POST. Methods that
 * send a model body serialize it with Gson (nulls kept) into a JSONObject and call executeJson;
 * the rest call execute with a params map or null. The only field is the constant TAG, so calls
 * share no state and need no particular order.
 */
package app.maintenance;

import network.ResponseListener;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.BankOffersResponse;
import com.app.nobrokerhood.models.CheckSumRequest;
import com.app.nobrokerhood.models.ChecksumResponse;
import com.app.nobrokerhood.models.GetPaymentStatusResponse;
import com.app.nobrokerhood.models.MaintenanceDuesWrapper;
import com.app.nobrokerhood.models.MaintenanceInvoiceDetailsWrapper;
import com.app.nobrokerhood.models.MaintenanceTransactionHistoryWrapper;
import com.app.nobrokerhood.models.MarkPaidResponse;
import com.app.nobrokerhood.models.PaymentGatewayListResponse;
import com.app.nobrokerhood.models.PaymentModeResponse;
import com.app.nobrokerhood.models.RazorPayInitiateRequest;
import com.app.nobrokerhood.models.RazorPayInitiateResponse;
import com.app.nobrokerhood.models.RebateDataRequest;
import com.app.nobrokerhood.models.TransactionDetailsResponse;
import com.app.nobrokerhood.models.UpiInitiateRequest;
import com.app.nobrokerhood.models.UpiPaymentInitiateResponse;
import com.app.nobrokerhood.models.UpiPaymentResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;

public class MaintenanceApiClient {

    /**
     * Log tag for the listeners' success and error messages.
     */
    private static final String TAG = "MaintenanceApiClient";

    /**
     * Result channel for every method here: onSuccess receives the parsed model, while onFailure
     * takes no argument, so VolleyError detail reaches only the log, or nothing at all for
     * getTransactionDetails and getPaymentModes.
     */
    public interface Callback2<T> {
        void onSuccess(T response);
        void onFailure();
    }

    /**
     * Fetches dues with status fixed to DUE; showLineItemView is sent as the string "true" or
     * "false", and the result reaches the caller only through callback.
     */
    public void getMaintenanceDues(
            String societyId,
            String userId,
            boolean showLineItemView,
            Callback2<MaintenanceDuesWrapper> callback
    ) {
        // Adapts ApiRequest's listener to Callback2; the same log-then-forward shape is repeated
        // in most methods below.
        ResponseListener<MaintenanceDuesWrapper> maintenanceDuesWrapperResponseListener = new ResponseListener<MaintenanceDuesWrapper>() {
            @Override
            public void onSuccess(MaintenanceDuesWrapper response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };
        // The same map feeds both the URL builder and ApiRequest, so any key added here is passed
        // to both.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("societyId", societyId);
        queryParams.put("status", "DUE");
        queryParams.put("showLineItemView", String.valueOf(showLineItemView));
        // DoorUtilities.buildUrl receives the dues endpoint, these parameters and userId; where
        // userId lands in the URL is decided there.
        String url = DoorUtilities.buildUrl(ApiUrls.maintenanceDuesUrl, queryParams, userId);
        ApiRequest<MaintenanceDuesWrapper> request = new ApiRequest<>(
                url,
                queryParams,
                0, // GET
                maintenanceDuesWrapperResponseListener,
                MaintenanceDuesWrapper.class
        );
        request.execute();
    }

    /**
     * Hits the same endpoint as getMaintenanceDues but with countOnly=true and no
     * showLineItemView, and parses into the same wrapper type, so the caller reads the count from
     * that wrapper.
     */
    public void getDuesCount(
            String societyId,
            String userId,
            Callback2<MaintenanceDuesWrapper> callback
    ) {
        ResponseListener<MaintenanceDuesWrapper> maintenanceDuesWrapperResponseListener = new ResponseListener<MaintenanceDuesWrapper>() {
            @Override
            public void onSuccess(MaintenanceDuesWrapper response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("societyId", societyId);
        queryParams.put("status", "DUE");
        queryParams.put("countOnly", "true");
        String url = DoorUtilities.buildUrl(ApiUrls.maintenanceDuesUrl, queryParams, userId);
        ApiRequest<MaintenanceDuesWrapper> request = new ApiRequest<>(
                url,
                queryParams,
                0, // GET
                maintenanceDuesWrapperResponseListener,
                MaintenanceDuesWrapper.class
        );
        request.execute();
    }

    /**
     * Formats userId and then societyId into the endpoint template; since both are plain strings,
     * swapping the arguments would silently swap them in the URL.
     */
    public void getTransactionHistory(
            String userId,
            String societyId,
            Callback2<MaintenanceTransactionHistoryWrapper> callback
    ) {
        ResponseListener<MaintenanceTransactionHistoryWrapper> maintenanceInvoiceListResponseListener = new ResponseListener<MaintenanceTransactionHistoryWrapper>() {
            @Override
            public void onSuccess(MaintenanceTransactionHistoryWrapper response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };
        // Locale.ENGLISH keeps the formatting independent of the device's language settings.
        String url = String.format(Locale.ENGLISH, ApiUrls.transactionHistoryUrl, userId, societyId);
        Map<String, String> queryParams = new HashMap<>();
        // Params are null here, so everything the server needs must already be in the formatted
        // URL.
        ApiRequest<MaintenanceTransactionHistoryWrapper> request = new ApiRequest<MaintenanceTransactionHistoryWrapper>(
                url,
                null,
                0, // GET
                maintenanceInvoiceListResponseListener,
                MaintenanceTransactionHistoryWrapper.class
        );
        request.execute();
    }

    /**
     * Loads one invoice; invoiceId goes to buildUrl in the slot the dues calls use for userId, and
     * societyId travels as a parameter.
     */
    public void getInvoiceDetails(
            String invoiceId,
            String societyId,
            Callback2<MaintenanceInvoiceDetailsWrapper> callback
    ) {
        ResponseListener<MaintenanceInvoiceDetailsWrapper> maintenanceInvoiceComponentResponseListener = new ResponseListener<MaintenanceInvoiceDetailsWrapper>() {
            @Override
            public void onSuccess(MaintenanceInvoiceDetailsWrapper response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("societyId", societyId);
        String invoiceDetailsUrl = DoorUtilities.buildUrl(ApiUrls.invoiceDetailsUrl, queryParams, invoiceId);
        ApiRequest<MaintenanceInvoiceDetailsWrapper> request = new ApiRequest<>(
                invoiceDetailsUrl,
                queryParams,
                0, // GET
                maintenanceInvoiceComponentResponseListener,
                MaintenanceInvoiceDetailsWrapper.class
        );
        request.execute();
    }

    /**
     * Fetches one transaction of an invoice and, for advance payments, fills derived fields before
     * the caller sees the response.
     */
    public void getTransactionDetails(
            String invoiceId,
            String transactionId,
            Callback2<TransactionDetailsResponse> callback
    ) {
        ResponseListener<TransactionDetailsResponse> transactionResponseResponseListener = new ResponseListener<TransactionDetailsResponse>() {
            @Override
            public void onSuccess(TransactionDetailsResponse response) {
                // When the data carries an advance payment, the transaction amount is copied into
                // advanceAmountPaid as text and the flag is set, so screens can read both from the
                // data object alone. This assumes getData() is non-null, and getTransaction()
                // non-null whenever an advance payment exists; otherwise a NullPointerException is
                // thrown inside the listener.
                if (response.getData().getAdvancePayment() != null) {
                    // Concatenating with "" yields the amount's string form; for example an int
                    // amount of 1500 becomes "1500".
                    response.getData().setAdvanceAmountPaid("" + response.getData().getTransaction().getAmount());
                    response.getData().setTransactionForAdvancePayment(true);
                }
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFailure();
            }
        };
        // Uses default-locale String.format with invoiceId then transactionId in template order.
        String url = String.format(ApiUrls.transactionDetailsUrl, invoiceId, transactionId);
        ApiRequest<TransactionDetailsResponse> request = new ApiRequest<TransactionDetailsResponse>(
                url,
                null,
                0, // GET
                transactionResponseResponseListener,
                TransactionDetailsResponse.class
        );
        request.execute();
    }

    /**
     * Requests a checksum for paying the listed invoices by POSTing a JSON body; if the body
     * conversion fails, the callback is never called.
     */
    public void generateChecksum(
            List<String> invoices,
            String userId,
            String partialPaymentAmount,
            HashMap<String, RebateDataRequest> rebateData,
            String checksumUrl,
            Callback2<ChecksumResponse> callback
    ) {
        ResponseListener<ChecksumResponse> maintenanceBillDetailsResponseListener = new ResponseListener<ChecksumResponse>() {
            @Override
            public void onSuccess(ChecksumResponse response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };
        // A non-empty checksumUrl is a path appended to baseUrl that replaces the default
        // endpoint; null and "" both keep ApiUrls.checksumUrl.
        String url = ApiUrls.checksumUrl;
        if (!TextUtils.isEmpty(checksumUrl)){
            url = ApiUrls.baseUrl + checksumUrl;
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("paymentMode", userId);
        if (partialPaymentAmount != null) {
            uriBuilder.appendQueryParameter("partialPaymentAmount", "" + partialPaymentAmount);
        }
        if (rebateData != null && !rebateData.isEmpty()) {
            uriBuilder.appendQueryParameter("rebateData", "" + new Gson().toJson(rebateData));
        }
        // An empty rebate map is turned into null so empty and absent maps produce the same body;
        // partialPaymentAmount passes through as given, null included.
        CheckSumRequest checksRequest = new CheckSumRequest(invoices, rebateData == null || rebateData.isEmpty() ? null : rebateData, partialPaymentAmount);
        ApiRequest<ChecksumResponse> request = new ApiRequest<ChecksumResponse>(
                url,
                null,
                1, // POST
                maintenanceBillDetailsResponseListener,
                ChecksumResponse.class
        );

        try {
            // serializeNulls writes null fields as explicit JSON nulls instead of dropping them,
            // so with no rebates the rebate field is present as null rather than missing. Gson's
            // output is reparsed into org.json because executeJson takes a JSONObject.
            JSONObject jsonObject = new JSONObject(new GsonBuilder().serializeNulls().create().toJson(checksRequest));
            request.executeJson(jsonObject);
        } catch (JSONException exception) {
            AppLogger.logError(exception);
        }
    }

    /**
     * Records an invoice as paid with manually entered details, sent as POST parameters rather
     * than a JSON body.
     */
    public void markInvoicePaid(
            String userId, String amount, String partialPaymentAmount, String invoiceId,
            String paymentSource, String manualFilledData, String PaymentIdData,
            String text, String selectedImages,
            Callback2<MarkPaidResponse> callback
    ) {
        ResponseListener<MarkPaidResponse> markPaidResponseResponseListener = new ResponseListener<MarkPaidResponse>() {
            @Override
            public void onSuccess(MarkPaidResponse response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };

        // Keys here are the server's parameter names, so the mapping follows these lines rather
        // than the argument names: userId is sent as societyId, manualFilledData as paymentDate,
        // PaymentIdData as referenceId, text as comments and paymentSource as paymentMode.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("societyId", userId);
        queryParams.put("paymentDate", manualFilledData);
        queryParams.put("amount", amount);
        queryParams.put("referenceId", PaymentIdData);
        queryParams.put("invoiceID", invoiceId);
        queryParams.put("comments", text);
        queryParams.put("paymentMode", paymentSource);

        // Optional keys are added only when non-null, so the server sees them absent rather than
        // empty; the keys above are put even when their value is null.
        if (partialPaymentAmount != null) {
            queryParams.put("partialPaymentAmount", partialPaymentAmount);
        }
        if (selectedImages != null) {
            queryParams.put("images", selectedImages);
        }


        ApiRequest<MarkPaidResponse> postRequest = new ApiRequest<MarkPaidResponse>(
                ApiUrls.markPaidUrl,
                queryParams,
                1, // POST
                markPaidResponseResponseListener,
                MarkPaidResponse.class
        );
        postRequest.execute();


    }

    /**
     * Lists payment gateways for an account; globalAccountId becomes a path segment and the
     * amounts become query values.
     */
    public void getPaymentGateways(String globalAccountId, String userId, String totalAmount, String partialPaymentAmount, Callback2<PaymentGatewayListResponse> callback) {
        ResponseListener<PaymentGatewayListResponse> paymentGatewayListResponseResponseListener = new ResponseListener<PaymentGatewayListResponse>() {
            @Override
            public void onSuccess(PaymentGatewayListResponse response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.logError(error);
                callback.onFailure();
            }
        };
        Uri.Builder uriBuilder = Uri.parse(ApiUrls.paymentGatewaysUrl).buildUpon();
        // appendPath encodes the id as a single segment, so a slash inside it is escaped rather
        // than adding a path level.
        uriBuilder.appendPath(globalAccountId);//PATH param
        uriBuilder.appendQueryParameter("identifier", userId);
        uriBuilder.appendQueryParameter("isAppSupportNBPay", "true");
        // A partial payment sends the partial figure as transactionAmount and the full total as
        // invoiceAmount; otherwise only transactionAmount is sent, set to the total. For example
        // partial "500" with total "2000" gives transactionAmount=500 and invoiceAmount=2000,
        // while a null or empty partial gives transactionAmount=2000 alone.
        if (!TextUtils.isEmpty(partialPaymentAmount)) {
            uriBuilder.appendQueryParameter("transactionAmount", partialPaymentAmount);
            uriBuilder.appendQueryParameter("invoiceAmount", totalAmount);
        } else {
            uriBuilder.appendQueryParameter("transactionAmount", totalAmount);
        }
        String url = uriBuilder.toString();
        ApiRequest<PaymentGatewayListResponse> request = new ApiRequest<PaymentGatewayListResponse>(
                url,
                null,
                0, // GET
                paymentGatewayListResponseResponseListener,
                PaymentGatewayListResponse.class
        );
        request.execute();
    }


    /**
     * Fetches a payment's status; the template receives status first and globalAccountId second,
     * and the empty map adds no parameters.
     */
    public void getPaymentStatus(
            String globalAccountId,
            String status,
            Callback2<GetPaymentStatusResponse> callback
    ) {
        ResponseListener<GetPaymentStatusResponse> paymentStatusResponseResponseListener = new ResponseListener<GetPaymentStatusResponse>() {
            @Override
            public void onSuccess(GetPaymentStatusResponse response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.logError(error);
                callback.onFailure();
            }
        };
        Map<String, String> queryParams = new HashMap<>();
        String url = String.format(ApiUrls.paymentStatusUrl, status, globalAccountId);
        ApiRequest<GetPaymentStatusResponse> request = new ApiRequest<GetPaymentStatusResponse>(
                url,
                queryParams,
                0, // GET
                paymentStatusResponseResponseListener,
                GetPaymentStatusResponse.class
        );
        request.execute();
    }

    /**
     * Fetches bank offers from a fixed URL with no parameters.
     */
    public void getBankOffers(Callback2<BankOffersResponse> callback) {
        ResponseListener<BankOffersResponse> bankOffersResponseResponseListener = new ResponseListener<BankOffersResponse>() {
            @Override
            public void onSuccess(BankOffersResponse response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.log(TAG, "onError: " + error.getMessage());
                callback.onFailure();
            }
        };
        ApiRequest<BankOffersResponse> request = new ApiRequest<BankOffersResponse>(
                ApiUrls.bankOffersUrl,
                null,
                0, // GET
                bankOffersResponseResponseListener,
                BankOffersResponse.class
        );
        request.execute();
    }

    /**
     * Fetches the available payment modes; neither path logs anything.
     */
    public void getPaymentModes(
            Callback2<PaymentModeResponse> callback
    ) {
        ResponseListener<PaymentModeResponse> paymentStatusResponseResponseListener = new ResponseListener<PaymentModeResponse>() {
            @Override
            public void onSuccess(PaymentModeResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                callback.onFailure();
            }
        };
        ApiRequest<PaymentModeResponse> request = new ApiRequest<PaymentModeResponse>(
                ApiUrls.paymentModesUrl,
                null,
                0, // GET
                paymentStatusResponseResponseListener,
                PaymentModeResponse.class
        );
        request.execute();
    }

    /**
     * Starts a RazorPay payment by POSTing a JSON body; globalAccountID is used as the invoice id
     * and status as the amount, as the body constructor and map keys show.
     */
    public void initiateRazorPayPayment(
            String globalAccountID,
            String status,
            Boolean isPartialAmount,
            boolean sendRebateData,
            HashMap<String, RebateDataRequest> rebateData,
            String razorpayInitiateUrl,
            Callback2<RazorPayInitiateResponse> callback
    ) {
        ResponseListener<RazorPayInitiateResponse> razorPayInitiateResponseResponseListener = new ResponseListener<RazorPayInitiateResponse>() {
            @Override
            public void onSuccess(RazorPayInitiateResponse response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.logError(error);
                callback.onFailure();
            }
        };
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("invoiceID", globalAccountID);
        queryParams.put("amount", status);
        // isPartialAmount must be non-null, since toString() is called on the boxed Boolean.
        queryParams.put("isPartialAmount", isPartialAmount.toString());
        if (rebateData != null && !rebateData.isEmpty()) {
            queryParams.put("rebateData", new Gson().toJson(rebateData));
        }
        // Endpoint precedence: the V2 URL by default, the non-V2 URL when sendRebateData is false,
        // and razorpayInitiateUrl appended to baseUrl whenever it is non-null, overriding both.
        // Unlike the checksum and UPI calls this is only a null check, so an empty string still
        // replaces the endpoint with baseUrl itself.
        String razorpayUrl = ApiUrls.razorPayInitiateUrlV2;
        if (!sendRebateData)
            razorpayUrl = ApiUrls.razorPayInitiateUrl;
        if (razorpayInitiateUrl != null)
            razorpayUrl = ApiUrls.baseUrl + razorpayInitiateUrl;
        // Float.parseFloat requires status to be a decimal string: "1250.50" becomes 1250.5f,
        // while null throws NullPointerException and text such as "abc" throws
        // NumberFormatException, neither of which is caught here.
        RazorPayInitiateRequest bodyParams = new RazorPayInitiateRequest(globalAccountID, Float.parseFloat(status), rebateData == null || rebateData.isEmpty() ? null : rebateData, isPartialAmount);
        ApiRequest<RazorPayInitiateResponse> request = new ApiRequest<>(
                razorpayUrl,
                null,
                1, // POST
                razorPayInitiateResponseResponseListener,
                RazorPayInitiateResponse.class
        );
        try {
            // Same Gson-to-JSONObject conversion as generateChecksum; a JSONException is logged
            // and the callback is not called.
            JSONObject jsonObject = new JSONObject(new GsonBuilder().serializeNulls().create().toJson(bodyParams));
            request.executeJson(jsonObject);
        } catch (JSONException exception) {
            AppLogger.logError(exception);

        }
    }

    /**
     * Starts a UPI payment with an optional UPI id and rebates. The try wraps every step, but only
     * JSONException is caught, so a NumberFormatException from the amount still propagates to the
     * caller.
     */
    public void initiateUpiPayment(
            String invoiceId,
            String totalAmount,
            String selectedUpiId,
            HashMap<String, RebateDataRequest> rebateData,
            String upiInitiateUrl,
            Callback2<UpiPaymentInitiateResponse> callback
    ) {
        try {
            ResponseListener<UpiPaymentInitiateResponse> upiPaymentInitiateResponse = new ResponseListener<UpiPaymentInitiateResponse>() {
                @Override
                public void onSuccess(UpiPaymentInitiateResponse response) {
                    AppLogger.log(TAG, "onSuccess: ");
                    callback.onSuccess(response);
                }

                @Override
                public void onError(VolleyError error) {
                    AppLogger.log(TAG, "onError: " + error.getMessage());
                    callback.onFailure();
                }
            };
            Map<String, String> queryParams = new HashMap<>();
            String url1 = ApiUrls.upiInitiateUrl;
            // A non-empty upiInitiateUrl is a path on baseUrl that overrides
            // ApiUrls.upiInitiateUrl.
            if (!TextUtils.isEmpty(upiInitiateUrl)) {
                url1 = ApiUrls.baseUrl + upiInitiateUrl;
            }

            // Empty rebate maps and empty or null UPI ids are both sent as null, so with
            // serializeNulls they appear as explicit JSON nulls; totalAmount must parse as a
            // float, e.g. "999" becomes 999.0f.
            UpiInitiateRequest upiInitiateRequest = new UpiInitiateRequest(invoiceId, Float.parseFloat(totalAmount), rebateData == null || rebateData.isEmpty() ? null : rebateData, TextUtils.isEmpty(selectedUpiId) ? null : selectedUpiId);
            ApiRequest<UpiPaymentInitiateResponse> request = new ApiRequest<>(
                    url1,
                    null,
                    1, // POST
                    upiPaymentInitiateResponse,
                    UpiPaymentInitiateResponse.class
            );

            JSONObject jsonObject = new JSONObject(new GsonBuilder().serializeNulls().create().toJson(upiInitiateRequest));
            request.executeJson(jsonObject);
        } catch (JSONException exception) {
            AppLogger.logError(exception);
        }
    }

    /**
     * Reports a UPI outcome to the server as POST parameters.
     */
    public void submitUpiPaymentStatus(
            String wsReferenceId,
            String nbReferenceId,
            String statusName,
            String responseCode,
            Callback2<UpiPaymentResponse> callback
    ) {
        ResponseListener<UpiPaymentResponse> upiPaymentResponse = new ResponseListener<UpiPaymentResponse>() {
            @Override
            public void onSuccess(UpiPaymentResponse response) {
                AppLogger.log(TAG, "onSuccess: ");
                callback.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                AppLogger.logError(error);
                callback.onFailure();
            }
        };

        Map<String, String> queryParams = new HashMap<>();
        // Null reference ids and response code become "" so their keys are always present with a
        // string value, while statusName is put unchanged, null included.
        queryParams.put("txnId", wsReferenceId != null ? wsReferenceId : "");
        queryParams.put("txnRef", nbReferenceId != null ? nbReferenceId : "");
        queryParams.put("Status", statusName);
        queryParams.put("responseCode", responseCode != null ? responseCode : "");
        String url = ApiUrls.upiPaymentStatusUrl;
        ApiRequest<UpiPaymentResponse> request = new ApiRequest<>(
                url,
                queryParams,
                1, // POST
                upiPaymentResponse,
                UpiPaymentResponse.class
        );
        request.execute();
    }
}

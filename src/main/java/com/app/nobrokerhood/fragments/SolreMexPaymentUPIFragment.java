/*
 * Takes the amount and description from the options screen, asks for a UPI ID and runs the payment
 * through server round trips linked by ApiRepository callbacks. Pressing pay checks the ID and
 * sends a UPI payment request tagged "InitiatePayment"; its reply supplies the transaction id used
 * to launch a UPI app through UpiPaymentHelper. The app's result returns through onActivityResult
 * to the helper's listener methods, each of which reports the status in an "UpdateStatus" request
 * whose reply either closes the screen or shows the server message. A UPI ID can be saved per
 * service id and is filled in on later visits.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.ItemListAdapter;

import prefs.PrefsManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.app.nobrokerhood.models.ServicePaymentResponse;
import com.app.nobrokerhood.models.ServicePaymentResponseData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.AmountFormatter;
import util.AppLogger;
import app.util.ItemClickListener;
import app.util.UpiPaymentHelper;
import util.AppHelper;
import app.util.ApiUrls;

import app.api.ApiRepository;
import com.app.nobrokerhood.R;

public class SolreMexPaymentUPIFragment extends SuperFragment implements View.OnClickListener, UpiPaymentHelper.UpiPaymentListener, ApiRepository.ApiCallback {

    private TextView textAmount;
    private String amount;
    private RecyclerView recyclerViewUPI;
    private ItemListAdapter adapterUpiList;
    private TextInputEditText editUPIId;
    private TextInputLayout inputlayoutUPIId;

    private UpiPaymentHelper upiPayment;

    /**
     * upi holds the ID read when pay was last pressed and is reused in the status update and
     * events; trasactionId is the server id taken from the "InitiatePayment" reply.
     */
    private String upi,trasactionId;
    private String selectedUpi="";
    private AppCompatCheckBox saveCheckbox;
    private String serviceId,paymentDesc;

    @Override
    public String getFragmentName() {
        return "SolreMexPaymentUPIFragment";
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_solre_mex_payment_upi,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        getBundle();

        initTextField();

        initRecyclerView();

        // The saved UPI ID uses the service id itself as its preference key, so this read has to
        // come after getBundle has set serviceId.
        String whetherToSaveUPI = PrefsManager.getInstance()
                .getString(getActivity(), serviceId, "");
        if(!TextUtils.isEmpty(whetherToSaveUPI)){
            editUPIId.setText(whetherToSaveUPI);
        }
    }

    private void getBundle() {

        Bundle bundle = getArguments();

        if (bundle != null) {

            // All three reads share one try, so an amount that fails to parse also skips reading
            // service_id and payment_desc. The "0" default applies only when the key is present
            // with a null value.
            try {
            if (bundle.containsKey("Amount")) {
                amount = bundle.getString("Amount","0");
                String amountString = AmountFormatter.format(Float.parseFloat(amount), true);
                textAmount.setText(amountString);
            }

            if (bundle.containsKey("service_id")) {
                serviceId = bundle.getString("service_id");
            }

                if (bundle.containsKey("payment_desc")) {
                    paymentDesc = bundle.getString("payment_desc");
                }
        }catch(Exception e){
                AppLogger.e(e);
            }
        }
    }

    private void initRecyclerView() {
        // Handles come from the "upiListForPayNow" preference, else from readUpiJson, and are
        // shown as a horizontal row in JSON order.
        String upiJson = PrefsManager.getInstance().getString(getActivity(), "upiListForPayNow", AppHelper.getInstance().readUpiJson());
        try {
            JSONArray jsonArray = new JSONArray(upiJson);
            List<String> upiList = new ArrayList<>();

            for(int idx = 0;idx < jsonArray.length(); idx++) {
                upiList.add(jsonArray.getString(idx));
            }

            adapterUpiList = new ItemListAdapter(upiList);

            recyclerViewUPI.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerViewUPI.setItemAnimator(new DefaultItemAnimator());
            recyclerViewUPI.setAdapter(adapterUpiList);

            adapterUpiList.setListener(new ItemClickListener<Object>() {
                @Override
                public void onItemClick(Object object, View view, int position) {
                    selectedUpi = object.toString();

                    String cachedText = "";
                    if (TextUtils.isEmpty(editUPIId.getText())) {
                        cachedText = "";
                    } else {
                        cachedText = editUPIId.getText().toString();
                    }

                    // A tap edits only a non-empty field: the entry is appended and then
                    // everything from the first '@' onward is replaced by the entry, so text
                    // "name@a" with entry "@b" becomes "name@a@b" and then "name@b". With an empty
                    // field the tap only updates selectedUpi.
                    if (!TextUtils.isEmpty(editUPIId.getText())) {
                        cachedText = cachedText + selectedUpi;
                        String indexOfAT = cachedText.substring(cachedText.indexOf("@"), cachedText.length());
                        cachedText = cachedText.replace(indexOfAT, selectedUpi);
                        editUPIId.setText(cachedText);
                        editUPIId.setSelection(editUPIId.getText().length());
                    }
                }
            });
        } catch (JSONException e) {
            AppLogger.e(e);
        }
    }

    private void initTextField() {

        editUPIId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing removes any error set by the pay button check.
                inputlayoutUPIId.setError(null);
                inputlayoutUPIId.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initView(View view) {

        View payButton = view.findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        textAmount = view.findViewById(R.id.text_amount);
        editUPIId = view.findViewById(R.id.edit_upi_id);
        inputlayoutUPIId = view.findViewById(R.id.input_layout_upi_id);

        saveCheckbox = view.findViewById(R.id.save_checkbox);
        recyclerViewUPI = view.findViewById(R.id.recycler_view_upi);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_button:

                upi = editUPIId.getText().toString().trim();
                if (!TextUtils.isEmpty(upi)) {
                    // The ID needs 2 to 256 letters, digits, dots or hyphens, an '@', then a
                    // letter followed by 2 to 64 letters; "ab@xyz" passes, while "a@xyz" and
                    // "ab@x1z" fail.
                    if (upi.matches("[a-zA-Z0-9\\.\\-]{2,256}\\@[a-zA-Z][a-zA-Z]{2,64}")) {
                        pay(amount, upi);
                    } else {
                        inputlayoutUPIId.setError(getString(R.string.invalid_upi_id));
                    }
                } else {
                    inputlayoutUPIId.setError(getString(R.string.upi_id_required));
                }

                break;
        }
    }

    private void pay(String amount, String upi) {
        // The event is logged before the server call, so it is recorded even when the request
        // fails.
        HashMap<String, String> event = new HashMap<>();
        event.put("amount",amount);
        event.put("serviceId",serviceId);
        event.put("upiId",upi);

        AppHelper.getInstance().logEventWithExtras("ServicePayment","paidViaUpi",event);

        // Sends the description received from the options screen; the reply comes back to
        // onCallBack under the "InitiatePayment" tag.
        new ApiRepository(getActivity(), this, "InitiatePayment").initiateServicePayment(getActivity(), ApiUrls.PaymentMode.UPI.toString(), amount, paymentDesc, serviceId, getFragmentManager());

    }

    @Override
    public void onCallBack(Object object, String tag) {
        try {
            if (tag.equalsIgnoreCase("InitiatePayment")) {

                // The helper is created per payment here; onActivityResult ignores a result that
                // arrives before this has run.
                upiPayment = new UpiPaymentHelper(this);
                upiPayment.setPaymentListener(this);


                // The reply is cast to ServicePaymentResponseData, and its id becomes the
                // transaction id sent with every later status update.
                ServicePaymentResponseData servicePaymentResponse = (ServicePaymentResponseData) object;

                trasactionId = servicePaymentResponse.getId();

                upiPayment.setPaymentListener(this);

                upiPayment.initiateUpiPayment(String.valueOf(amount), trasactionId, upi);
            } else if (tag.equalsIgnoreCase("UpdateStatus")) {
                ServicePaymentResponse servicePaymentResponse = (ServicePaymentResponse)object;
                ServicePaymentResponseData data = servicePaymentResponse.getData();
                // Only a message equal to "Payment successful", ignoring case, closes the
                // activity; any other message is shown as an alert and the user stays here. In
                // both cases an event named after the message is logged with the amount the server
                // returned.
                if("Payment successful".equalsIgnoreCase(servicePaymentResponse.getMsg())){
                    AppHelper.getInstance().showUniqueToast(servicePaymentResponse.getMsg(),getActivity());
                    getActivity().finish();
                }else{
                    AppHelper.getInstance().showUniqueAlert(servicePaymentResponse.getMsg(),getActivity());
                }

                HashMap<String, String> event = new HashMap<>();
                event.put("amount",data.getAmount());
                event.put("serviceId",serviceId);
                event.put("upiId",upi);


                AppHelper.getInstance().logEventWithExtras("ServicePayment",servicePaymentResponse.getMsg(),event);

            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (upiPayment != null) {
            upiPayment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUpiPaymentSuccess(String status, String approvalRefNo, String referenceId, String response) {

        // The ID is saved only after a successful payment with the box ticked, under serviceId,
        // which onViewCreated reads to fill the field next time.
        if (saveCheckbox.isChecked()) {
            PrefsManager.getInstance()
                    .putString(getActivity(), serviceId, editUPIId.getText().toString());
        }

        recordStatus(trasactionId, referenceId, status);
    }

    @Override
    public void onUpiPaymentFailed(String status, String approvalRefNo, String referenceId, String response) {
        // Failure reports its status the same way as success and submission; only success can save
        // the ID.
        recordStatus(trasactionId, referenceId, status);
    }

    /**
     * Sends the UPI app's status and reference id together with the stored transaction id and UPI
     * ID; the reply arrives in onCallBack under "UpdateStatus".
     */
    private void recordStatus(String transactionId, String referenceId, String status) {
        new ApiRepository(getActivity(), this, "UpdateStatus").updateUpiTransactionStatus(transactionId, upi, referenceId, status);
    }

    @Override
    public void onUpiPaymentSubmitted(String status, String approvalRefNo, String referenceId, String response) {
        recordStatus(trasactionId, referenceId, status);
    }

    @Override
    public void onUpiAppNotAvailable() {
        AppHelper.getInstance().showUniqueAlert("No UPI app is available to make this payment",getActivity());
    }

    @Override
    public void onPaymentInitiationFailed() {
        // Initiation failure and a missing payment status show the same transaction-details
        // message.
        AppHelper.getInstance().showUniqueAlert(getString(R.string.transaction_details_not_found),getActivity());

    }

    @Override
    public void onPaymentStatusUnAvailable() {
        AppHelper.getInstance().showUniqueAlert(getString(R.string.transaction_details_not_found),getActivity());

    }
}

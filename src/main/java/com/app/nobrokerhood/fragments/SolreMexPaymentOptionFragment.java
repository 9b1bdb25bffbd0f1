/*
 * Collects a service payment amount, a reason picked from a popup list, an optional comment and a
 * choice between UPI and cash, then either opens SolreMexPaymentUPIFragment or records a cash
 * payment on the server. onViewCreated binds the views, reads service_id and person_name from the
 * arguments, attaches text watchers and wires the reason field to the popup, in that order,
 * because each later step uses views bound by initView. isValid both checks the form and stores
 * the trimmed amount in the amount field, which onClick and the cash callback then read. The
 * continue button's label follows the selected mode and the entered amount through
 * updateContinueButton.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.SimpleListAdapter;

import prefs.PrefsManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ServiceTransactionHistoryActivity;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import app.util.AmountFormatter;
import util.AppLogger;
import app.util.ItemClickListener;
import app.util.ApiUrls;
import util.AppHelper;


import app.documents.RadioGroupHelper;
import app.api.ApiRepository;

public class SolreMexPaymentOptionFragment extends SuperFragment implements View.OnClickListener, ApiRepository.ApiCallback, ItemClickListener<Object> {

    private View clCashPayment;
    private View upiView;
    private RadioButton upiRadioButton;
    private RadioButton cashRadioButton;
    private TextInputEditText textAmountEditText;
    private TextInputEditText textCommentsEditText;
    private Button btnContinue;
    /**
     * Set only by isValid from the trimmed amount text, so it stays null until the continue button
     * has been pressed with a non-empty amount.
     */
    private String amount;
    private TextInputLayout textDescLayout;
    private TextInputLayout textAmountLayout;
    private String serviceId;
    /**
     * Stays "" when the arguments carry no person_name; it is only forwarded to the transaction
     * history screen.
     */
    private String personName = "";
    /**
     * Replaced in initView by the parsed reasons; if parsing fails partway it keeps the entries
     * added before the failure, possibly none, and the popup shows exactly that list.
     */
    private List<String> paymentReasonList = new ArrayList<>();
    /**
     * Holds the most recent popup so onItemClick can dismiss it; every tap on the reason field
     * builds a new one.
     */
    private PopupWindow window;
    private HintSpinnerView spinnerViewSelectReason;
    private LinearLayout llViewTransaction;

    @Override
    public String getFragmentName() {
        return "SolreMexPaymentOptionFragment";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_solre_mex_payment_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        getBundle();
        initTextField();
        initSpinnerView();
    }

    private void initSpinnerView() {
        try {
            // Every tap on the spinner's text field opens the reason popup anchored to that field.
            spinnerViewSelectReason.getTextInputEditText().setOnClickListener(v -> {
                showDropDown(v, paymentReasonList);
            });
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    private void getBundle() {
        Bundle bundle = getArguments();

        if (bundle != null) {

            // Each key is read only when present, so a missing key leaves serviceId null and
            // personName at "".
            if (bundle.containsKey("service_id")) {
                serviceId = bundle.getString("service_id");
            }

            if (bundle.containsKey("person_name")) {
                personName = bundle.getString("person_name");
            }
        }
    }

    private void initTextField() {
        try {
            textAmountEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Typing clears any amount error at once; the label is refreshed only while
                    // the field holds text, so emptying the field leaves the previous label in
                    // place.
                    textAmountLayout.setError(null);
                    textAmountLayout.setErrorEnabled(false);
                    if (!TextUtils.isEmpty(charSequence)) {
                        if (upiRadioButton.isChecked())
                            updateContinueButton(false);
                        else if (cashRadioButton.isChecked())
                            updateContinueButton(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            spinnerViewSelectReason.getTextInputEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any change to the reason text removes the error that isValid sets when no
                    // reason was chosen.
                    spinnerViewSelectReason.setError(null);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            textCommentsEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    textDescLayout.setError(null);
                    textDescLayout.setErrorEnabled(false);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    private void initView(View view) {

        textAmountLayout = view.findViewById(R.id.text_amount_layout);
        textAmountEditText = view.findViewById(R.id.text_amount_edit_text);
        textCommentsEditText = view.findViewById(R.id.text_comments_edit_text);
        upiView = view.findViewById(R.id.upi_view);
        upiRadioButton = view.findViewById(R.id.upi_radio_button);
        clCashPayment = view.findViewById(R.id.cl_cash_payment);
        cashRadioButton = view.findViewById(R.id.cash_radio_button);
        btnContinue = view.findViewById(R.id.actionButton);
        llViewTransaction = view.findViewById(R.id.ll_view_transaction);
        textDescLayout = view.findViewById(R.id.text_desc_layout);
        spinnerViewSelectReason = view.findViewById(R.id.spinner_view_select_reason);

        // Walks the whole payment layout so that touching anything other than an input field hides
        // the keyboard.
        setupUI(view.findViewById(R.id.payment_option_layout));

        btnContinue.setOnClickListener(this);
        upiView.setOnClickListener(this);
        clCashPayment.setOnClickListener(this);
        cashRadioButton.setOnClickListener(this);
        upiRadioButton.setOnClickListener(this);
        llViewTransaction.setOnClickListener(this);

        RadioGroupHelper radioGroup = new RadioGroupHelper();
        radioGroup.addButtons(upiRadioButton, cashRadioButton);

        // UPI is the default mode, so the button keeps its UPI behaviour until cash is chosen.
        upiRadioButton.setChecked(true);

        // Reasons come from the "payNowServiceOptions" preference, falling back to the JSON from
        // readPaymentReasonJson when that preference is unset.
        String paymentOptions = PrefsManager.getInstance().getString(getActivity(), "payNowServiceOptions", AppHelper.getInstance().readPaymentReasonJson());
        try {
            JSONArray jsonArray = new JSONArray(paymentOptions);
            AppLogger.logTrace("SolreMexPaymentOptionFragment", jsonArray);
            //convert jsonArray data to list, in reverse order
            paymentReasonList = new ArrayList<>();
            // Combined with the reversed layout manager in showDropDown, which draws position 0 at
            // the bottom, the popup reads top to bottom in JSON order: ["a","b","c"] becomes the
            // list [c, b, a] and is shown as a, b, c.
            for (int index = jsonArray.length() - 1; index >= 0; index--) {
                paymentReasonList.add(jsonArray.getString(index));
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Checks every field before returning so all errors appear together instead of stopping at the
     * first. The comment argument already carries the " - " prefix added in onClick, so a typed
     * comment of up to 447 characters after trimming stays within the 450 limit.
     */
    private boolean isValid(String comment) {
        boolean isAllGood = true;

        if (TextUtils.isEmpty(textAmountEditText.getText())) {
            textAmountLayout.setError(getString(R.string.amount_required));
            isAllGood = false;
        }

        if (!TextUtils.isEmpty(textAmountEditText.getText())) {
            // The trimmed text is stored in the amount field here as a side effect, and both the
            // UPI hand-off and the cash payment event use that stored value.
            amount = textAmountEditText.getText().toString().trim();
            // A zero or non-numeric amount is rejected here; any other value goes on to the
            // upper-bound check.
            float amountValue;
            try {
                amountValue = Float.parseFloat(amount);
            } catch (NumberFormatException e) {
                amountValue = 0f;
            }
            if (amountValue == 0f) {
                textAmountLayout.setError(getString(R.string.amount_cannot_be_zero));
                isAllGood = false;
            } else if (amountValue > 1E+005) {
                textAmountLayout.setError(getString(R.string.amount_limit_exceeded));
                isAllGood = false;
            }
        }

        if (TextUtils.isEmpty(spinnerViewSelectReason.getText())) {
            spinnerViewSelectReason.setError(getString(R.string.select_reason));
            isAllGood = false;
        }

        if (comment.length() > 450) {
            textDescLayout.setError(getString(R.string.comment_too_long));
            isAllGood = false;
        }
        return isAllGood;
    }

    @Override
    public void onCallBack(Object object, String tag) {

        try {
            if (cashRadioButton.isChecked()) {
                //Paid via cash
                HashMap<String, String> event = new HashMap<>();
                event.put("amount", amount);
                event.put("serviceId", serviceId);

                AppHelper.getInstance().logEventWithExtras("ServicePayment", "paidViaCash", event);

                AppHelper.getInstance().showUniqueToast("Cash Payment Recorded", getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    public void onClick(View view) {
        // Both the option rows and their radio buttons are clickable: tapping a row checks its
        // button and updates the label, while tapping a button directly only updates the label.
        switch (view.getId()) {
            case R.id.ll_view_transaction:

                Intent transIntent = new Intent(getActivity(), ServiceTransactionHistoryActivity.class);
                // Passes on the same service_id and person_name this screen received, so the
                // history screen opens for the same service.
                transIntent.putExtra("service_id", serviceId);
                transIntent.putExtra("person_name", personName);
                startActivity(transIntent);
                break;
            case R.id.actionButton:

                // An empty comment adds nothing; otherwise it becomes " - " plus the trimmed text,
                // so reason "Rent" and comment " late " end up as "Rent - late" once the reason is
                // prepended below.
                String comment = TextUtils.isEmpty(textCommentsEditText.getText()) ? "" : " - " + textCommentsEditText.getText().toString().trim();
                // isValid has to run before either payment path because it is what fills amount.
                if (isValid(comment)) {
                    comment = spinnerViewSelectReason.getText().trim() + comment;
                    if (upiRadioButton.isChecked()) {
                        // UPI moves to a separate screen; cash is sent straight to the server with
                        // the CASH payment mode, and the reply arrives in onCallBack.
                        displayDetailsFragment(amount, comment);
                    } else if (cashRadioButton.isChecked()) {
                        new ApiRepository(getActivity(), this, "CashPayment").initiateServicePayment(getActivity(), ApiUrls.PaymentMode.CASH.toString(), amount, comment, serviceId, getFragmentManager());
                    }
                }

                break;

            case R.id.upi_view:

                upiRadioButton.setChecked(true);
                updateContinueButton(false);
                break;
            case R.id.cl_cash_payment:

                cashRadioButton.setChecked(true);
                updateContinueButton(true);
                break;
            case R.id.upi_radio_button:

                updateContinueButton(false);
                break;
            case R.id.cash_radio_button:

                updateContinueButton(true);
                break;
        }
    }

    /**
     * The label only changes while an amount is entered. The UPI label shows the formatted amount,
     * so a non-numeric entry leaves the label as it was.
     */
    private void updateContinueButton(boolean isCashChecked) {
        if (!TextUtils.isEmpty(textAmountEditText.getText())) {
            String amount = textAmountEditText.getText().toString().trim();
            if (isCashChecked) {
                // The cash label does not use the amount, so it is set even when the text is not a
                // number.
                btnContinue.setText("Record Cash Payment");
            } else {
                try {
                    String amountString = AmountFormatter.format(Float.parseFloat(amount), true);
                    btnContinue.setText("Pay " + amountString);
                } catch (NumberFormatException e) {
                    AppLogger.e(e);
                }
            }
        }
    }


    /**
     * Hides this fragment rather than replacing it and puts the UPI screen on the back stack, so
     * Back shows this form again with its entries intact. Amount is always passed, but service_id
     * and payment_desc are added only when serviceId is non-empty, so otherwise the UPI screen has
     * no description to send.
     */
    private void displayDetailsFragment(String amount, String comment) {
        Fragment detailsFragment = new SolreMexPaymentUPIFragment();
        try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putString("Amount", amount);
            if (!TextUtils.isEmpty(serviceId)) {
                args.putString("service_id", serviceId);
                args.putString("payment_desc", comment);
                detailsFragment.setArguments(args);
            }
            detailsFragment.setArguments(args);
            transaction.hide(this);
            transaction.add(R.id.fragmentContainer, detailsFragment).addToBackStack(null).commit();
        } catch (Exception e) {
            AppLogger.e(e);
        }
        return;
    }


    private void showDropDown(View anchorView, List<String> itemList) {
        try {
            LayoutInflater myInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = myInflater.inflate(R.layout.list_simple, null);
            // A new popup replaces window on each call; its width is set below to the reason
            // field's width so the list lines up under it.
            window = new PopupWindow(anchorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView recyclerView = popupView.findViewById(R.id.rv_list);
            SimpleListAdapter simpleListAdapter = new SimpleListAdapter(itemList, getActivity());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The reversed layout draws position 0 at the bottom, undoing the reversal done when
            // the list was built in initView.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, true));
            // Taps on list items come back to this fragment's onItemClick.
            simpleListAdapter.setItemClickListener(this);
            recyclerView.setAdapter(simpleListAdapter);
            window.setContentView(popupView);
            window.setBackgroundDrawable(getActivity().getDrawable(R.drawable.white_rounded_card_bg));
            window.setElevation(2.0f);
            // A touch outside the popup closes it without changing the chosen reason.
            window.setOutsideTouchable(true);
            int width = spinnerViewSelectReason.getWidth();
            window.setWidth(width);
            window.showAsDropDown(anchorView);

        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Override
    public void onItemClick(Object object, View view, int position) {
        if (spinnerViewSelectReason != null) {
            // The item's toString() becomes the reason text that isValid checks and onClick puts
            // in front of the comment.
            spinnerViewSelectReason.setText(object.toString());
        }
        dismissPopUp();
    }

    private void dismissPopUp() {
        // Only a popup that is still showing is dismissed; an IllegalArgumentException from
        // dismiss is printed rather than thrown.
        if (window != null && window.isShowing()) {
            try {
                window.dismiss();
            } catch (IllegalArgumentException exe) {
                exe.printStackTrace();
            }
        }
    }

    /**
     * Recursively gives the view and each descendant that is not an EditText a touch listener that
     * hides the keyboard; returning false leaves the touch unconsumed, so clicks and scrolling
     * still reach the views. Any touch listener already set on those views is replaced.
     */
    public void setupUI(View view) {

        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    AppHelper.hideSoftKeyboard(getActivity());
                    return false;
                }

            });
        }

        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

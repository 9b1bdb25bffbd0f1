/*
 * Bottom sheet that lets the user choose between UPI and online payment for an amount and reports
 * the choice through PaymentMethodListener. The constructor sets the layout and amount, and
 * onCreate binds the views. Tapping an option row checks its radio button, both radios are handed
 * to RadioGroupHelper, and UPI starts checked. Pay dismisses the sheet before reporting the
 * method. A warning banner takes its text and visibility from preferences.
 */
package com.app.nobrokerhood.maintenance.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.documents.RadioGroupHelper;

import com.app.nobrokerhood.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import prefs.PrefsManager;

import app.util.AmountFormatter;
import app.util.DebouncedClickListener;

public class PaymentMethodSheet extends BottomSheetDialog {
    private View onlineOption;
    private View upiOption;
    private ImageView closeButton;
    private Button payButton;
    private RadioButton onlineRadio;
    private RadioButton upiRadio;
    private TextView warningText;
    private float amount;
    private PaymentMethodListener listener;
    private LinearLayout warningLayout;

    public PaymentMethodSheet(Context context, float amount) {
        super(context);
        setContentView(R.layout.dailog_payment_method);
        this.amount = amount;
    }

    public void setListener(PaymentMethodListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    public enum PaymentMethod {
        UPI,
        ONLINE
    }

    public interface PaymentMethodListener {
        void onPaymentMethodSelected(PaymentMethod paymentMethod);
    }

    private void bindViews() {
        upiOption = findViewById(R.id.method_upi);
        onlineOption = findViewById(R.id.method_online);
        closeButton = findViewById(R.id.back);
        upiRadio = findViewById(R.id.check_upi);
        onlineRadio = findViewById(R.id.check_online);
        payButton = findViewById(R.id.pay);
        warningLayout = findViewById(R.id.alert_container);
        warningText = findViewById(R.id.alert_message);
        payButton.setText("Pay " + AmountFormatter.format(amount, true));

        View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are matched by identity against the two bound option views; a click from
                // any other view does nothing.
                if(view==upiOption){
                    upiRadio.setChecked(true);
                }else if (view==onlineOption){
                    onlineRadio.setChecked(true);
                }
            }
        };
        upiOption.setOnClickListener(optionClickListener);
        onlineOption.setOnClickListener(optionClickListener);

        RadioGroupHelper radioGroupHelper =new RadioGroupHelper();
        radioGroupHelper.addButtons(upiRadio,onlineRadio);

        // With UPI preselected, Pay reports UPI unless the online radio is checked; any state
        // where upiRadio is unchecked reports ONLINE.
        upiRadio.setChecked(true);
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        payButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                // With no listener set, Pay only closes the sheet.
                if (listener!=null){
                    if (upiRadio.isChecked()){
                        listener.onPaymentMethodSelected(PaymentMethod.UPI);
                    }else {
                        listener.onPaymentMethodSelected(PaymentMethod.ONLINE);
                    }
                }
            }
        });
        // The text falls back to R.string.payment_alert_message when the preference is absent.
        warningText.setText(PrefsManager.getInstance().getString(getContext(), "payment_warning_message", getContext().getString(R.string.payment_alert_message)));

       // The flag is stored as a string and parsed with Boolean.valueOf, so only "true" in any
       // letter case shows the banner. An absent flag defaults to "true", and any other value,
       // such as "yes", hides it.
       if (Boolean.valueOf(PrefsManager.getInstance().getString(getContext(),"payment_warning_enable","true"))){
           warningLayout.setVisibility(View.VISIBLE);
       }else {
           warningLayout.setVisibility(View.GONE);
       }
    }

}

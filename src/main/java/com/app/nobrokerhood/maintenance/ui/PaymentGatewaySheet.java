/*
 * Bottom sheet that lists payment gateways for an amount and reports the one the user picked. The
 * constructor sets the layout, amount and mode list, and onCreate binds the views and builds the
 * list adapter. The adapter reports taps through onModeSelected, which only records the choice.
 * The Pay button dismisses the sheet and then hands the recorded mode to the selection listener;
 * nothing is reported when no mode was picked or no listener is set.
 */
package com.app.nobrokerhood.maintenance.ui;

import adapters.GatewayListAdapter;
import adapters.ModeSelectionListener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.PaymentGatewayListResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import app.util.AmountFormatter;
import app.util.DebouncedClickListener;

public class PaymentGatewaySheet extends BottomSheetDialog implements ModeSelectionListener {
    private float amount;
    private Button payButton;
    private ImageView closeButton;
    private PaymentGatewayCallback gatewayCallback;
    private GatewaySelectionListener selectionListener;
    private PaymentGatewayListResponse.PaymentMode selectedMode;
    List<PaymentGatewayListResponse.PaymentMode> paymentModes = new ArrayList<>();
    private RecyclerView gatewayList;
    private GatewayListAdapter gatewayAdapter;

    /**
     * The mode list is kept by reference and only reaches the adapter when onCreate binds the
     * views.
     */
    public PaymentGatewaySheet(Context context, float amount,List<PaymentGatewayListResponse.PaymentMode> paymentModes ) {
        super(context);
        setContentView(R.layout.dailog_payment_gateway);
        this.amount = amount;
        this.paymentModes=paymentModes;
    }

    public void setSelectionListener(GatewaySelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface GatewaySelectionListener {
        void onModeSelected(PaymentGatewayListResponse.PaymentMode paymentMode);
    }


    private void bindViews() {
        closeButton = findViewById(R.id.back);
        payButton = findViewById(R.id.pay);
        gatewayList = findViewById(R.id.gateway_list);
        gatewayAdapter = new GatewayListAdapter(getContext(),paymentModes,this);
        gatewayList.setLayoutManager(new LinearLayoutManager(getContext()));
        gatewayList.setAdapter(gatewayAdapter);
        // The label is built once from the constructor's amount through AmountFormatter.
        payButton.setText("Pay " + AmountFormatter.format(amount, true));
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        payButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Dismissal comes first and happens in every case, so tapping Pay before choosing
                // a gateway just closes the sheet.
                dismiss();
                if (selectionListener!=null&&selectedMode!=null){

                    selectionListener.onModeSelected(selectedMode);

                }
            }
        });
    }

    /**
     * This sheet is passed to GatewayListAdapter as its ModeSelectionListener; each call replaces
     * the earlier choice.
     */
    @Override
    public void onModeSelected(PaymentGatewayListResponse.PaymentMode paymentMode) {
      selectedMode = paymentMode;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    public interface PaymentGatewayCallback {
    }

    public void setGatewayCallback(PaymentGatewayCallback gatewayCallback) {
        this.gatewayCallback = gatewayCallback;
    }

}

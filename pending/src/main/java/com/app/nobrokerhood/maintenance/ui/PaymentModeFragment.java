package com.app.nobrokerhood.maintenance.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.nobrokerhood.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.documents.RadioGroupHelper;
import app.util.AmountFormatter;
import app.util.DebouncedClickListener;

/**
 * Bottom sheet where the resident picks how to pay the amount due (UPI or the other online
 * gateways); the choice goes back to the listener with the amount.
 */
public class PaymentModeFragment extends BottomSheetDialogFragment {

    public static final Factory FACTORY = new Factory();

    private PaymentModeListener listener;

    public interface PaymentModeListener {
        void onPaymentModeSelected(float amount, String paymentMode);
    }

    public static class Factory {
        public PaymentModeFragment create(float amount) {
            PaymentModeFragment fragment = new PaymentModeFragment();
            Bundle args = new Bundle();
            args.putFloat("amount", amount);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public void setListener(PaymentModeListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dailog_payment_method, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final float amount = getArguments() != null ? getArguments().getFloat("amount") : 0f;
        final View upiOption = view.findViewById(R.id.method_upi);
        final View onlineOption = view.findViewById(R.id.method_online);
        final RadioButton upiRadio = view.findViewById(R.id.check_upi);
        final RadioButton onlineRadio = view.findViewById(R.id.check_online);
        Button payButton = view.findViewById(R.id.pay);
        view.findViewById(R.id.alert_container).setVisibility(View.GONE);
        payButton.setText("Pay " + AmountFormatter.format(amount, true));

        View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == upiOption) {
                    upiRadio.setChecked(true);
                } else if (v == onlineOption) {
                    onlineRadio.setChecked(true);
                }
            }
        };
        upiOption.setOnClickListener(optionClickListener);
        onlineOption.setOnClickListener(optionClickListener);
        new RadioGroupHelper().addButtons(upiRadio, onlineRadio);
        upiRadio.setChecked(true);

        view.findViewById(R.id.back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });
        payButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPaymentModeSelected(amount, upiRadio.isChecked() ? "UPI" : "ONLINE");
                }
            }
        });
    }
}

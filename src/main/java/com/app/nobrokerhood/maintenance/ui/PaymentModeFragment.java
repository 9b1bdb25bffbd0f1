/*
 * Offers full or partial payment of a due amount in a bottom sheet. Factory.create stores the
 * amount in the arguments, and setListener supplies the receiver of the choice. The pay button
 * closes the sheet and then reports the choice. The partial input takes up to seven digits before
 * the point and two after, and it is shown only while the partial option is checked.
 */
package com.app.nobrokerhood.maintenance.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.nobrokerhood.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.AmountFormatter;
import app.util.DebouncedClickListener;
import util.AppHelper;

/**
 * Bottom sheet where the resident chooses to pay the full amount due or a part of it. The
 * listener gets the amount to pay and, for a partial payment, that amount as text (the
 * partial-payment amount the gateways are asked about); null for the full amount.
 */
public class PaymentModeFragment extends BottomSheetDialogFragment {

    /**
     * Holds no state; each create call builds a new sheet with its own arguments.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * Set by the caller after create. While it is null, pressing pay still closes the sheet but
     * reports nothing.
     */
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
        return inflater.inflate(R.layout.sheet_payment_mode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the due amount is 0, and then every partial amount is refused by the
        // check below.
        final float amount = getArguments() != null ? getArguments().getFloat("amount") : 0f;
        ((TextView) view.findViewById(R.id.tv_payment_mode_due)).setText("Amount due " + AmountFormatter.format(amount, true));
        final RadioButton partialRadio = view.findViewById(R.id.rb_partial_payment);
        final EditText partialInput = view.findViewById(R.id.et_partial_amount);
        // (7, 2) accepts e.g. "1234567.89" but blocks an eighth whole digit or a third decimal.
        partialInput.setFilters(new InputFilter[]{new AmountInputFilters.DecimalDigitsFilter(7, 2)});
        ((RadioGroup) view.findViewById(R.id.rg_payment_mode)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only visibility changes. Text typed before switching back to full payment stays
                // in the field and is ignored.
                partialInput.setVisibility(checkedId == R.id.rb_partial_payment ? View.VISIBLE : View.GONE);
            }
        });
        view.findViewById(R.id.btn_payment_mode_pay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!partialRadio.isChecked()) {
                    dismiss();
                    // Full payment reports the whole due amount with a null mode text.
                    if (listener != null) listener.onPaymentModeSelected(amount, null);
                    return;
                }
                String text = partialInput.getText().toString().trim();
                float partial;
                try {
                    // The filter lets through "" and ".", and both end up as 0 and are refused:
                    // the empty text directly, the "." through the parse failure.
                    partial = TextUtils.isEmpty(text) ? 0f : Float.parseFloat(text);
                } catch (NumberFormatException e) {
                    partial = 0f;
                }
                // With 500 due, 0 and 500.01 are refused, and 500 or 0.5 is accepted.
                if (partial <= 0f || partial > amount) {
                    AppHelper.getInstance2().showUniqueAlert("Enter an amount up to " + AmountFormatter.format(amount, true), getActivity());
                    return;
                }
                // The sheet closes first; then the parsed amount and the trimmed text go to the
                // listener.
                dismiss();
                if (listener != null) listener.onPaymentModeSelected(partial, text);
            }
        });
    }
}

/*
 * Resolves twenty views of the recharge receipt layout once and exposes them as final fields.
 * inflate builds the view unattached and calls bind. bind looks up each ID in a fixed sequence and
 * throws through missing as soon as one is absent. It calls the private constructor only after
 * every lookup has succeeded. The root is kept as a plain View, so a root of any type binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * View binding for com.app.nobrokerhood.R.layout.recharge_payment_status, the meter recharge receipt: the three status
 * steps (payment, confirmation, recharge), the token fetch loader and retry button, the token and
 * voucher rows and the error report action. The field names are the ones the receipt screen reads.
 */
public final class RechargePaymentStatusBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View I;
    @NonNull
    public final View J;
    @NonNull
    public final TextView M;
    @NonNull
    public final TextView N;
    @NonNull
    public final TextView O;
    @NonNull
    public final TextView P;
    /**
     * This field is why the resource class is written out in full throughout the class. Inside the
     * class, R.id would resolve against this TextView field, because Java prefers a variable over
     * a type with the same name.
     */
    @NonNull
    public final TextView R;
    @NonNull
    public final TextView S;
    @NonNull
    public final View U;
    @NonNull
    public final View V;
    @NonNull
    public final TextView Y;
    @NonNull
    public final View c;
    @NonNull
    public final ImageView d;
    @NonNull
    public final TextView e;
    @NonNull
    public final View f;
    @NonNull
    public final ImageView h;
    @NonNull
    public final ImageView i;
    @NonNull
    public final View j0;
    @NonNull
    public final ImageView s;
    @NonNull
    public final ImageView v;

    /**
     * Arguments are positional and several share a type. Swapping two TextViews or two Views in
     * bind's call still compiles, but stores the wrong view.
     */
    private RechargePaymentStatusBinding(@NonNull View rootView, @NonNull View I, @NonNull View J, @NonNull TextView M, @NonNull TextView N, @NonNull TextView O, @NonNull TextView P, @NonNull TextView R, @NonNull TextView S, @NonNull View U, @NonNull View V, @NonNull TextView Y, @NonNull View c, @NonNull ImageView d, @NonNull TextView e, @NonNull View f, @NonNull ImageView h, @NonNull ImageView i, @NonNull View j0, @NonNull ImageView s, @NonNull ImageView v) {
        this.rootView = rootView;
        this.I = I;
        this.J = J;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.R = R;
        this.S = S;
        this.U = U;
        this.V = V;
        this.Y = Y;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
        this.i = i;
        this.j0 = j0;
        this.s = s;
        this.v = v;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargePaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. With attachToParent true, a null parent throws at
        // addView.
        View root = inflater.inflate(com.app.nobrokerhood.R.layout.recharge_payment_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RechargePaymentStatusBinding bind(@NonNull View rootView) {
        // The lookups run in this sequence, not by ID name, so the first absent view in this order
        // is the one reported. With rps_step3_card present and rps_step_connector absent, the
        // exception names rps_step_connector and nothing after it is looked up.
        View I = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step3_card);
        if (I == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step3_card);
        View J = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step_connector);
        if (J == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step_connector);
        // The typed lookups take their type from the variable they are assigned to. A view under
        // rps_step1_title that is not a TextView therefore fails with ClassCastException, not with
        // the missing-view exception.
        TextView M = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step1_title);
        if (M == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step1_title);
        TextView N = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step1_time);
        if (N == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step1_time);
        TextView O = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step2_title);
        if (O == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step2_title);
        TextView P = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step2_time);
        if (P == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step2_time);
        TextView R = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step3_label);
        if (R == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step3_label);
        TextView S = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step3_message);
        if (S == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step3_message);
        View U = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_error_report);
        if (U == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_error_report);
        View V = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_token_divider);
        if (V == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_token_divider);
        TextView Y = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step3_title);
        if (Y == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step3_title);
        View c = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_retry_button);
        if (c == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_retry_button);
        ImageView d = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_fetch_loader);
        if (d == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_fetch_loader);
        TextView e = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_fetch_text);
        if (e == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_fetch_text);
        View f = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_fetch_progress);
        if (f == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_fetch_progress);
        ImageView h = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step3_icon);
        if (h == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step3_icon);
        ImageView i = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step1_icon);
        if (i == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step1_icon);
        View j0 = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_voucher_row);
        if (j0 == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_voucher_row);
        ImageView s = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step2_icon);
        if (s == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step2_icon);
        ImageView v = ViewBindings.findChildViewById(rootView, com.app.nobrokerhood.R.id.rps_step3_status_icon);
        if (v == null) throw missing(rootView, com.app.nobrokerhood.R.id.rps_step3_status_icon);
        return new RechargePaymentStatusBinding(rootView, I, J, M, N, O, P, R, S, U, V, Y, c, d, e, f, h, i, j0, s, v);
    }

    /**
     * Returns the exception instead of throwing it, so each check reads throw missing(...) and the
     * compiler treats that branch as ending. The message ends with the package:type/entry name
     * that getResourceName gives for id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}

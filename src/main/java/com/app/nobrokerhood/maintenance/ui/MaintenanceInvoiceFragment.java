/*
 * Renders one invoice read-only. The factory methods put the invoice and flags in the arguments,
 * onCreate copies them into fields, and onViewCreated fills the texts from those fields. The
 * amount shown depends on the payable flag and on whether a fee-inclusive amount was supplied.
 */
package com.app.nobrokerhood.maintenance.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Invoice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.AmountFormatter;

/**
 * One maintenance invoice: its title, number, due date, description, tax and the amount. Opened
 * from the dues list with the amount payable (the invoice plus the convenience fee), and from the
 * payment status screens with the invoice's own amount.
 */
public class MaintenanceInvoiceFragment extends SuperFragment {

    private Invoice invoice;
    private boolean payable;
    /**
     * -1 means no amount was given. newInstance never sets one, so screens built with it show the
     * invoice's own amount.
     */
    private float amount = -1f;
    private boolean fromBooking;

    public static MaintenanceInvoiceFragment newInstance(Invoice invoice, boolean payable) {
        MaintenanceInvoiceFragment fragment = new MaintenanceInvoiceFragment();
        Bundle args = new Bundle();
        args.putParcelable("invoice", invoice);
        args.putBoolean("payable", payable);
        fragment.setArguments(args);
        return fragment;
    }

    public static MaintenanceInvoiceFragment newInstanceWithFee(Invoice invoice, boolean payable, float amount, boolean fromBooking) {
        MaintenanceInvoiceFragment fragment = newInstance(invoice, payable);
        // getArguments is the bundle newInstance has just set, so it is not null here.
        fragment.getArguments().putFloat("amount", amount);
        fragment.getArguments().putBoolean("fromBooking", fromBooking);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            invoice = getArguments().getParcelable("invoice");
            payable = getArguments().getBoolean("payable", false);
            // The same -1 default, so a bundle without an amount keeps the sentinel.
            amount = getArguments().getFloat("amount", -1f);
            fromBooking = getArguments().getBoolean("fromBooking", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_maintenance_invoice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an invoice, the layout keeps the texts it was inflated with.
        if (invoice == null) return;
        ((TextView) view.findViewById(R.id.tv_invoice_title)).setText(invoice.getTitle());
        ((TextView) view.findViewById(R.id.tv_invoice_number)).setText(TextUtils.isEmpty(invoice.getInvoiceNumber()) ? "" : "Invoice no. " + invoice.getInvoiceNumber());
        // The due date is read as epoch milliseconds and formatted in the device's locale. A value
        // of zero or less leaves the line empty.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        ((TextView) view.findViewById(R.id.tv_invoice_due_date)).setText(invoice.getDueDate() > 0 ? "Due on " + dateFormat.format(new Date(invoice.getDueDate())) : "");
        ((TextView) view.findViewById(R.id.tv_invoice_description)).setText(invoice.getDescription());
        ((TextView) view.findViewById(R.id.tv_invoice_tax)).setText(invoice.getTotalTax() > 0 ? "Tax " + AmountFormatter.format(invoice.getTotalTax(), true) : "");
        // The supplied amount wins only when payable is set and the amount is not negative, e.g.
        // payable with 1050 shows "Amount payable" and 1050. Payable with -1 shows the invoice
        // amount, still labelled "Amount payable". Not payable always shows the invoice amount
        // labelled "Amount".
        double shownAmount = payable && amount >= 0 ? amount : invoice.getAmount();
        ((TextView) view.findViewById(R.id.tv_invoice_amount)).setText((payable ? "Amount payable " : "Amount ") + AmountFormatter.format(shownAmount, true));
    }

    @Override
    public String getFragmentName() {
        return "MaintenanceInvoiceFragment";
    }
}

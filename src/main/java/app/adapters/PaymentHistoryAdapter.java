/*
 * Shows one row for each service payment: transaction number, formatted date and amount,
 * description, payer, a cash or online icon, and a status label coloured by status.
 * onBindViewHolder first blanks every view and then fills them inside a single try block, so a
 * failure part way through leaves the fields already set filled and the rest blank, and the error
 * is only logged. The raw status enum is grouped into the labels Initiated, Processing, Paid or
 * Failed. The payment list is held by reference; addPayments appends to it and setPayments swaps
 * it, and neither one calls a notify method itself.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;
import util.AppLogger;
import app.util.StatusColors;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ServicePaymentResponseData;
import com.app.nobrokerhood.models.TransactionStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentViewHolder> {
    private Context context;
    /**
     * The caller's list object; getItemCount and binding read it directly.
     */
    private List<ServicePaymentResponseData> payments;

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        private TextView amountView;
        private TextView dateView;
        private TextView descriptionView;
        private ImageView iconView;
        private TextView payerView;
        private TextView statusView;
        private TextView transactionNumberView;

        public PaymentViewHolder(View view) {
            super(view);
            this.transactionNumberView = (TextView) view.findViewById(R.id.item_payment_transaction_Number);
            this.amountView = (TextView) view.findViewById(R.id.item_payment_amount);
            this.statusView = (TextView) view.findViewById(R.id.item_payment_status);
            this.descriptionView = (TextView) view.findViewById(R.id.item_payment_description);
            this.dateView = (TextView) view.findViewById(R.id.item_payment_date);
            this.iconView = (ImageView) view.findViewById(R.id.item_payment_icon);
            this.payerView = (TextView) view.findViewById(R.id.item_payment_payer_info);
        }
    }

    public PaymentHistoryAdapter(Context context, List<ServicePaymentResponseData> list) {
        this.payments = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.payments.size();
    }

    /**
     * Appends to the same list object the caller passed in. The parameter is a raw List, so an
     * element of another class is only detected when get casts it during binding, where the try
     * block catches and logs it.
     */
    public void addPayments(List list) {
        this.payments.addAll(list);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder paymentViewHolder, int i) {
        int statusCode;
        // Reset first because the holder may have shown another payment, and the try below can
        // stop at any field.
        paymentViewHolder.transactionNumberView.setText("");
        paymentViewHolder.dateView.setText("");
        paymentViewHolder.amountView.setText("");
        paymentViewHolder.descriptionView.setText("");
        paymentViewHolder.statusView.setText("");
        paymentViewHolder.payerView.setText("");
        paymentViewHolder.iconView.setImageDrawable(null);
        try {
            ServicePaymentResponseData servicePaymentResponseData = this.payments.get(i);
            // Concatenating with "" turns the value into text, so a null transaction number is
            // shown as "null".
            paymentViewHolder.transactionNumberView.setText("" + servicePaymentResponseData.getTransactionNumber());
            // The timestamp is a string of epoch milliseconds, formatted in the device's default
            // locale and time zone; a non-numeric value throws NumberFormatException, so the row
            // keeps only the transaction number.
            paymentViewHolder.dateView.setText(new SimpleDateFormat("dd MMM, yyyy | hh:mm a").format(new Date(Long.parseLong(servicePaymentResponseData.getTimestamp()))));
            paymentViewHolder.amountView.setText(AmountFormatter.format(Float.parseFloat(servicePaymentResponseData.getAmount()), true));
            paymentViewHolder.descriptionView.setText(servicePaymentResponseData.getDescription());
            // Sets the server's display text first; the mapping below overwrites it only for enum
            // values it recognises.
            paymentViewHolder.statusView.setText(servicePaymentResponseData.getTransactionStatus().getValue());
            paymentViewHolder.payerView.setText("|  Paid by: " + servicePaymentResponseData.getPayer().getName());
            // Compared ignoring case, so "cash" and "CASH" both show the cash icon; any other mode
            // shows the online icon.
            if (servicePaymentResponseData.getServantTransactionMode().equalsIgnoreCase("CASH")) {
                paymentViewHolder.iconView.setImageResource(R.drawable.ic_btn_dph_cash_new);
            } else {
                paymentViewHolder.iconView.setImageResource(R.drawable.ic_nb_pay_online);
            }
            if (!TextUtils.isEmpty(servicePaymentResponseData.getDescription())) {
                // An empty description takes no space in the row.
                paymentViewHolder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                paymentViewHolder.descriptionView.setVisibility(View.GONE);
            }
            TransactionStatus transactionStatus = servicePaymentResponseData.getTransactionStatus();
            if (servicePaymentResponseData.getTransactionStatus() != null) {
                // Group the status enum values into the labels shown to the user
                switch (transactionStatus.getEnumValue()) {
                    case "INITIATED":
                        statusCode = 0;
                        break;
                    case "PENDING":
                    case "PENDING_APPROVAL":
                        statusCode = 1;
                        break;
                    case "SUCCESS":
                        statusCode = 5;
                        break;
                    case "UPI_SUBMITTED":
                        statusCode = 3;
                        break;
                    case "IN_PROGRESS":
                        statusCode = 4;
                        break;
                    case "REVERTED":
                        statusCode = 6;
                        break;
                    case "REJECTED":
                        statusCode = 7;
                        break;
                    case "FAILED":
                        statusCode = 8;
                        break;
                    case "SUCCESS_TO_FAILED":
                        statusCode = 9;
                        break;
                    case "NO_GATEWAY_REFERENCE":
                        statusCode = 10;
                        break;
                    default:
                        // An unknown value gives -1, which matches no label case, so the text set
                        // from getValue() stays.
                        statusCode = -1;
                        break;
                }
                switch (statusCode) {
                    case 0:
                        paymentViewHolder.statusView.setText("Initiated");
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        paymentViewHolder.statusView.setText("Processing");
                        break;
                    case 5:
                        paymentViewHolder.statusView.setText("Paid");
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        paymentViewHolder.statusView.setText("Failed");
                        break;
                    default:
                        break;
                }
                // The colour is looked up from the raw enum value, apart from the label grouping,
                // so two statuses that share the label "Failed" can still get different colours.
                paymentViewHolder.statusView.setTextColor(StatusColors.getStatusColor(this.context, transactionStatus.getEnumValue()));
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout; the view type argument is ignored.
        return new PaymentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_payment, viewGroup, false));
    }

    /**
     * Swaps in a new list object without copying it; later calls to addPayments append to this new
     * list.
     */
    public void setPayments(List list) {
        this.payments = list;
    }
}

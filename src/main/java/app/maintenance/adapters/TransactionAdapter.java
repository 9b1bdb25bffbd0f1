/*
 * Lists payment transactions, with each row showing the number, amount, date, a coloured status
 * label and a receipt link that appears only when the transaction allows it. Click handlers are
 * attached once, when a holder is created, and look up the bound position and the listener field
 * only when tapped. As a result, setTransactions and setListener may be called in either order. A
 * tap on the receipt link and a tap anywhere on the row both reach the same onTransactionClick,
 * each through a debounced listener.
 */
package app.maintenance.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;
import app.util.DebouncedClickListener;
import app.util.StatusColors;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    private List<Transaction> transactions;
    /**
     * Null by default; taps are ignored until setListener supplies one.
     */
    private OnTransactionClickListener listener = null;

    @Override
    public int getItemCount() {
        if (transactions == null) return 0;
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        holder.bind(transactions.get(position));
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    /**
     * Takes the caller's list as is and rebinds every row.
     */
    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
        notifyDataSetChanged();
    }

    public void setListener(OnTransactionClickListener listener) {
        this.listener = listener;
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView numberText, amountText, statusText, receiptButton, dateText;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            numberText = itemView.findViewById(R.id.transactionNumber);
            amountText = itemView.findViewById(R.id.transactionAmount);
            dateText = itemView.findViewById(R.id.transactionDate);
            receiptButton = itemView.findViewById(R.id.receiptText);
            statusText = itemView.findViewById(R.id.transactionStatus);

            receiptButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // getAdapterPosition is -1 while an update is pending; the debounce cuts
                        // repeat taps and that index is skipped.
                        listener.onTransactionClick(transactions.get(position));
                    }
                }
            });

            // The whole row reports the same transaction as the receipt link, so the listener
            // cannot tell which of the two was tapped.
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onTransactionClick(transactions.get(position));
                    }
                }
            });
        }

        void bind(Transaction transaction) {
            Transaction.PaymentStatus status = transaction.getPaymentStatus();

            // Without a payment status, the status text is cleared so a recycled holder shows
            // nothing stale.
            if (status == null) {
                statusText.setText("");
            } else {
                // The enum string is matched against fixed groups: one success value becomes Paid,
                // five waiting states become Processing, and five failure states become Failed. A
                // value in no group leaves the label text as it was, though the colour is still
                // set from that value.
                String statusType = status.getEnumValue();
                switch (statusType) {
                    case "SUCCESS":
                        statusText.setText(status.getValue());
                        statusText.setText("Paid");
                        break;
                    case "IN_PROGRESS":
                    case "INITIATED":
                    case "PENDING":
                    case "PENDING_APPROVAL":
                    case "UPI_SUBMITTED":
                        statusText.setText("Processing");
                        break;
                    case "FAILED":
                    case "NO_GATEWAY_REFERENCE":
                    case "REJECTED":
                    case "REVERTED":
                    case "SUCCESS_TO_FAILED":
                        statusText.setText("Failed");
                        break;

                }

                // The colour is looked up from the raw enum value, not from the Paid, Processing
                // or Failed label.
                statusText.setTextColor(StatusColors.getStatusColor(itemView.getContext(),status.getEnumValue()));
            }

            numberText.setText(transaction.getTransactionNumber());
            // Uses formatValue with true, unlike the invoice adapters, which all use formatAmount
            // with false.
            amountText.setText(AmountFormatter.formatValue(transaction.getAmount(), true));

            // The transaction date arrives as a string of epoch milliseconds, and Long.parseLong
            // throws NumberFormatException on anything else. The pattern gives a two-digit day, a
            // short month name and a two-digit year in the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy");
            Date date = new Date(Long.parseLong(transaction.getTransactionDate()));
            String dateString = sdf.format(date);
            dateText.setText(dateString);

            // Both visibility states are set because recycled holders may carry the other one.
            if (transaction.isCanViewReceipt()) {
                receiptButton.setVisibility(View.VISIBLE);
            } else {
                receiptButton.setVisibility(View.GONE);
            }
        }
    }

    public interface OnTransactionClickListener {
        void onTransactionClick(Transaction transaction);
    }
}

/*
 * Shows a list of invoices in a RecyclerView, one inflated row per invoice with its title, an
 * amount that is hidden when zero, and a details link. The caller supplies the list through
 * setInvoices and a click target through setListener. The row holder reads both adapter fields
 * only when a tap happens, so a listener set after rows were bound still receives clicks.
 */
package app.maintenance.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Invoice;

import java.util.List;

import app.util.AmountFormatter;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
    private List<Invoice> invoices;
    private OnInvoiceClickListener listener = null;

    @Override
    public int getItemCount() {
        // A null list, which is the state before setInvoices is first called, counts as zero rows,
        // so onBindViewHolder is never reached with it.
        if (invoices == null) return 0;
        return invoices.size();
    }

    @Override
    public void onBindViewHolder(InvoiceViewHolder holder, int position) {
        holder.bind(invoices.get(position));
    }

    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false);
        return new InvoiceViewHolder(view);
    }

    public void setInvoices(List<Invoice> invoices) {
        // Keeps the caller's list itself and redraws every row; later edits to that list show only
        // after another notify call.
        this.invoices = invoices;
        notifyDataSetChanged();
    }

    class InvoiceViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, amountText, detailsButton;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.invoiceTitleText);
            amountText = itemView.findViewById(R.id.invoiceAmountText);
            detailsButton = itemView.findViewById(R.id.invoiceDetailsText);

        }

        public void bind(Invoice invoice) {
            titleText.setText(invoice.getTitle());

            // An amount of exactly 0.0 hides the field, while 1500.0 shows it formatted. Both
            // branches set visibility because holders are recycled and may still carry the other
            // state.
            if (invoice.getAmount() == 0.0) {
                amountText.setVisibility(View.GONE);
            } else {
                amountText.setVisibility(View.VISIBLE);
                amountText.setText(AmountFormatter.formatAmount(invoice.getAmount(), false));
            }

            detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // getAdapterPosition returns -1 while an update is pending; the click is
                        // ignored then.
                        listener.onInvoiceClick(invoices.get(position));
                    }
                }
            });
        }
    }

    public void setListener(OnInvoiceClickListener listener) {
        this.listener = listener;
    }

    public interface OnInvoiceClickListener {
        void onInvoiceClick(Invoice invoice);
    }
}

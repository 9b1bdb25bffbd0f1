/*
 * Renders the description-first variant of an invoice breakup as header rows, line-item rows and a
 * total footer, each with its own layout. The flow matches the plain breakup adapter:
 * getItemViewType maps an element's class to 0, 1 or 2, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder picks the bind by holder class and casts the
 * element at that position. The codes and casts must stay in step across all three methods.
 */
package app.maintenance.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.InvoiceBreakupFooter;
import com.app.nobrokerhood.models.InvoiceBreakupHeader;
import com.app.nobrokerhood.models.InvoiceLineItem;

import java.util.List;

import maintenance.InvoiceListItem;

public class InvoiceDescriptionBreakupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setItems runs; until then getItemCount reports zero, so no view type or bind is
     * requested.
     */
    private List<InvoiceListItem> items = null;

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // 0: line item, 1: header, 2: footer
        int layoutType = 0;

        // The header check runs first. An element of none of the three classes falls through with
        // 0 and is shown as a line item.
        if (item instanceof InvoiceBreakupHeader) {
            layoutType = 1;
        } else if (item instanceof InvoiceLineItem) {
            layoutType = 0;
        } else if (item instanceof InvoiceBreakupFooter) {
            layoutType = 2;
        }

        return layoutType;
    }

    public void setItems(List<InvoiceListItem> items) {
        // Stores the given list itself and refreshes all rows, since header, line and footer rows
        // may all change together.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders are left unbound. The holder class was chosen from the view type of the
        // same element, which is what makes the cast match the element.
        if (holder instanceof InvoiceDescriptionBreakupAdapter.DescriptionLineItemViewHolder) {
            ((InvoiceDescriptionBreakupAdapter.DescriptionLineItemViewHolder)holder).bind((InvoiceLineItem) items.get(position));
        } else if (holder instanceof InvoiceDescriptionBreakupAdapter.DescriptionFooterViewHolder) {
            ((InvoiceDescriptionBreakupAdapter.DescriptionFooterViewHolder)holder).bind((InvoiceBreakupFooter) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        int layoutId;

        switch (viewType) {
            case 1:
                layoutId = R.layout.item_invoice_description_breakup_header;
                view = inflater.inflate(layoutId, parent, false);
                return new InvoiceDescriptionBreakupAdapter.DescriptionHeaderViewHolder(view);
            case 2:
                layoutId = R.layout.item_invoice_description_breakup_footer;
                view = inflater.inflate(layoutId, parent, false);
                return new InvoiceDescriptionBreakupAdapter.DescriptionFooterViewHolder(view);
            case 0:
            // Line items share their branch with any unrecognised view type, so such a type still
            // gets a row.
            default:
                layoutId = R.layout.item_invoice_description_line_item;
                view = inflater.inflate(layoutId, parent, false);
                return new InvoiceDescriptionBreakupAdapter.DescriptionLineItemViewHolder(view);
        }
    }

    class DescriptionHeaderViewHolder extends RecyclerView.ViewHolder {
        public DescriptionHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class DescriptionFooterViewHolder extends RecyclerView.ViewHolder {
        TextView amountText;

        public DescriptionFooterViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.totalAmountText);
        }

        public void bind(InvoiceBreakupFooter footer) {
            // The total comes from the footer's own invoice amount, not from summing the line
            // rows.
            amountText.setText(AmountFormatter.formatAmount(footer.getInvoiceAmount(), false));
        }
    }

    class DescriptionLineItemViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionText;
        TextView amountText;
        TextView invoiceNumberText;

        public DescriptionLineItemViewHolder(View itemView) {
            super(itemView);
            // Same view ids as the plain line item, with description and invoice number swapped
            descriptionText = itemView.findViewById(R.id.invoiceNumberText);
            amountText = itemView.findViewById(R.id.amountText);
            invoiceNumberText = itemView.findViewById(R.id.descriptionText);
        }

        public void bind(InvoiceLineItem lineItem) {
            // Because the fields were found under swapped ids, the description lands in the view
            // laid out under invoiceNumberText and the invoice number in the one under
            // descriptionText.
            descriptionText.setText(lineItem.getDescription());
            amountText.setText(AmountFormatter.formatAmount(lineItem.getAmount(), false));
            invoiceNumberText.setText(lineItem.getInvoiceNumber());

        }
    }
}

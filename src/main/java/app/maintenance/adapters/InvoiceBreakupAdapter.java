/*
 * Renders an invoice breakup as one mixed list of header rows, line-item rows and footer rows;
 * line items show invoice number, amount and description, and footers show a total.
 * getItemViewType maps each element's runtime class to a code, and onCreateViewHolder turns that
 * code into a layout and holder. onBindViewHolder then fills the holder by checking its class and
 * casting the element at the same position. All three methods rely on the same list and the same
 * 0/1/2 codes, so changing one mapping without the others pairs an element with the wrong holder.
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

public class InvoiceBreakupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Elements are typed as InvoiceListItem but are told apart only by instanceof checks against
     * the header, line-item and footer model classes.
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

        // An element that matches none of the three classes keeps the default 0 and is laid out as
        // a line item.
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
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders match neither branch and receive no data, since their holder has no
        // fields. For a footer at position 5, the element at index 5 is cast to
        // InvoiceBreakupFooter.
        if (holder instanceof LineItemViewHolder) {
            ((LineItemViewHolder)holder).bind((InvoiceLineItem) items.get(position));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder)holder).bind((InvoiceBreakupFooter) items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        int layoutId;

        switch (viewType) {
            case 1:
                layoutId = R.layout.item_invoice_breakup_header;
                view = inflater.inflate(layoutId, parent, false);
                return new HeaderViewHolder(view);
            case 2:
                layoutId = R.layout.item_invoice_breakup_footer;
                view = inflater.inflate(layoutId, parent, false);
                return new FooterViewHolder(view);
            case 0:
            // Because it shares a branch with case 0, an unknown view type also gets the line-item
            // layout.
            default:
                layoutId = R.layout.item_invoice_line_item;
                view = inflater.inflate(layoutId, parent, false);
                return new LineItemViewHolder(view);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView amountText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.totalAmountText);
        }

        /**
         * Shows the footer's invoice amount as the total, formatted the same way as each line
         * amount.
         */
        public void bind(InvoiceBreakupFooter footer) {
            amountText.setText(AmountFormatter.formatAmount(footer.getInvoiceAmount(), false));
        }
    }

    class LineItemViewHolder extends RecyclerView.ViewHolder {
        TextView invoiceNumberText;
        TextView amountText;
        TextView descriptionText;

        public LineItemViewHolder(View itemView) {
            super(itemView);
            invoiceNumberText = itemView.findViewById(R.id.invoiceNumberText);
            amountText = itemView.findViewById(R.id.amountText);
            descriptionText = itemView.findViewById(R.id.descriptionText);
        }

        public void bind(InvoiceLineItem lineItem) {
            invoiceNumberText.setText(lineItem.getInvoiceNumber());
            amountText.setText(AmountFormatter.formatAmount(lineItem.getAmount(), false));
            descriptionText.setText(lineItem.getDescription());
        }
    }
}

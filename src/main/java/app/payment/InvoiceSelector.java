package app.payment;

import com.app.nobrokerhood.models.Invoice;

import java.util.ArrayList;
import java.util.List;

import listitems.MaintenanceItem;

/**
 * Picks, out of the rows of the maintenance summary, the invoices the resident has ticked for
 * payment. Rows that are not invoices (headers, summaries, past payments) are skipped.
 */
public class InvoiceSelector {

    public List<Invoice> getSelectedInvoices(List<MaintenanceItem> items) {
        if (items == null) return null;
        List<Invoice> selected = new ArrayList<>();
        for (MaintenanceItem item : items) {
            if (item instanceof Invoice && ((Invoice) item).isChecked()) {
                selected.add((Invoice) item);
            }
        }
        return selected;
    }
}

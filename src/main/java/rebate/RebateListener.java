package rebate;

import com.app.nobrokerhood.models.Invoice;

/** Told which rebate option of an invoice the resident picked in the rebate dialog. */
public interface RebateListener {
    void onRebateSelected(Invoice.RebateData rebateData, String invoiceId);
}

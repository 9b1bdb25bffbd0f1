package maintenance;

/**
 * A row of an invoice breakup list: header, line item, entry or footer. The adapters tell the
 * kinds apart with instanceof.
 */
public interface InvoiceListItem {
}

/*
 * Data-free InvoiceListItem whose instances serve only as a distinct entry type.
 */
package com.app.nobrokerhood.models;

import maintenance.InvoiceListItem;

public class InvoiceBreakupHeader implements InvoiceListItem {

    public InvoiceBreakupHeader() {

    }
}

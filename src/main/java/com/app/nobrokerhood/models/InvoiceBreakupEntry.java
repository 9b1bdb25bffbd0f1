/*
 * Marker InvoiceListItem with no fields or methods of its own.
 */
package com.app.nobrokerhood.models;

import maintenance.InvoiceListItem;

public class InvoiceBreakupEntry implements InvoiceListItem {

}

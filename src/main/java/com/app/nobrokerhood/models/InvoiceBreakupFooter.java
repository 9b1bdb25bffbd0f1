/*
 * Carries one invoice amount as an InvoiceListItem. The setter takes a float that widens to
 * double, so 0.1f is stored as 0.10000000149011612.
 */
package com.app.nobrokerhood.models;

import maintenance.InvoiceListItem;

public class InvoiceBreakupFooter implements InvoiceListItem {

    private double invoiceAmount;

    public InvoiceBreakupFooter(double invoiceAmount){
        this.invoiceAmount = invoiceAmount;
    }

    public double getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(float invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }
}

package com.app.nobrokerhood.maintenance.ui;

/**
 * Injection entry point for MaintenanceLedgerFragment.
 */
public interface InvoiceActionListener {

    void injectInto(MaintenanceLedgerFragment fragment);

}

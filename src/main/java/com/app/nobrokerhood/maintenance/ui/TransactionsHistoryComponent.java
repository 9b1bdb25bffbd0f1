/*
 * Declares one method, injectInto, which takes a TransactionsHistoryFragment.
 */
package com.app.nobrokerhood.maintenance.ui;

public interface TransactionsHistoryComponent {

    void injectInto(TransactionsHistoryFragment fragment);

}

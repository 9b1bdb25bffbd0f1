/*
 * Declares the injection call a component must provide for RechargeReceiptFragment.
 */
package com.app.nobrokerhood.maintenance.ui;

public interface SupportFragmentInjector {
    void injectFragment(RechargeReceiptFragment rechargePaymentStatusFragment);
}

/*
 * Data-free MaintenanceItem whose instances serve only as a distinct entry type.
 */
package com.app.nobrokerhood.models;

import listitems.MaintenanceItem;

public class MaintenancePastPaymentView implements MaintenanceItem {

    public MaintenancePastPaymentView() {

    }

}

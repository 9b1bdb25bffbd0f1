/*
 * MaintenanceItem entry whose only state is a public isAllSelected flag starting true.
 */
package com.app.nobrokerhood.models;

import listitems.MaintenanceItem;

public class MaintenanceInvoiceHeaderView implements MaintenanceItem {

    public Boolean isAllSelected = true;

}

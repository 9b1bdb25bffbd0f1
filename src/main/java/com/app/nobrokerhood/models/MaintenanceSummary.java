/*
 * MaintenanceItem carrying one double total of dues, given at construction.
 */
package com.app.nobrokerhood.models;

import listitems.MaintenanceItem;

public class MaintenanceSummary implements MaintenanceItem {
    private double totalDues;

    public MaintenanceSummary(double totalDues) {
        this.totalDues = totalDues;
    }

    public double getTotalDues() {
        return totalDues;
    }

    /**
     * Takes a float that widens to double, so 0.1f is stored as 0.10000000149011612.
     */
    public void setTotalDues(float totalDues) {
        this.totalDues = totalDues;
    }
}

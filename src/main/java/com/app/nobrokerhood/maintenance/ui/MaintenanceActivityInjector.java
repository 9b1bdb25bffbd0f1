/*
 * Declares the one injection call the maintenance activity's component must provide.
 */
package com.app.nobrokerhood.maintenance.ui;

public interface MaintenanceActivityInjector {
    void injectActivity(MaintenanceActivity maintenanceActivity);
}

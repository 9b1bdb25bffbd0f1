/*
 * Declares one inject method taking a NotificationActivityForApproval instance.
 */
package com.app.nobrokerhood.activities;

public interface NotificationApprovalInjector {
    void inject(NotificationActivityForApproval activity);
}

/*
 * Callback that hands an ActivityNotificationTroubleshoot instance to its implementer.
 */
package com.app.nobrokerhood.activities;

public interface TroubleshootListener {
    void onTroubleshoot(final ActivityNotificationTroubleshoot activityNotificationTroubleshoot);
}

/*
 * Injection method NotificationSettingsInjectionBase calls on the generated component.
 */
package com.app.nobrokerhood.activities;

public interface NotificationSettingsInjector {

    void injectNotificationSettings(NotificationSettingsActivity notificationSettingsActivity);
}

package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.BatteryOptimizationDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 8: the notifications the backend sent, listed; a notification setting changed and kept. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void listShowsTheNotificationsSent() {
        HomeActivity home = HomeTest.home("9000000080", "Gita Rao");
        OnScreen.drawer(home, "Notifications");
        Intent opened = Resident.started(home);
        Activity notifications = Robolectric.buildActivity(NotificationsActivity.class, opened).setup().get();

        StubBackend.idleUntil(() -> !Screens.texts(notifications.getWindow().getDecorView(), "Welcome to Maple Heights").isEmpty());
        assertEquals(1, Screens.texts(notifications.getWindow().getDecorView(), "You joined A-101, Tower A as owner.").size());
    }

    /**
     * On a phone that blocks the app's notifications, the troubleshoot screen's device row says so and its action opens
     * the settings, while the "App Settings" row, passed while all are on, offers no fix; a switch turned off is off when
     * they open again, and the "App Settings" row now fails with its "Fix It".
     */
    @Test
    public void changedSettingIsKept() {
        Resident.signUp("9000000081", "Dev Malik");
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ActivityNotificationTroubleshoot troubleshoot = Robolectric.buildActivity(ActivityNotificationTroubleshoot.class).setup().get();
        assertEquals(R.drawable.success, appSettingsStatus(troubleshoot));
        assertFalse(troubleshoot.getAppSettingsView().findViewById(R.id.fixItTextView).isShown());
        Screens.tap(troubleshoot.getDeviceSettingsView(), "Notification settings");
        assertEquals(1, Screens.texts(troubleshoot.getDeviceSettingsView(), "Notifications are turned off for this app").size());
        Activity settings = Resident.next(troubleshoot, NotificationSettingsActivity.class);
        Screens.tap(settings.getWindow().getDecorView(), "Calls from other residents of the society");
        StubBackend.idleUntil(() -> switchOf(settings, "Calls from other residents of the society") == R.drawable.toggleoff);

        Activity again = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        StubBackend.idleUntil(() -> !Screens.texts(again.getWindow().getDecorView(), "Calls from other residents of the society").isEmpty());
        assertEquals(R.drawable.toggleoff, switchOf(again, "Calls from other residents of the society"));
        assertEquals(R.drawable.toggleon, switchOf(again, "When the society posts a notice"));
        ActivityNotificationTroubleshoot failed = Robolectric.buildActivity(ActivityNotificationTroubleshoot.class).setup().get();
        assertEquals(R.drawable.error, appSettingsStatus(failed));
        assertTrue(failed.getAppSettingsView().findViewById(R.id.fixItTextView).isShown());
    }

    /** On a phone that holds the app to battery optimisation, the device row says so and its action asks to turn it off. */
    @Test
    public void deviceRowAsksToTurnOffBatteryOptimisation() {
        Resident.signUp("9000000082", "Ira Sen");
        ActivityNotificationTroubleshoot troubleshoot = Robolectric.buildActivity(ActivityNotificationTroubleshoot.class).setup().get();
        View device = troubleshoot.getDeviceSettingsView();
        Screens.tap(device, "Turn off battery optimisation");
        assertEquals(1, Screens.texts(device, "Device Settings").size());
        assertEquals(1, Screens.texts(device, "Battery optimisation is on for this app and may hold back notifications").size());
        assertTrue(Screens.texts(device, "Notification settings").isEmpty());
        StubBackend.idleUntil(() -> troubleshoot.getSupportFragmentManager().findFragmentByTag("BatteryOptimizationDialogFragment") instanceof BatteryOptimizationDialogFragment dialog
                && dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    /** The drawable resource of the status icon that the troubleshoot screen's "App Settings" row shows once checked. */
    private static int appSettingsStatus(ActivityNotificationTroubleshoot troubleshoot) {
        ImageView status = troubleshoot.getAppSettingsView().findViewById(R.id.statusImageView);
        StubBackend.idleUntil(() -> status.getDrawable() != null);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    /** The drawable resource of the switch (the row's image background) on the row of the setting described by text. */
    private static int switchOf(Activity settings, String text) {
        ViewGroup row = (ViewGroup) Screens.texts(settings.getWindow().getDecorView(), text).get(0).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof ImageView && child.getBackground() != null) {
                int resource = shadowOf(child.getBackground()).getCreatedFromResId();
                if (resource == R.drawable.toggleon || resource == R.drawable.toggleoff) {
                    return resource;
                }
            }
        }
        return 0;
    }
}

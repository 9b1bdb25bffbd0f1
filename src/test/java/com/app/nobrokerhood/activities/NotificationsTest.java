package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.app.nobrokerhood.R;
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
     * The troubleshoot screen's "Fix It" opens the settings; a switch turned off is off when they open again, and the
     * troubleshoot screen's "App Settings" row, passed while all were on, now fails.
     */
    @Test
    public void changedSettingIsKept() {
        Resident.signUp("9000000081", "Dev Malik");
        ActivityNotificationTroubleshoot troubleshoot = Robolectric.buildActivity(ActivityNotificationTroubleshoot.class).setup().get();
        assertEquals(R.drawable.success, appSettingsStatus(troubleshoot));
        troubleshoot.getAppSettingsView().findViewById(R.id.fixItTextView).performClick();
        Activity settings = Resident.next(troubleshoot, NotificationSettingsActivity.class);
        Screens.tap(settings.getWindow().getDecorView(), "Calls from other residents of the society");
        StubBackend.idleUntil(() -> switchOf(settings, "Calls from other residents of the society") == R.drawable.toggleoff);

        Activity again = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        StubBackend.idleUntil(() -> !Screens.texts(again.getWindow().getDecorView(), "Calls from other residents of the society").isEmpty());
        assertEquals(R.drawable.toggleoff, switchOf(again, "Calls from other residents of the society"));
        assertEquals(R.drawable.toggleon, switchOf(again, "When the society posts a notice"));
        assertEquals(R.drawable.error, appSettingsStatus(Robolectric.buildActivity(ActivityNotificationTroubleshoot.class).setup().get()));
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

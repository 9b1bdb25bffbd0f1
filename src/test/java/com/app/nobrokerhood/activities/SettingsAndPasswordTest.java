/*
 * Opens SettingActivity the way the drawer's Settings item launches it, by looking up its activity
 * name through CarouselHelper. The test turns guest notifications off, confirms in the dialog, and
 * checks that the stub backend stored guestEnabled as false while cabEnabled stayed true. It then
 * sets a new password on ChangePasswordActivity for the same signed-in account and reads the
 * stored password back from the backend.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import app.approval.composables.CarouselHelper;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.epoxy.drawer.GroupItemsModel;
import com.app.nobrokerhood.models.DrawerModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.PeopleBackend;
import stubserver.StubBackend;

/**
 * Settings, opened as the drawer's "Settings" item names it: a kind of notification switched off (after its
 * confirmation) is kept by the backend; then a new password, given twice, replaces the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndPasswordTest {

    @Test
    public void muteGuestsThenChangePassword() {
        HomeActivity home = OnScreen.home("9400000005", "Farhan Ali");
        // Scans every drawer group and item; each item titled Settings has its named activity
        // launched.
        for (DrawerModel group : DoorUtilities.getDrawerList(home)) {
            for (GroupItemsModel item : group.getGroupItems()) {
                if ("Settings".equals(item.getTitle())) {
                    new CarouselHelper().startActivityByName(item.getActivityToLaunch(), home);
                }
            }
        }
        // Each item launched that screen by its activity name, not by a direct class reference.
        SettingActivity settings = Resident.next(home, SettingActivity.class);
        assertTrue(OnScreen.texts(settings).contains("Notification Settings"));
        SwitchCompat guests = settings.findViewById(R.id.guestSwitch);
        // Guest notifications start switched on for a new account.
        assertTrue(guests.isChecked());
        // Switching off asks for confirmation first; the positive button below confirms it.
        guests.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The switch state and the backend are read only after the save toast appears.
        StubBackend.idleUntil(() -> "Notification settings saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guests.isChecked());
        // Only the confirmed setting changes, while cabEnabled keeps its true value.
        assertEquals(Boolean.FALSE, PeopleBackend.setting("9400000005", "guestEnabled"));
        assertEquals(Boolean.TRUE, PeopleBackend.setting("9400000005", "cabEnabled"));

        // Built directly, the password screen acts for the account that is still signed in.
        ChangePasswordActivity password = org.robolectric.Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) password.findViewById(R.id.passcode)).setText("garden42");
        ((EditText) password.findViewById(R.id.passcode2)).setText("garden42");
        // Both fields match, so the submit goes to the backend, and the screen finishes once it
        // answers.
        password.findViewById(R.id.next).performClick();
        StubBackend.idleUntil(password::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The backend now holds the new password for 9400000005.
        assertEquals("garden42", PeopleBackend.password("9400000005"));
    }
}

/*
 * Follows one SOS from raising to cancelling, with a second resident of the flat receiving it in
 * between. The sender picks an emergency on step one, then waits through step two's countdown by
 * advancing the main looper. The alert is then checked through ChatBackend.lastSos. A push Intent
 * given to DoorFirebaseMessagingService starts the family screen, which loads the alert by its id.
 * Back on step two, the cancel button, which stays hidden during the countdown, sends the
 * cancellation. lastSos only holds the state sent most recently, so each check has to come
 * straight after the step that sends it.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.approval.composables.CarouselHelper;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.notifications.DoorFirebaseMessagingService;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubserver.ChatBackend;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** SOS: the home tile, the emergency picked, the countdown, the alert the backend keeps; the family's screen of it. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Test
    public void residentRaisesAndCancelsAnSos() {
        Intent homeIntent = Resident.signUp("9500000010", "Meera Das");
        // setup runs create, start and resume, so home is fully shown before the feature is
        // launched from it.
        Activity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        // The home grid's SOS tile (bundled default_home_json_new.json) through the grid's own opener.
        new CarouselHelper().launchFeature(home, SosStep1Activity.class.getName(), null, null, null, "SOS");
        Activity step1 = Resident.next(home, SosStep1Activity.class);
        step1.findViewById(R.id.medicalLayout).performClick();
        Activity step2 = Resident.next(step1, SosStep2Activity.class);
        assertEquals("Medical emergency", ((TextView) step2.findViewById(R.id.titleView)).getText().toString());
        // The cancel button stays hidden until the alert is kept, as the later isShown check
        // confirms.
        assertFalse(step2.findViewById(R.id.cancelRequestBtn).isShown()); // nothing to cancel during the countdown
        // Nor is help on its way yet: the countdown and one Close.
        assertFalse(OnScreen.texts(step2).contains("Help is on the way. Security has been alerted."));
        assertEquals(1, Collections.frequency(OnScreen.texts(step2), "Close"));
        // Advancing the looper by seven seconds runs the countdown out, and the wait that follows
        // covers the backend call that comes after it.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        StubBackend.idleUntil(() -> "Dismiss".contentEquals(((TextView) step2.findViewById(R.id.dismissButton)).getText()));
        assertTrue(OnScreen.texts(step2).containsAll(List.of("Help is on the way. Security has been alerted.", "Dismiss")));
        // The stub backend records the last alert as type, state, name and flat, separated by
        // spaces.
        assertEquals("MEDICAL_HEALTH REQUESTED Meera Das A-101", ChatBackend.lastSos());

        // The backend pushes the SOS to the flat's family: a resident of A-101 signed in on another phone.
        Resident.signUp("9500000011", "Kiran Das");
        Intent push = new Intent(ApplicationProvider.getApplicationContext(), DoorFirebaseMessagingService.class)
                .putExtra("messageType", "GENERAL").putExtra("title", "SOS from A-101")
                .putExtra("deepLink", "sos/requested").putExtra("sosId", ChatBackend.lastSosId());
        // startCommand passes the Intent to the service as a delivered push, and the service then
        // starts an activity from the application context.
        Robolectric.buildService(DoorFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // The array keeps the Intent the lambda took, since taking it removes it from the queue.
        Intent[] opened = new Intent[1];
        StubBackend.idleUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity family = Robolectric.buildActivity(FamilySosActivity.class, opened[0]).setup().get();
        StubBackend.idleUntil(() -> "Meera Das".contentEquals(((TextView) family.findViewById(R.id.activity_family_sos_name)).getText()));
        assertEquals("Flat No: A-101", ((TextView) family.findViewById(R.id.activity_family_sos_flat)).getText().toString());
        assertEquals("Medical emergency", ((TextView) family.findViewById(R.id.activity_family_sos_emergency_txt)).getText().toString());

        // Only now that the countdown is over and the alert is kept does the cancel button show.
        assertTrue(step2.findViewById(R.id.cancelRequestBtn).isShown());
        step2.findViewById(R.id.cancelRequestBtn).performClick();
        StubBackend.idleUntil(step2::isFinishing);
        assertEquals("MEDICAL_HEALTH CANCELLED Meera Das A-101", ChatBackend.lastSos());
        // The toast is read after the screen finished, so it is the confirmation the cancel left
        // behind.
        assertEquals("SOS cancelled. Security has been told", ShadowToast.getTextOfLatestToast());
    }
}

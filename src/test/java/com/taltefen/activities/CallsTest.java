/*
 * Rings this phone with an incoming call: ring places a call with BeldeTro, delivers its push to
 * the messaging service, then starts the ringing service and screen that the app asked for. Each
 * test then taps accept or reject, and talkAndEnd repeats the same pattern for the ongoing-call
 * service and screen. Intents are read off the application's shadow queues, and startedService
 * drains the service queue as it searches. Before a screen is tapped, the helpers wait until the
 * event bus has gained a fixed number of observers.
 */
package com.taltefen.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.notifications.DoorFirebaseMessagingService;
import com.beldetro.pro.constants.BeldeTroConstants;
import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.core.Call;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.User;
import com.taltefen.service.CometRingingService;
import com.taltefen.service.OngoingCallService;
import io.reactivex.subjects.PublishSubject;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import v7.EventBus;
import stubserver.Resident;
import stubserver.StubBackend;

/** A neighbour's intercom call rings on this phone; it is answered (the ongoing call runs until ended) or declined. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Its shadow holds the started-activity and started-service queues and the permissions that
     * every helper reads.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Runs before each test: every media source gets a 1000 ms duration with no preparation delay,
     * and the microphone starts granted.
     */
    @Before
    public void phoneCanRingAndRecord() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void incomingCallIsAnsweredAndEnded() throws Exception {
        // ring waits until BeldeTro's logged-in user matches this person id, so the sign-up has to
        // come first.
        Resident.signUp("9500000030", "Farah Khan");
        Activity ringing = ring("call-9500000030");
        assertEquals("Ravi Menon", ((TextView) ringing.findViewById(R.id.tv_name_value)).getText().toString());
        ringing.findViewById(R.id.iv_call_accept).performClick();
        talkAndEnd(ringing);
    }

    @Test
    public void incomingCallIsAnsweredAfterGrantingTheMicrophone() throws Exception {
        // Overrides the grant from the setup method, so accepting has to ask for the microphone
        // first.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Resident.signUp("9500000032", "Asha Pillai");
        Activity ringing = ring("call-9500000032");
        ringing.findViewById(R.id.iv_call_accept).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(ringing).getLastRequestedPermission();
        // The request code is checked here and replayed unchanged below, so the screen's handler
        // matches its own request.
        assertEquals(1054, asked.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Robolectric shows no permission dialog, so the answer is delivered by calling the
        // handler; the grant just above keeps the app's permission state in line with that answer.
        ringing.onRequestPermissionsResult(1054, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        talkAndEnd(ringing);
    }

    /** The answered call's screen opens; it shows the caller while the call runs, and ends it. */
    private void talkAndEnd(Activity ringing) {
        Intent screen = shadowOf(ringing).getNextStartedActivity();
        assertEquals(OngoingCallActivity.class.getName(), screen.getComponent().getClassName());
        Activity ongoing = Robolectric.buildActivity(OngoingCallActivity.class, screen).setup().get();
        Intent[] service = new Intent[1];
        // One-element arrays hold values written inside the polling lambdas, which can only
        // capture effectively final locals.
        StubBackend.idleUntil(() -> (service[0] = startedService(OngoingCallService.class)) != null);
        int listening = listeners();
        Robolectric.buildService(OngoingCallService.class, service[0]).create().startCommand(0, 1);
        StubBackend.idleUntil(() -> listeners() >= listening + 4);
        StubBackend.idleUntil(() -> "ongoing".equals(BeldeTro.getActiveCall().getCallStatus()));
        assertEquals("Ravi Menon", ((TextView) ongoing.findViewById(R.id.ongoing_call_name)).getText().toString());

        ongoing.findViewById(R.id.ongoing_call_end).performClick();
        StubBackend.idleUntil(() -> BeldeTro.getActiveCall() == null);
    }

    @Test
    public void incomingCallIsDeclined() throws Exception {
        Resident.signUp("9500000031", "Dev Joshi");
        Activity ringing = ring("call-9500000031");
        ringing.findViewById(R.id.iv_call_reject).performClick();
        StubBackend.idleUntil(() -> BeldeTro.getActiveCall() == null && ringing.isFinishing());
        assertNull(startedService(OngoingCallService.class));
    }

    /** The neighbour's phone places the call through the chat SDK; the SDK's push for it reaches this phone. */
    private Activity ring(String sessionId) throws Exception {
        String me = DoorUtilities.getInstance().getPersonId(app);
        // Advances the main looper by two seconds, running what was posted for that span, before
        // the login is awaited.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        StubBackend.idleUntil(() -> BeldeTro.getLoggedInUser() != null && BeldeTro.getLoggedInUser().getUid().equals(me));
        // The caller's uid is built from the session id, so each test's call has its own caller;
        // the call is audio and addressed to a single user.
        Call call = new Call(sessionId, new User("neighbour-" + sessionId, "Ravi Menon"), new User(me, "Farah Khan"), me, "audio",
                BeldeTroConstants.RECEIVER_TYPE_USER);
        call.setMetadata(new JSONObject().put("nameIn", "Ravi Menon").put("titleIn", "A-102"));
        boolean[] placed = new boolean[1];
        BeldeTro.initiateCall(call, new BeldeTro.CallbackListener<Call>() {
            @Override
            public void onSuccess(Call result) {
                placed[0] = true;
            }

            @Override
            public void onError(BeldeTroException e) {
                throw new AssertionError(e);
            }
        });
        StubBackend.idleUntil(() -> placed[0]);
        // The push is simulated by starting the messaging service directly, with only the session
        // id as an extra.
        Robolectric.buildService(DoorFirebaseMessagingService.class, new Intent(app, DoorFirebaseMessagingService.class)
                .putExtra("sessionId", sessionId)).create().startCommand(0, 1);
        Intent[] service = new Intent[1];
        StubBackend.idleUntil(() -> (service[0] = startedService(CometRingingService.class)) != null);
        int listening = listeners();
        Robolectric.buildService(CometRingingService.class, service[0]).create().startCommand(0, 1);
        Intent[] screen = new Intent[1];
        // Earlier started activities are consumed and skipped until the ringing screen's intent
        // turns up.
        StubBackend.idleUntil(() -> (screen[0] = shadowOf(app).getNextStartedActivity()) != null
                && screen[0].getComponent().getClassName().equals(CometRingingActivity.class.getName()));
        // Taps come only after six more observers are on the bus than there were before the
        // ringing service started.
        StubBackend.idleUntil(() -> listeners() >= listening + 6);
        return Robolectric.buildActivity(CometRingingActivity.class, screen[0]).setup().get();
    }

    /**
     * How many observers the app's event bus has: the call services subscribe their event streams on the IO scheduler,
     * and the bus drops what is posted before (a user's tap comes later than a test's).
     */
    private static int listeners() {
        // The static subject field holds a serialized wrapper whose actual field is the
        // PublishSubject; that subject keeps its observers in an array inside an AtomicReference,
        // and the array's length is the count.
        try {
            Field subject = EventBus.class.getDeclaredField("subject");
            subject.setAccessible(true);
            Object serialized = subject.get(null);
            Field actual = serialized.getClass().getDeclaredField("actual");
            actual.setAccessible(true);
            Field subscribers = PublishSubject.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            return ((Object[]) ((AtomicReference<?>) subscribers.get(actual.get(serialized))).get()).length;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pops started-service intents until one targets the given class; every intent before it is
     * lost, and null comes back once the queue is empty.
     */
    private Intent startedService(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }
}

/*
 * Checks under Robolectric that the Application built from the manifest is the instance
 * getInstance returns and that it has set up RequestManager's request queue. It also checks that
 * an activity created afterwards becomes the last entry of the application's activityStack.
 */
package com.app.nobrokerhood.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts and keeps track of the activity on top. */
@RunWith(RobolectricTestRunner.class)
public class DoorAppControllerTest {

    @Test
    public void startsAndTracksActivities() {
        DoorAppController app = (DoorAppController) RuntimeEnvironment.getApplication();
        assertSame(app, DoorAppController.getInstance());
        assertNotNull(RequestManager.requestQueue);

        // This is a plain Activity with none of the app's own code, so its place on the stack
        // comes from the application's tracking.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(activity, app.activityStack.last());
    }
}

package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, as Android does it: the manifest's Application, then its MAIN/LAUNCHER activity, then the
 * activities that one starts (at most MAX_HOPS). Prints the screen reached: the activity and its visible texts.
 * Run with {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static final int MAX_HOPS = 5;
    static final int IDLE_SECONDS = 5;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        assertFalse("the manifest names no MAIN/LAUNCHER activity for " + app.getPackageName(), found.isEmpty());
        launch.setClassName(app.getPackageName(), found.get(0).activityInfo.name);

        List<String> path = new ArrayList<>();
        ActivityController<? extends Activity> controller = null;
        Intent next = launch;
        for (int hop = 0; next != null && hop <= MAX_HOPS; hop++) {
            ActivityController<? extends Activity> previous = controller;
            controller = Robolectric.buildActivity(activityClass(next), next).setup();
            path.add(controller.get().getClass().getSimpleName());
            if (previous != null) previous.pause().stop();
            next = settle(controller.get());
        }

        Activity activity = controller.get();
        System.out.println(screen(app, path, activity));
        assertEquals(activity.getClass().getName() + " is not resumed", Stage.RESUMED,
                ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertNotNull(activity.getClass().getName() + " has no view", activity.findViewById(android.R.id.content));
    }

    /** The class an intent names, else the one the package manager resolves it to. Fails if it can't be loaded. */
    static Class<? extends Activity> activityClass(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) fail("no activity in the manifest answers " + intent);
            name = info.activityInfo.name;
        }
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | LinkageError e) {
            throw new AssertionError("the app can't start: activity " + name + " is not in the build (" + e + ")", e);
        }
    }

    /** Runs the main looper for up to IDLE_SECONDS of clock time; returns the next activity started, if any. */
    static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < IDLE_SECONDS * 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20); // lets background threads post their results
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return null;
    }

    static String screen(Application app, List<String> path, Activity activity) {
        StringBuilder out = new StringBuilder("=== App start ===\n");
        out.append("application: ").append(app.getClass().getName()).append('\n');
        out.append("activities:  ").append(String.join(" -> ", path)).append('\n');
        out.append("screen:      ").append(activity.getClass().getName())
                .append(activity.isFinishing() ? " (finishing)" : "").append('\n');
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) out.append("  ").append(text).append('\n');
        return out.append(texts.isEmpty() ? "  (no visible texts)\n" : "").append("=================").toString();
    }

    /** Visible TextViews (Buttons, EditTexts...) under the view, depth first: "Kind: text". */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(view.getClass().getSimpleName() + ": " + text.toString().replace('\n', ' '));
            }
        }
        if (!(view instanceof ViewGroup)) return;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}

package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.util.UserDataStore;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.OnBoardingActivity;
import com.app.nobrokerhood.activities.SignInActivity;
import com.app.nobrokerhood.models.UserDataWrapper;
import com.google.gson.Gson;
import java.util.List;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubserver.StubBackend;

/**
 * The start command of the README: Android's way of starting the app, with Robolectric as the host. The manifest's
 * Application comes up first, then the MAIN/LAUNCHER activity; each activity that one starts is followed in turn, and
 * the screen reached is printed (the activity and the texts of its visible views).
 *
 *     mvn -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the caller-ID SDK keeps the callback of the first onboarding screen
public class AppStartTest {

  @Test
  public void start() throws Exception {
    StubBackend.start();
    Activity activity = launch();
    System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
    assertTrue("the screen reached shows no text", print(activity.getWindow().getDecorView()) > 0);
  }

  /** A new install: "Get Started" on the onboarding pages leads on to the sign-in screen. */
  @Test
  public void getStartedOpensSignIn() throws Exception {
    StubBackend.start();
    Activity onBoarding = launch();
    assertTrue(onBoarding instanceof OnBoardingActivity);
    onBoarding.findViewById(R.id.getStartedButton).performClick();
    ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
    Intent next = shadowOf(onBoarding).getNextStartedActivity();
    assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    Activity signIn = Robolectric.buildActivity(SignInActivity.class, next).setup().get();
    assertFalse(signIn.isFinishing());
    assertTrue(signIn.findViewById(R.id.login_input).isShown());
  }

  /** A resident whose flat is stored from an earlier sign-in starts at the home screen. */
  @Test
  public void signedInResidentStartsAtHome() throws Exception {
    StubBackend.start();
    UserDataStore.save(ApplicationProvider.getApplicationContext(), "user_data", new Gson().fromJson(
        "{\"data\":{\"user\":{\"id\":\"u1\",\"isPhoneVerified\":true},\"apartments\":[{\"id\":\"a1\",\"name\":\"A-101\",\"society\":{\"id\":\"s1\",\"name\":\"Green Acres\"}}]}}",
        UserDataWrapper.class));
    assertTrue(launch() instanceof HomeActivity);
  }

  private static Activity launch() throws Exception {
    Context context = ApplicationProvider.getApplicationContext();
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
    List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(intent, 0);
    assertFalse("the manifest names no MAIN/LAUNCHER activity", launchers.isEmpty());
    intent.setClassName(context, launchers.get(0).activityInfo.name);
    Activity activity = null;
    for (int hop = 0; hop < 6 && intent != null; hop++) {
      Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      System.out.println("start: " + screen.getName());
      activity = Robolectric.buildActivity(screen, intent).setup().get();
      ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
      intent = shadowOf(activity).getNextStartedActivity();
      if (intent != null && intent.getComponent() == null) {
        System.out.println("hands on to: " + intent);
        intent = null;
      }
    }
    return activity;
  }

  /** Prints the texts of the visible views under view; answers how many it printed. */
  private static int print(View view) {
    if (view.getVisibility() != View.VISIBLE) return 0;
    int printed = 0;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
      printed++;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printed += print(((ViewGroup) view).getChildAt(i));
    }
    return printed;
  }
}

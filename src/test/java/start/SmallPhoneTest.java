/*
 * Signs up one new resident on a small screen, touching each control through Phone and taking each
 * new screen from the one before it with Resident.next. The OTP is read from the stub backend for
 * the number that was typed. The society search screen is built by hand, and its result is fed
 * back to the locality screen. Waits use StubBackend.idleUntil wherever a row, a tab's fragment or
 * the drawer appears only after later work.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.OTPVerificationActivity;
import com.app.nobrokerhood.activities.OnBoardingActivity;
import com.app.nobrokerhood.activities.SelectLocalityActivity;
import com.app.nobrokerhood.activities.SignInActivity;
import com.app.nobrokerhood.activities.SignUpActivity;
import com.app.nobrokerhood.activities.SocietySearchActivity;
import com.app.nobrokerhood.activities.SupportActivity;
import com.app.nobrokerhood.activities.VisitorsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubserver.OnScreen;
import stubserver.Phone;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * The app on a phone of 360 by 740 dp, with native graphics: a new resident goes from the launcher to the home screen
 * and on to a tile, a tab and the drawer by touch alone, each control touched at its centre through its window (Phone:
 * it fails when the control is 0 px, off the screen or covered).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneTest {

    /**
     * The number typed at sign-in is also the key for reading the OTP that the stub backend sent.
     */
    private static final String PHONE = "9000000360";

    @Test
    public void newResidentReachesHomeAndItsWaysInByTouch() throws Exception {
        StubBackend.start();
        Resident.indianPhone();
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The first activity that the manifest lists for MAIN/LAUNCHER.
        launcher.setClassName(context, context.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name);
        // The splash keeps its launch screen (no frame is drawn) until it has routed on.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .create().start().resume().get();
        Activity onBoarding = Resident.next(splash, OnBoardingActivity.class);
        Phone.touch(onBoarding.findViewById(R.id.getStartedButton));

        Activity signIn = Resident.next(onBoarding, SignInActivity.class);
        type(signIn, R.id.login_input, PHONE);
        Phone.touch(signIn.findViewById(R.id.signInButton));
        Activity signUp = Resident.next(signIn, SignUpActivity.class);
        type(signUp, R.id.name_edit, "Nila Small");
        type(signUp, R.id.email_edit, "nila@residents.example");
        type(signUp, R.id.password_edit, "secret-360");
        Phone.touch(signUp.findViewById(R.id.join_btn));
        Phone.touch(OnScreen.topWindow().findViewById(android.R.id.button2)); // "Allow phone access?": not now
        Activity otp = Resident.next(signUp, OTPVerificationActivity.class);
        type(otp, R.id.et_otp_ui, StubBackend.otpSentTo(PHONE));
        Phone.touch(otp.findViewById(R.id.otpVerifyTextView));

        Activity locality = Resident.next(otp, SelectLocalityActivity.class);
        Phone.touch(locality.findViewById(R.id.activity_select_society_alias));
        // The search intent is kept because receiveResult below needs it to match the locality
        // screen's request.
        Intent searching = shadowOf(locality).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SocietySearchActivity.class, searching).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(Resident.SOCIETY, true);
        // One list view shows society, then block, then flat; each round waits for the row's text
        // to appear before touching it, since the next level's rows load after the previous touch.
        for (String pick : new String[] {Resident.SOCIETY, Resident.BLOCK, Resident.FLAT}) {
            ListView list = search.findViewById(R.id.list_view);
            StubBackend.idleUntil(() -> Phone.find(list, pick) != null);
            Phone.touch(Phone.find(list, pick));
        }
        // Picking the flat finishes the search screen with a result.
        StubBackend.idleUntil(search::isFinishing);
        // Android would deliver the result on return; here it is passed to the locality screen by
        // hand.
        shadowOf(locality).receiveResult(searching, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Phone.touch(locality.findViewById(R.id.owner_checkbox));
        Phone.touch(locality.findViewById(R.id.residing_option_layout));
        Phone.touch(locality.findViewById(R.id.continue_btn));

        HomeActivity home = Resident.next(locality, HomeActivity.class);
        View screen = home.getWindow().getDecorView();
        // Tiles are matched by their text and may show after the home screen is built, hence the
        // wait.
        StubBackend.idleUntil(() -> Phone.find(screen, "Visitors") != null);
        Phone.touch(Phone.find(screen, "Visitors"));
        // Resident.started gives the intent that home started; the Visitors screen itself is never
        // built.
        assertEquals(VisitorsActivity.class.getName(), Resident.started(home).getComponent().getClassName());
        StubBackend.idleUntil(() -> Phone.find(home.findViewById(R.id.home_bottom_navigation), "My society") != null);
        Phone.touch(Phone.find(home.findViewById(R.id.home_bottom_navigation), "My society"));
        // The tab counts as open once its fragment has been added under this tag.
        StubBackend.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ENABLE_MY_SOCIETY") != null);
        Phone.touch(OnScreen.drawerButton(home));
        DrawerLayout drawer = home.findViewById(R.id.home_drawer);
        // Open means the drawer reports itself open and its support row can be found among the
        // window's views.
        StubBackend.idleUntil(() -> {
            drawer.computeScroll(); // the drawer slides in frame by frame
            return drawer.isDrawerOpen(GravityCompat.START) && Phone.find(screen, "Help and support") != null;
        });
        Phone.touch(Phone.find(screen, "Help and support"));
        assertEquals(SupportActivity.class.getName(), Resident.started(home).getComponent().getClassName());
    }

    /**
     * Touching first puts the field through Phone's on-screen check; the text is then set directly
     * rather than typed key by key.
     */
    private static void type(Activity screen, int field, String text) {
        Phone.touch(screen.findViewById(field));
        ((EditText) screen.findViewById(field)).setText(text);
    }
}

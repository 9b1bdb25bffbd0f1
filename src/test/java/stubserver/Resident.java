package stubserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.test.core.app.ApplicationProvider;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.OTPVerificationActivity;
import com.app.nobrokerhood.activities.SelectLocalityActivity;
import com.app.nobrokerhood.activities.SignInActivity;
import com.app.nobrokerhood.activities.SignUpActivity;
import com.app.nobrokerhood.activities.SocietySearchActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A new resident, signed up and in through the app's own screens against the stub backend: the sign-in screen
 * (phone), sign-up (name, e-mail, password), the OTP the backend sent, then society, block and flat as owner
 * residing there. Each step is an Intent that the screen before it started, as on a phone.
 */
public final class Resident {

    public static final String SOCIETY = "Maple Heights";
    public static final String BLOCK = "Tower A";
    public static final String FLAT = "A-101";

    private Resident() {
    }

    /** Signs up phone (ten digits) and joins the society's flat; answers the Intent of the home screen reached. */
    public static Intent signUp(String phone, String name) {
        StubBackend.start();
        indianPhone();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText(phone);
        signIn.findViewById(R.id.signInButton).performClick();
        Activity signUp = next(signIn, SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.name_edit)).setText(name);
        ((EditText) signUp.findViewById(R.id.email_edit)).setText(phone + "@residents.example");
        ((EditText) signUp.findViewById(R.id.password_edit)).setText("secret-" + phone);
        signUp.findViewById(R.id.join_btn).performClick();
        // "Allow phone access?": not now, so the OTP comes by SMS.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        Activity otp = next(signUp, OTPVerificationActivity.class);
        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText(StubBackend.otpSentTo(phone));
        otp.findViewById(R.id.otpVerifyTextView).performClick();
        Activity locality = next(otp, SelectLocalityActivity.class);
        pickFlat(locality);
        locality.findViewById(R.id.owner_checkbox).performClick();
        locality.findViewById(R.id.residing_option_layout).performClick();
        locality.findViewById(R.id.continue_btn).performClick();
        Intent home = started(locality);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** Signs the phone in again with its OTP, so the app keeps the flats and societies the backend now names. */
    public static Intent signInAgain(String phone) {
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText(phone);
        signIn.findViewById(R.id.requestOtpText).performClick();
        Activity otp = next(signIn, OTPVerificationActivity.class);
        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText(StubBackend.otpSentTo(phone));
        otp.findViewById(R.id.otpVerifyTextView).performClick();
        Intent home = started(otp);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** The phone's SIM and network are Indian, as the app's +91 numbers expect. */
    public static void indianPhone() {
        TelephonyManager telephony = (TelephonyManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("in");
        shadowOf(telephony).setNetworkCountryIso("in");
    }

    /** Society, block and flat on the search screen that the society field opens; its answer comes back. */
    public static void pickFlat(Activity locality) {
        locality.findViewById(R.id.activity_select_society_alias).performClick();
        Intent intent = shadowOf(locality).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SocietySearchActivity.class, intent).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery(SOCIETY, true);
        for (String pick : new String[] {SOCIETY, BLOCK, FLAT}) {
            ListView list = search.findViewById(R.id.list_view);
            StubBackend.idleUntil(() -> row(list, pick) != null);
            row(list, pick).findViewById(R.id.middle_layout).performClick();
        }
        StubBackend.idleUntil(search::isFinishing);
        shadowOf(locality).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    private static View row(ListView list, String text) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_primary);
            if (name.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The next screen that from started once the backend answered, built as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return nextShown(from, screen).get();
    }

    /** As next, but answers the screen's controller, so that the test can leave the screen (pause it) when done. */
    public static <T extends Activity> ActivityController<T> nextShown(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the Intent of the next screen that from starts. */
    public static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        StubBackend.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}

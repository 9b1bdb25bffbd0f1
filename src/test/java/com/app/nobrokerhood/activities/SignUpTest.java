/*
 * Drives sign-up through SignInActivity and SignUpActivity against the stub backend. The first
 * test sends a new number all the way to flat selection and reads the stored account. The second
 * covers refusals: local form errors, then a backend refusal of a number that already has an
 * account. The third follows the phone-access path: the positive button only starts Android's
 * permission request, and the screen goes on to OTP entry once the grant reaches it. Each test
 * resets or reuses the backend's static state and reads results from the started-activity queue,
 * the dialogs and the toasts.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.app.nobrokerhood.R;
import com.google.android.material.textfield.TextInputLayout;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Resident;
import stubserver.SignInRecords;
import stubserver.StubBackend;

/** Job 2: a new number signs up with name, e-mail, phone and the OTP sent to it. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void newNumberSignsUpAndReachesFlatSelection() {
        // The helper runs the whole sign-up and returns the screen that follows it.
        Activity locality = SignInRecords.signUpToFlatSelection("9000000001", "Asha Rao", "asha.rao@residents.example");

        // That screen is still open, so sign-up did not bounce back.
        assertFalse(locality.isFinishing());
        // The stored account keeps the name and e-mail as typed, with "false" as its third field.
        assertEquals(Arrays.asList("Asha Rao", "asha.rao@residents.example", "false"), SignInRecords.account("9000000001"));
    }

    /** What sign-up refuses: an empty name and a malformed e-mail on the screen, a number that has an account at the backend. */
    @Test
    public void refusedSignUps() {
        StubBackend.start();
        Resident.indianPhone();
        // Each sign-up screen here comes from a fresh sign-in screen.
        Activity signUp = signUpScreen();
        ((EditText) signUp.findViewById(R.id.email_edit)).setText("not-an-address");
        ((EditText) signUp.findViewById(R.id.password_edit)).setText("secret");
        ((EditText) signUp.findViewById(R.id.phone_edit)).setText("9000000002");
        // The name is left empty and the e-mail malformed, so both errors show from a single tap.
        signUp.findViewById(R.id.join_btn).performClick();
        assertEquals(signUp.getString(R.string.empty_name), ((TextInputLayout) signUp.findViewById(R.id.signup_name)).getError().toString());
        assertEquals(signUp.getString(R.string.valid_email), ((TextInputLayout) signUp.findViewById(R.id.signup_email)).getError().toString());
        // No screen starts while the form is invalid.
        assertNull(shadowOf(signUp).getNextStartedActivity());

        // Signing up 9000000003 first gives the backend an existing account for that number.
        Resident.signUp("9000000003", "Ravi Iyer");
        Activity again = signUpScreen();
        ((EditText) again.findViewById(R.id.name_edit)).setText("Someone Else");
        ((EditText) again.findViewById(R.id.email_edit)).setText("someone@residents.example");
        ((EditText) again.findViewById(R.id.password_edit)).setText("secret");
        ((EditText) again.findViewById(R.id.phone_edit)).setText("9000000003");
        again.findViewById(R.id.join_btn).performClick();
        // The form is valid, so the refusal comes only from the backend, asynchronously.
        StubBackend.idleUntil(() -> "An account with this phone number already exists".equals(ShadowToast.getTextOfLatestToast()));
        // The existing account keeps its name; Someone Else did not replace it.
        assertEquals("Ravi Iyer", SignInRecords.account("9000000003").get(0));
    }

    /** "Allow" to phone access: the number is verified only once Android grants it (verification fails here, so the OTP comes by SMS). */
    @Test
    public void allowedPhoneAccessVerifiesOnceGranted() {
        StubBackend.start();
        Resident.indianPhone();
        // A number with no account on sign-in leads to the sign-up screen.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText("9600000011");
        signIn.findViewById(R.id.signInButton).performClick();
        // The controller is kept so the test can pause and resume the screen around the permission
        // result.
        ActivityController<SignUpActivity> screen = Resident.nextShown(signIn, SignUpActivity.class);
        Activity signUp = screen.get();
        ((EditText) signUp.findViewById(R.id.name_edit)).setText("Meera Das");
        ((EditText) signUp.findViewById(R.id.email_edit)).setText("meera.das@residents.example");
        ((EditText) signUp.findViewById(R.id.password_edit)).setText("secret");
        signUp.findViewById(R.id.join_btn).performClick();
        // Join first asks for phone access; android.R.id.button1 is the positive button.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(android.R.id.button1).performClick();
        // Idling the main looper runs any work that tapping the button posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Android's question is open: no verification (nor its progress) has started behind it.
        assertSame(ask, ShadowDialog.getLatestDialog());
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(signUp).getNextStartedActivity().getAction());
        PermissionsRequest asked = shadowOf(signUp).getLastRequestedPermission();
        // Both permissions are asked for together, in this order.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));

        // The grant is made before the result arrives, so any check the screen makes then sees
        // both permissions granted.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(asked.requestedPermissions);
        // Pausing first mirrors the system dialog covering the screen, which receives the result
        // while paused.
        screen.pause(); // Android's dialog covers the screen, which gets the answer before it resumes
        signUp.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        screen.resume();
        // With verification failing here, the screen goes on to OTP entry.
        Resident.next(signUp, OTPVerificationActivity.class);
    }

    /** The sign-up screen as the sign-in screen's "Sign up" opens it. */
    private static Activity signUpScreen() {
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.sign_up_text).performClick();
        return Resident.next(signIn, SignUpActivity.class);
    }
}

package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import app.util.UserDataStore;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.UserDataWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.Resident;
import stubserver.SignInRecords;
import stubserver.StubBackend;

/** Jobs 3 and 4: a resident with an account signs in by phone and OTP, by e-mail and password, or by an e-mailed OTP. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void residentSignsInByPhoneAndOtp() {
        Resident.signUp("9000000030", "Nisha Gupta");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText("9000000030");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        signIn.findViewById(R.id.signInButton).performClick();
        // The account is known: "Allow phone access?" first; not now, so the OTP comes by SMS.
        StubBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Activity otp = Resident.next(signIn, OTPVerificationActivity.class);
        String code = StubBackend.otpSentTo("9000000030");
        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText(code);
        // A code pasted at once shows in the six boxes, its first digit in the first.
        assertEquals(code.substring(0, 1), ((EditText) otp.findViewById(R.id.digit_one)).getText().toString());
        otp.findViewById(R.id.otpVerifyTextView).performClick();

        assertHome(Resident.started(otp), "Nisha Gupta");
    }

    @Test
    public void residentSignsInByEmailAndPassword() {
        Resident.signUp("9000000031", "Omar Khan");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText("9000000031@residents.example");
        ((EditText) signIn.findViewById(R.id.passwordInput)).setText("secret-9000000031");
        signIn.findViewById(R.id.signInButton).performClick();

        assertHome(Resident.started(signIn), "Omar Khan");
    }

    /** Forgot password: "Login with OTP" mails a code to the address, and the code signs the resident in. */
    @Test
    public void forgottenPasswordSignsInByMailedOtp() {
        Resident.signUp("9000000032", "Priya Menon");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText("9000000032@residents.example");
        signIn.findViewById(R.id.tvForgotPassword).performClick();
        Activity otp = Resident.next(signIn, OTPVerificationActivity.class);
        StubBackend.idleUntil(() -> SignInRecords.otpMailedTo("9000000032@residents.example") != null);
        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText(SignInRecords.otpMailedTo("9000000032@residents.example"));
        otp.findViewById(R.id.otpVerifyTextView).performClick();

        assertHome(Resident.started(otp), "Priya Menon");
    }

    /** The home screen opens for the account, whose data is now stored. */
    static void assertHome(Intent next, String name) {
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        UserDataWrapper stored = UserDataStore.getObject(ApplicationProvider.getApplicationContext(), "user_data", UserDataWrapper.class);
        assertEquals(name, stored.getData().getUser().getPerson().getName());
    }
}

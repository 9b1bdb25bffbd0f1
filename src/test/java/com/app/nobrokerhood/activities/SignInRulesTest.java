/*
 * Checks refusals at each sign-in step. OTP entry refuses an empty code and a three-digit code on
 * the screen, and the backend refuses a wrong six-digit code without sending a new one. E-mail
 * sign-in refuses a blank password on the screen, the backend refuses a wrong password, and an
 * address with no account leads to sign-up. Forgot password refuses a malformed address, and the
 * backend answers an unknown address with a no-user toast.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.Resident;
import stubserver.StubBackend;

/** What sign-in refuses: OTPs that are missing, short or wrong; e-mail sign-ins with bad input or no account. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    @Test
    public void otpMustBeTheOneSent() {
        // The number 9000000050 has no account; requesting an OTP still opens the OTP screen.
        StubBackend.start();
        Resident.indianPhone();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText("9000000050");
        signIn.findViewById(R.id.requestOtpText).performClick();
        Activity otp = Resident.next(signIn, OTPVerificationActivity.class);
        // The sent code is captured before any failed attempt, so the last check can show that it
        // never changed.
        String sent = StubBackend.otpSentTo("9000000050");

        // Verifying with no code shows the inline error text.
        otp.findViewById(R.id.otpVerifyTextView).performClick();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.otpErrorTextView).getVisibility());

        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText("123");
        // Three digits are refused locally with a toast.
        otp.findViewById(R.id.otpVerifyTextView).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText(sent.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.otpVerifyTextView).performClick();
        // This code reaches the backend, so its toast arrives asynchronously.
        StubBackend.idleUntil(() -> "The OTP is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A wrong attempt leaves the same code in force and does not resend it.
        assertEquals(sent, StubBackend.otpSentTo("9000000050"));
    }

    @Test
    public void emailSignInNeedsAPasswordAnAccountAndTheRightPassword() {
        // The account's sign-in address is the phone number at residents.example.
        Resident.signUp("9000000051", "Sunil Joshi");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        EditText login = signIn.findViewById(R.id.login_input);
        EditText password = signIn.findViewById(R.id.passwordInput);

        login.setText("9000000051@residents.example");
        signIn.findViewById(R.id.signInButton).performClick();
        // A blank password is refused on the layout itself, before any request.
        assertEquals("Password field cannot be blank",
                ((TextInputLayout) signIn.findViewById(R.id.passwordInputLayout)).getError().toString());

        password.setText("not-the-password");
        signIn.findViewById(R.id.signInButton).performClick();
        // A wrong password goes to the backend, and no screen opens after its refusal.
        StubBackend.idleUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());

        login.setText("nobody@residents.example");
        signIn.findViewById(R.id.signInButton).performClick();
        // An address with no account starts sign-up with that address passed in the email extra.
        Intent signUp = Resident.started(signIn);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("nobody@residents.example", signUp.getStringExtra("email"));
    }

    /** Forgot password needs a valid address, and the backend mails codes only to an address with an account. */
    @Test
    public void forgotPasswordNeedsTheAddressOfAnAccount() {
        StubBackend.start();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText("nobody@");
        signIn.findViewById(R.id.tvForgotPassword).performClick();
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());

        ((EditText) signIn.findViewById(R.id.login_input)).setText("nobody@residents.example");
        signIn.findViewById(R.id.tvForgotPassword).performClick();
        // A well-formed address opens the OTP screen before the backend replies that no user has
        // it.
        Resident.next(signIn, OTPVerificationActivity.class);
        StubBackend.idleUntil(() -> "No User found for the given email/phone".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Robolectric test of signing in on a phone that has two profiles: after the OTP the profile list
 * must show both, and tapping the second must start HomeActivity with that profile stored as the
 * signed-in user. Each screen is driven through its real views, with Resident.next following each
 * started activity and StubBackend supplying the OTP it sent.
 */
package com.app.nobrokerhood.onboarding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.util.UserDataStore;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.OTPVerificationActivity;
import com.app.nobrokerhood.activities.SignInActivity;
import com.app.nobrokerhood.models.UserDataWrapper;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.Resident;
import stubserver.SignInRecords;
import stubserver.StubBackend;

/** Job 6: a phone with two accounts lists both after the OTP, and the one picked is signed in. */
@RunWith(RobolectricTestRunner.class)
public class MultiProfileTest {

    @Test
    public void pickedProfileIsSignedIn() {
        Resident.signUp("9000000060", "Farah Ali");
        // addProfile answers the new profile's id, which is later compared with the stored user id
        // to prove the second profile, not the sign-up one, was chosen.
        String office = SignInRecords.addProfile("9000000060", "Farah Ali Lakeview", "s2-A-102");
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText("9000000060");
        signIn.findViewById(R.id.requestOtpText).performClick();
        Activity otp = Resident.next(signIn, OTPVerificationActivity.class);
        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText(StubBackend.otpSentTo("9000000060"));
        otp.findViewById(R.id.otpVerifyTextView).performClick();
        Activity profiles = Resident.next(otp, MultiProfileActivity.class);

        RecyclerView list = profiles.findViewById(R.id.profileRecyclerView);
        // Robolectric runs no layout pass on its own, so the list is measured and laid out at 1080
        // by 1920 by hand; until then no rows are bound and getChildCount stays 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // Row 1 is the added profile; its address line joins flat, tower and society with commas,
        // which row uses to tell it apart from the name.
        assertEquals("A-102, Tower A, Lakeview Towers", row(list, 1));
        list.getChildAt(1).performClick();

        // Resident.started answers the Intent that the profile screen started after the tap.
        Intent home = Resident.started(profiles);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The chosen profile is saved under the user_data key; reading it back checks both its id
        // and the society name of its first apartment.
        UserDataWrapper stored = UserDataStore.getObject(ApplicationProvider.getApplicationContext(), "user_data", UserDataWrapper.class);
        assertEquals(office, stored.getData().getUser().getId());
        assertEquals("Lakeview Towers", stored.getData().getApartments().get(0).getSociety().getName());
    }

    /** The flat line of a profile row (the person's address). */
    private static String row(RecyclerView list, int position) {
        android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(position);
        // Only the row's direct children are checked: the first TextView whose text contains a
        // comma is taken as the address, and null means none did.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && ((TextView) row.getChildAt(i)).getText().toString().contains(",")) {
                return ((TextView) row.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}

package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * Referring a society from the sign-in screen: each missing field is named, and a filled form asks for the terms
 * (the sign-in referral hides the box that accepts them, so it sends nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @Test
    public void referralFromSignInNamesMissingFieldsThenAsksForTheTerms() {
        StubBackend.start();
        Resident.indianPhone();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.referral_field).performClick();
        ReferSocietyActivity refer = Resident.next(signIn, ReferSocietyActivity.class);
        OnScreen.tap(refer, "Refer now");
        TextInputLayout friend = refer.findViewById(R.id.til_person_Name);
        HintSpinnerView city = refer.findViewById(R.id.spinner_city);
        assertEquals("Person Name is required", String.valueOf(friend.getError()));
        assertEquals("City Name is required", String.valueOf(city.getError()));

        ((EditText) refer.findViewById(R.id.edit_text_person_name)).setText("Vikram Rao");
        ((EditText) refer.findViewById(R.id.number_edittext)).setText("9400000018");
        ((EditText) refer.findViewById(R.id.edit_text_society_name)).setText("Cedar Park");
        city.setText("Pune");
        ((HintSpinnerView) refer.findViewById(R.id.spinner_designation)).setText("Secretary");
        OnScreen.tap(refer, "Refer now");
        assertNull(friend.getError());
        assertNull(city.getError());
        assertEquals("Please accept terms & condition before proceeding", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Covers both ways into ReferSocietyActivity. From sign-in, an empty form is validated field by
 * field, and then a filled form is stored under the referrer's typed number. From home, a deeplink
 * opens the screen, and the form goes through only after the consent tap. The fill helper sets the
 * friend's fields and the two spinners the same way in both tests. Each test waits for the shared
 * thank-you text and then reads the stub backend's stored referral.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.utilities.views.HintSpinnerView;
import com.google.android.material.textfield.TextInputLayout;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * Referring a society: from the sign-in screen each missing field is named, then the referral is kept with the
 * referrer's name and number as typed; from home (the refer link) it is sent once the terms are accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    /**
     * Both tests wait for this message in the top window before reading the stored referral.
     */
    private static final String THANKS = "Thank you for referring your society. We will get in touch with them soon.";

    @Test
    public void referralFromSignInNamesMissingFieldsThenIsKept() {
        // The backend and phone setup come before the sign-in screen is built, since that screen
        // is not signed in.
        StubBackend.start();
        Resident.indianPhone();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The referral link on sign-in leads to the refer screen with no account behind it.
        signIn.findViewById(R.id.referral_field).performClick();
        ReferSocietyActivity refer = Resident.next(signIn, ReferSocietyActivity.class);
        // Tapping with every field empty sets an error on each required field.
        OnScreen.tap(refer, "Refer now");
        TextInputLayout friend = refer.findViewById(R.id.til_person_Name);
        HintSpinnerView city = refer.findViewById(R.id.spinner_city);
        // getError returns a CharSequence, so String.valueOf turns it into a String for the
        // comparison.
        assertEquals("Person Name is required", String.valueOf(friend.getError()));
        assertEquals("City Name is required", String.valueOf(city.getError()));

        // The referrer's own name and number are typed only on this path, because no signed-in
        // account supplies them.
        fill(refer, "Vikram Rao", "9427000002", "Cedar Park");
        ((EditText) refer.findViewById(R.id.edit_text_your_name)).setText("Nisha Verma");
        ((EditText) refer.findViewById(R.id.edit_text_your_number)).setText("9427000001");
        OnScreen.tap(refer, "Refer now");
        // A valid form clears the earlier errors before it is sent.
        assertNull(friend.getError());
        assertNull(city.getError());
        // The thanks shows in the top window, which need not be the refer screen's.
        StubBackend.idleUntil(() -> OnScreen.find(OnScreen.topWindow(), THANKS) != null);
        // Referrals are looked up by the referrer's number as typed, 9427000001, and exactly one
        // is expected.
        List<Map<String, String>> kept = PeopleBackend.referrals("9427000001");
        assertEquals(1, kept.size());
        // City and designation come from the spinners set in fill, and the source is recorded as
        // signup.
        assertEquals(List.of("Vikram Rao", "9427000002", "Cedar Park", "Pune", "Secretary", "Nisha Verma", "signup"),
                List.of(kept.get(0).get("name"), kept.get(0).get("phone"), kept.get(0).get("societyName"), kept.get(0).get("societyCity"),
                        kept.get(0).get("referralDesignation"), kept.get(0).get("referrerName"), kept.get(0).get("source")));
    }

    @Test
    public void referralFromHomeIsSentOnceTheTermsAreAccepted() {
        // The refer/earn deeplink makes home open the refer screen straight away.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                Resident.signUp("9427000003", "Rohan Gupta").putExtra("deeplink", "refer/earn")).setup().get();
        ReferSocietyActivity refer = Resident.next(home, ReferSocietyActivity.class);
        fill(refer, "Anil Shah", "9427000004", "Oak Residency");
        OnScreen.tap(refer, "Refer now");
        // Without consent nothing is sent; the toast is the only result.
        assertEquals("Please accept terms & condition before proceeding", ShadowToast.getTextOfLatestToast());

        // Tapping Share my details gives the consent, and shareReferrerDetails is stored as true.
        OnScreen.tap(refer, "Share my details");
        OnScreen.tap(refer, "Refer now");
        StubBackend.idleUntil(() -> OnScreen.find(OnScreen.topWindow(), THANKS) != null);
        // Here the referral is filed under the signed-up number, 9427000003, with the account's
        // name as referrer and referral as source.
        List<Map<String, String>> kept = PeopleBackend.referrals("9427000003");
        assertEquals(1, kept.size());
        assertEquals(List.of("Anil Shah", "9427000004", "Oak Residency", "Rohan Gupta", "true", "referral"),
                List.of(kept.get(0).get("name"), kept.get(0).get("phone"), kept.get(0).get("societyName"),
                        kept.get(0).get("referrerName"), kept.get(0).get("shareReferrerDetails"), kept.get(0).get("source")));
    }

    /**
     * Sets the friend's name, number and society, with Pune and Secretary on the spinners; the
     * assertions above expect these values.
     */
    private static void fill(Activity refer, String friend, String number, String society) {
        ((EditText) refer.findViewById(R.id.edit_text_person_name)).setText(friend);
        ((EditText) refer.findViewById(R.id.number_edittext)).setText(number);
        ((EditText) refer.findViewById(R.id.edit_text_society_name)).setText(society);
        ((HintSpinnerView) refer.findViewById(R.id.spinner_city)).setText("Pune");
        ((HintSpinnerView) refer.findViewById(R.id.spinner_designation)).setText("Secretary");
    }
}

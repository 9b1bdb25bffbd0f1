package com.app.nobrokerhood.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import app.util.DoorUtilities;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.StubBackend;

/**
 * The profile: the page of the resident's card and sections, then the resident's details as the "ProfileDetails"
 * deeplink opens them (person and screen name), where the bio is written and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void pageThenDetailsWithANewBio() {
        OnScreen.home("9400000011", "Divya Joshi");
        ProfileComposeActivity page = Robolectric.buildActivity(ProfileComposeActivity.class).setup().get();
        StubBackend.idleUntil(() -> OnScreen.texts(page).contains("Change password"));
        assertTrue(OnScreen.texts(page).containsAll(List.of("Divya Joshi", "Settings", "Training feedback", "Rate the app")));

        Intent deeplink = new Intent(ApplicationProvider.getApplicationContext(), ProfileComposeActivity.class)
                .putExtra("personId", DoorUtilities.getInstance2().getPersonId(ApplicationProvider.getApplicationContext()))
                .putExtra("screenName", "ProfileDetails");
        ProfileComposeActivity details = Robolectric.buildActivity(ProfileComposeActivity.class, deeplink).setup().get();
        StubBackend.idleUntil(() -> OnScreen.texts(details).contains("Write something fun"));
        assertTrue(OnScreen.texts(details).containsAll(List.of("Personal Details", "9400000011@residents.example", "Add Location")));
        OnScreen.tap(details, "Edit Bio");
        StubBackend.idleUntil(() -> OnScreen.texts(OnScreen.topWindow()).contains("BIO"));
        View sheet = OnScreen.topWindow();
        OnScreen.typeComposed(sheet, "", "Grows tomatoes on the terrace");
        StubBackend.idleUntil(() -> OnScreen.texts(sheet).contains("29/150"));
        OnScreen.tapAfter(sheet, "BIO");
        StubBackend.idleUntil(() -> "Grows tomatoes on the terrace".equals(PeopleBackend.profile("9400000011").get("bio")));
        StubBackend.idleUntil(() -> OnScreen.texts(details).contains("Grows tomatoes on the terrace"));
    }
}

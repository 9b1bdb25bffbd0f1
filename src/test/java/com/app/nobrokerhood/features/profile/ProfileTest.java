/*
 * Robolectric tests of the profile screens against stub backends. They cover the profile page, the
 * details screen reached through the page's header link, and bio and About Me edits in composed
 * sheets. They also cover a neighbour's details showing nothing of the previous person, a rejected
 * age, a tenant's flat card, the contact picker's result and a rental agreement with a photo and a
 * file. Each test signs a resident in first, waits for on-screen text through
 * StubBackend.idleUntil before acting, and checks what PeopleBackend stored.
 */
package com.app.nobrokerhood.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ActivityAddRentalAgreement;
import com.app.nobrokerhood.activities.DoorSplashScreen;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.MyDocumentActivity;
import com.app.nobrokerhood.models.Contact;
import com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactActivity;
import androidx.test.core.app.ApplicationProvider;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.PhoneContacts;
import stubserver.PickedFiles;
import stubserver.Resident;
import stubserver.SignInRecords;
import stubserver.StubBackend;

/**
 * The profile: the page of the resident's card and sections, then the resident's details as a tap on the card opens
 * them, where the bio and then the location (About Me) are written and kept; a family member picked from the phone's
 * contacts; a rental agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void pageThenDetailsWithANewBioAndLocation() {
        OnScreen.home("9400000011", "Divya Joshi");
        ProfileComposeActivity page = Robolectric.buildActivity(ProfileComposeActivity.class).setup().get();
        // "Change password" is waited on as the sign that the page has loaded before its other
        // texts are checked.
        StubBackend.idleUntil(() -> OnScreen.texts(page).contains("Change password"));
        assertTrue(OnScreen.texts(page).containsAll(List.of("Divya Joshi", "Settings", "Training feedback", "Rate the app")));

        // The header card's tap follows the app's link, which the phone hands to the screen that takes such links.
        OnScreen.tap(page, "Divya Joshi");
        Intent link = Resident.started(page);
        // The intent is made explicit with the first activity the package manager resolves for the
        // link. The splash screen built with it then hands on to home and from there to the
        // details screen.
        link.setClassName(page, page.getPackageManager().queryIntentActivities(link, 0).get(0).activityInfo.name);
        HomeActivity home = Resident.next(Robolectric.buildActivity(DoorSplashScreen.class, link).setup().get(), HomeActivity.class);
        ProfileComposeActivity details = Resident.next(home, ProfileComposeActivity.class);
        StubBackend.idleUntil(() -> OnScreen.texts(details).contains("Write something fun"));
        assertTrue(OnScreen.texts(details).containsAll(List.of("Personal Details", "9400000011@residents.example", "Add Location")));
        OnScreen.tap(details, "Edit Bio");
        StubBackend.idleUntil(() -> OnScreen.texts(OnScreen.topWindow()).contains("BIO"));
        View sheet = OnScreen.topWindow();
        OnScreen.typeComposed(sheet, "", "Grows tomatoes on the terrace");
        // The counter reads 29 because the typed bio is 29 characters long, out of 150.
        StubBackend.idleUntil(() -> OnScreen.texts(sheet).contains("29/150"));
        OnScreen.tapAfter(sheet, "BIO");
        // The test first waits for the backend to store the bio and then for the details screen to
        // show it.
        StubBackend.idleUntil(() -> "Grows tomatoes on the terrace".equals(PeopleBackend.profile("9400000011").get("bio")));
        StubBackend.idleUntil(() -> OnScreen.texts(details).contains("Grows tomatoes on the terrace"));

        OnScreen.tap(details, "Edit About Me");
        StubBackend.idleUntil(() -> OnScreen.texts(OnScreen.topWindow()).contains("ABOUT_ME"));
        View about = OnScreen.topWindow();
        // Age, then the next empty field (the sheet shows the age typed once it recomposed): the location.
        OnScreen.typeComposed(about, "", "34");
        // The 100 ms idle lets the sheet recompose with the age before the next text is typed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        OnScreen.typeComposed(about, "", "Baner, Pune");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        OnScreen.tapAfter(about, "ABOUT_ME");
        StubBackend.idleUntil(() -> "Baner, Pune".equals(PeopleBackend.profile("9400000011").get("location")));
        assertEquals("34", PeopleBackend.profile("9400000011").get("age"));
        StubBackend.idleUntil(() -> OnScreen.texts(details).contains("Baner, Pune"));
        // Once a location is stored, the Add Location prompt is gone.
        assertFalse(OnScreen.texts(details).contains("Add Location"));
    }

    /** A neighbour's details, opened after the resident's own (as a profile link opens them), never show the resident's. */
    @Test
    public void neighboursDetailsShowNoneOfTheLastPersonViewed() throws InterruptedException {
        OnScreen.home("9400000219", "Farah Khan");
        // getPersonId is read right after each sign-in. The first id therefore belongs to the
        // earlier resident, while the later sign-in stays current.
        String farah = app.util.DoorUtilities.getInstance().getPersonId(ApplicationProvider.getApplicationContext());
        OnScreen.home("9400000220", "Gopal Rao");
        String gopal = app.util.DoorUtilities.getInstance().getPersonId(ApplicationProvider.getApplicationContext());
        ProfileComposeActivity own = Robolectric.buildActivity(ProfileComposeActivity.class, details(gopal)).setup().get();
        StubBackend.idleUntil(() -> OnScreen.texts(own).contains("9400000220@residents.example"));
        // With backend answers held, the neighbour's screen is built and read before its own data
        // arrives. countDown then releases the answers.
        java.util.concurrent.CountDownLatch answer = PeopleBackend.holdAnswers();
        ProfileComposeActivity neighbour = Robolectric.buildActivity(ProfileComposeActivity.class, details(farah)).setup().get();
        List<String> shown = OnScreen.texts(neighbour);
        answer.countDown();
        assertFalse(shown.contains("9400000220@residents.example"));
        StubBackend.idleUntil(() -> OnScreen.texts(neighbour).contains("9400000219@residents.example"));
    }

    /** An age out of range in About Me is not saved: the sheet shows the age error. */
    @Test
    public void aboutMeShowsTheAgeError() {
        OnScreen.home("9600000021", "Kavya Nair");
        String person = app.util.DoorUtilities.getInstance().getPersonId(ApplicationProvider.getApplicationContext());
        ProfileComposeActivity own = Robolectric.buildActivity(ProfileComposeActivity.class, details(person)).setup().get();
        StubBackend.idleUntil(() -> OnScreen.texts(own).contains("Add Location"));
        OnScreen.tap(own, "Edit About Me");
        StubBackend.idleUntil(() -> OnScreen.texts(OnScreen.topWindow()).contains("ABOUT_ME"));
        View about = OnScreen.topWindow();
        OnScreen.typeComposed(about, "", "150");
        // The idle lets the typed age settle before the save tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        OnScreen.tapAfter(about, "ABOUT_ME");
        StubBackend.idleUntil(() -> OnScreen.texts(about).contains("Invalid age"));
        // The out-of-range age never reaches the backend, so no age is stored.
        assertEquals(null, PeopleBackend.profile("9600000021").get("age"));
    }

    /** The screen a profile link opens (DeeplinkHandler's openProfileDetails): the person's details. */
    private static Intent details(String personId) {
        // The personId and screenName extras select the details screen for that person.
        return new Intent(ApplicationProvider.getApplicationContext(), ProfileComposeActivity.class)
                .putExtra("personId", personId).putExtra("screenName", "ProfileDetails");
    }

    /** A tenant (the flat selection asks no occupancy of one) lives in the flat: the profile's flat card says so. */
    @Test
    public void tenantsFlatCardReadsResiding() {
        android.app.Activity locality = SignInRecords.signUpToFlatSelection("9400000018", "Rohan Mehta", "9400000018@residents.example");
        Resident.pickFlat(locality);
        // Ticking the tenant box and continuing makes the flat screen start home, and home is then
        // built from that started intent.
        locality.findViewById(R.id.tenant_checkbox).performClick();
        locality.findViewById(R.id.continue_btn).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.started(locality)).setup().get();
        OnScreen.tab(home, "Profile");
        ProfileComposeActivity page = Resident.next(home, ProfileComposeActivity.class);
        StubBackend.idleUntil(() -> OnScreen.texts(page).containsAll(List.of("Rohan Mehta", "Tenant", "Residing")));
    }

    /** A family member picked from the phone's contacts, as the family page asks for one (its bridge's getContact). */
    @Test
    public void familyMemberPickedFromContacts() {
        OnScreen.home("9400000012", "Sameer Kapoor");
        // The first number is stored with a space. The picker returns it as digits only, so "94000
        // 00013" becomes "9400000013".
        PhoneContacts.add("Ritu Kapoor", "94000 00013");
        PhoneContacts.add("Aman Kapoor", "9400000014");
        // READ_CONTACTS is granted before the picker is created.
        org.robolectric.Shadows.shadowOf((android.app.Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(android.Manifest.permission.READ_CONTACTS);
        GetContactActivity picker = Robolectric.buildActivity(GetContactActivity.class).setup().get();
        StubBackend.idleUntil(() -> OnScreen.find(picker, "Ritu Kapoor") != null);
        assertTrue(OnScreen.texts(picker).contains("Aman Kapoor"));
        OnScreen.tap(picker, "Ritu Kapoor");
        // The tap finishes the picker with this result code, and the picked contact is returned
        // under "contact".
        assertEquals(1211, org.robolectric.Shadows.shadowOf(picker).getResultCode());
        Contact family = org.robolectric.Shadows.shadowOf(picker).getResultIntent().getParcelableExtra("contact");
        assertEquals("Ritu Kapoor", family.getName());
        assertEquals(List.of("9400000013"), family.getPhoneList());
    }

    /** A rental agreement, added as a document of that type with its term, a photo and a file, is kept and listed. */
    @Test
    public void rentalAgreementIsKeptAndListed() throws Exception {
        MyDocumentActivity documents = OnScreen.addDocument(OnScreen.home("9400000015", "Leela Iyer"), "Rental Agreement");
        ActivityAddRentalAgreement rental = stubserver.Resident.next(documents, ActivityAddRentalAgreement.class);
        // Months run from 0, so 0 and 11 are the first and last months, and the term spans a whole
        // year.
        pickDate(rental, R.id.add_tenant_arrive_date_txt_view, 2027, 0, 1);
        pickDate(rental, R.id.add_tenant_depart_date_txt_view, 2027, 11, 31);
        // With the camera allowed, "Take Photo" opens the camera, which writes the photo where the app asked.
        org.robolectric.Shadows.shadowOf(rental.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        rental.findViewById(R.id.attach_doc_text).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = org.robolectric.Shadows.shadowOf(rental).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera == null ? null : camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The test writes a 40 by 30 JPEG itself, as a camera would, into the app's Pictures
        // "Android File Upload" folder under the name the output URI ends with.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(new java.io.File(
                rental.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "Android File Upload"), output.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.Shadows.shadowOf(rental).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        rental.findViewById(R.id.attach_doc_text).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Intent picked = org.robolectric.Shadows.shadowOf(rental).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(rental).receiveResult(picked, android.app.Activity.RESULT_OK,
                new Intent().setData(PickedFiles.pdf("lease-2027.pdf", "Lease")));
        rental.findViewById(R.id.save_btn).performClick();
        // Saving finishes the screen once the backend has accepted the document.
        StubBackend.idleUntil(rental::isFinishing);
        assertEquals(List.of("RENTAL_AGREEMENT"), PeopleBackend.documentTypes("9400000015"));

        // A new documents screen built with the same intent reloads the list from the backend.
        MyDocumentActivity again = Robolectric.buildActivity(MyDocumentActivity.class, documents.getIntent()).setup().get();
        StubBackend.idleUntil(() -> OnScreen.find(again, "Rental Agreement") != null);
        assertTrue(OnScreen.texts(again).contains("1 File"));
    }

    /**
     * The field is clicked to open its date picker, the date is set and confirmed, and the looper
     * is idled so the field shows the date before the next pick.
     */
    private static void pickDate(android.app.Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}

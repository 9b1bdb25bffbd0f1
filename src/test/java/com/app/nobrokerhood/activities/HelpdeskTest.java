/*
 * Drives the helpdesk feature end to end under Robolectric against a stub backend. A resident
 * signed up through the home screen opens the tile, the ticket list and the create screen, and the
 * test answers each picker and attachment source by hand. pick starts a picker activity and
 * returns its result, while takePhoto, recordVideo and pickFromGallery choose an entry of the
 * attachments dialog, supply the file the app reads and deliver RESULT_OK. Tests poll
 * StubBackend.idleUntil because uploads and list loads finish asynchronously. The last two tests
 * check that the community tab's switch still hides another resident's ticket after a recreate and
 * after a stop and restart.
 */
package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.fragments.SendVoiceNoteDialog;
import com.google.android.material.tabs.TabLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.PickedFiles;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * Job 1: the helpdesk tile lists the resident's tickets and raises a new one with a camera photo, a voice note, gallery
 * photos and a recorded video.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpdeskTest {

    @Test
    public void raisesTicketWithPhotoAndVoiceNote() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000001", "Asha Rao")).setup().get();
        NewComplaintsActivity list = Community.openFromTile(home, "Helpdesk", NewComplaintsActivity.class);
        list.findViewById(R.id.addTicket).performClick();
        // The add button only records a started intent, so the create screen is built from it by
        // hand. The same intent is kept so that the result can be routed back to the list at the
        // end.
        Intent createIntent = Resident.started(list);
        CreateTicketActivity create = Robolectric.buildActivity(CreateTicketActivity.class, createIntent).setup().get();

        // Each pick taps a form field, chooses the row with that text in the picker it starts and
        // hands the choice back. The ticket later carries the mapped values, for example
        // "Clubhouse" becomes the place id "area-clubhouse".
        pick(create, R.id.choseCategoryLayout, IssueCategoryActivity.class, "Plumbing");
        pick(create, R.id.choseSubCategoryLayout, SubCategoryActivity.class, "Leakage");
        pick(create, R.id.issueAreaLayout, issueAreaActivity.class, "Clubhouse");
        // Category, sub-category and area are chosen but no description is typed yet, so
        // submitting is refused with the empty-description toast.
        create.findViewById(R.id.submitButton).performClick();
        assertEquals(create.getString(R.string.empty_description), ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.description_edit)).setText("Water leaks near the pool");
        // The count is taken before attaching so the uploads below are measured against it. The
        // camera photo, voice note, two gallery photos and the video make five, hence uploads + 5.
        int uploads = Community.uploadCount();
        takePhoto(create);
        recordVoiceNote(create);
        pickFromGallery(create, PickedFiles.photo("pool-leak"));
        pickFromGallery(create, PickedFiles.photoFile("pool-tiles"));
        recordVideo(create);
        // Waits until the backend has received all five uploads before the screen's own items are
        // checked.
        StubBackend.idleUntil(() -> Community.uploadCount() >= uploads + 5);
        // The backend counts an upload as it comes in; the screen keeps the file's address once the answer is back.
        StubBackend.idleUntil(() -> Stream.concat(create.photoItems.stream(), create.voiceItems.stream())
                .allMatch(item -> String.valueOf(item.getFileUrl()).startsWith("http")));
        // Submitting must not send any attachment again: after the screen finishes, the count is
        // still uploads + 5, which the video assertion checks.
        create.findViewById(R.id.submitButton).performClick();
        StubBackend.idleUntil(create::isFinishing);
        assertEquals("the video is uploaded once", uploads + 5, Community.uploadCount());

        // The ticket the backend stored last splits the five attachments by kind. It holds 3
        // images (the camera photo and both gallery photos), 1 voice note and 1 attachment, the
        // video.
        Community.Ticket ticket = Community.lastTicket();
        assertEquals("Ticket " + ticket.ticketId + " raised", ShadowToast.getTextOfLatestToast());
        // The pickers' display texts arrive upper-cased: "Plumbing" as PLUMBING and "Leakage" as
        // LEAKAGE.
        assertEquals("PLUMBING", ticket.category);
        assertEquals("LEAKAGE", ticket.subCategory);
        assertEquals("area-clubhouse", ticket.placeId);
        assertEquals("Water leaks near the pool", ticket.description);
        assertEquals(3, ticket.imageUrls.size());
        assertEquals(1, ticket.voiceNotes.size());
        assertEquals(1, ticket.attachmentUrls.size());

        // Hands the finished create screen's result to the list with the intent that started it.
        // The list must then show a row built from the txt_id_hint_ string plus the ticket id, and
        // the description.
        Community.returnResult(list, createIntent, create);
        StubBackend.idleUntil(() -> Community.shows(list, list.getString(R.string.txt_id_hint_) + ticket.ticketId));
        assertTrue(Community.shows(list, "Water leaks near the pool"));
    }

    @Test
    public void attachmentsOpenOnceTheCameraIsAllowed() {
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000021", "Ravi Iyer")).setup().get();
        NewComplaintsActivity list = Community.openFromTile(home, "Helpdesk", NewComplaintsActivity.class);
        list.findViewById(R.id.addTicket).performClick();
        CreateTicketActivity create = Robolectric.buildActivity(CreateTicketActivity.class, Resident.started(list)).setup().get();

        // The camera permission is not granted in this test, so the tap shows the permission
        // dialog instead of the attachment options.
        create.findViewById(R.id.camera_layout).performClick();
        // The app says why it needs the camera; "Continue" asks for it.
        StubBackend.idleUntil(() -> permissionDialog(create) != null);
        // permissionDialog returns the fragment only once its view exists, so requireView here
        // does not throw.
        permissionDialog(create).requireView().findViewById(R.id.actionTwoTextView).performClick();
        // Robolectric records the request; the grant is set on the application shadow, and the
        // result is delivered by hand with the same request code, as the system would after the
        // user allows it.
        ShadowActivity.PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        create.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The attachment options open.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Index 3 of the options list is the gallery entry, the same index pickFromGallery clicks.
        assertEquals("Choose from gallery", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(3));
    }

    /** Once the screen has turned, the community tab's "created by me" switch still filters the list shown. */
    @Test
    public void createdByMeFiltersAfterTheScreenTurns() {
        // The first resident raises the ticket, but the second sign-up is the one whose home
        // screen opens. That ticket is someone else's, so the switch must hide it.
        Resident.signUp("9300000341", "Farah Khan");
        String shared = Community.raisedTicket("9300000341", "ELECTRICAL", "Lift is stuck", true);
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000342", "Ravi Kumar")).setup().get();
        ActivityController<NewComplaintsActivity> screen = Robolectric.buildActivity(NewComplaintsActivity.class,
                Community.openTile(home, "Helpdesk")).setup();
        // The row text is the txt_id_hint_ string followed by the ticket id, the same form the
        // list renders.
        String sharedRow = screen.get().getString(R.string.txt_id_hint_) + shared;
        StubBackend.idleUntil(() -> Community.shows(screen.get(), sharedRow));
        // recreate replaces the activity, so the new instance is taken from the controller; the
        // earlier reference points at the destroyed screen.
        NewComplaintsActivity list = screen.recreate().get();
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        StubBackend.idleUntil(() -> Community.shows(list, sharedRow));
        // Turning on the switch must drop the other resident's row from the rebuilt screen's list.
        list.findViewById(R.id.community_filter_switch).performClick();
        StubBackend.idleUntil(() -> !Community.shows(list, sharedRow));
    }

    /** Back on the screen after leaving it, the community tab's "created by me" switch still filters the list shown. */
    @Test
    public void createdByMeFiltersWhenTheScreenComesBack() {
        Resident.signUp("9300000343", "Meera Das");
        String shared = Community.raisedTicket("9300000343", "ELECTRICAL", "Gate light is off", true);
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000344", "Arun Pillai")).setup().get();
        ActivityController<NewComplaintsActivity> screen = Robolectric.buildActivity(NewComplaintsActivity.class,
                Community.openTile(home, "Helpdesk")).setup();
        NewComplaintsActivity list = screen.get();
        String sharedRow = list.getString(R.string.txt_id_hint_) + shared;
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        StubBackend.idleUntil(() -> Community.shows(list, sharedRow));
        list.findViewById(R.id.community_filter_switch).performClick();
        StubBackend.idleUntil(() -> !Community.shows(list, sharedRow));
        // This ticket is raised by the signed-in resident after the filter is on but before the
        // screen leaves. It shows only if the list is loaded again on return.
        String mineRow = list.getString(R.string.txt_id_hint_) + Community.raisedTicket("9300000344", "PLUMBING", "Tap drips", true);
        // Stopping and restarting without recreate keeps the same activity instance, so list still
        // refers to the shown screen.
        screen.pause().stop().restart().start().resume();
        StubBackend.idleUntil(() -> Community.shows(list, mineRow));
        // The filter is still on after the return: the own ticket shows and the other resident's
        // does not.
        assertFalse(Community.shows(list, sharedRow));
    }

    /** Taps the picker row field opens, taps the row showing choice there, and hands the pick back. */
    private static void pick(CreateTicketActivity create, int field, Class<? extends Activity> picker, String choice) {
        // A one-element array carries the started intent out of the lambda, which can capture only
        // effectively final locals.
        Intent[] started = new Intent[1];
        // The click sits inside the condition, so each check taps the field again until a tap has
        // started an activity.
        StubBackend.idleUntil(() -> {
            create.findViewById(field).performClick();
            return (started[0] = shadowOf(create).getNextStartedActivity()) != null;
        });
        // The started intent must name the expected picker class before that picker is built from
        // it.
        assertEquals(picker.getName(), started[0].getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(picker, started[0]).setup().get();
        Community.clickableWithText(Community.laidOut(screen), choice).performClick();
        // A row tap must close the picker; its result is then delivered to the create screen with
        // the intent that started it.
        assertTrue(screen.isFinishing());
        Community.returnResult(create, started[0], screen);
    }

    /** The camera option of the attachments dialog; the camera writes its photo where the app asked. */
    private static void takePhoto(CreateTicketActivity create) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before the tap so the attachments dialog opens at once. In
        // attachmentsOpenOnceTheCameraIsAllowed the same tap shows the permission dialog first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        create.findViewById(R.id.camera_layout).performClick();
        // The first option of "Add Attachments!" takes a photo.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(create).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names the file through EXTRA_OUTPUT. The test uses only its last path segment
        // and writes the photo under the app's Pictures directory in the "Android File Upload"
        // folder.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(new File(create.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload"),
                output.getLastPathSegment());
        // A 40 by 30 bitmap compressed as JPEG at quality 90 gives the app a real, decodable image
        // file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty: the photo exists only at the output location, not in the
        // returned data.
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** The video option of the attachments dialog; the phone's camera app records where the app asked and hands it back. */
    private static void recordVideo(CreateTicketActivity create) throws Exception {
        Community.videoCamera(create);
        create.findViewById(R.id.camera_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // "Take Video"
        Intent recording = shadowOf(create).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recording.getAction());
        Uri output = recording.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The video goes into the app's Movies directory under the output's last path segment;
        // writing 64 KiB makes the file non-empty.
        try (FileOutputStream out = new FileOutputStream(new File(create.getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                output.getLastPathSegment()))) {
            out.write(new byte[64 * 1024]);
        }
        // Unlike the photo's result, the video's result carries the output uri as its data.
        shadowOf(create).receiveResult(recording, Activity.RESULT_OK, new Intent().setData(output));
    }

    /** The gallery option of the attachments dialog; the phone's photo picker (or a gallery app) hands back photo. */
    private static void pickFromGallery(CreateTicketActivity create, Uri photo) {
        create.findViewById(R.id.camera_layout).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the label first guards the index: if the options change order, the test fails
        // here instead of clicking another entry.
        assertEquals("Choose from gallery", options.getListView().getAdapter().getItem(3));
        options.getListView().performItemClick(null, 3, 3);
        Intent picker = shadowOf(create).getNextStartedActivity();
        // The picker's result carries the chosen photo's uri as its data. The two calls pass one
        // uri from PickedFiles.photo and one from PickedFiles.photoFile.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** The voice-note dialog: start recording, stop, send. */
    private static void recordVoiceNote(CreateTicketActivity create) {
        Application app = ApplicationProvider.getApplicationContext();
        // Both audio permissions are granted before the tap, so the test only waits for the voice
        // dialog's view.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        create.findViewById(R.id.audio_record_layout).performClick();
        StubBackend.idleUntil(() -> voiceDialog(create) != null);
        DialogFragment dialog = voiceDialog(create);
        // action_btn is tapped twice on the same dialog view before the send button is tapped.
        dialog.requireView().findViewById(R.id.action_btn).performClick();
        dialog.requireView().findViewById(R.id.action_btn).performClick();
        dialog.requireView().findViewById(R.id.action_send).performClick();
    }

    /**
     * The fragment is looked up by its class name used as a tag. The result is null until the
     * fragment exists and its view is created, so callers can poll it.
     */
    private static DialogFragment permissionDialog(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PermissionDialogFragment.class.getName());
        return fragment != null && fragment.getView() != null ? (DialogFragment) fragment : null;
    }

    /**
     * Scans every fragment, because the voice dialog is found by type rather than by tag. Returns
     * the first one with a view, or null.
     */
    private static DialogFragment voiceDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendVoiceNoteDialog && fragment.getView() != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }
}

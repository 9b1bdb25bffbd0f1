package app.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.CreateGroupActivity;
import com.app.nobrokerhood.activities.DoorSplashScreen;
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.JoinPublicGroupActivity;
import com.app.nobrokerhood.activities.MapActivity;
import com.app.nobrokerhood.activities.StartNewForumActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.Gate;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;

/**
 * Job 3: the forum page of the home screen: a new discussion is posted, shown in the list, opened (once per tap) and
 * replied to; a video whose upload fails, for a post or a reply, leaves no dialog up; its group cards open the
 * new-group screen and the public groups to join, and show again when one comes back to the page; a location to
 * attach to a reply is sent without the main thread waiting for its address.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Test
    public void postsDiscussionAndReplies() {
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000003", "Meera Iyer")).setup().get();
        StartNewForumActivity post = newPost(home);

        post.findViewById(R.id.btnPost).performClick();
        assertEquals("Topic cannot be Empty", ShadowToast.getTextOfLatestToast());
        shadowOf(post.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        post.findViewById(R.id.attachment).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog(); // with both permissions the chooser opens
        assertEquals("Take Photo", chooser.getListView().getAdapter().getItem(0));
        chooser.dismiss();
        ((EditText) post.findViewById(R.id.title)).setText("Diwali decorations");
        ((EditText) post.findViewById(R.id.description)).setText("Who would like to help with the lights?");
        post.findViewById(R.id.btnPost).performClick();
        StubBackend.idleUntil(post::isFinishing);
        assertEquals("New Discussion created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Who would like to help with the lights?", Community.forumPost("Diwali decorations").get("description"));

        StubBackend.idleUntil(() -> Community.clickableWithText(Community.laidOut(home), "Diwali decorations") != null);
        Community.clickableWithText(Community.laidOut(home), "Diwali decorations").performClick();
        ActivityController<ForumDetailOrReplyActivity> shown = Resident.nextShown(home, ForumDetailOrReplyActivity.class);
        Gate.settle();
        assertNull("one tap opens one details screen", shadowOf(home).getNextStartedActivity());
        ForumDetailOrReplyActivity details = shown.get();
        assertTrue(Community.shows(details, "Who would like to help with the lights?"));
        EditText reply = details.findViewById(R.id.message_input);
        reply.setText("Count me in");
        details.findViewById(R.id.btn_voice_reply).performClick();
        StubBackend.idleUntil(() -> reply.length() == 0 && Community.shows(details, "Count me in"));
        assertTrue(String.valueOf(Community.forumPost("Diwali decorations").get("reply")).contains("Count me in"));
        // She leaves the post (while it is on screen the app posts no notification of its replies).
        shown.pause();
    }

    @Test
    public void failedVideoUploadLeavesNoDialog() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300002613", "Rohan Kulkarni")).setup().get();
        StartNewForumActivity post = newPost(home);
        lostVideoUploadLeavesNoDialog(post, R.id.attachment);
        assertFalse(post.isFinishing());
    }

    @Test
    public void groupCardsOpenCreateGroupAndPublicGroups() {
        Resident.signUp("9300002611", "Tara Gokhale");
        String tara = DoorUtilities.getInstance2().getUserId4(ApplicationProvider.getApplicationContext());
        Resident.signUp("9300002612", "Dev Malhotra");
        Community.publicGroup("9300002612", tara, "Book club", "A book a month");
        // He opens the app from the launcher (its start reads the settings).
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                Resident.started(Robolectric.buildActivity(DoorSplashScreen.class, launcher).setup().get())).setup().get();
        OnScreen.tab(home, "Forum");
        StubBackend.idleUntil(() -> Community.clickableWithText(Community.laidOut(home), "Create group") != null);
        Community.clickableWithText(Community.laidOut(home), "Create group").performClick();
        Intent create = Resident.started(home);
        assertEquals(CreateGroupActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("fromForum", false));

        // Home and back to the forum (the strip's groups are kept on the phone): the strip shows the society's groups.
        OnScreen.tab(home, "Home");
        Gate.settle();
        OnScreen.tab(home, "Forum");
        Gate.settle();
        RecyclerView strip = home.findViewById(R.id.rv_default_group);
        strip.scrollToPosition(1);
        assertTrue(Community.shows(home, "Maple Heights Residents"));

        // The strip's last card is "view all": it lists the public groups, to join.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        Community.clickableWithText(Community.laidOut(home), "View all").performClick();
        Intent viewAll = Resident.started(home);
        assertEquals(JoinPublicGroupActivity.class.getName(), viewAll.getComponent().getClassName());
        JoinPublicGroupActivity join = Robolectric.buildActivity(JoinPublicGroupActivity.class, viewAll).setup().get();
        RecyclerView groups = join.findViewById(R.id.jpg_list);
        StubBackend.idleUntil(() -> Screens.row(groups, "Book club") != null);
        Screens.row(groups, "Book club").findViewById(R.id.jpg_item_join).performClick();
        StubBackend.idleUntil(() -> "Successfully joined Book club".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Back on the forum page from the new-post screen, its button opens that screen again. */
    @Test
    public void startsDiscussionAgainAfterComingBack() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300002614", "Nisha Menon")).setup();
        newPost(home.get()).finish();
        home.pause().resume();
        newPost(home.get());
    }

    /** A filter that matches no post (a new neighbour's own posts) shows the empty page, not the posts listed before. */
    @Test
    public void filterWithoutPostsShowsEmptyPage() {
        Resident.signUp("9300002615", "Kavya Rao");
        // She starts a discussion (the Intent of the forum page's button).
        StartNewForumActivity post = Robolectric.buildActivity(StartNewForumActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), StartNewForumActivity.class)).setup().get();
        ((EditText) post.findViewById(R.id.title)).setText("Lost keys");
        ((EditText) post.findViewById(R.id.description)).setText("Found near gate 2");
        post.findViewById(R.id.btnPost).performClick();
        StubBackend.idleUntil(post::isFinishing);

        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300002616", "Arjun Das")).setup().get();
        OnScreen.tab(home, "Forum");
        StubBackend.idleUntil(() -> Community.shows(home, "Lost keys"));
        home.findViewById(R.id.ll_forums_sorting).performClick();
        ListView filters = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Created by me", ((MenuItem) filters.getAdapter().getItem(2)).getTitle().toString());
        filters.performItemClick(null, 2, 2);
        StubBackend.idleUntil(() -> Community.shows(home, "No Discussions Yet") && !Community.shows(home, "Lost keys"));
    }

    /** On a discussion's page too, a video for a reply whose upload fails leaves no dialog up. */
    @Test
    public void replyVideoWhoseUploadFailsLeavesNoDialog() {
        ActivityController<ForumDetailOrReplyActivity> shown = ownPostOpened(Resident.signUp("9300002617", "Ira Sen"),
                "Lift repairs", "When will the lift work again?");
        lostVideoUploadLeavesNoDialog(shown.get(), R.id.input_icons);
        shown.pause();
    }

    /** The author follows her own discussion: its page says so, and she unfollows it there. */
    @Test
    public void authorUnfollowsOwnPostOnItsPage() {
        ActivityController<ForumDetailOrReplyActivity> shown = ownPostOpened(Resident.signUp("9300002618", "Lata Pillai"),
                "Parking stickers", "Where do we collect them?");
        TextView follow = shown.get().findViewById(R.id.follow_button);
        StubBackend.idleUntil(() -> "Following".contentEquals(follow.getText()));
        follow.performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Unfollow", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(null, 0, 0);
        StubBackend.idleUntil(() -> "Follow".contentEquals(follow.getText()));
        assertTrue(String.valueOf(Community.forumPost("Parking stickers").get("following")).contains("=false"));
        shown.pause();
    }

    /**
     * The location a reply attaches: Send leaves the address lookup (a network call) to a background thread, so the
     * tap returns at once, and the screen then hands back the place (here the coordinates: the test has no geocoder).
     */
    @Test
    public void sendLocationLooksUpAddressOffMainThread() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText("18.5204");
        ((EditText) screen.getChildAt(1)).setText("73.8567");
        Community.clickableWithText(Community.laidOut(map), "Send location").performClick();
        assertFalse("the main thread waits for no address lookup", map.isFinishing());
        StubBackend.idleUntil(map::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("18.520400, 73.856700", shadowOf(map).getResultIntent().getStringExtra("address"));
    }

    /** She starts a discussion (the Intent of the forum page's button) and opens it from the forum page. */
    private static ActivityController<ForumDetailOrReplyActivity> ownPostOpened(Intent signedIn, String title, String text) {
        StartNewForumActivity post = Robolectric.buildActivity(StartNewForumActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), StartNewForumActivity.class)).setup().get();
        ((EditText) post.findViewById(R.id.title)).setText(title);
        ((EditText) post.findViewById(R.id.description)).setText(text);
        post.findViewById(R.id.btnPost).performClick();
        StubBackend.idleUntil(post::isFinishing);
        Activity home = Robolectric.buildActivity(HomeActivity.class, signedIn).setup().get();
        OnScreen.tab(home, "Forum");
        StubBackend.idleUntil(() -> Community.clickableWithText(Community.laidOut(home), title) != null);
        Community.clickableWithText(Community.laidOut(home), title).performClick();
        ActivityController<ForumDetailOrReplyActivity> shown = Resident.nextShown(home, ForumDetailOrReplyActivity.class);
        Gate.settle();
        return shown;
    }

    /**
     * On screen, the attach control (its id) and "Take Video": the camera hands back a recording that was never saved,
     * so neither its copy nor its upload can read it, and the upload's dialog is closed.
     */
    private static void lostVideoUploadLeavesNoDialog(Activity screen, int attachId) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Community.videoCamera(screen);
        screen.findViewById(attachId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // "Take Video"
        Intent recording = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recording.getAction());
        shadowOf(screen).receiveResult(recording, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(screen.getCacheDir(), "lost.mp4"))));
        StubBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Uploading video...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /** The forum page's "START DISCUSSIONS" button and the new-post screen it opens. */
    private static StartNewForumActivity newPost(Activity home) {
        OnScreen.tab(home, "Forum");
        Intent[] started = new Intent[1];
        StubBackend.idleUntil(() -> {
            android.view.View button = Community.clickableWithText(Community.laidOut(home), "START DISCUSSIONS");
            if (button != null) {
                button.performClick();
            }
            return (started[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        assertEquals(StartNewForumActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(StartNewForumActivity.class, started[0]).setup().get();
    }
}

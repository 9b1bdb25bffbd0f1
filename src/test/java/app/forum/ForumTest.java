package app.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.StartNewForumActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.StubBackend;

/** Job 3: the forum page of the home screen: a new discussion is posted, shown in the list, opened and replied to. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Test
    public void postsDiscussionAndReplies() {
        Activity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9300000003", "Meera Iyer")).setup().get();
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
        StartNewForumActivity post = Robolectric.buildActivity(StartNewForumActivity.class, started[0]).setup().get();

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
}

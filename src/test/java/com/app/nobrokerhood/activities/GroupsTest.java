package com.app.nobrokerhood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.Community;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;

/**
 * Job 6: from the forum's group cards a resident creates a group of two neighbours, opens its details from its chat and
 * edits it there, and joins a public group, which is then among her chats.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void createsEditsAndJoinsGroups() {
        // Two neighbours signed up on their phones before her: the app wrote each one's chat profile.
        Resident.signUp("9300000016", "Lata Rao");
        String lata = DoorUtilities.getInstance2().getUserId4(ApplicationProvider.getApplicationContext());
        Resident.signUp("9300000026", "Kabir Joshi");
        String kabir = DoorUtilities.getInstance2().getUserId4(ApplicationProvider.getApplicationContext());
        Resident.signUp("9300000006", "Nisha Pai");
        // She opens the app from the launcher (its start reads the settings, which turn on the strips of groups to join).
        Context context = ApplicationProvider.getApplicationContext();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                Resident.started(Robolectric.buildActivity(DoorSplashScreen.class, launcher).setup().get())).setup().get();
        // The forum's "create group" card opens the screen so.
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent(home, CreateGroupActivity.class).putExtra("fromForum", true)).setup().get();
        ((EditText) create.findViewById(R.id.etName)).setText("Garden club");
        ((EditText) create.findViewById(R.id.etDesc)).setText("Plants and compost");
        create.findViewById(R.id.radioButtonAdmins).performClick(); // a public group
        create.findViewById(R.id.tvCreate).performClick();
        assertEquals(create.getString(R.string.minimum_2_member_require), ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.addMembers).performClick();
        Intent pickIntent = Resident.started(create);
        SelectContactActivity pick = Robolectric.buildActivity(SelectContactActivity.class, pickIntent).setup().get();
        Community.pickContact(pick, "Lata Rao");
        Community.pickContact(pick, "Kabir Joshi");
        pick.findViewById(R.id.continue_layout).performClick();
        StubBackend.idleUntil(pick::isFinishing);
        Community.returnResult(create, pickIntent, pick);
        create.findViewById(R.id.tvCreate).performClick();
        Intent chat = Resident.started(create);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        Map<String, Object> group = Community.chatGroup("Garden club");
        assertTrue(String.valueOf(group.get("users")).contains(lata) && String.valueOf(group.get("users")).contains(kabir));

        // The group's name on top of its chat opens its details; its header opens the editor.
        ActivityController<ChatActivity> shownChat = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        ChatActivity groupChat = shownChat.get();
        Community.clickableWithText(Community.laidOut(groupChat), "Garden club").performClick();
        Intent detailsIntent = Resident.started(groupChat);
        GroupDetailActivity details = Robolectric.buildActivity(GroupDetailActivity.class, detailsIntent).setup().get();
        assertTrue(Community.shows(details, "Lata Rao") && Community.shows(details, "Kabir Joshi"));
        details.findViewById(R.id.editLayout).performClick();
        Intent editIntent = Resident.started(details);
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, editIntent).setup().get();
        EditText name = edit.findViewById(R.id.et_group_name);
        name.setText("");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("Group Name is required", ShadowToast.getTextOfLatestToast());
        name.setText("Garden friends");
        ((EditText) edit.findViewById(R.id.et_group_description)).setText("Plants, compost and seeds");
        edit.findViewById(R.id.tv_save).performClick();
        StubBackend.idleUntil(edit::isFinishing);
        assertEquals("Plants, compost and seeds", ((Map<?, ?>) Community.chatGroup("Garden friends").get("details")).get("groupDescription"));
        Community.returnResult(details, editIntent, edit);
        details.onBackPressed();
        Community.returnResult(groupChat, detailsIntent, details);
        assertTrue(Community.shows(groupChat, "Garden friends"));
        // She leaves the chat (while it is on screen the app posts no notification of chat messages).
        shownChat.pause();

        Community.publicGroup("9300000006", lata, "Morning walkers", "Walks at six");
        // The forum's "view all" card opens the public groups so.
        JoinPublicGroupActivity join = Robolectric.buildActivity(JoinPublicGroupActivity.class,
                new Intent(home, JoinPublicGroupActivity.class)).setup().get();
        RecyclerView groups = join.findViewById(R.id.jpg_list);
        StubBackend.idleUntil(() -> Screens.row(groups, "Morning walkers") != null);
        assertNull("her own public group is not offered", Screens.row(groups, "Garden friends"));
        Screens.row(groups, "Morning walkers").findViewById(R.id.jpg_item_join).performClick();
        StubBackend.idleUntil(() -> "Successfully joined Morning walkers".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(String.valueOf(Community.chatGroup("Morning walkers").get("users")).contains("ig_member"));
        // Joined, it leaves the list (which offers only the groups she is not in).
        StubBackend.idleUntil(() -> Screens.row(groups, "Morning walkers") == null);

        // On the chat page, a society group joined from its strip leaves the strip; the other stays.
        Community.chats(home);
        RecyclerView strip = home.findViewById(R.id.joinGroupRecycler);
        StubBackend.idleUntil(() -> Screens.row(strip, "Maple Heights Residents") != null);
        Screens.row(strip, "Maple Heights Residents").findViewById(R.id.statusText).performClick();
        StubBackend.idleUntil(() -> "Successfully joined Maple Heights Residents".equals(ShadowToast.getTextOfLatestToast()));
        StubBackend.idleUntil(() -> Screens.row(strip, "Maple Heights Residents") == null);
        assertNotNull(Screens.row(strip, "Maple Heights Events"));
        // The joined group is among her chats, and takes her message.
        View[] row = new View[1];
        StubBackend.idleUntil(() -> (row[0] = Screens.row(home.findViewById(R.id.chatListRecyclerView), "Morning walkers")) != null);
        row[0].performClick();
        ViewGroup walkers = Resident.next(home, ChatActivity.class).findViewById(android.R.id.content);
        OnScreen.first(walkers, EditText.class).setText("Count me in");
        OnScreen.first(walkers, Button.class).performClick();
        StubBackend.idleUntil(() -> "Count me in".equals(((Map<?, ?>) Community.chatGroup("Morning walkers").get("lastMessage")).get("payload")));
    }
}

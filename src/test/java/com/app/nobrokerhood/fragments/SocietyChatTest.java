package com.app.nobrokerhood.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.CreateGroupActivity;
import com.app.nobrokerhood.activities.DoorSplashScreen;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.SelectContactActivity;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.ChatBackend;
import stubserver.Community;
import stubserver.OnScreen;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;

/**
 * The society chat: the chats tab of the home screen's chat page lists the resident's threads; a thread is chatted in;
 * a new chat starts with a neighbour picked from the society's contacts (each phone's app wrote its own chat profile);
 * after a log-out, the next resident on the phone sees none of them.
 */
@RunWith(RobolectricTestRunner.class)
public class SocietyChatTest {

    @Test
    public void residentChatsInASocietyGroup() {
        Resident.signUp("9500000051", "Devika Rane");
        String devika = DoorUtilities.getInstance().getUserId(ApplicationProvider.getApplicationContext());
        Intent homeIntent = Resident.signUp("9500000050", "Arjun Nair");
        String me = DoorUtilities.getInstance().getUserId(ApplicationProvider.getApplicationContext());
        String society = DoorUtilities.getInstance().getSocietyId(ApplicationProvider.getApplicationContext());
        // A group of the society that the resident was added to, with its creator's first message, as its creator's app writes it.
        FirebaseDatabase.getInstance().getReference("chat/" + society + "/threads/group-9500000050").setValue(Map.of(
                "details", Map.of("name", "Tower A residents", "type_v4", 1L),
                "users", Map.of(me, Map.of("status", "member")),
                "lastMessage", Map.of("payload", "Welcome to Tower A", "date", 1L, "type", 0L, "user-firebase-id", "creator")));

        ActivityController<HomeActivity> homeShown = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        HomeActivity home = homeShown.get();
        Community.chats(home);
        StubBackend.idleUntil(() -> row(home, "Tower A residents") != null);
        row(home, "Tower A residents").performClick();
        ActivityController<ChatActivity> shown = Resident.nextShown(home, ChatActivity.class);
        Activity chat = shown.get();

        send(chat, "   ");
        send(chat, "Lift is working again");
        send(chat, "Thanks to the committee");
        StubBackend.idleUntil(() -> ChatBackend.withText(chat.getWindow().getDecorView(), "Thanks to the committee") != null);
        assertEquals("Thanks to the committee", read("chat/" + society + "/threads/group-9500000050/lastMessage/payload"));
        // The blank message was not sent.
        assertEquals(2, ((Map<?, ?>) read("chat/" + society + "/threads/group-9500000050/messages")).size());
        // He leaves the chat (while it is on screen the app posts no notification of chat messages).
        shown.pause();

        // A new chat: the picker's first rows create or join a group, then the neighbour is picked from the society's contacts.
        home.findViewById(R.id.fab_new_chat).performClick();
        Activity pick = Resident.next(home, SelectContactActivity.class);
        StubBackend.idleUntil(() -> Community.shows(pick, "Create a group") && Community.shows(pick, "JOIN") && Community.shows(pick, "New chat"));
        Community.clickableWithText(Community.laidOut(pick), "Create a group").performClick();
        Resident.next(pick, CreateGroupActivity.class);
        Community.pickContact(pick, "Devika Rane");
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent started = Resident.started(pick);
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        Map<?, ?> threads = (Map<?, ?>) read("chat/" + society + "/threads");
        assertEquals(String.valueOf(threads), 1, threads.values().stream().filter(thread -> {
            Map<?, ?> users = (Map<?, ?>) ((Map<?, ?>) thread).get("users");
            return users != null && users.containsKey(me) && users.containsKey(devika) && users.size() == 2;
        }).count());

        // He logs out from his profile page (which covers the home screen; the log-out's restart closes it); the next
        // resident who signs up on the phone sees her group but none of his chats, and the backend keeps the phone's push
        // token for her.
        OnScreen.tab(home, "Profile");
        homeShown.pause().stop();
        ProfileComposeActivity page = Resident.next(home, ProfileComposeActivity.class);
        StubBackend.idleUntil(() -> OnScreen.texts(page).contains("Logout"));
        OnScreen.tap(page, "Logout");
        assertEquals(DoorSplashScreen.class.getName(), Resident.started(page).getComponent().getClassName());
        homeShown.destroy();
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9500000052", "Leela Menon")).setup().get();
        String leela = DoorUtilities.getInstance().getUserId(ApplicationProvider.getApplicationContext());
        FirebaseDatabase.getInstance().getReference("chat/" + society + "/threads/group-9500000052").setValue(Map.of(
                "details", Map.of("name", "Book club", "type_v4", 1L), "users", Map.of(leela, Map.of("status", "member")),
                "lastMessage", Map.of("payload", "Welcome", "date", 1L, "type", 0L, "user-firebase-id", "creator")));
        Community.chats(next);
        StubBackend.idleUntil(() -> row(next, "Book club") != null);
        assertNull(row(next, "Tower A residents"));
        assertNull(row(next, "Devika Rane"));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), ChatBackend.pushToken("9500000052"));
    }

    /**
     * With the forum and the polls page switched off (the society's and the app's settings) and the chat tab renamed,
     * the chat page's one tab names the page, and its button starts a new chat.
     */
    @Test
    public void soleChatTabNamesThePage() {
        StubBackend.start();
        DatabaseReference settings = FirebaseDatabase.getInstance().getReference("secured_configuration/residentAndroid");
        settings.child("chat_tab_title").setValue("Messages");
        settings.child("POLLS_ENABLE").setValue(false);
        Community.societyFeature("FORUM_FEATURE", false);
        Community.societyFeature("POLL_FEATURE", true);
        try {
            Intent homeIntent = Resident.signUp("9500000053", "Nisha Pillai");
            // A start reads the settings.
            Robolectric.buildActivity(DoorSplashScreen.class).setup();
            StubBackend.idleUntil(() -> "Messages".equals(DoorUtilities.getInstance().getChatTabTitle(ApplicationProvider.getApplicationContext())));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
            OnScreen.tab(home, "Polls"); // the bar's name for the page while the society has polls but no forum
            StubBackend.idleUntil(() -> home.findViewById(R.id.tab_layout) != null);
            assertEquals("Messages", ((TextView) home.findViewById(R.id.title)).getText().toString());
            home.findViewById(R.id.fab_new_chat).performClick();
            Resident.next(home, SelectContactActivity.class);
        } finally {
            // The tree and the server are the whole run's.
            settings.child("chat_tab_title").removeValue();
            settings.child("POLLS_ENABLE").removeValue();
            Community.societyFeature("FORUM_FEATURE", null);
            Community.societyFeature("POLL_FEATURE", null);
        }
    }

    /**
     * With the chat and the polls switched off (the society's settings), the bar still shows the forum page, which then
     * has no tab: its search and its button keep the home screen up and open nothing.
     */
    @Test
    public void pageWithoutTabsKeepsHomeUp() {
        StubBackend.start();
        Community.societyFeature("CHAT_FEATURE", false);
        Community.societyFeature("POLL_FEATURE", false);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Resident.signUp("9500000061", "Farah Khan")).setup().get();
            OnScreen.tab(home, "Forum");
            StubBackend.idleUntil(() -> home.findViewById(R.id.tab_layout) != null);
            assertEquals(0, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());
            home.findViewById(R.id.img_search).performClick();
            ((EditText) home.findViewById(R.id.editTextSearch)).setText("lift");
            home.findViewById(R.id.fab_new_chat).performClick();
            assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        } finally {
            // The server is the whole run's.
            Community.societyFeature("CHAT_FEATURE", null);
            Community.societyFeature("POLL_FEATURE", null);
        }
    }

    private static void send(Activity chat, String text) {
        ViewGroup root = chat.findViewById(android.R.id.content);
        EditText input = OnScreen.first(root, EditText.class);
        input.setText(text);
        OnScreen.first(root, Button.class).performClick();
    }

    private static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.chatListRecyclerView);
        return list == null || !list.isShown() ? null : Screens.row(list, text);
    }

    private static Object read(String path) {
        Object[] value = new Object[1];
        boolean[] done = new boolean[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                done[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                done[0] = true;
            }
        });
        StubBackend.idleUntil(() -> done[0]);
        return value[0];
    }
}

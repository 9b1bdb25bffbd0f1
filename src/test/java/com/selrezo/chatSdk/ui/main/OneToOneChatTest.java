/*
 * Drives one-to-one chat between two residents in the chat SDK. A shared helper signs up the
 * neighbour and then the resident, waits until both the SDK's logged-in user and the session's
 * current user are the resident, opens the chat screen, searches for the neighbour and opens their
 * chat. One test sends a blank message, which stays in the box, and then two real messages. The
 * other test goes back and expects the neighbour to be listed again.
 */
package com.selrezo.chatSdk.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.chat.mapper.SessionManager;
import app.util.DoorUtilities;
import com.beldetro.pro.core.BeldeTro;
import com.selrezo.chatSdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ChatBackend;
import stubserver.Resident;
import stubserver.Screens;
import stubserver.StubBackend;

/** One-to-one chat through the chat SDK, which the app signs in itself once the resident has signed in. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {

    @Test
    public void residentChatsWithANeighbour() {
        FragmentActivity chat = chatWithNeighbour("9500000001", "Ravi Menon", "9500000002", "Asha Iyer");
        EditText input = chat.findViewById(R.id.user_message_et);
        // Spaces only.
        input.setText("   ");
        chat.findViewById(R.id.sendButton).performClick();
        assertEquals("   ", input.getText().toString()); // a blank message is not sent
        input.setText("Hello Ravi");
        chat.findViewById(R.id.sendButton).performClick();
        input.setText("Are you at the meeting?");
        chat.findViewById(R.id.sendButton).performClick();
        // Waits for the later message. The earlier one is then checked without polling.
        StubBackend.idleUntil(() -> ChatBackend.withText(chat.getWindow().getDecorView(), "Are you at the meeting?") != null);
        assertNotNull(ChatBackend.withText(chat.getWindow().getDecorView(), "Hello Ravi"));
        // The input box is emptied after a message is sent.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void neighbourListedAgainAfterAChat() {
        FragmentActivity chat = chatWithNeighbour("9500000003", "Kiran Rao", "9500000004", "Meera Das");
        chat.onBackPressed(); // back from the chat to the list of neighbours, which loads again
        // Waits until the chat view is gone before polling the list.
        StubBackend.idleUntil(() -> chat.findViewById(R.id.user_message_et) == null);
        StubBackend.idleUntil(() -> row(chat, "Kiran Rao") != null);
    }

    /**
     * The neighbour signs up, then the resident; the resident opens the chat screen (as the CHAT_MESSAGE deep link
     * opens it), searches the neighbours and opens the chat with this one.
     */
    private static FragmentActivity chatWithNeighbour(String theirPhone, String theirName, String myPhone, String myName) {
        Resident.signUp(theirPhone, theirName);
        // Waits until the neighbour is the SDK's signed-in user, so they exist in the chat backend
        // before the resident signs up.
        StubBackend.idleUntil(() -> BeldeTro.getLoggedInUser() != null && BeldeTro.getLoggedInUser().getName().equals(theirName));
        Resident.signUp(myPhone, myName);
        // The resident's person id. Both sign-in checks below compare against it.
        String me = DoorUtilities.getInstance().getPersonId(ApplicationProvider.getApplicationContext());
        StubBackend.idleUntil(() -> BeldeTro.getLoggedInUser() != null && BeldeTro.getLoggedInUser().getUid().equals(me));
        // The SDK user and the session user are each waited on, because the chat screen needs both
        // to be the resident.
        StubBackend.idleUntil(() -> SessionManager.INSTANCE.getCurrentUser() != null && SessionManager.INSTANCE.getCurrentUser().getUid().equals(me));

        FragmentActivity chat = Robolectric.buildActivity(NbChatMainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), NbChatMainActivity.class)).setup().get();
        // The search icon appears only after the screen has loaded.
        StubBackend.idleUntil(() -> chat.findViewById(R.id.search_iv) != null);
        chat.findViewById(R.id.search_iv).performClick();
        StubBackend.idleUntil(() -> row(chat, theirName) != null);
        row(chat, theirName).performClick();
        // Opening a row replaces the list with the chat. The message box appearing shows that the
        // chat is ready.
        StubBackend.idleUntil(() -> chat.findViewById(R.id.user_message_et) != null);
        return chat;
    }

    private static View row(FragmentActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.user_list_rv);
        // Returns null while the list is not on screen, so callers can poll this inside idleUntil.
        return list == null ? null : Screens.row(list, text);
    }
}

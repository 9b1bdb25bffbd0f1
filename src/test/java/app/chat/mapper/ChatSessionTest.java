package app.chat.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import converters.ChatRoomConverters;
import enums.MessageType;
import userinfo.ChatUserInfo;

/** The chat session keeps the signed-in chat user until logout; stored chat enums read back. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

    @Test
    public void userKeptUntilCleared() {
        SessionManager.initialize(ApplicationProvider.getApplicationContext());
        SessionManager.saveUserInfo(new ChatUserInfo("u42", "Asha"));
        assertEquals("u42", SessionManager.INSTANCE.getUserId());
        assertEquals("Asha", SessionManager.INSTANCE.currentUser().getName());

        SessionManager.clear();
        assertNull(SessionManager.INSTANCE.getCurrentUser());
    }

    @Test
    public void unknownStoredMessageTypeReadsAsUnknown() {
        ChatRoomConverters converters = new ChatRoomConverters();
        assertEquals(MessageType.IMAGE, converters.toMessageType(converters.fromMessageType(MessageType.IMAGE)));
        assertEquals(MessageType.UNKNOWN, converters.toMessageType("STICKER"));
    }
}

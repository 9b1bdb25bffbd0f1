/*
 * Stores a text message in an in-memory Room database through the message DAO, then checks how it
 * can be looked up by receiver before and after it is marked seen.
 */
package app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.selrezo.chatSdk.data.local.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import enums.DeliveryStatus;
import enums.MessageType;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** A message stored in the chat database is found again once it is marked seen. */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

    private AppDatabase db;

    @Before
    public void open() {
        // Main-thread queries are allowed because the test calls the DAO's blocking methods
        // directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase.class)
                .allowMainThreadQueries().build();
        // Raw SQL seeds one chat room row before each test.
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO chat_rooms (roomId, userOrGroupId, lastMessageId, type, updatedTimestamp) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"r1", "bob", 0, "INDIVIDUAL", 1L});
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void seenMessageFoundByReceiver() throws Exception {
        MessageStore store = db.groupDao();
        Message2 message = new Message2(null, "bob", "amy", "bob", "hi", MessageType.TEXT, 100L, null,
                DeliveryStatus.SENT, "", "", null, false);
        // insertMessage is a suspend function; runBlocking drives it from Java, with the lambda
        // passing its continuation through.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> store.insertMessage(message, continuation));
        // While the message is still SENT, a lookup by receiver finds nothing.
        assertNull(store.getMessageById("bob"));

        // The message went in with a null local id, so the fresh table assigned it 1, which is the
        // id passed here.
        store.updateStatusForIds(Collections.singletonList(1L), DeliveryStatus.SEEN);

        Message2 seen = store.getMessageById("bob");
        assertEquals("hi", seen.getMessageData());
        assertEquals(DeliveryStatus.SEEN, seen.getDeliveryStatus());
        assertEquals(1L, seen.getLocalId());
    }
}

package com.google.firebase.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.DatabaseErrorInfo;

/** The chat screens rest on this: a listener on a thread list hears a write made deeper down, filtered by its query. */
@RunWith(RobolectricTestRunner.class)
public class InMemoryDatabaseTest {
    @Test
    public void listenerOnQueryHearsWriteAtChildPath() {
        DatabaseReference threads = FirebaseDatabase.getInstance().getReference().child("chat/s1/threads");
        List<List<String>> seen = new ArrayList<>();
        threads.orderByChild("details/type").equalTo(3.0).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<String> keys = new ArrayList<>();
                for (DataSnapshot c : snapshot.getChildren()) keys.add(c.getKey());
                seen.add(keys);
            }

            @Override
            public void onCancelled(DatabaseErrorInfo error) { }
        });
        Map<String, Object> details = new HashMap<>();
        details.put("type", 3);
        threads.child("t2/details").setValue(details);
        threads.child("t1/details/type").setValue(1);
        threads.child("t1/details/type").setValue(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(List.of(), List.of("t2"), List.of("t1", "t2")), seen);
    }
}

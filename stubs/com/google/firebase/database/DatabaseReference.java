// Stands in for com.google.firebase.database.DatabaseReference of Firebase Realtime Database (not served): a path in
// the in-memory tree. Writes complete at once (the returned Task is already done) and tell the listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    /**
     * Keys go in unchecked; Firebase throws DatabaseException for a path with '.', '#', '$', '['
     * or ']'.
     */
    public DatabaseReference child(String pathString) { return new DatabaseReference(db, FirebaseDatabase.join(path, pathString)); }

    public DatabaseReference getParent() {
        if (path.isEmpty()) return null;
        int i = path.lastIndexOf('/');
        return new DatabaseReference(db, i < 0 ? "" : path.substring(0, i));
    }

    public DatabaseReference getRoot() { return new DatabaseReference(db, ""); }

    public String getKey() {
        if (path.isEmpty()) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A child under a new key that sorts after every key pushed before it (time, then a random tail). */
    public DatabaseReference push() { return child(nextPushId()); }

    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) { id[i] = PUSH_CHARS.charAt((int) (now % 64)); now /= 64; }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) { lastRandom[i] = 0; i--; }
            if (i >= 0) lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }

    public Task<Void> setValue(Object value) {
        db.write(path, value);
        return Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        db.write(path, value);
        if (listener != null) listener.onComplete(null, this);
    }

    /**
     * No overlap check: Firebase throws DatabaseException when one update path is an ancestor of
     * another, while here each path is simply written in the map's iteration order.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        db.writeAll(prefixed(update));
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        db.writeAll(prefixed(update));
        if (listener != null) listener.onComplete(null, this);
    }

    private Map<String, Object> prefixed(Map<String, Object> update) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) out.put(FirebaseDatabase.join(path, e.getKey()), e.getValue());
        return out;
    }

    public Task<Void> removeValue() { return setValue(null); }

    /**
     * Firebase gives the location's full database URL here, not a memory: prefix.
     */
    @Override
    public String toString() { return "memory:/" + path; }

    @Override
    public boolean equals(Object o) { return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path); }

    @Override
    public int hashCode() { return path.hashCode(); }

    public interface CompletionListener {
        void onComplete(com.google.firebase.database.DatabaseError error, DatabaseReference ref);
    }
}

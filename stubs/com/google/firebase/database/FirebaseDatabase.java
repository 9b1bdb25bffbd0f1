// Stands in for com.google.firebase.database.FirebaseDatabase of Firebase Realtime Database (not served): one
// in-memory JSON tree in this process. Writes replace or merge nodes and tell the listeners whose location they touch,
// on the main thread, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One tree for the whole process with no security rules: nothing here ever calls onCancelled,
 * which Firebase calls when a read is denied, and getInstance needs no initialized FirebaseApp,
 * where Firebase throws IllegalStateException.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Reads and writes the app's objects by field, under the key a @PropertyName on the field or its getter gives. */
    static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(FirebaseDatabase::keyOf).create();
    /** The whole tree: nested maps whose leaves are String, Long, Double or Boolean. */
    private Object root;
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() { return new DatabaseReference(this, ""); }

    public DatabaseReference getReference(String path) { return new DatabaseReference(this, normalize(path)); }

    // ---- tree access -------------------------------------------------------------------------------------------

    static String normalize(String path) {
        StringBuilder b = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(part);
        }
        return b.toString();
    }

    static String join(String base, String child) {
        String c = normalize(child);
        if (base.isEmpty()) return c;
        return c.isEmpty() ? base : base + "/" + c;
    }

    synchronized Object read(String path) {
        Object node = root;
        if (path.isEmpty()) return node;
        for (String part : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
        }
        return node;
    }

    /** Puts value (already plain) at path; null removes the node, and parents left empty go with it. */
    @SuppressWarnings("unchecked")
    private Object put(Object node, String[] parts, int i, Object value) {
        if (i == parts.length) return value;
        Map<String, Object> map = node instanceof Map ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<>();
        Object child = put(map.get(parts[i]), parts, i + 1, value);
        if (child == null) map.remove(parts[i]); else map.put(parts[i], child);
        return map.isEmpty() ? null : map;
    }

    void write(String path, Object value) {
        Map<String, Object> one = new LinkedHashMap<>();
        one.put(path, value);
        writeAll(one);
    }

    /** Writes each path of updates (values as the app gave them) in one step, then notifies. */
    void writeAll(Map<String, Object> updates) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            forgetEarlierApps();
            List<Registration> regs = new ArrayList<>(registrations);
            List<Object> before = new ArrayList<>();
            for (Registration r : regs) before.add(r.query.snapshotValue());
            for (Map.Entry<String, Object> e : updates.entrySet()) {
                String p = normalize(e.getKey());
                root = p.isEmpty() ? toPlain(e.getValue()) : put(root, p.split("/"), 0, toPlain(e.getValue()));
            }
            for (int i = 0; i < regs.size(); i++) {
                Registration r = regs.get(i);
                if (r.removed) continue;
                boolean touched = false;
                for (String p : updates.keySet()) touched |= r.query.overlaps(normalize(p));
                if (touched) r.changes(before.get(i), events);
            }
        }
        // A main-looper handler only where an event is due: the stand-in server run alone writes its setup without one.
        for (Runnable ev : events) new Handler(Looper.getMainLooper()).post(ev);
    }

    void addRegistration(Registration r) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            forgetEarlierApps();
            registrations.add(r);
            r.changes(Registration.NOTHING, events);
        }
        for (Runnable ev : events) new Handler(Looper.getMainLooper()).post(ev);
    }

    /**
     * Listeners live in the app that added them, the tree on the server: once another app runs in this process
     * (Robolectric starts a new one for each test), the listeners of the earlier app hear nothing more.
     */
    private void forgetEarlierApps() {
        Object app = currentApplication();
        for (Registration r : registrations) {
            if (r.app != app) {
                r.removed = true;
                registrations.remove(r);
            }
        }
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    void removeRegistration(Query q, Object listener) {
        for (Registration r : registrations) {
            if (r.listener == listener && (q == null || r.query.path.equals(q.path))) {
                r.removed = true;
                registrations.remove(r);
            }
        }
    }

    private static String keyOf(Field f) {
        PropertyName p = f.getAnnotation(PropertyName.class);
        if (p != null) return p.value();
        String n = f.getName();
        String cap = n.isEmpty() ? n : Character.toUpperCase(n.charAt(0)) + n.substring(1);
        for (String getter : new String[] {"get" + cap, "is" + cap}) {
            try {
                Method m = f.getDeclaringClass().getDeclaredMethod(getter);
                p = m.getAnnotation(PropertyName.class);
                if (p != null) return p.value();
            } catch (NoSuchMethodException ignored) {
                // no such getter: try the next form
            }
        }
        return n;
    }

    // ---- values ------------------------------------------------------------------------------------------------

    /** Turns what the app writes (POJOs, maps, lists, boxed numbers, ServerValue.TIMESTAMP) into the tree's form. */
    static Object toPlain(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) return number(((Number) v).doubleValue(), v instanceof Double || v instanceof Float);
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            // Server timestamps take this device's clock at the moment of the write; Firebase
            // fills in the server's time.
            if (m.size() == 1 && "timestamp".equals(m.get(".sv"))) return System.currentTimeMillis();
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) {
                Object c = toPlain(e.getValue());
                if (c != null) out.put(String.valueOf(e.getKey()), c);
            }
            return out.isEmpty() ? null : out;
        }
        if (v instanceof List) {
            Map<String, Object> out = new LinkedHashMap<>();
            List<?> l = (List<?>) v;
            for (int i = 0; i < l.size(); i++) {
                Object c = toPlain(l.get(i));
                if (c != null) out.put(String.valueOf(i), c);
            }
            return out.isEmpty() ? null : out;
        }
        if (v instanceof JsonElement) return fromJson((JsonElement) v);
        // Other objects are written field by field through Gson, private fields included, and
        // their getters are never called; Firebase's own mapper writes public getters and public
        // fields and honours @Exclude, which is not read here.
        return fromJson(GSON.toJsonTree(v));
    }

    private static Object number(double d, boolean floating) {
        if (!floating || (d == Math.rint(d) && Math.abs(d) < 9.0e15)) return (long) d;
        return d;
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return number(p.getAsDouble(), true);
            return p.getAsString();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                Object c = fromJson(a.get(i));
                if (c != null) out.put(String.valueOf(i), c);
            }
        } else {
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                if (en.getValue().isJsonObject() && "timestamp".equals(stringAt(en.getValue(), ".sv"))) {
                    out.put(en.getKey(), System.currentTimeMillis());
                    continue;
                }
                Object c = fromJson(en.getValue());
                if (c != null) out.put(en.getKey(), c);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static String stringAt(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    /** A listener on a query, with what it was last told. */
    static final class Registration {
        static final Object NOTHING = new Object();
        final Query query;
        final Object listener;
        final Object app = currentApplication();
        boolean removed;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        void changes(Object before, List<Runnable> out) {
            Object now = query.snapshotValue();
            if (listener instanceof ValueEventListener) {
                if (before != NOTHING && Objects.equals(before, now)) return;
                DataSnapshot s = query.snapshot();
                ValueEventListener l = (ValueEventListener) listener;
                if (query.single) {
                    // A single-value listener hears this value once, though it is unregistered at once.
                    removed = true;
                    query.db.registrations.remove(this);
                    out.add(() -> l.onDataChange(s));
                    return;
                }
                out.add(() -> { if (!removed) l.onDataChange(s); });
                return;
            }
            // Child listeners hear only added, changed and removed: onChildMoved, which Firebase
            // calls when a child's place in the order changes, never fires here.
            ChildEventListener l = (ChildEventListener) listener;
            Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new LinkedHashMap<>();
            Map<?, ?> cur = now instanceof Map ? (Map<?, ?>) now : new LinkedHashMap<>();
            String prev = null;
            for (Map.Entry<?, ?> e : cur.entrySet()) {
                String key = (String) e.getKey();
                DataSnapshot s = new DataSnapshot(new DatabaseReference(query.db, join(query.path, key)), e.getValue());
                String p = prev;
                if (!old.containsKey(key)) out.add(() -> { if (!removed) l.onChildAdded(s, p); });
                else if (!Objects.equals(old.get(key), e.getValue())) out.add(() -> { if (!removed) l.onChildChanged(s, p); });
                prev = key;
            }
            for (Map.Entry<?, ?> e : old.entrySet()) {
                if (cur.containsKey(e.getKey())) continue;
                DataSnapshot s = new DataSnapshot(new DatabaseReference(query.db, join(query.path, (String) e.getKey())), e.getValue());
                out.add(() -> { if (!removed) l.onChildRemoved(s); });
            }
        }
    }
}

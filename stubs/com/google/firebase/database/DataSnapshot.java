// Stands in for com.google.firebase.database.DataSnapshot of Firebase Realtime Database (not served): the value at a
// location of the in-memory tree when it was read. Objects are read into the app's classes through Gson.
package com.google.firebase.database;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() { return ref.getKey(); }

    public DatabaseReference getRef() { return ref; }

    public boolean exists() { return value != null; }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : FirebaseDatabase.normalize(path).split("/")) {
            if (part.isEmpty()) continue;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public boolean hasChild(String path) { return child(path).exists(); }

    public boolean hasChildren() { return value instanceof Map && !((Map<?, ?>) value).isEmpty(); }

    public long getChildrenCount() { return value instanceof Map ? ((Map<?, ?>) value).size() : 0; }

    /**
     * Children come in the map's own iteration order; Firebase's client sorts them by key unless a
     * query orders them.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return out;
    }

    /** The value as String, Long, Double, Boolean, Map or (for keys 0..n-1) List, like the real client gives it. */
    public Object getValue() { return out(value); }

    public <T> T getValue(Class<T> type) { return convert(type); }

    public <T> T getValue(GenericTypeIndicator<T> indicator) { return convert(indicator.type()); }

    @SuppressWarnings("unchecked")
    private <T> T convert(Type type) {
        if (value == null) return null;
        Object plain = out(value);
        if (type instanceof Class && ((Class<?>) type).isInstance(plain)) return (T) plain;
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(plain), type);
    }

    /**
     * Only keys exactly 0 to size-1 become a list here; Firebase's client also lists sparse
     * integer keys, with nulls in the gaps, when over half the indexes up to the largest are
     * present.
     */
    private static Object out(Object v) {
        if (!(v instanceof Map)) return v;
        Map<?, ?> m = (Map<?, ?>) v;
        boolean list = true;
        for (int i = 0; i < m.size() && list; i++) list = m.containsKey(String.valueOf(i));
        if (list) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < m.size(); i++) l.add(out(m.get(String.valueOf(i))));
            return l;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) copy.put((String) e.getKey(), out(e.getValue()));
        return copy;
    }

    @Override
    public String toString() { return "DataSnapshot { key = " + getKey() + ", value = " + value + " }"; }
}

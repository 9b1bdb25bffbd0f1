// Stands in for com.google.firebase.database.Query of Firebase Realtime Database (not served): a location of the
// in-memory tree with an order (by key, by a child's value or by value), a range and a limit.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final String path;
    String orderChild;      // null: by key
    boolean byValue;
    Object start, end;
    boolean hasStart, hasEnd;
    int limitFirst, limitLast;
    boolean single;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderChild = orderChild; q.byValue = byValue;
        q.start = start; q.end = end; q.hasStart = hasStart; q.hasEnd = hasEnd;
        q.limitFirst = limitFirst; q.limitLast = limitLast;
        return q;
    }

    /**
     * Here orderBy, start, end and limit calls may be repeated or mixed, and the last one wins;
     * Firebase throws IllegalArgumentException for a second orderBy, startAt, endAt or limit.
     */
    public Query orderByChild(String child) { Query q = copy(); q.orderChild = FirebaseDatabase.normalize(child); q.byValue = false; return q; }

    public Query orderByKey() { Query q = copy(); q.orderChild = null; q.byValue = false; return q; }

    public Query orderByValue() { Query q = copy(); q.orderChild = null; q.byValue = true; return q; }

    public Query startAt(String value) { return from(value); }

    public Query startAt(double value) { return from(value); }

    public Query endAt(String value) { return to(value); }

    public Query endAt(double value) { return to(value); }

    public Query equalTo(String value) { return from(value).to(value); }

    public Query equalTo(double value) { return from(value).to(value); }

    public Query equalTo(boolean value) { return from(value).to(value); }

    /**
     * A limit of zero or less means no limit here; Firebase throws IllegalArgumentException for
     * it.
     */
    public Query limitToFirst(int limit) { Query q = copy(); q.limitFirst = limit; return q; }

    public Query limitToLast(int limit) { Query q = copy(); q.limitLast = limit; return q; }

    private Query from(Object v) { Query q = copy(); q.start = v; q.hasStart = true; return q; }

    private Query to(Object v) { Query q = copy(); q.end = v; q.hasEnd = true; return q; }

    /** Everything here is in memory already: there is nothing to keep synced. */
    public void keepSynced(boolean keepSynced) { }

    public DatabaseReference getRef() { return new DatabaseReference(db, path); }

    /** The node's path from the root, as "/a/b" (the text of the real client's Path). */
    public String getPath() { return "/" + path; }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addRegistration(new FirebaseDatabase.Registration(this, listener));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Query q = copy();
        q.single = true;
        db.addRegistration(new FirebaseDatabase.Registration(q, listener));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        db.addRegistration(new FirebaseDatabase.Registration(this, listener));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) { db.removeRegistration(this, listener); }

    public void removeEventListener(ChildEventListener listener) { db.removeRegistration(this, listener); }

    // ---- reading -----------------------------------------------------------------------------------------------

    boolean overlaps(String written) {
        return path.isEmpty() || written.isEmpty() || path.equals(written)
                || written.startsWith(path + "/") || path.startsWith(written + "/");
    }

    /** The value at this location as the query sees it: children in the query's order, in range, limited. */
    Object snapshotValue() {
        Object node = db.read(path);
        if (!(node instanceof Map)) return node;
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked") Map.Entry<String, Object> en = (Map.Entry<String, Object>) e;
            entries.add(en);
        }
        // When ordering by key, keys compare as plain strings, so "10" sorts and filters before
        // "9"; Firebase puts integer keys first in numeric order, and compareKeys here only
        // settles ties of the ordered value.
        entries.sort((a, b) -> {
            int c = compareValues(orderValue(a), orderValue(b));
            return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
        });
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            Object v = orderValue(e);
            if (hasStart && compareValues(v, start) < 0) continue;
            if (hasEnd && compareValues(v, end) > 0) continue;
            kept.add(e);
        }
        if (limitFirst > 0 && kept.size() > limitFirst) kept = kept.subList(0, limitFirst);
        if (limitLast > 0 && kept.size() > limitLast) kept = kept.subList(kept.size() - limitLast, kept.size());
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : kept) out.put(e.getKey(), e.getValue());
        return out.isEmpty() ? null : out;
    }

    DataSnapshot snapshot() { return new DataSnapshot(getRef(), snapshotValue()); }

    private Object orderValue(Map.Entry<String, Object> e) {
        if (byValue) return e.getValue();
        if (orderChild == null) return e.getKey();
        Object node = e.getValue();
        for (String part : orderChild.split("/")) node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        return node;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    /** Firebase's order: null, false, true, numbers, strings (keys that are numbers by their value), objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    static int compareKeys(String a, String b) {
        Integer ia = asInt(a), ib = asInt(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String s) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return null; }
    }
}

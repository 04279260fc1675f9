// Stand-in for the Firebase Realtime Database class FirebaseDatabase, for running the app on this machine.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A small in-memory tree of nested maps. Writes replace the maps on their path (the old ones stay
 * as they were), so each write compares the children of every watched path before and after and
 * tells its listeners, on the main thread as the real SDK does.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object[]> listeners = new ArrayList<>();
    private Map<String, Object> root = Collections.emptyMap();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    synchronized void listen(String[] path, ChildEventListener listener) {
        listeners.add(new Object[]{path, listener});
        tell(listener, Collections.emptyMap(), children(root, path));
    }

    synchronized void unlisten(ChildEventListener listener) {
        // This drops the listener from every path; the SDK drops it only from the reference it was
        // removed from.
        listeners.removeIf(entry -> entry[1] == listener);
    }

    synchronized void write(String[] path, Object value) {
        Map<String, Object> before = root;
        root = with(root, path, 0, copy(value));
        for (Object[] entry : listeners) {
            String[] watched = (String[]) entry[0];
            tell((ChildEventListener) entry[1], children(before, watched), children(root, watched));
        }
    }

    private void tell(ChildEventListener listener, Map<String, Object> before, Map<String, Object> after) {
        String previous = null;
        // Children come in insertion order, so previousName can differ from the SDK, which orders
        // children by key.
        for (Map.Entry<String, Object> child : after.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getValue());
            String previousName = previous;
            if (!before.containsKey(child.getKey())) {
                mainHandler.post(() -> listener.onChildAdded(snapshot, previousName));
            } else if (!Objects.equals(before.get(child.getKey()), child.getValue())) {
                mainHandler.post(() -> listener.onChildChanged(snapshot, previousName));
            }
            previous = child.getKey();
        }
        for (Map.Entry<String, Object> child : before.entrySet()) {
            if (!after.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(child.getValue());
                mainHandler.post(() -> listener.onChildRemoved(snapshot));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Map<String, Object> node, String[] path) {
        Object current = node;
        for (String part : path) {
            current = current instanceof Map ? ((Map<String, Object>) current).get(part) : null;
        }
        return current instanceof Map ? (Map<String, Object>) current : Collections.emptyMap();
    }

    /** A copy of node with value at path (null removes it); the maps off the path are shared. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> with(Object node, String[] path, int index, Object value) {
        Map<String, Object> copy = node instanceof Map ? new LinkedHashMap<>((Map<String, Object>) node) : new LinkedHashMap<>();
        if (index == path.length) {
            return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
        }
        Object child = index == path.length - 1 ? value : with(copy.get(path[index]), path, index + 1, value);
        if (child == null || (child instanceof Map && ((Map<?, ?>) child).isEmpty())) {
            copy.remove(path[index]);
        } else {
            copy.put(path[index], child);
        }
        return copy;
    }

    /** Maps are copied (keys as strings) so later changes by the caller do not reach the tree. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copy;
    }
}

// Stand-in for Firebase Realtime Database (not served by any registry here): a small working
// in-memory replacement. A path into the process-wide tree; writes apply at once, reads reach
// their listener on the main thread, as the real client delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private static long lastPushTime;

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String childPath) {
        List<String> childParts = new ArrayList<>(path);
        childParts.addAll(FirebaseDatabase.split(childPath));
        return new DatabaseReference(database, childParts);
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        long time;
        synchronized (DatabaseReference.class) {
            time = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            lastPushTime = time;
        }
        // Keys here are a dash and a 15-digit millisecond count, unlike Firebase's 20-character
        // push IDs with random characters.
        return child(String.format("-%015d", time));
    }

    /** Stores the value here, replacing what was there; null removes the node. */
    public Task<Void> setValue(Object value) {
        Object node = toNode(value);
        synchronized (database.root) {
            if (path.isEmpty()) {
                database.root.clear();
                if (node instanceof Map) {
                    database.root.putAll((Map<String, Object>) node);
                }
            } else {
                write(database.root, 0, node);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Reads the node now and hands the snapshot to the listener on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object node;
        synchronized (database.root) {
            node = database.root;
            for (String part : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            }
            node = copy(node);
        }
        final DataSnapshot snapshot = new DataSnapshot(getKey(), node);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** Writes node at path[index..] below parent; empty parents are dropped, as Firebase keeps none. */
    private void write(TreeMap<String, Object> parent, int index, Object node) {
        String key = path.get(index);
        if (index == path.size() - 1) {
            if (node == null) {
                parent.remove(key);
            } else {
                parent.put(key, node);
            }
            return;
        }
        Object existing = parent.get(key);
        if (!(existing instanceof TreeMap)) {
            if (node == null) {
                return;
            }
            existing = new TreeMap<String, Object>();
            parent.put(key, existing);
        }
        TreeMap<String, Object> childMap = (TreeMap<String, Object>) existing;
        write(childMap, index + 1, node);
        if (childMap.isEmpty()) {
            parent.remove(key);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** Turns a value into a leaf or a TreeMap of children; null or an empty map stands for no node. */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> children = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                put(children, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            // Only public fields are read here, while Firebase also reads public getters, so data
            // exposed only through getX methods is not stored.
            for (Field field : value.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Exclude.class)) {
                    continue;
                }
                try {
                    put(children, field.getName(), field.get(value));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Can't read field " + field.getName());
                }
            }
        }
        // An object with nothing to store removes the node here, where Firebase throws because it
        // finds no properties to serialize.
        return children.isEmpty() ? null : children;
    }

    private static void put(TreeMap<String, Object> children, String key, Object value) {
        Object child = toNode(value);
        if (child != null) {
            children.put(key, child);
        }
    }
}

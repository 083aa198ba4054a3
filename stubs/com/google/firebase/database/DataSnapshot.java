// Stand-in for Firebase Realtime Database (not served by any registry here): a small working
// in-memory replacement. An immutable copy of one node of the tree, taken when it was read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    /** The direct children in key order; none for a leaf or an absent node. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String childKey = key;
        for (String part : FirebaseDatabase.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            childKey = part;
        }
        return new DataSnapshot(childKey, node);
    }

    /** The leaf value as the given type; null where the node is absent. */
    public <T> T getValue(Class<T> type) {
        // A node with children throws here, unlike Firebase, which maps it onto the type's fields.
        if (value instanceof Map) {
            throw new DatabaseException("Can't convert a node with children to " + type.getName());
        }
        // Only the stored type converts here; Firebase also turns a Long into an Integer.
        if (value != null && !type.isInstance(value)) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                    + " to " + type.getName());
        }
        return type.cast(value);
    }
}

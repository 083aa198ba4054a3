// Stand-in for Firebase Realtime Database (not served by any registry here): a small working
// in-memory replacement. Hears one read of a reference.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

// Stand-in for Firebase Realtime Database (not served by any registry here): a small working
// in-memory replacement. The in-memory tree never refuses a read, so nothing reports one yet.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

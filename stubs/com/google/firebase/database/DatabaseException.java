// Stand-in for Firebase Realtime Database (not served by any registry here): a small working
// in-memory replacement. Thrown for a value that cannot be stored or converted.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}

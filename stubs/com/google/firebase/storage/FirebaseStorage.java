// Stand-in for Firebase Storage (not served by any registry here): a small working replacement
// that keeps the stored files in a folder of the app's files on this machine.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final Application application;
    final File bucket;

    private FirebaseStorage(Application application) {
        this.application = application;
        this.bucket = new File(application.getFilesDir(), "firebase-storage");
    }

    /** Bound to the running application, as the real client is through its init provider. */
    public static synchronized FirebaseStorage getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseStorage(application);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}

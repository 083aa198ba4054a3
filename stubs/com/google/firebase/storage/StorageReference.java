// Stand-in for Firebase Storage (not served by any registry here): a small working replacement.
// A path below the storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        String joined = (path + "/" + childPath).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, joined);
    }

    /** Copies the content behind the Uri into this path; the task fails with the copy's error. */
    public UploadTask putFile(Uri uri) {
        File target = file();
        // The copy runs on the calling thread before putFile returns; Firebase uploads in the
        // background.
        try (InputStream in = storage.application.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("No content at " + uri);
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (Exception e) {
            target.delete();
            return new UploadTask(Tasks.forException(e));
        }
    }

    /** The stored copy's Uri; fails where nothing is stored at this path. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
        }
        // Gives a file: Uri on this device, where Firebase gives an https download URL.
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return new File(storage.bucket, path);
    }
}

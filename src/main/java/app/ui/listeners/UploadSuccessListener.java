/*
 * Runs when an upload to Firebase Storage succeeds: it hides the Uploadvideo screen's progress
 * bar, shows a toast and then requests the download URL of the same storage reference.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.ellarex.vivugitdev.Uploadvideo;

public class UploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final Uploadvideo uploadActivity;
    public final StorageReference storageRef;

    public UploadSuccessListener(Uploadvideo uploadActivity, StorageReference storageRef) {

        this.uploadActivity = uploadActivity;
        this.storageRef = storageRef;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

        uploadActivity.progressBar.setVisibility(View.GONE);
        Toast.makeText(uploadActivity, "Upload successful", Toast.LENGTH_SHORT).show();


        // Requested only now, once the file exists in storage; DownloadUrlListener receives this
        // listener, whose fields hold the activity and the reference.
        storageRef.getDownloadUrl().addOnSuccessListener(new DownloadUrlListener(this));
    }
}

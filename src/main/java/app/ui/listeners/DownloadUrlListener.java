/*
 * Receives the download URL of a finished upload and stores it in the database. onSuccess reads
 * the date and title fields of uploadListener.uploadActivity and builds an UploadEntry whose
 * arguments run in the order date, URL, title. It then writes that entry under a fresh key of the
 * same activity's databaseRef.
 */
package app.ui.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

public class DownloadUrlListener implements OnSuccessListener<Uri> {
    public final UploadSuccessListener uploadListener;

    public DownloadUrlListener(UploadSuccessListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onSuccess(Uri downloadUrl) {
        String urlString = downloadUrl.toString();

        // Date and title are read when the URL arrives, not when the upload started.
        UploadEntry upload =
                new UploadEntry(uploadListener.uploadActivity.dateEditText.getText().toString(),
                        urlString, uploadListener.uploadActivity.titleEditText.getText().toString());

        // push() creates a new child key, so each upload is a new entry and none is overwritten.
        String key = uploadListener.uploadActivity.databaseRef.push().getKey();
        uploadListener.uploadActivity.databaseRef.child(key).setValue(upload);
    }
}
